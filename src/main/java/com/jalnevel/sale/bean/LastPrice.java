/*
 * Pairs a supcust_no with a swap_Price, both kept as Strings, so any arithmetic on the price needs
 * the text parsed first.
 */
package com.jalnevel.sale.bean;

public class LastPrice {

    private String supcust_no;
    private String swap_Price;

    /**
     * Leaves both fields null until the setters or the two-argument constructor supply them.
     */
    public LastPrice() {
    }

    public LastPrice(String supcust_no, String swap_Price) {
        this.supcust_no = supcust_no;
        this.swap_Price = swap_Price;
    }

    public String getSupcust_no() {
        return supcust_no;
    }

    public void setSupcust_no(String supcust_no) {
        this.supcust_no = supcust_no;
    }

    public String getSwap_Price() {
        return swap_Price;
    }

    public void setSwap_Price(String swap_Price) {
        this.swap_Price = swap_Price;
    }
}
