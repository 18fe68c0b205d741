/*
 * Carries one party record (number, name, contact, phone, type, level, level name, remark and a
 * debt amount) between Android components and a greenDAO database. writeToParcel and the Parcel
 * constructor move those nine fields in one fixed order, and CREATOR uses that constructor to
 * rebuild instances. __setDaoSession has to run before delete, update or refresh, which forward to
 * the session's SupcustDao and otherwise throw DaoException.
 */
package com.jalnevel.sale.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.SupcustDao;

import de.greenrobot.dao.DaoException;

public class Supcust implements Parcelable {

	private String supcust_no;
	private String supcust_name;
	private String supcust_linkman;
	private String supcust_phone;
	private String type;
	private String Level;//VIP等级
	private String Level_name;//等级名称
	private String remark;
	/**
	 * Starts at 0, is reset to 0 by the full constructor, and otherwise changes only through
	 * setDebt or the Parcel constructor.
	 */
	private double debt = 0;//欠款金额

	public Supcust() {
		super();
		// Only this constructor defaults Level to S. The Parcel constructor takes whatever was
		// written, which may be null, and the full constructor takes its argument as given.
		Level="S";
	}

	/**
	 * Reads in the same order writeToParcel writes, ending with the double debt, so the two
	 * methods must change together. The DAO fields are not read and stay null.
	 */
	protected Supcust(Parcel in) {
		supcust_no = in.readString();
		supcust_name = in.readString();
		supcust_linkman = in.readString();
		supcust_phone = in.readString();
		type = in.readString();
		Level = in.readString();
		Level_name = in.readString();
		remark = in.readString();
		debt = in.readDouble();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings may be null and round-trip as null. Any change to this order has to be mirrored
		// in the Parcel constructor.
		dest.writeString(supcust_no);
		dest.writeString(supcust_name);
		dest.writeString(supcust_linkman);
		dest.writeString(supcust_phone);
		dest.writeString(type);
		dest.writeString(Level);
		dest.writeString(Level_name);
		dest.writeString(remark);
		dest.writeDouble(debt);
	}


	/** used to resolve relations */
	private transient DaoSession daoSession;

	/** used for active entity operations. */
	private transient SupcustDao myDao;

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session clears myDao as well, so the active-entity calls below then throw.
		myDao = daoSession != null ? daoSession.getSupcustDao() : null;
	}

	public void setDebt(double debt) {
		this.debt = debt;
	}

	public double getDebt() {
		return debt;
	}

	/**
	 * debt is not a parameter and is set to 0, so a balance carried over from another record has
	 * to be restored with setDebt afterwards.
	 */
	public Supcust(String supcust_no, String supcust_name, String supcust_linkman, String supcust_phone, String type, String level, String level_name,String remark) {
		super();
		this.supcust_no = supcust_no;
		this.supcust_name = supcust_name;
		this.supcust_linkman = supcust_linkman;
		this.supcust_phone = supcust_phone;
		this.type = type;
		Level = level;
		Level_name = level_name;
		this.remark = remark;
		this.debt=0;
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

	public String getSupcust_linkman() {
		return supcust_linkman;
	}

	public void setSupcust_linkman(String supcust_linkman) {
		this.supcust_linkman = supcust_linkman;
	}

	public String getSupcust_phone() {
		return supcust_phone;
	}

	public void setSupcust_phone(String supcust_phone) {
		this.supcust_phone = supcust_phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}

	public String getLevel_name() {
		return Level_name;
	}

	public void setLevel_name(String level_name) {
		Level_name = level_name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		// Guards against use on a detached instance, including any built by CREATOR, and gives a
		// DaoException in place of a NullPointerException.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		// Same detached-entity guard as delete, before writing the current field values back
		// through the DAO.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		// Same guard. refresh then overwrites these fields with the stored values.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// The text covers the eight string fields only; debt and the DAO fields are left out.
		return "Supcust{" +
				"supcust_no='" + supcust_no + '\'' +
				", supcust_name='" + supcust_name + '\'' +
				", supcust_linkman='" + supcust_linkman + '\'' +
				", supcust_phone='" + supcust_phone + '\'' +
				", type='" + type + '\'' +
				", Level='" + Level + '\'' +
				", Level_name='" + Level_name + '\'' +
				", remark='" + remark + '\'' +
				'}';
	}

	/**
	 * Android looks up this static field by name when unparceling. createFromParcel delegates to
	 * the Parcel constructor, so rebuilt instances are not attached to any DAO session.
	 */
	public static final Parcelable.Creator<Supcust> CREATOR = new Creator<Supcust>() {

		@Override
		public Supcust[] newArray(int size) {
			return new Supcust[size];
		}

		@Override
		public Supcust createFromParcel(Parcel source) {
			return new Supcust(source);
		}
	};


}
