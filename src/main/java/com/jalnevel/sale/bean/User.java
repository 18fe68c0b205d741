/*
 * Maps one USER row for greenDAO and lets the same object cross Android components. The data
 * fields go out through writeToParcel and come back through the Parcel constructor in one fixed
 * order, so the two methods must stay in step. The transient daoSession and myDao pair is filled
 * only by __setDaoSession, which the DAO calls on load or insert. delete, update and refresh work
 * only after that attach; on an unattached or unparcelled copy they throw DaoException.
 */
package com.jalnevel.sale.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.UserDao;

import de.greenrobot.dao.DaoException;

/**
 * Operator row of the local USER table, also passed between screens as a Parcelable. The key is
 * an auto id, so a new user is inserted without one.
 */
public class User implements Parcelable {

    /**
     * Boxed so a row not yet inserted can carry a null key.
     */
    private Long id;
    private String user_no;
    private String user_name;
    private String user_password;
    private String remark;

    /** used to resolve relations */
    private transient DaoSession daoSession;

    /** used for active entity operations. */
    private transient UserDao myDao;

    public User() {
    }

    /**
     * Reads every field in the order writeToParcel writes it; the DAO link is not carried.
     */
    protected User(Parcel in) {
        // readValue with Long's class loader gives back either null or a Long, matching writeValue
        // below; readLong could not carry a null id.
        id = (Long) in.readValue(Long.class.getClassLoader());
        user_no = in.readString();
        user_name = in.readString();
        user_password = in.readString();
        remark = in.readString();
    }

    /**
     * Android rebuilds a parceled User only through a public static field with exactly this name.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue, not writeLong, so a null id survives the trip; the strings that follow must
        // keep this order.
        dest.writeValue(id);
        dest.writeString(user_no);
        dest.writeString(user_name);
        dest.writeString(user_password);
        dest.writeString(remark);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao as well, which sends later delete, update and refresh calls to
        // the DaoException branch.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Turns a call on a detached entity into a DaoException with a clear message instead of a
        // NullPointerException.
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
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
}
