/*
 * Holds a set of permission switches as 32 boolean fields, covering the adding and printing of
 * each document kind, the adding, changing and viewing of master data, a main control switch, and
 * the showing or changing of prices. The class declares no constructor, so only the implicit
 * no-argument one exists and every flag starts false. A permission is therefore granted only when
 * its setter is called with true. Each flag has an isX getter and a setX setter that drops the is
 * prefix, and toString prints all flags in declaration order. No method checks or combines flags,
 * so callers read each getter on its own.
 */
package com.jalnevel.sale.bean;

/**
 * 权限实体类
 */
public class Permission {
    /**
     * Fields come in add/print pairs for each document kind: the first six cover purchase
     * documents and the next six cover wholesale documents, in the same order that toString prints
     * them.
     */
    private boolean isPBills_add;//采购单增加
    private boolean isPBills_print;//采购单打印
    private boolean isPReceiver_add;//采购收货单增加
    private boolean isPReceiver_print;//采购收货单打印
    private boolean isPBack_add;//采购订退单增加
    private boolean isPBack_print;//采购订退单打印
    private boolean isWBills_add;//批发单增加
    private boolean isWBills_print;//批发单打印
    private boolean isWReceiver_add;//批发收货单增加
    private boolean isWReceiver_print;//批发收货单打印
    private boolean isWBack_add;//批发订退单增加
    private boolean isWBack_print;//批发订退单打印
    /**
     * Stock-check, transfer and replenishment documents follow with the same add-then-print
     * pairing.
     */
    private boolean isGoodsCheck_add;//商品盘点单增加
    private boolean isGoodsCheck_print;//商品盘点单打印
    private boolean isGoodsAllot_add;//商品调拨单增加
    private boolean isGoodsAllot_print;//商品调拨单打印
    private boolean isGoodsReplenish_add;//商品补货单增加
    private boolean isGoodsReplenish_print;//商品补货单打印
    /**
     * Master-data switches use add, modify or look instead of print; goods has all three, while
     * suppliers and customers have only add and look.
     */
    private boolean isGoods_add;//商品增加
    private boolean isGoods_modify;//商品修改
    private boolean isGoods_look;//商品查看
    private boolean isSupply_add;//供货商增加
    private boolean isSupply_look;//供货商查看
    private boolean isCustomer_add;//客户增加
    private boolean isCustomer_look;//客户查看
    /**
     * A single switch with no add/print split; nothing in this class ties it to the other flags,
     * so setting it true turns no other flag on.
     */
    private boolean isMainControl;//主控制

    /**
     * Price switches come in show/modify pairs, except the last price, which has only show, and
     * the selling price, which has only modify.
     */
    private boolean isInPrice_show;//进价查看
    private boolean isInPrice_modify;//进价修改
    private boolean isOutPrice_show;//充值金额查看
    private boolean isOutPrice_modify;//充值金额修改
    private boolean isLastPrice_show;//上次售价查看
    private boolean isPrice_modify;//售价修改

    /**
     * Getters keep the field's is prefix while setters drop it, so isPBills_add() and
     * setPBills_add(boolean) form one boolean property under JavaBeans naming.
     */
    public boolean isPBills_add() {
        return isPBills_add;
    }

    /**
     * The parameter name lacks the is prefix, so the assignment reaches the field without a this.
     * qualifier; the same pattern holds for every setter below.
     */
    public void setPBills_add(boolean PBills_add) {
        isPBills_add = PBills_add;
    }

    public boolean isPBills_print() {
        return isPBills_print;
    }

    public void setPBills_print(boolean PBills_print) {
        isPBills_print = PBills_print;
    }

    public boolean isPReceiver_add() {
        return isPReceiver_add;
    }

    public void setPReceiver_add(boolean PReceiver_add) {
        isPReceiver_add = PReceiver_add;
    }

    public boolean isPReceiver_print() {
        return isPReceiver_print;
    }

    public void setPReceiver_print(boolean PReceiver_print) {
        isPReceiver_print = PReceiver_print;
    }

    public boolean isPBack_add() {
        return isPBack_add;
    }

    public void setPBack_add(boolean PBack_add) {
        isPBack_add = PBack_add;
    }

    public boolean isPBack_print() {
        return isPBack_print;
    }

    public void setPBack_print(boolean PBack_print) {
        isPBack_print = PBack_print;
    }

    public boolean isWBills_add() {
        return isWBills_add;
    }

    public void setWBills_add(boolean WBills_add) {
        isWBills_add = WBills_add;
    }

    public boolean isWBills_print() {
        return isWBills_print;
    }

    public void setWBills_print(boolean WBills_print) {
        isWBills_print = WBills_print;
    }

    public boolean isWReceiver_add() {
        return isWReceiver_add;
    }

    public void setWReceiver_add(boolean WReceiver_add) {
        isWReceiver_add = WReceiver_add;
    }

    public boolean isWReceiver_print() {
        return isWReceiver_print;
    }

    public void setWReceiver_print(boolean WReceiver_print) {
        isWReceiver_print = WReceiver_print;
    }

    public boolean isWBack_add() {
        return isWBack_add;
    }

    public void setWBack_add(boolean WBack_add) {
        isWBack_add = WBack_add;
    }

    public boolean isWBack_print() {
        return isWBack_print;
    }

    public void setWBack_print(boolean WBack_print) {
        isWBack_print = WBack_print;
    }

    public boolean isGoodsCheck_add() {
        return isGoodsCheck_add;
    }

    public void setGoodsCheck_add(boolean goodsCheck_add) {
        isGoodsCheck_add = goodsCheck_add;
    }

    public boolean isGoodsCheck_print() {
        return isGoodsCheck_print;
    }

    public void setGoodsCheck_print(boolean goodsCheck_print) {
        isGoodsCheck_print = goodsCheck_print;
    }

    public boolean isGoodsAllot_add() {
        return isGoodsAllot_add;
    }

    public void setGoodsAllot_add(boolean goodsAllot_add) {
        isGoodsAllot_add = goodsAllot_add;
    }

    public boolean isGoodsAllot_print() {
        return isGoodsAllot_print;
    }

    public void setGoodsAllot_print(boolean goodsAllot_print) {
        isGoodsAllot_print = goodsAllot_print;
    }

    public boolean isGoodsReplenish_add() {
        return isGoodsReplenish_add;
    }

    public void setGoodsReplenish_add(boolean goodsReplenish_add) {
        isGoodsReplenish_add = goodsReplenish_add;
    }

    public boolean isGoodsReplenish_print() {
        return isGoodsReplenish_print;
    }

    public void setGoodsReplenish_print(boolean goodsReplenish_print) {
        isGoodsReplenish_print = goodsReplenish_print;
    }

    public boolean isGoods_add() {
        return isGoods_add;
    }

    public void setGoods_add(boolean goods_add) {
        isGoods_add = goods_add;
    }

    public boolean isGoods_modify() {
        return isGoods_modify;
    }

    public void setGoods_modify(boolean goods_modify) {
        isGoods_modify = goods_modify;
    }

    public boolean isGoods_look() {
        return isGoods_look;
    }

    public void setGoods_look(boolean goods_look) {
        isGoods_look = goods_look;
    }

    public boolean isSupply_add() {
        return isSupply_add;
    }

    public void setSupply_add(boolean supply_add) {
        isSupply_add = supply_add;
    }

    public boolean isSupply_look() {
        return isSupply_look;
    }

    public void setSupply_look(boolean supply_look) {
        isSupply_look = supply_look;
    }

    public boolean isCustomer_add() {
        return isCustomer_add;
    }

    public void setCustomer_add(boolean customer_add) {
        isCustomer_add = customer_add;
    }

    public boolean isCustomer_look() {
        return isCustomer_look;
    }

    public void setCustomer_look(boolean customer_look) {
        isCustomer_look = customer_look;
    }

    /**
     * Reports only its own field; no getter here derives its answer from this flag, so it does not
     * override the individual switches.
     */
    public boolean isMainControl() {
        return isMainControl;
    }

    public void setMainControl(boolean mainControl) {
        isMainControl = mainControl;
    }

    public boolean isInPrice_show() {
        return isInPrice_show;
    }

    public void setInPrice_show(boolean inPrice_show) {
        isInPrice_show = inPrice_show;
    }

    public boolean isInPrice_modify() {
        return isInPrice_modify;
    }

    public void setInPrice_modify(boolean inPrice_modify) {
        isInPrice_modify = inPrice_modify;
    }

    public boolean isOutPrice_show() {
        return isOutPrice_show;
    }

    public void setOutPrice_show(boolean outPrice_show) {
        isOutPrice_show = outPrice_show;
    }

    public boolean isOutPrice_modify() {
        return isOutPrice_modify;
    }

    public void setOutPrice_modify(boolean outPrice_modify) {
        isOutPrice_modify = outPrice_modify;
    }

    public boolean isLastPrice_show() {
        return isLastPrice_show;
    }

    public void setLastPrice_show(boolean lastPrice_show) {
        isLastPrice_show = lastPrice_show;
    }

    /**
     * Last accessor pair. A new flag needs a field, an isX/setX pair and an entry in toString
     * before it appears in logged output.
     */
    public boolean isPrice_modify() {
        return isPrice_modify;
    }

    public void setPrice_modify(boolean price_modify) {
        isPrice_modify = price_modify;
    }

    /**
     * Concatenates every field in declaration order. A new object yields
     * Permission{isPBills_add=false, isPBills_print=false, … isPrice_modify=false}. This is the
     * only method that reads all 32 flags at once.
     */
    @Override
    public String toString() {
        return "Permission{" +
                "isPBills_add=" + isPBills_add +
                ", isPBills_print=" + isPBills_print +
                ", isPReceiver_add=" + isPReceiver_add +
                ", isPReceiver_print=" + isPReceiver_print +
                ", isPBack_add=" + isPBack_add +
                ", isPBack_print=" + isPBack_print +
                ", isWBills_add=" + isWBills_add +
                ", isWBills_print=" + isWBills_print +
                ", isWReceiver_add=" + isWReceiver_add +
                ", isWReceiver_print=" + isWReceiver_print +
                ", isWBack_add=" + isWBack_add +
                ", isWBack_print=" + isWBack_print +
                ", isGoodsCheck_add=" + isGoodsCheck_add +
                ", isGoodsCheck_print=" + isGoodsCheck_print +
                ", isGoodsAllot_add=" + isGoodsAllot_add +
                ", isGoodsAllot_print=" + isGoodsAllot_print +
                ", isGoodsReplenish_add=" + isGoodsReplenish_add +
                ", isGoodsReplenish_print=" + isGoodsReplenish_print +
                ", isGoods_add=" + isGoods_add +
                ", isGoods_modify=" + isGoods_modify +
                ", isGoods_look=" + isGoods_look +
                ", isSupply_add=" + isSupply_add +
                ", isSupply_look=" + isSupply_look +
                ", isCustomer_add=" + isCustomer_add +
                ", isCustomer_look=" + isCustomer_look +
                ", isMainControl=" + isMainControl +
                ", isInPrice_show=" + isInPrice_show +
                ", isInPrice_modify=" + isInPrice_modify +
                ", isOutPrice_show=" + isOutPrice_show +
                ", isOutPrice_modify=" + isOutPrice_modify +
                ", isLastPrice_show=" + isLastPrice_show +
                ", isPrice_modify=" + isPrice_modify +
                '}';
    }
}
