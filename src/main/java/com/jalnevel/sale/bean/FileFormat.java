/*
 * Represents one row of an import/export format table as a greenDAO entity that can also be passed
 * between Android components as a Parcelable. Every column value lives in a boxed number or String
 * field, so each one can be null. The Parcel constructor and writeToParcel copy these fields in
 * one shared order. Persistence calls go through myDao, which only __setDaoSession fills, so
 * delete, update and refresh work only after a session has been attached and throw DaoException
 * otherwise. The session is not parcelled, so a copy rebuilt from a Parcel starts detached.
 */
package com.jalnevel.sale.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.FileFormatDao;

import de.greenrobot.dao.DaoException;

/**
 * 导入导出格式表所对应的对象
 */

public class FileFormat implements Parcelable {
    /**
     * Marked transient and left out of writeToParcel, so neither Java serialization nor parcelling
     * carries the session; only __setDaoSession sets it.
     */
    private transient DaoSession daoSession;

    /**
     * Null until __setDaoSession receives a non-null session; the detached check in delete, update
     * and refresh reads this field, not daoSession.
     */
    private transient FileFormatDao myDao;

    /**
     * Boxed Long so the key can be null, as it is after the no-argument constructor.
     */
    private Long id;
    private String ctype;
    private Integer nseqno;
    private String cfieldName;
    private String cdisplayName;
    /**
     * The flag-named fields here and below are typed String rather than boolean, so null or any
     * text is a possible value, and code testing them must compare strings.
     */
    private String bdisplayflag;
    private String bDataFlag;
    private String ctitle;
    private String bimportflag;
    private Integer nimportno;
    private Integer nimportLen;
    private String bexportflag;
    private Integer nexportno;
    private Integer nexportLen;
    private String bisNumber;
    private String cCustField;
    private String cFormatStr;
    private String cOperator;
    private String creduced;


    /**
     * Leaves every field null, including id, and leaves the entity detached from any DAO.
     */
    public FileFormat() {
    }

    /**
     * Sets only the key; all other columns stay null and the entity stays detached.
     */
    public FileFormat(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order; swapping two arguments of the same type, such
     * as nimportno and nimportLen, still compiles but stores each value in the wrong column.
     */
    public FileFormat(Long id, String ctype, Integer nseqno, String cfieldName, String cdisplayName, String bdisplayflag, String bDataFlag,
            String ctitle, String bimportflag, Integer nimportno, Integer nimportLen, String bexportflag, Integer nexportno,
            Integer nexportLen, String bisNumber, String cCustField, String cFormatStr, String cOperator, String creduced) {
        this.id = id;
        this.ctype = ctype;
        this.nseqno = nseqno;
        this.cfieldName = cfieldName;
        this.cdisplayName = cdisplayName;
        this.bdisplayflag = bdisplayflag;
        this.bDataFlag = bDataFlag;
        this.ctitle = ctitle;
        this.bimportflag = bimportflag;
        this.nimportno = nimportno;
        this.nimportLen = nimportLen;
        this.bexportflag = bexportflag;
        this.nexportno = nexportno;
        this.nexportLen = nexportLen;
        this.bisNumber = bisNumber;
        this.cCustField = cCustField;
        this.cFormatStr = cFormatStr;
        this.cOperator = cOperator;
        this.creduced = creduced;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added on one
     * side must go at the same position on the other, or every later value shifts by one.
     */
    protected FileFormat(Parcel in) {
        // readValue pairs with writeValue, which writes a type tag before the value, so a null
        // Long or Integer survives the round trip where readLong or readInt could not express it.
        id = (Long) in.readValue(Long.class.getClassLoader());
        ctype = in.readString();
        nseqno = (Integer) in.readValue(Integer.class.getClassLoader());
        cfieldName = in.readString();
        cdisplayName = in.readString();
        bdisplayflag = in.readString();
        bDataFlag = in.readString();
        ctitle = in.readString();
        bimportflag = in.readString();
        nimportno = (Integer) in.readValue(Integer.class.getClassLoader());
        nimportLen = (Integer) in.readValue(Integer.class.getClassLoader());
        bexportflag = in.readString();
        nexportno = (Integer) in.readValue(Integer.class.getClassLoader());
        nexportLen = (Integer) in.readValue(Integer.class.getClassLoader());
        bisNumber = in.readString();
        cCustField = in.readString();
        cFormatStr = in.readString();
        cOperator = in.readString();
        creduced = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling FileFormat objects;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<FileFormat> CREATOR = new Creator<FileFormat>() {
        @Override
        public FileFormat createFromParcel(Parcel in) {
            return new FileFormat(in);
        }

        @Override
        public FileFormat[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new FileFormat[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The flags argument is not consulted, so the output is the same for every flag value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed numbers go through writeValue so that null is allowed, and Strings go through
        // writeString, which also accepts null.
        dest.writeValue(id);
        dest.writeString(ctype);
        dest.writeValue(nseqno);
        dest.writeString(cfieldName);
        dest.writeString(cdisplayName);
        dest.writeString(bdisplayflag);
        dest.writeString(bDataFlag);
        dest.writeString(ctitle);
        dest.writeString(bimportflag);
        dest.writeValue(nimportno);
        dest.writeValue(nimportLen);
        dest.writeString(bexportflag);
        dest.writeValue(nexportno);
        dest.writeValue(nexportLen);
        dest.writeString(bisNumber);
        dest.writeString(cCustField);
        dest.writeString(cFormatStr);
        dest.writeString(cOperator);
        dest.writeString(creduced);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, which detaches the entity so that the persistence
        // methods throw again.
        myDao = daoSession != null ? daoSession.getFileFormatDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public Integer getNseqno() {
        return nseqno;
    }

    public void setNseqno(Integer nseqno) {
        this.nseqno = nseqno;
    }

    public String getCfieldName() {
        return cfieldName;
    }

    public void setCfieldName(String cfieldName) {
        this.cfieldName = cfieldName;
    }

    public String getCdisplayName() {
        return cdisplayName;
    }

    public void setCdisplayName(String cdisplayName) {
        this.cdisplayName = cdisplayName;
    }

    public String getBdisplayflag() {
        return bdisplayflag;
    }

    public void setBdisplayflag(String bdisplayflag) {
        this.bdisplayflag = bdisplayflag;
    }

    public String getBDataFlag() {
        return bDataFlag;
    }

    public void setBDataFlag(String bDataFlag) {
        this.bDataFlag = bDataFlag;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public String getBimportflag() {
        return bimportflag;
    }

    public void setBimportflag(String bimportflag) {
        this.bimportflag = bimportflag;
    }

    public Integer getNimportno() {
        return nimportno;
    }

    public void setNimportno(Integer nimportno) {
        this.nimportno = nimportno;
    }

    public Integer getNimportLen() {
        return nimportLen;
    }

    public void setNimportLen(Integer nimportLen) {
        this.nimportLen = nimportLen;
    }

    public String getBexportflag() {
        return bexportflag;
    }

    public void setBexportflag(String bexportflag) {
        this.bexportflag = bexportflag;
    }

    public Integer getNexportno() {
        return nexportno;
    }

    public void setNexportno(Integer nexportno) {
        this.nexportno = nexportno;
    }

    public Integer getNexportLen() {
        return nexportLen;
    }

    public void setNexportLen(Integer nexportLen) {
        this.nexportLen = nexportLen;
    }

    public String getBisNumber() {
        return bisNumber;
    }

    public void setBisNumber(String bisNumber) {
        this.bisNumber = bisNumber;
    }

    public String getCCustField() {
        return cCustField;
    }

    public void setCCustField(String cCustField) {
        this.cCustField = cCustField;
    }

    public String getCFormatStr() {
        return cFormatStr;
    }

    public void setCFormatStr(String cFormatStr) {
        this.cFormatStr = cFormatStr;
    }

    public String getCOperator() {
        return cOperator;
    }

    public void setCOperator(String cOperator) {
        this.cOperator = cOperator;
    }

    public String getCreduced() {
        return creduced;
    }

    public void setCreduced(String creduced) {
        this.creduced = creduced;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails at once for an entity built by a constructor or from a Parcel, because neither
        // path calls __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Setters change only the in-memory fields; values become persistent only when this call
        // writes them back through the DAO.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the fields from the database, replacing any unsaved changes made through
        // setters.
        myDao.refresh(this);
    }
}
