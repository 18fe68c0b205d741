/*
 * greenDAO entity for one bill line: plain fields plus a transient session link that
 * __setDaoSession fills. delete, update and refresh go through that link and throw DaoException
 * while it is null, so they work only on entities the session has attached.
 */
package com.jalnevel.sale.bean;

import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.BillsDao;

import de.greenrobot.dao.DaoException;

/**
 * Order line synced from the server into the local BILLS table; read back by raw SQL on
 * BILL_NO and BILL_TYPE.
 */
public class Bills {

    /**
     * Boxed, so the key can be null before the row has one.
     */
    private Long id;
    /**
     * Boxed types let every column hold null.
     */
    private Integer billType;
    private String billNo;
    private String item_no;
    private String barcode;
    private String goodsname;
    private String spec;
    private String unit;
    private Double inprice;
    /**
     * Quantities and prices are Double, so they can carry fractions or be null.
     */
    private Double stock_qty;

    /** used to resolve relations */
    private transient DaoSession daoSession;

    /** used for active entity operations. */
    private transient BillsDao myDao;

    /**
     * Empty constructor; every field starts null and the entity is detached.
     */
    public Bills() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session detaches the entity: myDao becomes null and the active methods throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBillsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBillType() {
        return billType;
    }

    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getItem_no() {
        return item_no;
    }

    public void setItem_no(String item_no) {
        this.item_no = item_no;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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

    public Double getInprice() {
        return inprice;
    }

    public void setInprice(Double inprice) {
        this.inprice = inprice;
    }

    public Double getStock_qty() {
        return stock_qty;
    }

    public void setStock_qty(Double stock_qty) {
        this.stock_qty = stock_qty;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guard for each active method: an entity built with new and never attached has no DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all current field values back to the row with this id.
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads every field from the stored row, dropping unsaved changes.
        myDao.refresh(this);
    }
}
