/*
 * greenDAO entity for a branch row that is also Parcelable, so screens can pass it between them.
 * writeToParcel writes id and the four text fields in a fixed order and the Parcel constructor
 * reads them back in the same order, so the two lists must change together. An unparceled copy
 * must be attached to a session again before delete, update or refresh.
 */
package com.jalnevel.sale.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.BranchDao;

import de.greenrobot.dao.DaoException;

/**
 * Warehouse row of the local BRANCH table, also passed between screens as a Parcelable.
 */
public class Branch implements Parcelable {

    private Long id;
    private String branch_no;
    private String branch_name;
    private String branch_address;
    private String remark;

    /** used to resolve relations */
    private transient DaoSession daoSession;

    /** used for active entity operations. */
    private transient BranchDao myDao;

    public Branch() {
    }

    /**
     * Reads every field in the order writeToParcel writes it; the DAO link is not carried.
     */
    protected Branch(Parcel in) {
        // The boxed id goes through writeValue and readValue so that a null id survives the round
        // trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        // Text fields use readString, which also carries null.
        branch_no = in.readString();
        branch_name = in.readString();
        branch_address = in.readString();
        remark = in.readString();
    }

    /**
     * Required by Parcelable: the platform finds the creator through this static field named
     * CREATOR.
     */
    public static final Creator<Branch> CREATOR = new Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel in) {
            return new Branch(in);
        }

        @Override
        public Branch[] newArray(int size) {
            // Fills no elements; callers get an array of nulls.
            return new Branch[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; a mismatch shifts every
        // later value.
        dest.writeValue(id);
        dest.writeString(branch_no);
        dest.writeString(branch_name);
        dest.writeString(branch_address);
        dest.writeString(remark);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which detaches the entity.
        myDao = daoSession != null ? daoSession.getBranchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getBranch_address() {
        return branch_address;
    }

    public void setBranch_address(String branch_address) {
        this.branch_address = branch_address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Detached check shared by the three active methods.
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
        // Updates the row keyed by id with the current fields.
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites the fields with the stored values.
        myDao.refresh(this);
    }
}
