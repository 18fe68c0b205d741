/*
 * Holds the values of one scan record for two uses: the t_OBMJD_scaninfoDao reads and writes it,
 * and Android can copy it between components through a Parcel. The Parcel constructor and
 * writeToParcel are a pair that must read and write fields in the same order. Boxed numbers go
 * through writeValue and readValue so that null values survive the copy. __setDaoSession links an
 * instance to a DAO; after that, delete, update and refresh pass the entity to that DAO, and
 * before it they throw DaoException. writeToParcel does not write the session, so a copy rebuilt
 * from a Parcel needs __setDaoSession again before those three calls work.
 */
package com.jalnevel.sale.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.t_OBMJD_scaninfoDao;

import de.greenrobot.dao.DaoException;

/**
 * Entity for one scan record. It is stored through t_OBMJD_scaninfoDao and passed around as a
 * Parcelable; every field but the DAO link survives parcelling.
 */
public class t_OBMJD_scaninfo implements Parcelable {
  	/**
  	 * Every numeric field is boxed, so null is a legal value throughout this class, including
  	 * across parcelling.
  	 */
  	private Long nID;
    private Integer type;
    private String bill_no;
    private String item_no;
    private String barcode;
    private Double qty;
    private Double price;
    private String branch;
    private String supply;
    private String user;
    private String remark4;
    private String remark5;
    private String optime;
    private Integer flag;
    private String machine;
    private String encrypt;
    private Integer InsertStatus;
    private String Memo;

    /**
     * Only __setDaoSession sets this; every constructor here leaves it null, the Parcel one
     * included.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient t_OBMJD_scaninfoDao myDao;

    /**
     * Leaves every field null.
     */
    public t_OBMJD_scaninfo() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public t_OBMJD_scaninfo(Long nID) {
        this.nID = nID;
    }

    /**
     * Arguments follow the declared field order, which is not the Parcel order: there bill_no
     * comes before type.
     */
    public t_OBMJD_scaninfo(Long nID, Integer type, String bill_no, String item_no, String barcode, Double qty, Double price, String branch, String supply, String user, String remark4, String remark5, String optime, Integer flag, String machine, String encrypt, Integer InsertStatus, String Memo) {
        this.nID = nID;
        this.type = type;
        this.bill_no = bill_no;
        this.item_no = item_no;
        this.barcode = barcode;
        this.qty = qty;
        this.price = price;
        this.branch = branch;
        this.supply = supply;
        this.user = user;
        this.remark4 = remark4;
        this.remark5 = remark5;
        this.optime = optime;
        this.flag = flag;
        this.machine = machine;
        this.encrypt = encrypt;
        this.InsertStatus = InsertStatus;
        this.Memo = Memo;
    }

    /**
     * Must read in the same order writeToParcel writes: nID, bill_no, type, item_no, barcode, qty,
     * price, branch, supply, user, remark4, remark5, optime, flag, machine, encrypt, InsertStatus,
     * Memo.
     */
    protected t_OBMJD_scaninfo(Parcel in) {
        // readValue with a class loader pairs with writeValue, so a null written on the other side
        // comes back as null and a present value is cast back to its boxed type; readString
        // likewise yields null for a null string.
        nID = (Long) in.readValue(Long.class.getClassLoader());
        bill_no = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        item_no = in.readString();
        barcode = in.readString();
        qty = (Double) in.readValue(Double.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
        branch = in.readString();
        supply = in.readString();
        user   = in.readString();
        remark4 = in.readString();
        remark5 = in.readString();
        optime = in.readString();
        flag = (Integer) in.readValue(Integer.class.getClassLoader());
        machine = in.readString();
        encrypt = in.readString();
        InsertStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        Memo = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<t_OBMJD_scaninfo> CREATOR = new Creator<t_OBMJD_scaninfo>() {
        @Override
        public t_OBMJD_scaninfo createFromParcel(Parcel in) {
            return new t_OBMJD_scaninfo(in);
        }

        @Override
        public t_OBMJD_scaninfo[] newArray(int size) {
            return new t_OBMJD_scaninfo[size];
        }
    };

    /**
     * Any change to the field order here must also be made in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags each boxed value with its type, which lets the Parcel constructor cast
        // readValue back to Long, Integer or Double.
        parcel.writeValue(nID);
        parcel.writeString(bill_no);
        parcel.writeValue(type);
        parcel.writeString(item_no);
        parcel.writeString(barcode);
        parcel.writeValue(qty);
        parcel.writeValue(price);
        parcel.writeString(branch);
        parcel.writeString(supply);
        parcel.writeString(user);
        parcel.writeString(remark4);
        parcel.writeString(remark5);
        parcel.writeString(optime);
        parcel.writeValue(flag);
        parcel.writeString(machine);
        parcel.writeString(encrypt);
        parcel.writeValue(InsertStatus);
        parcel.writeString(Memo);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and delete, update and refresh
        // throw again.
        myDao = daoSession != null ? daoSession.getT_OBMJD_scaninfoDao() : null;
    }

    public Long getNID() {
        return nID;
    }

    public void setNID(Long nID) {
        this.nID = nID;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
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

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getbranch() {
        return branch;
    }

    public void setbranch(String branch) {
        this.branch = branch;
    }

    public String getsupply() {
        return supply;
    }

    public void setsupply(String supply) {
        this.supply = supply;
    }

    public String getuser() {
        return user;
    }

    public void setuser(String user) {
        this.user = user;
    }

    public String getRemark4() {
        return remark4;
    }

    public void setRemark4(String remark4) {
        this.remark4 = remark4;
    }

    public String getRemark5() {
        return remark5;
    }

    public void setRemark5(String remark5) {
        this.remark5 = remark5;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getMachine() {
        return machine;
    }

    public void setMachine(String machine) {
        this.machine = machine;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public Integer getInsertStatus() {
        return InsertStatus;
    }

    public void setInsertStatus(Integer InsertStatus) {
        this.InsertStatus = InsertStatus;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Tests myDao rather than daoSession; __setDaoSession always sets or clears both together.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
