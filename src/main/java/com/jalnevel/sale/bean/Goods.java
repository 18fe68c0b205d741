/*
 * greenDAO entity for a goods record that is also Parcelable. writeToParcel writes its thirty-one
 * fields (id, text, Double prices and rates, an Integer type, quantities, dates kept as text), and
 * the Parcel constructor reads them back in one fixed order. Adding or moving a field means
 * changing both lists together. delete, update and refresh go through the transient DAO link that
 * __setDaoSession sets.
 */
package com.jalnevel.sale.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.GoodsDao;

import de.greenrobot.dao.DaoException;

/**
 * Goods row of the local archive, stored in GOODS and passed between screens as a Parcelable
 * that carries every field. The DAO link is transient, so an unparceled copy is detached.
 */
public class Goods implements Parcelable {

    /**
     * Boxed key, so it can be null before the row has one; it is parceled with writeValue to keep
     * that null.
     */
    private Long id;
    private String barcode;
    private String item_id;
    private String item_subid;
    /**
     * Text fields are parceled with writeString and readString, which also carry null.
     */
    private String goodsPY;
    private String goodsname;
    private String spec;
    private String unit;
    /**
     * Prices and rates are boxed Doubles, so a missing value stays null instead of becoming 0.
     */
    private Double outprice;
    private Double outprice2;
    /**
     * inprice is parceled in the same Double block as the other prices.
     */
    private Double inprice;
    private Double vipprice;
    /**
     * unit_factor and the two rates are Doubles like the prices and follow the same null rule.
     */
    private Double unit_factor;
    private Double in_rate;
    private Double sale_rate;
    private String supcust_no;
    private String supcust_name;
    private String product_area;
    private String item_clsno;
    private String item_clsname;
    private String color_no;
    private String size_no;
    /**
     * Integer type, parceled as a boxed value like the numbers around it.
     */
    private Integer type;
    private Double stock_qty;
    /**
     * qty is kept apart from stock_qty; both are parceled in the boxed block after type.
     */
    private Double qty;
    private String lotno;
    /**
     * Dates are kept as text; nothing here checks their form.
     */
    private String productDate;
    private String expirDate;
    private String remark;
    private String org_code;
    /**
     * The last field in both parcel lists.
     */
    private String branch_no;

    /** used to resolve relations */
    private transient DaoSession daoSession;

    /** used for active entity operations. */
    private transient GoodsDao myDao;

    /**
     * Empty constructor; every field starts null and the entity is detached.
     */
    public Goods() {
    }

    /**
     * Reads every field in the order writeToParcel writes it; the DAO link is not carried.
     */
    protected Goods(Parcel in) {
        // Each boxed read is given a class loader, which readValue uses to resolve the stored
        // type.
        id = (Long) in.readValue(Long.class.getClassLoader());
        barcode = in.readString();
        item_id = in.readString();
        item_subid = in.readString();
        goodsPY = in.readString();
        goodsname = in.readString();
        spec = in.readString();
        unit = in.readString();
        // readValue returns the boxed Double or null, so the cast keeps nulls.
        outprice = (Double) in.readValue(Double.class.getClassLoader());
        outprice2 = (Double) in.readValue(Double.class.getClassLoader());
        inprice = (Double) in.readValue(Double.class.getClassLoader());
        vipprice = (Double) in.readValue(Double.class.getClassLoader());
        unit_factor = (Double) in.readValue(Double.class.getClassLoader());
        in_rate = (Double) in.readValue(Double.class.getClassLoader());
        sale_rate = (Double) in.readValue(Double.class.getClassLoader());
        // Strings resume here, in the order writeToParcel writes them after sale_rate.
        supcust_no = in.readString();
        supcust_name = in.readString();
        product_area = in.readString();
        item_clsno = in.readString();
        item_clsname = in.readString();
        color_no = in.readString();
        size_no = in.readString();
        // type sits between size_no and stock_qty in both lists.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        stock_qty = (Double) in.readValue(Double.class.getClassLoader());
        qty = (Double) in.readValue(Double.class.getClassLoader());
        lotno = in.readString();
        productDate = in.readString();
        expirDate = in.readString();
        remark = in.readString();
        org_code = in.readString();
        // Reading ends with branch_no, matching the last write.
        branch_no = in.readString();
    }

    /**
     * Static CREATOR field required by Parcelable; it rebuilds a Goods through the Parcel
     * constructor.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            // Returns an array of the requested size with null elements.
            return new Goods[size];
        }
    };

    @Override
    public int describeContents() {
        // No special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so it can write null and readValue restores
        // it.
        dest.writeValue(id);
        dest.writeString(barcode);
        dest.writeString(item_id);
        dest.writeString(item_subid);
        dest.writeString(goodsPY);
        dest.writeString(goodsname);
        dest.writeString(spec);
        dest.writeString(unit);
        // The seven Double fields follow as a block, outprice through sale_rate.
        dest.writeValue(outprice);
        dest.writeValue(outprice2);
        dest.writeValue(inprice);
        dest.writeValue(vipprice);
        dest.writeValue(unit_factor);
        dest.writeValue(in_rate);
        dest.writeValue(sale_rate);
        // Seven text fields follow, supcust_no through size_no.
        dest.writeString(supcust_no);
        dest.writeString(supcust_name);
        dest.writeString(product_area);
        dest.writeString(item_clsno);
        dest.writeString(item_clsname);
        dest.writeString(color_no);
        dest.writeString(size_no);
        // Boxed type, then the two quantities, all through writeValue.
        dest.writeValue(type);
        dest.writeValue(stock_qty);
        dest.writeValue(qty);
        // lotno, the two dates, remark, org_code and branch_no close the list as strings.
        dest.writeString(lotno);
        dest.writeString(productDate);
        dest.writeString(expirDate);
        dest.writeString(remark);
        dest.writeString(org_code);
        dest.writeString(branch_no);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Kept alongside myDao; passing null detaches the entity.
        this.daoSession = daoSession;
        // The DAO comes from the session, so the entity uses whichever session attached it last.
        myDao = daoSession != null ? daoSession.getGoodsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        // Changing id retargets update, delete and refresh to another row.
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    /**
     * Setters store the value as given, with no trimming or checks.
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_subid() {
        return item_subid;
    }

    public void setItem_subid(String item_subid) {
        this.item_subid = item_subid;
    }

    public String getGoodsPY() {
        return goodsPY;
    }

    public void setGoodsPY(String goodsPY) {
        this.goodsPY = goodsPY;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Null when no price is stored, so a caller must check before unboxing it.
     */
    public Double getOutprice() {
        return outprice;
    }

    public void setOutprice(Double outprice) {
        this.outprice = outprice;
    }

    public Double getOutprice2() {
        return outprice2;
    }

    public void setOutprice2(Double outprice2) {
        this.outprice2 = outprice2;
    }

    public Double getInprice() {
        return inprice;
    }

    public void setInprice(Double inprice) {
        this.inprice = inprice;
    }

    public Double getVipprice() {
        return vipprice;
    }

    public void setVipprice(Double vipprice) {
        this.vipprice = vipprice;
    }

    public Double getUnit_factor() {
        return unit_factor;
    }

    public void setUnit_factor(Double unit_factor) {
        this.unit_factor = unit_factor;
    }

    public Double getIn_rate() {
        return in_rate;
    }

    public void setIn_rate(Double in_rate) {
        this.in_rate = in_rate;
    }

    public Double getSale_rate() {
        return sale_rate;
    }

    public void setSale_rate(Double sale_rate) {
        this.sale_rate = sale_rate;
    }

    public String getSupcust_no() {
        return supcust_no;
    }

    public void setSupcust_no(String supcust_no) {
        this.supcust_no = supcust_no;
    }

    public String getSupcust_name() {
        return supcust_name;
    }

    public void setSupcust_name(String supcust_name) {
        this.supcust_name = supcust_name;
    }

    public String getProduct_area() {
        return product_area;
    }

    public void setProduct_area(String product_area) {
        this.product_area = product_area;
    }

    public String getItem_clsno() {
        return item_clsno;
    }

    public void setItem_clsno(String item_clsno) {
        this.item_clsno = item_clsno;
    }

    public String getItem_clsname() {
        return item_clsname;
    }

    public void setItem_clsname(String item_clsname) {
        this.item_clsname = item_clsname;
    }

    public String getColor_no() {
        return color_no;
    }

    public void setColor_no(String color_no) {
        this.color_no = color_no;
    }

    public String getSize_no() {
        return size_no;
    }

    public void setSize_no(String size_no) {
        this.size_no = size_no;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Both quantities are Double, so fractional stock counts are kept.
     */
    public Double getStock_qty() {
        return stock_qty;
    }

    public void setStock_qty(Double stock_qty) {
        this.stock_qty = stock_qty;
    }

    /**
     * Null until a quantity is set.
     */
    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public String getLotno() {
        return lotno;
    }

    public void setLotno(String lotno) {
        this.lotno = lotno;
    }

    public String getProductDate() {
        return productDate;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    public String getExpirDate() {
        return expirDate;
    }

    public void setExpirDate(String expirDate) {
        this.expirDate = expirDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    /**
     * Plain branch number text; no link to a Branch entity is kept.
     */
    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guard shared by the three active methods: an entity made with new, or unparceled, has no
        // DAO until it is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Same detached check as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all current fields to the row with this id.
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // refresh needs a stored row with this id to read from.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads all fields from the stored row, replacing unsaved edits.
        myDao.refresh(this);
    }
}
