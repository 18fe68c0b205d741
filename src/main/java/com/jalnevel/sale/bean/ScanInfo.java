/*
 * Carries one record of many text, amount and count fields between Android components and a
 * greenDAO database. Values come in through the constructors or setters and go out through getters
 * or writeToParcel. CREATOR and the Parcel constructor rebuild an instance by reading the same
 * fields back in the same order they were written. Once __setDaoSession attaches a session,
 * delete, update and refresh pass this object to that session's ScanInfoDao. Before that, or after
 * a null session, those three calls throw DaoException.
 */
package com.jalnevel.sale.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.ScanInfoDao;

import de.greenrobot.dao.DaoException;

/**
 * Numeric fields are primitives, so they read as 0 until set, while most getters and setters use
 * boxed Integer or Double types. A boxed getter therefore never returns null, and passing null to
 * a boxed setter such as setQty or setType throws NullPointerException when it is unboxed.
 */
public class ScanInfo implements Parcelable{
	/**
	 * This is the only field kept as a boxed Long, so it can be null. writeToParcel does not write
	 * it, so a copy made through CREATOR starts with nID null.
	 */
	private Long nID;
	private int type;
	private String pay_type;
	private String pay_name;
	private String sheet_no;
	private String voucher_no;
	private String branch_no_in;
	private String branch_no_out;
	private String branch_name_in;
	private String branch_name_out;
	private String item_id;
	private String oper_id;
	private String oper_name;
	private String user_no;
	private String user_name;
	private String vips_no;
	private String vips_name;
	private String barcode;
	private String goodsname;
	private String supcust_no;
	private String supcust_name;
	private String supcust_linkman;
	private String unit;
	/**
	 * The quantity, price and amount fields are doubles, so sums built from them carry binary
	 * rounding (0.1 + 0.2 gives 0.30000000000000004). Display or storage code has to round them
	 * itself.
	 */
	private double qty;
	private double price;
	private double revenuemoney;
	private double unit_factor;
	private double qty2;
	private double inprice;
	private double outprice;
	private double outprice2;
	private double vipprice;
	private double new_inprice;
	private double new_outprice;
	private double new_outprice2;
	private double new_vipprice;
	private int insertStatus;
	private String paytime;
	private String optime;
	private String machine;
	private String productDate;
	private String expireDate;
	private String size_no;
	private String color_no;
	private String batch_no;
	private int channel;
	private int nSerial;
	private String result;
	private String ptime;
	private String otime;
	private String encrypt;
	private String spec;
	private String remark;
	private String remark2;
	private String item_subid;
	private double fa;//运费
	private int back_num;//退货数量
	private int give_num;//赠送数量
	private String goods_reamrk;//商品备注
	/**
	 * Kept as a String, unlike the double fields above, so the bean stores whatever text it is
	 * given without parsing or checking that it is a number.
	 */
	private String debt;//欠款金额
	private String pay;//实收金额

    public void setDebt(String debt) {
        this.debt = debt;
    }

    public String getDebt() {
        return debt;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getPay() {
        return pay;
    }

    public double getFa() {
		return fa;
	}
	public void setFa(double fa) {
		this.fa = fa;
	}
	public int getBack_num() {
		return back_num;
	}
	public void setBack_num(int back_num) {
		this.back_num = back_num;
	}
	public int getGive_num() {
		return give_num;
	}
	public void setGive_num(int give_num) {
		this.give_num = give_num;
	}
	public String getRemark2() {
		return remark2;
	}
	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}
	public String getGoods_reamrk() {
		return goods_reamrk;
	}
	public void setGoods_reamrk(String goods_reamrk) {
		this.goods_reamrk = goods_reamrk;
	}

	public String getItem_subid() {
		return item_subid;
	}
	public void setItem_subid(String item_subid) {
		this.item_subid = item_subid;
	}


	/**
	 * Android finds this static CREATOR by name when unparceling. createFromParcel delegates to
	 * the Parcel constructor, so the new instance has no nID and no DAO session, and delete,
	 * update or refresh on it throw until __setDaoSession is called.
	 */
	public static final Parcelable.Creator<ScanInfo> CREATOR = new Creator<ScanInfo>() {
		@Override
		public ScanInfo[] newArray(int size) {
			// Returns an array of nulls of the requested length, which the platform fills as it
			// reads elements.
			return new ScanInfo[size];
		}

		@Override
		public ScanInfo createFromParcel(Parcel source) {
			return new ScanInfo(source);
		}
	};

	@Override
	public int describeContents() {
		// 0 declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each write here is matched one-to-one by a read in the Parcel constructor, and together
		// they form the wire format. Adding, removing or reordering a field in only one of the two
		// shifts every later value. For example, a skipped writeInt(type) would make the
		// constructor read the first string's bytes as the int.
		dest.writeInt(type);
		dest.writeString(pay_type);
		dest.writeString(pay_name);
		dest.writeString(sheet_no);
		dest.writeString(voucher_no);
		dest.writeString(branch_no_in);
		dest.writeString(branch_no_out);
		dest.writeString(branch_name_in);
		dest.writeString(branch_name_out);
		dest.writeString(item_id);
		dest.writeString(oper_id);
		dest.writeString(oper_name);
		dest.writeString(user_no);
		dest.writeString(user_name);
		dest.writeString(vips_no);
		dest.writeString(vips_name);
		dest.writeString(barcode);
		dest.writeString(goodsname);
		dest.writeString(supcust_no);
		dest.writeString(supcust_name);
		dest.writeString(supcust_linkman);
		dest.writeString(unit);
		// Doubles and ints are written as raw primitives, so their values survive the round trip
		// exactly; strings may be null and come back as null.
		dest.writeDouble(qty);
		dest.writeDouble(price);
		dest.writeDouble(revenuemoney);
		dest.writeDouble(unit_factor);
		dest.writeDouble(qty2);
		dest.writeDouble(inprice);
		dest.writeDouble(outprice);
		dest.writeDouble(outprice2);
		dest.writeDouble(vipprice);
		dest.writeDouble(new_inprice);
		dest.writeDouble(new_outprice);
		dest.writeDouble(new_outprice2);
		dest.writeDouble(new_vipprice);
		dest.writeInt(insertStatus);
		dest.writeString(paytime);
		dest.writeString(optime);
		dest.writeString(machine);
		dest.writeString(productDate);
		dest.writeString(expireDate);
		dest.writeString(size_no);
		dest.writeString(color_no);
		dest.writeString(batch_no);
		dest.writeInt(channel);
		dest.writeInt(nSerial);
		dest.writeString(result);
		dest.writeString(ptime);
		dest.writeString(otime);
		dest.writeString(encrypt);
		dest.writeString(spec);
		dest.writeString(remark);
		dest.writeString(remark2);
		dest.writeString(item_subid);
		// The fields from fa onward sit at the end of the sequence. A new field is easiest to add
		// after pay in both this method and the constructor, so the positions of all earlier
		// values stay unchanged.
		dest.writeDouble(fa);
		dest.writeInt(back_num);
		dest.writeInt(give_num);
		dest.writeString(goods_reamrk);
		dest.writeString(debt);
		dest.writeString(pay);
	}

	/**
	 * Reads values in exactly the order writeToParcel writes them. nID, daoSession and myDao are
	 * not read, so they stay null on the rebuilt object.
	 */
	protected ScanInfo(Parcel in) {
		type = in.readInt();
		pay_type = in.readString();
		pay_name = in.readString();
		sheet_no = in.readString();
		voucher_no = in.readString();
		branch_no_in = in.readString();
		branch_no_out = in.readString();
		branch_name_in = in.readString();
		branch_name_out = in.readString();
		item_id = in.readString();
		oper_id = in.readString();
		oper_name = in.readString();
		user_no = in.readString();
		user_name = in.readString();
		vips_no = in.readString();
		vips_name = in.readString();
		barcode = in.readString();
		goodsname = in.readString();
		supcust_no = in.readString();
		supcust_name = in.readString();
		supcust_linkman = in.readString();
		unit = in.readString();
		qty = in.readDouble();
		price = in.readDouble();
		revenuemoney = in.readDouble();
		unit_factor = in.readDouble();
		qty2 = in.readDouble();
		inprice = in.readDouble();
		outprice = in.readDouble();
		outprice2 = in.readDouble();
		vipprice = in.readDouble();
		new_inprice = in.readDouble();
		new_outprice = in.readDouble();
		new_outprice2 = in.readDouble();
		new_vipprice = in.readDouble();
		insertStatus = in.readInt();
		paytime = in.readString();
		optime = in.readString();
		machine = in.readString();
		productDate = in.readString();
		expireDate = in.readString();
		size_no = in.readString();
		color_no = in.readString();
		batch_no = in.readString();
		channel = in.readInt();
		nSerial = in.readInt();
		result = in.readString();
		ptime = in.readString();
		otime = in.readString();
		encrypt = in.readString();
		spec = in.readString();
		remark = in.readString();
		remark2 = in.readString();
		item_subid = in.readString();
		fa = in.readDouble();
		back_num = in.readInt();
		give_num = in.readInt();
		goods_reamrk = in.readString();
		debt = in.readString();
		pay = in.readString();
	}


	/** used to resolve relations */
	private transient DaoSession daoSession;

	/** used for active entity operations. */
	private transient ScanInfoDao myDao;

	/**
	 * Sets only the key. All numeric fields stay 0 and all strings stay null.
	 */
	public ScanInfo(Long nID) {
		this.nID = nID;
	}

	/**
	 * Takes boxed numbers and unboxes them into primitive fields, so any null Integer or Double
	 * argument throws NullPointerException. There is no spec parameter, so spec stays null here.
	 * The argument order differs from the field order (item_subid comes last, after pay), so
	 * callers must follow this signature rather than the field list.
	 */
	public ScanInfo(Long nID, Integer type, String pay_type, String pay_name, String sheet_no, String voucher_no,
			String branch_no_in, String branch_no_out, String branch_name_in, String branch_name_out, String item_id,
			String oper_id, String oper_name, String user_no, String user_name, String vips_no, String vips_name,
			String barcode, String goodsname, String supcust_no, String supcust_name, String supcust_linkman,
			String unit, Double qty, Double price, Double revenuemoney, Double unit_factor, Double qty2, Double inprice,
			Double outprice, Double outprice2, Double vipprice, Double new_inprice, Double new_outprice,
			Double new_outprice2, Double new_vipprice, Integer insertStatus, String paytime, String optime,
			String machine, String productDate, String expireDate, String size_no, String color_no, String batch_no,
			Integer channel, Integer nSerial, String result, String ptime, String otime, String encrypt, String remark,
			String remark2, Double fa, int back_num, int give_num, String goods_reamrk, String debt
			, String pay, String item_subid) {
		this.nID = nID;
		this.type = type;
		this.pay_type = pay_type;
		this.pay_name = pay_name;
		this.sheet_no = sheet_no;
		this.voucher_no = voucher_no;
		this.branch_no_in = branch_no_in;
		this.branch_no_out = branch_no_out;
		this.branch_name_in = branch_name_in;
		this.branch_name_out = branch_name_out;
		this.item_id = item_id;
		this.oper_id = oper_id;
		this.oper_name = oper_name;
		this.user_no = user_no;
		this.user_name = user_name;
		this.vips_no = vips_no;
		this.vips_name = vips_name;
		this.barcode = barcode;
		this.goodsname = goodsname;
		this.supcust_no = supcust_no;
		this.supcust_name = supcust_name;
		this.supcust_linkman = supcust_linkman;
		this.unit = unit;
		this.qty = qty;
		this.price = price;
		this.revenuemoney = revenuemoney;
		this.unit_factor = unit_factor;
		this.qty2 = qty2;
		this.inprice = inprice;
		this.outprice = outprice;
		this.outprice2 = outprice2;
		this.vipprice = vipprice;
		this.new_inprice = new_inprice;
		this.new_outprice = new_outprice;
		this.new_outprice2 = new_outprice2;
		this.new_vipprice = new_vipprice;
		this.insertStatus = insertStatus;
		this.paytime = paytime;
		this.optime = optime;
		this.machine = machine;
		this.productDate = productDate;
		this.expireDate = expireDate;
		this.size_no = size_no;
		this.color_no = color_no;
		this.batch_no = batch_no;
		this.channel = channel;
		this.nSerial = nSerial;
		this.result = result;
		this.ptime = ptime;
		this.otime = otime;
		this.encrypt = encrypt;
		this.remark = remark;
		this.remark2 = remark2;
		this.item_subid = item_subid;
		this.fa = fa;
		this.give_num = give_num;
		this.back_num = back_num;
		this.goods_reamrk = goods_reamrk;
		this.debt = debt;
		this.pay = pay;
	}
	/**
	 * Leaves every number at 0 and every string null, for filling through setters or by the DAO.
	 */
	public ScanInfo() {
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session clears myDao too, which makes delete, update and refresh throw
		// DaoException.
		myDao = daoSession != null ? daoSession.getScanInfoDao() : null;
	}

	public Long getNID() {
		return nID;
	}
	public void setNID(Long nID) {
		this.nID = nID;
	}
	/**
	 * Boxes the int field, so the result is 0 rather than null when type was never set.
	 */
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getPay_name() {
		return pay_name;
	}
	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}
	public String getSheet_no() {
		return sheet_no;
	}
	public void setSheet_no(String sheet_no) {
		this.sheet_no = sheet_no;
	}
	public String getVoucher_no() {
		return voucher_no;
	}
	public void setVoucher_no(String voucher_no) {
		this.voucher_no = voucher_no;
	}
	public String getBranch_no_in() {
		return branch_no_in;
	}
	public void setBranch_no_in(String branch_no_in) {
		this.branch_no_in = branch_no_in;
	}
	public String getBranch_no_out() {
		return branch_no_out;
	}
	public void setBranch_no_out(String branch_no_out) {
		this.branch_no_out = branch_no_out;
	}
	public String getBranch_name_in() {
		return branch_name_in;
	}
	public void setBranch_name_in(String branch_name_in) {
		this.branch_name_in = branch_name_in;
	}
	public String getBranch_name_out() {
		return branch_name_out;
	}
	public void setBranch_name_out(String branch_name_out) {
		this.branch_name_out = branch_name_out;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getOper_id() {
		return oper_id;
	}
	public void setOper_id(String oper_id) {
		this.oper_id = oper_id;
	}
	public String getOper_name() {
		return oper_name;
	}
	public void setOper_name(String oper_name) {
		this.oper_name = oper_name;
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
	public String getVips_no() {
		return vips_no;
	}
	public void setVips_no(String vips_no) {
		this.vips_no = vips_no;
	}
	public String getVips_name() {
		return vips_name;
	}
	public void setVips_name(String vips_name) {
		this.vips_name = vips_name;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getGoodsname(){
		return goodsname;
	}
	public void setGoodsname(String goodsname){
		this.goodsname = goodsname;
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
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * Like the other Double getters, this boxes the primitive field, so an unset quantity reads as
	 * 0.0 and callers cannot tell "unset" from "zero".
	 */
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
	public Double getRevenuemoney() {
		return revenuemoney;
	}
	public void setRevenuemoney(Double revenuemoney) {
		this.revenuemoney = revenuemoney;
	}
	public Double getUnit_factor() {
		return unit_factor;
	}
	public void setUnit_factor(Double unit_factor) {
		this.unit_factor = unit_factor;
	}
	public Double getQty2() {
		return qty2;
	}
	public void setQty2(Double qty2) {
		this.qty2 = qty2;
	}
	public Double getInprice() {
		return inprice;
	}
	public void setInprice(Double inprice) {
		this.inprice = inprice;
	}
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
	public Double getVipprice() {
		return vipprice;
	}
	public void setVipprice(Double vipprice) {
		this.vipprice = vipprice;
	}
	public Double getNew_inprice() {
		return new_inprice;
	}
	public void setNew_inprice(Double new_inprice) {
		this.new_inprice = new_inprice;
	}
	public Double getNew_outprice() {
		return new_outprice;
	}
	public void setNew_outprice(Double new_outprice) {
		this.new_outprice = new_outprice;
	}
	public Double getNew_outprice2() {
		return new_outprice2;
	}
	public void setNew_outprice2(Double new_outprice2) {
		this.new_outprice2 = new_outprice2;
	}
	public Double getNew_vipprice() {
		return new_vipprice;
	}
	public void setNew_vipprice(Double new_vipprice) {
		this.new_vipprice = new_vipprice;
	}
	/**
	 * Unset means 0 here, since the field is a primitive int.
	 */
	public Integer getInsertStatus() {
		return insertStatus;
	}
	public void setInsertStatus(Integer insertStatus) {
		this.insertStatus = insertStatus;
	}
	public String getPaytime() {
		return paytime;
	}
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
	public String getOptime() {
		return optime;
	}
	public void setOptime(String optime) {
		this.optime = optime;
	}
	public String getMachine() {
		return machine;
	}
	public void setMachine(String machine) {
		this.machine = machine;
	}
	public String getProductDate() {
		return productDate;
	}
	public void setProductDate(String productDate) {
		this.productDate = productDate;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public String getSize_no() {
		return size_no;
	}
	public void setSize_no(String size_no) {
		this.size_no = size_no;
	}
	public String getColor_no() {
		return color_no;
	}
	public void setColor_no(String color_no) {
		this.color_no = color_no;
	}
	public String getBatch_no() {
		return batch_no;
	}
	public void setBatch_no(String batch_no) {
		this.batch_no = batch_no;
	}
	public Integer getChannel() {
		return channel;
	}
	public void setChannel(Integer channel) {
		this.channel = channel;
	}
	/**
	 * The accessor names capitalise the N (getNSerial, setNSerial), which differs from the field
	 * name nSerial.
	 */
	public Integer getNSerial() {
		return nSerial;
	}
	public void setNSerial(Integer nSerial) {
		this.nSerial = nSerial;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getPtime() {
		return ptime;
	}
	public void setPtime(String ptime) {
		this.ptime = ptime;
	}
	public String getOtime() {
		return otime;
	}
	public void setOtime(String otime) {
		this.otime = otime;
	}
	public String getEncrypt() {
		return encrypt;
	}
	public void setEncrypt(String encrypt) {
		this.encrypt = encrypt;
	}
	public String getSpec() {
		return spec;
	}
	public void setSpec(String spec) {
		this.spec = spec;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		// Guards against use before __setDaoSession or after a null session. Without it, the call
		// below would fail with a bare NullPointerException instead of this DaoException.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		// Same guard as delete. The DAO update writes this object's current field values to its
		// stored row.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		// Same guard as delete. refresh reloads the fields of this object from the database,
		// overwriting unsaved changes made through setters.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}
}
