/*
 * Maps rows of JDBC result sets from the sale database into the app's beans: goods, bills, users,
 * supplier/customer records, branches and scan records. It also starts or confirms the database
 * connection. Each load method walks its ResultSet forward with next() until it runs out, builds
 * one bean per row and appends it to a list the caller owns. Some methods also append one lookup
 * key per row through AppUtils. The progress variants post the same Result object on the event
 * bus, at most every 500 ms, with the running row count. reconnectDatabase and connectDatabase
 * either launch a DbConnectTask from saved preferences or, when a connection is already held, post
 * a ConnectedNotifier.
 */
package com.jalnevel.sale.util;

import android.os.Handler;
import android.text.TextUtils;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.bean.Bills;
import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.task.DbConnectTask;
import com.jalnevel.sale.ui.BaseApplication;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class DbRecordLoader {
	/**
	 * Reads every row into a goods bean, parsing prices from text and giving fields the query
	 * lacks fixed defaults. When progress is non-null, goodsList acts as a buffer: it is written
	 * to the local goods DAO whenever it passes 8000 entries and once more at the end, so it comes
	 * back empty and the rows are in the database. When progress is null, goodsList keeps every
	 * row read. keyList, if non-null, gets one key per row either way.
	 */
	public static void loadGoodsWithProgress(ResultSet rs, List<Goods> goodsList, List<String> keyList,
			Result progress) throws SQLException {
		// Start of the current 500 ms window that throttles progress posts.
		long lastUpdate = System.currentTimeMillis();
		int processed = 0;
		while (true) {
			boolean hasNext = rs.next();
			if (!hasNext) {
				break;
			}
			Goods goods = new Goods();
			// TextUtils.isEmpty treats null and empty alike, so a missing barcode is stored as an
			// empty string, never as null.
			String barcode = rs.getString("Barcode");
			if (!TextUtils.isEmpty(barcode)) {
				goods.setBarcode(barcode);
			} else {
				goods.setBarcode("");
			}
			String itemNo = rs.getString("item_no");
			if (!TextUtils.isEmpty(itemNo)) {
				// The trimmed item number serves as both item id and sub id.
				goods.setItem_subid(itemNo.trim());
				goods.setItem_id(itemNo.trim());
			} else {
				goods.setItem_subid("");
				goods.setItem_id("");
			}
			goods.setGoodsPY(rs.getString("unit"));
			goods.setGoodsname(rs.getString("Goodsname"));
			goods.setSpec(rs.getString("spec"));
			String unit = rs.getString("unit");
			if (!TextUtils.isEmpty(unit)) {
				goods.setUnit(unit.trim());
			} else {
				goods.setUnit("");
			}
			String outprice = rs.getString("outprice");
			if (!TextUtils.isEmpty(outprice)) {
				// Double.parseDouble throws an unchecked NumberFormatException on non-numeric
				// text, which ends the whole load.
				goods.setOutprice(Double.parseDouble(outprice));
				goods.setOutprice(Double.parseDouble(outprice));
			} else {
				goods.setOutprice(0.0);
				goods.setOutprice(0.0);
			}
			// outprice2 is read here without being stored; it is used for vipprice below
			if (TextUtils.isEmpty(rs.getString("outprice2"))) {
			}
			String inprice = rs.getString("inprice");
			if (!TextUtils.isEmpty(inprice)) {
				goods.setInprice(Double.parseDouble(inprice));
			} else {
				goods.setInprice(0.0);
			}
			String vipprice = rs.getString("outprice2");
			if (!TextUtils.isEmpty(vipprice)) {
				goods.setVipprice(Double.parseDouble(vipprice));
			} else {
				goods.setVipprice(0.0);
			}
			// Columns this query does not return get fixed values: unit factor 1, zero rates,
			// empty supplier, area, class, color and size, and type 0.
			goods.setUnit_factor(1.0);
			goods.setIn_rate(0.0);
			goods.setSale_rate(0.0);
			goods.setSupcust_no("");
			goods.setSupcust_name("");
			goods.setProduct_area("");
			goods.setItem_clsno("");
			goods.setItem_clsname("");
			goods.setColor_no("");
			goods.setSize_no("");
			goods.setType(0);
			// The column is first tested as text so that a SQL NULL explicitly becomes 0.0;
			// getDouble then reads the numeric value.
			if (!TextUtils.isEmpty(rs.getString("stock_qty"))) {
				goods.setStock_qty(rs.getDouble("stock_qty"));
			} else {
				goods.setStock_qty(0.0);
			}
			goods.setLotno(rs.getString("lotno"));
			goods.setProductDate(rs.getString("productDate"));
			goods.setExpirDate(rs.getString("expirDate"));
			goods.setRemark(rs.getString("remark"));
			goodsList.add(goods);
			processed++;
			if (progress != null) {
				long now = System.currentTimeMillis();
				// Posts only when 500 ms have passed since the last post, so a fast scan sends
				// about two events a second. The same Result instance is posted each time with its
				// row count updated through setTransferredBytes.
				if (now - lastUpdate >= 500L) {
					lastUpdate = now;
					progress.setTransferredBytes(processed);
					EventBusHolder.getBus().post(progress);
				}
				// Flushes at 8001 entries. insertOrReplaceInTx writes the batch in one
				// transaction, replacing rows with the same key, and clear() restarts the buffer
				// at 0.
				if (goodsList.size() > 8000) {
					BaseApplication.getInstance().getDaoSession().getGoodsDao().insertOrReplaceInTx(goodsList);
					goodsList.clear();
				}
			}
			// Without a key list the row is finished here, and the cap below never applies.
			if (keyList == null) {
				continue;
			}
			keyList.add(AppUtils.buildGoodsKey(goods));
			// With progress set, the flush above keeps the list at 8000 or fewer after each row,
			// so this never fires. With progress null it stops once the 8001st row is added
			// (processed is then 8001, above 1000) and leaves the rest of the ResultSet unread.
			if (goodsList.size() > 8000 && processed > 1000) {
				break;
			}
		}
		// Writes the last partial batch. For example, 20500 rows flush after rows 8001 and 16002,
		// leaving 4498 rows for this write.
		if (progress != null && goodsList.size() > 0) {
			BaseApplication.getInstance().getDaoSession().getGoodsDao().insertOrReplaceInTx(goodsList);
			goodsList.clear();
		}
	}

	/**
	 * Uses the same row mapping as loadGoodsWithProgress but sends no progress events, does no
	 * database flush and has no row cap: every row stays in goodsList, and keyList, if non-null,
	 * gets one key per row.
	 */
	public static void loadGoodsWithLines(ResultSet rs, List<Goods> goodsList, List<String> keyList)
			throws SQLException {
		System.currentTimeMillis();
		while (true) {
			boolean hasNext = rs.next();
			if (!hasNext) {
				break;
			}
			Goods goods = new Goods();
			String barcode = rs.getString("Barcode");
			if (!TextUtils.isEmpty(barcode)) {
				goods.setBarcode(barcode);
			} else {
				goods.setBarcode("");
			}
			String itemNo = rs.getString("item_no");
			if (!TextUtils.isEmpty(itemNo)) {
				goods.setItem_subid(itemNo.trim());
			} else {
				goods.setItem_subid("");
			}
			// Null and empty item numbers both end up as an empty item id.
			goods.setItem_id(itemNo == null ? "" : itemNo.trim());
			goods.setGoodsPY(rs.getString("unit"));
			goods.setGoodsname(rs.getString("Goodsname"));
			goods.setSpec(rs.getString("spec"));
			String unit = rs.getString("unit");
			if (!TextUtils.isEmpty(unit)) {
				goods.setUnit(unit.trim());
			} else {
				goods.setUnit("");
			}
			String outprice = rs.getString("outprice");
			if (!TextUtils.isEmpty(outprice)) {
				goods.setOutprice(Double.parseDouble(outprice));
				goods.setOutprice(Double.parseDouble(outprice));
			} else {
				goods.setOutprice(0.0);
				goods.setOutprice(0.0);
			}
			// outprice2 is read here without being stored; it is used for vipprice below
			if (TextUtils.isEmpty(rs.getString("outprice2"))) {
			}
			String inprice = rs.getString("inprice");
			if (!TextUtils.isEmpty(inprice)) {
				goods.setInprice(Double.parseDouble(inprice));
			} else {
				goods.setInprice(0.0);
			}
			String vipprice = rs.getString("outprice2");
			if (!TextUtils.isEmpty(vipprice)) {
				goods.setVipprice(Double.parseDouble(vipprice));
			} else {
				goods.setVipprice(0.0);
			}
			goods.setUnit_factor(1.0);
			goods.setIn_rate(0.0);
			goods.setSale_rate(0.0);
			goods.setSupcust_no("");
			goods.setSupcust_name("");
			goods.setProduct_area("");
			goods.setItem_clsno("");
			goods.setItem_clsname("");
			goods.setColor_no("");
			goods.setSize_no("");
			goods.setType(0);
			if (!TextUtils.isEmpty(rs.getString("stock_qty"))) {
				goods.setStock_qty(rs.getDouble("stock_qty"));
			} else {
				goods.setStock_qty(0.0);
			}
			goods.setLotno(rs.getString("lotno"));
			goods.setProductDate(rs.getString("productDate"));
			goods.setExpirDate(rs.getString("expirDate"));
			goods.setRemark(rs.getString("remark"));
			goodsList.add(goods);
			if (keyList == null) {
				continue;
			}
			keyList.add(AppUtils.buildGoodsKey(goods));
		}

	}

	/**
	 * Maps a different column set that includes supplier, color, size and type but no item number
	 * or prices. Fields not read here keep whatever a new Goods holds; fillGoodsDefaults can
	 * replace such nulls with empty strings and zeros.
	 */
	public static void loadGoodsBasic(ResultSet rs, List<Goods> goodsList) throws SQLException {
		while (true) {
			boolean hasNext = rs.next();
			if (!hasNext) {
				break;
			}
			Goods goods = new Goods();
			String barcode = rs.getString("Barcode");
			if (!TextUtils.isEmpty(barcode)) {
				goods.setBarcode(barcode);
			} else {
				goods.setBarcode("");
			}
			String unit = rs.getString("unit");
			if (!TextUtils.isEmpty(unit)) {
				goods.setUnit(unit.trim());
			} else {
				goods.setUnit("");
			}
			goods.setProduct_area("");
			goods.setUnit_factor(1.0);
			goods.setGoodsname(rs.getString("Goodsname"));
			goods.setSpec(rs.getString("spec"));
			goods.setSupcust_no(rs.getString("supcust_no"));
			goods.setSupcust_name(rs.getString("supcust_name"));
			goods.setColor_no(rs.getString("color_no"));
			goods.setSize_no(rs.getString("size_no"));
			// Type is set only when the column has text; a NULL leaves the bean's own value.
			if (!TextUtils.isEmpty(rs.getString("type"))) {
				goods.setType(rs.getInt("type"));
			}
			goods.setLotno(rs.getString("lotno"));
			goods.setProductDate(rs.getString("productDate"));
			goods.setExpirDate(rs.getString("expirDate"));
			goodsList.add(goods);
		}

	}

	/**
	 * Works in place: null or empty text fields become an empty string, and null numeric fields
	 * become 0 (type 0). Values already present are left unchanged.
	 */
	public static void fillGoodsDefaults(Goods goods) {
		if (TextUtils.isEmpty(goods.getItem_subid())) {
			goods.setItem_subid("");
		}
		if (TextUtils.isEmpty(goods.getBarcode())) {
			goods.setBarcode("");
		}
		if (TextUtils.isEmpty(goods.getGoodsname())) {
			goods.setGoodsname("");
		}
		if (TextUtils.isEmpty(goods.getGoodsPY())) {
			goods.setGoodsPY("");
		}
		if (TextUtils.isEmpty(goods.getItem_clsno())) {
			goods.setItem_clsno("");
		}
		if (TextUtils.isEmpty(goods.getItem_clsname())) {
			goods.setItem_clsname("");
		}
		if (TextUtils.isEmpty(goods.getSupcust_name())) {
			goods.setSupcust_name("");
		}
		if (TextUtils.isEmpty(goods.getSupcust_no())) {
			goods.setSupcust_no("");
		}
		if (TextUtils.isEmpty(goods.getSpec())) {
			goods.setSpec("");
		}
		if (TextUtils.isEmpty(goods.getProduct_area())) {
			goods.setProduct_area("");
		}
		if (TextUtils.isEmpty(goods.getUnit())) {
			goods.setUnit("");
		}
		// Unlike the loaders, which set 1.0, a missing unit factor becomes 0.0 here.
		if (goods.getUnit_factor() == null) {
			goods.setUnit_factor(0.0);
		}
		if (goods.getInprice() == null) {
			goods.setInprice(0.0);
		}
		if (goods.getOutprice() == null) {
			goods.setOutprice(0.0);
		}
		if (goods.getOutprice2() == null) {
			goods.setOutprice2(0.0);
		}
		if (goods.getVipprice() == null) {
			goods.setVipprice(0.0);
		}
		if (goods.getIn_rate() == null) {
			goods.setIn_rate(0.0);
		}
		if (goods.getSale_rate() == null) {
			goods.setSale_rate(0.0);
		}
		if (goods.getType() == null) {
			goods.setType(0);
		}
		if (TextUtils.isEmpty(goods.getColor_no())) {
			goods.setColor_no("");
		}
		if (TextUtils.isEmpty(goods.getSize_no())) {
			goods.setSize_no("");
		}
		if (TextUtils.isEmpty(goods.getRemark())) {
			goods.setRemark("");
		}
		if (TextUtils.isEmpty(goods.getOrg_code())) {
			goods.setOrg_code("");
		}
		if (TextUtils.isEmpty(goods.getBranch_no())) {
			goods.setBranch_no("");
		}
		if (goods.getStock_qty() == null) {
			goods.setStock_qty(0.0);
		}
	}

	/**
	 * Maps bill lines. Text columns are trimmed or measured directly, so BillType, BillNo,
	 * item_no, barcode, goodsname, spec and unit must not be SQL NULL, or a NullPointerException
	 * ends the load. Progress is posted as in the goods loader, but nothing is flushed.
	 */
	public static void loadBills(ResultSet rs, List<Bills> billsList, Result progress) throws SQLException {
		long lastUpdate = System.currentTimeMillis();
		int processed = 0;
		while (true) {
			boolean hasNext = rs.next();
			if (!hasNext) {
				break;
			}
			Bills bills = new Bills();
			int billTypeValue;
			// BillType mapping: empty text, "0" and "采购订货" give 0, and any other text gives 1, so
			// "1" gives 1.
			if (rs.getString("BillType").length() == 0) {
				billTypeValue = 0;
			} else if (rs.getString("BillType").equals("0")) {
				billTypeValue = 0;
			} else {
				String billType = rs.getString("BillType");
				if (billType.equals("采购订货")) {
					billTypeValue = 0;
				} else {
					billTypeValue = 1;
				}
			}
			bills.setBillType(billTypeValue);
			bills.setBillNo(rs.getString("BillNo").trim());
			bills.setItem_no(rs.getString("item_no").trim());
			bills.setBarcode(rs.getString("barcode").trim());
			bills.setGoodsname(rs.getString("goodsname").trim());
			bills.setSpec(rs.getString("spec").trim());
			bills.setUnit(rs.getString("unit").trim());
			bills.setInprice(rs.getDouble("inprice"));
			bills.setStock_qty(rs.getDouble("stock_qty"));
			billsList.add(bills);
			processed++;
			if (progress != null) {
				long now = System.currentTimeMillis();
				if (now - lastUpdate >= 500L) {
					lastUpdate = now;
					progress.setTransferredBytes(processed);
					EventBusHolder.getBus().post(progress);
				}
			}
		}

	}

	/**
	 * Same mapping with no progress events.
	 */
	public static void loadUsers(ResultSet rs, List<User> userList) throws SQLException {
		loadUsersWithProgress(rs, userList, null);
	}

	/**
	 * Code and name are trimmed and must be non-null. The password is trimmed only when present;
	 * otherwise it is left as a new User holds it.
	 */
	public static void loadUsersWithProgress(ResultSet rs, List<User> userList, Result progress)
			throws SQLException {
		long lastUpdate = System.currentTimeMillis();
		int processed = 0;
		while (true) {
			boolean hasNext = rs.next();
			if (!hasNext) {
				break;
			}
			User user = new User();
			user.setUser_no(rs.getString("code").trim());
			user.setUser_name(rs.getString("cname").trim());
			if (rs.getString("password") != null) {
				user.setUser_password(rs.getString("password").trim());
			}
			// findColumn throws SQLException when the column is absent, and that exception is
			// caught below. Result sets without zjf therefore give an empty remark instead of
			// failing. The check runs again for every row.
			boolean hasZjf = false;
			try {
				hasZjf = rs.findColumn("zjf") > 0;
			} catch (SQLException ignored) {
				// column "zjf" is optional
			}
			if (hasZjf) {
				user.setRemark(rs.getString("zjf").trim());
			} else {
				user.setRemark("");
			}

			userList.add(user);
			processed++;
			if (progress != null) {
				long now = System.currentTimeMillis();
				if (now - lastUpdate >= 500L) {
					lastUpdate = now;
					progress.setTransferredBytes(processed);
					EventBusHolder.getBus().post(progress);
				}
			}
		}

	}

	public static void loadSupcusts(ResultSet rs, List<Supcust> supcustList) throws SQLException {
		loadSupcustsWithProgress(rs, supcustList, null);
	}

	/**
	 * Values are stored untrimmed and may be null; the one zjf column fills linkman, phone and
	 * remark alike.
	 */
	public static void loadSupcustsWithProgress(ResultSet rs, List<Supcust> supcustList, Result progress)
			throws SQLException {
		long lastUpdate = System.currentTimeMillis();
		int processed = 0;
		while (true) {
			boolean hasNext = rs.next();
			if (!hasNext) {
				break;
			}
			Supcust supcust = new Supcust();
			supcust.setSupcust_no(rs.getString("code"));
			supcust.setSupcust_name(rs.getString("cname"));
			// The SUPCUST_FLAG text is stored as the type.
			supcust.setType(rs.getString("SUPCUST_FLAG"));
			supcust.setSupcust_linkman(rs.getString("zjf"));
			supcust.setSupcust_phone(rs.getString("zjf"));
			supcust.setRemark(rs.getString("zjf"));
			supcustList.add(supcust);
			processed++;
			if (progress != null) {
				long now = System.currentTimeMillis();
				if (now - lastUpdate >= 500L) {
					lastUpdate = now;
					progress.setTransferredBytes(processed);
					EventBusHolder.getBus().post(progress);
				}
			}
		}

	}

	public static void loadBranches(ResultSet rs, List<Branch> branchList) throws SQLException {
		loadBranchesWithProgress(rs, branchList, null);
	}

	/**
	 * Only the branch code is trimmed, so it must be non-null; zjf fills both address and remark.
	 */
	public static void loadBranchesWithProgress(ResultSet rs, List<Branch> branchList, Result progress)
			throws SQLException {
		long lastUpdate = System.currentTimeMillis();
		int processed = 0;
		while (true) {
			boolean hasNext = rs.next();
			if (!hasNext) {
				break;
			}
			Branch branch = new Branch();
			branch.setBranch_no(rs.getString("code").trim());
			branch.setBranch_name(rs.getString("cname"));
			branch.setBranch_address(rs.getString("zjf"));
			branch.setRemark(rs.getString("zjf"));
			branchList.add(branch);
			processed++;
			if (progress != null) {
				long now = System.currentTimeMillis();
				if (now - lastUpdate >= 500L) {
					lastUpdate = now;
					progress.setTransferredBytes(processed);
					EventBusHolder.getBus().post(progress);
				}
			}
		}

	}

	/**
	 * Always clears AppConstants.testMode first. With forceReconnect, an open connection is closed
	 * and dropped before a new DbConnectTask starts; if isClosed or close throws, the connection
	 * is dropped and no task starts. Without forceReconnect, a task starts only when no connection
	 * is held; otherwise a ConnectedNotifier reports the existing connection after 250 ms.
	 */
	public static void reconnectDatabase(boolean forceReconnect) {
		AppConstants.testMode = false;
		if (forceReconnect) {
			if (BaseApplication.getInstance().getConnection() == null) {
				startConnectTask("");
			} else {
				try {
					boolean closed = BaseApplication.getInstance().getConnection().isClosed();
					if (!closed) {
						BaseApplication.getInstance().getConnection().close();
						BaseApplication.getInstance().setConnection(null);
					}
					startConnectTask("");
				} catch (SQLException e) {
					BaseApplication.getInstance().setConnection(null);
				}
			}
		} else if (BaseApplication.getInstance().getConnection() == null) {
			startConnectTask("");
		} else {
			// new Handler() binds to the calling thread's Looper, so this branch must run on a
			// thread that has one. The event is posted after this method has returned.
			new Handler().postDelayed(new ConnectedNotifier(), 250L);
		}

	}

	/**
	 * Connects only when needed; an existing connection is reported, not replaced.
	 */
	public static void connectDatabase() {
		reconnectDatabase(false);
	}

	/**
	 * Builds connection settings from stored preferences. SP_SQL_TYPE "Oracle" maps to 1, "MySQL"
	 * to 2, and any other value to 0. The flag becomes the task's tag; every caller here passes an
	 * empty string.
	 */
	private static void startConnectTask(String flag) {
		PrefsHelper prefs = BaseApplication.getInstance().getPrefs();
		String ip = prefs.getString("SP_SQL_IP");
		String port = prefs.getString("SP_SQL_PORT");
		String username = prefs.getString("SP_SQL_USER");
		String password = prefs.getString("SP_SQL_PASSWORD");
		String dbName = prefs.getString("SP_SQL_DBNAME");
		int dbType = prefs.getString("SP_SQL_TYPE").equals("Oracle") ? 1 : prefs.getString("SP_SQL_TYPE").equals("MySQL") ? 2 : 0;
		DbConnectTask task = new DbConnectTask(ip, port, username, password, dbName, dbType, 2);
		task.setTag(flag);
		task.execute(new Void[0]);
	}

	/**
	 * Maps scan records. keyList must be non-null, since every row adds a key. One column often
	 * fills several fields: stock fills all four branch fields, comrade fills supplier number and
	 * name, oper fills the operator and user fields, selfID fills item id and sub id, and price
	 * fills price, outprice and inprice.
	 */
	public static void loadScanInfos(ResultSet rs, List<ScanInfo> scanList, List<String> keyList) throws SQLException {
		while (true) {
			boolean hasNext = rs.next();
			if (!hasNext) {
				break;
			}
			ScanInfo scanInfo = new ScanInfo();
			scanInfo.setSheet_no(rs.getString("billno"));
			scanInfo.setType(rs.getInt("DataType"));
			scanInfo.setVoucher_no(rs.getString("billno"));
			scanInfo.setPay_type("0");
			scanInfo.setPay_name("");
			scanInfo.setBranch_no_in(rs.getString("stock"));
			scanInfo.setBranch_name_in(rs.getString("stock"));
			scanInfo.setBranch_no_out(rs.getString("stock"));
			scanInfo.setBranch_name_out(rs.getString("stock"));
			scanInfo.setSupcust_no(rs.getString("comrade"));
			scanInfo.setSupcust_name(rs.getString("comrade"));
			scanInfo.setOper_id(rs.getString("oper"));
			scanInfo.setOper_name(rs.getString("oper"));
			scanInfo.setUser_no(rs.getString("oper"));
			scanInfo.setUser_name(rs.getString("oper"));
			scanInfo.setPaytime(rs.getString("receivetime"));
			scanInfo.setItem_id(rs.getString("selfID"));
			scanInfo.setItem_subid(rs.getString("selfID"));
			scanInfo.setBarcode(rs.getString("Barcode"));
			if (TextUtils.isEmpty(scanInfo.getBarcode())) {
				scanInfo.setBarcode("");
			}
			scanInfo.setGoodsname("");
			scanInfo.setSpec("");
			scanInfo.setUnit("");
			String price = rs.getString("price");
			if (!TextUtils.isEmpty(price)) {
				scanInfo.setPrice(Double.parseDouble(price));
				scanInfo.setOutprice(Double.parseDouble(price));
			} else {
				scanInfo.setPrice(0.0);
				scanInfo.setOutprice(0.0);
			}
			scanInfo.setOutprice2(0.0);
			String inprice = rs.getString("price");
			if (!TextUtils.isEmpty(inprice)) {
				scanInfo.setInprice(Double.parseDouble(inprice));
			} else {
				scanInfo.setInprice(0.0);
			}
			String price2 = rs.getString("price");
			if (!TextUtils.isEmpty(price2)) {
				scanInfo.setPrice(Double.parseDouble(price2));
			} else {
				scanInfo.setPrice(0.0);
			}
			// A blank qty gives 0; non-numeric text throws NumberFormatException.
			String qty = rs.getString("qty");
			if (!TextUtils.isEmpty(qty)) {
				scanInfo.setQty(Double.parseDouble(qty));
			} else {
				scanInfo.setQty(0.0);
			}
			scanInfo.setVipprice(0.0);
			scanInfo.setUnit_factor(1.0);
			// A null lot number becomes an empty batch number; an empty one is kept as it is.
			if (rs.getString("lotno") != null) {
				scanInfo.setBatch_no(rs.getString("lotno"));
			} else {
				scanInfo.setBatch_no("");
			}
			scanInfo.setColor_no("");
			scanInfo.setSize_no("");
			scanInfo.setProductDate(rs.getString("productdate"));
			scanInfo.setExpireDate(rs.getString("expiredate"));
			scanInfo.setOptime(rs.getString("Optime"));
			scanInfo.setRemark(rs.getString("Memo"));
			scanInfo.setMachine(rs.getString("machine"));
			// The key is built after every field is set, so it reflects the finished record, and
			// one key is added per record in the same order.
			keyList.add(AppUtils.buildScanKey(scanInfo));
			scanList.add(scanInfo);
		}

	}

	/**
	 * Keeps only the bill number from each row and fills every other field with an empty string,
	 * zero, type 0 or unit factor 1, giving placeholder records for the listed bills.
	 */
	public static void loadBlankScanInfos(ResultSet rs, List<ScanInfo> scanList) throws SQLException {
		while (true) {
			boolean hasNext = rs.next();
			if (!hasNext) {
				break;
			}
			ScanInfo scanInfo = new ScanInfo();
			scanInfo.setSheet_no(rs.getString("billno"));
			scanInfo.setType(0);
			scanInfo.setVoucher_no(rs.getString("billno"));
			scanInfo.setPay_type("0");
			scanInfo.setPay_name("");
			scanInfo.setBranch_no_in("");
			scanInfo.setBranch_name_in("");
			scanInfo.setBranch_no_out("");
			scanInfo.setBranch_name_out("");
			scanInfo.setSupcust_no("");
			scanInfo.setSupcust_name("");
			scanInfo.setOper_id("");
			scanInfo.setOper_name("");
			scanInfo.setUser_no("");
			scanInfo.setUser_name("");
			scanInfo.setPaytime("");
			scanInfo.setItem_id("");
			scanInfo.setBarcode("");
			scanInfo.setGoodsname("");
			scanInfo.setSpec("");
			scanInfo.setUnit("");
			scanInfo.setPrice(0.0);
			scanInfo.setOutprice(0.0);
			scanInfo.setOutprice2(0.0);
			scanInfo.setInprice(0.0);
			scanInfo.setPrice(0.0);
			scanInfo.setQty(0.0);
			scanInfo.setVipprice(0.0);
			scanInfo.setUnit_factor(1.0);
			scanInfo.setBatch_no("");
			scanInfo.setColor_no("");
			scanInfo.setSize_no("");
			scanInfo.setProductDate("");
			scanInfo.setExpireDate("");
			scanInfo.setOptime("");
			scanInfo.setRemark("");
			scanInfo.setMachine("");
			scanList.add(scanInfo);
		}

	}
}
