/*
 * Maps ScanInfo objects to rows of the SCAN_INFO SQLite table for greenDAO's AbstractDao, which
 * calls the overrides here whenever it inserts, updates or loads. Four places describe the same 61
 * columns in the same order: the Properties ordinals, the column list in createTable, the 1-based
 * bind indexes in bindValues and the cursor offsets in readEntity. A column added or moved must be
 * changed in all four, or values land in the wrong fields. An insert leaves N_ID unbound when the
 * entity has no id, SQLite assigns a rowid, and updateKeyAfterInsert copies it back to the entity.
 * Every entity the base class attaches receives the DaoSession this DAO was built with.
 */
package com.jalnevel.sale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalnevel.sale.bean.ScanInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCAN_INFO". The numeric fields of ScanInfo are primitives, so their columns are
 * NOT NULL and a NULL read back as 0.
 */
public class ScanInfoDao extends AbstractDao<ScanInfo, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which repeat it as a literal
     * rather than reading this constant.
     */
    public static final String TABLENAME = "SCAN_INFO";

    /**
     * Properties of entity ScanInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true make N_ID the key column. Its Long type lets an
         * unsaved entity carry null, so SQLite picks the id on insert.
         */
        public final static Property NID = new Property(0, Long.class, "nID", true, "N_ID");
        /**
         * Declared as Integer here, but createTable makes TYPE NOT NULL and bindValues always
         * binds it. Rows written through this DAO therefore never hold NULL in this column.
         */
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Pay_type = new Property(2, String.class, "pay_type", false, "PAY_TYPE");
        public final static Property Pay_name = new Property(3, String.class, "pay_name", false, "PAY_NAME");
        public final static Property Sheet_no = new Property(4, String.class, "sheet_no", false, "SHEET_NO");
        public final static Property Voucher_no = new Property(5, String.class, "voucher_no", false, "VOUCHER_NO");
        public final static Property Branch_no_in = new Property(6, String.class, "branch_no_in", false, "BRANCH_NO_IN");
        public final static Property Branch_no_out = new Property(7, String.class, "branch_no_out", false, "BRANCH_NO_OUT");
        public final static Property Branch_name_in = new Property(8, String.class, "branch_name_in", false, "BRANCH_NAME_IN");
        public final static Property Branch_name_out = new Property(9, String.class, "branch_name_out", false, "BRANCH_NAME_OUT");
        public final static Property Item_id = new Property(10, String.class, "item_id", false, "ITEM_ID");
        public final static Property Oper_id = new Property(11, String.class, "oper_id", false, "OPER_ID");
        public final static Property Oper_name = new Property(12, String.class, "oper_name", false, "OPER_NAME");
        public final static Property User_no = new Property(13, String.class, "user_no", false, "USER_NO");
        public final static Property User_name = new Property(14, String.class, "user_name", false, "USER_NAME");
        public final static Property Vips_no = new Property(15, String.class, "vips_no", false, "VIPS_NO");
        public final static Property Vips_name = new Property(16, String.class, "vips_name", false, "VIPS_NAME");
        public final static Property Barcode = new Property(17, String.class, "barcode", false, "BARCODE");
        public final static Property Goodsname = new Property(18, String.class, "goodsname", false, "GOODSNAME");
        public final static Property Supcust_no = new Property(19, String.class, "supcust_no", false, "SUPCUST_NO");
        public final static Property Supcust_name = new Property(20, String.class, "supcust_name", false, "SUPCUST_NAME");
        public final static Property Supcust_linkman = new Property(21, String.class, "supcust_linkman", false, "SUPCUST_LINKMAN");
        public final static Property Unit = new Property(22, String.class, "unit", false, "UNIT");
        /**
         * Ordinals 23 to 35, from Qty through New_vipprice, are REAL NOT NULL columns. They are
         * bound and read as one unbroken run with no null checks in either direction.
         */
        public final static Property Qty = new Property(23, Double.class, "qty", false, "QTY");
        public final static Property Price = new Property(24, Double.class, "price", false, "PRICE");
        public final static Property Revenuemoney = new Property(25, Double.class, "revenuemoney", false, "REVENUEMONEY");
        public final static Property Unit_factor = new Property(26, Double.class, "unit_factor", false, "UNIT_FACTOR");
        public final static Property Qty2 = new Property(27, Double.class, "qty2", false, "QTY2");
        public final static Property Inprice = new Property(28, Double.class, "inprice", false, "INPRICE");
        public final static Property Outprice = new Property(29, Double.class, "outprice", false, "OUTPRICE");
        public final static Property Outprice2 = new Property(30, Double.class, "outprice2", false, "OUTPRICE2");
        public final static Property Vipprice = new Property(31, Double.class, "vipprice", false, "VIPPRICE");
        public final static Property New_inprice = new Property(32, Double.class, "new_inprice", false, "NEW_INPRICE");
        public final static Property New_outprice = new Property(33, Double.class, "new_outprice", false, "NEW_OUTPRICE");
        public final static Property New_outprice2 = new Property(34, Double.class, "new_outprice2", false, "NEW_OUTPRICE2");
        public final static Property New_vipprice = new Property(35, Double.class, "new_vipprice", false, "NEW_VIPPRICE");
        /**
         * INSERT_STATUS sits at ordinal 36, between the REAL run and the next text columns. Its
         * bind index is 37 and its cursor position is offset + 36.
         */
        public final static Property InsertStatus = new Property(36, Integer.class, "insertStatus", false, "INSERT_STATUS");
        public final static Property Paytime = new Property(37, String.class, "paytime", false, "PAYTIME");
        public final static Property Optime = new Property(38, String.class, "optime", false, "OPTIME");
        public final static Property Machine = new Property(39, String.class, "machine", false, "MACHINE");
        public final static Property ProductDate = new Property(40, String.class, "productDate", false, "PRODUCT_DATE");
        public final static Property ExpireDate = new Property(41, String.class, "expireDate", false, "EXPIRE_DATE");
        public final static Property Size_no = new Property(42, String.class, "size_no", false, "SIZE_NO");
        public final static Property Color_no = new Property(43, String.class, "color_no", false, "COLOR_NO");
        public final static Property Batch_no = new Property(44, String.class, "batch_no", false, "BATCH_NO");
        /**
         * CHANNEL and N_SERIAL (ordinals 45 and 46) are NOT NULL integers, as are BACK_NUM and
         * GIVE_NUM (54 and 55). FA at 53 is the only NOT NULL REAL outside the price run.
         */
        public final static Property Channel = new Property(45, Integer.class, "channel", false, "CHANNEL");
        public final static Property NSerial = new Property(46, Integer.class, "nSerial", false, "N_SERIAL");
        public final static Property Result = new Property(47, String.class, "result", false, "RESULT");
        public final static Property Ptime = new Property(48, String.class, "ptime", false, "PTIME");
        public final static Property Otime = new Property(49, String.class, "otime", false, "OTIME");
        public final static Property Encrypt = new Property(50, String.class, "encrypt", false, "ENCRYPT");
        public final static Property Remark = new Property(51, String.class, "remark", false, "REMARK");
        public final static Property Remark2 = new Property(52, String.class, "remark2", false, "REMARK2");
        public final static Property Fa = new Property(53, Double.class, "fa", false, "FA");
        public final static Property Back_num = new Property(54, Integer.class, "back_num", false, "BACK_NUM");
        public final static Property Give_num = new Property(55, Integer.class, "give_num", false, "GIVE_NUM");
        public final static Property Goods_reamrk = new Property(56, String.class, "goods_reamrk", false, "GOODS_REAMRK");
        public final static Property Debt = new Property(57, String.class, "debt", false, "DEBT");
        public final static Property Pay = new Property(58, String.class, "pay", false, "PAY");
        public final static Property Item_subid = new Property(59, String.class, "item_subid", false, "ITEM_SUBID");
        /**
         * The last ordinal is 60, so a row has 61 columns. A new property would take ordinal 61,
         * bind index 62 and cursor position offset + 61.
         */
        public final static Property Spec = new Property(60, String.class, "spec", false, "SPEC");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then hands null to every entity.
     */
    private DaoSession daoSession;

    /**
     * Builds the DAO without a session, so daoSession stays null for its whole life.
     */
    public ScanInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps its own reference to the session because attachEntity must pass it to each entity the
     * base class attaches.
     */
    public ScanInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing. With false, SQLite rejects the statement for an existing table and execSQL
        // throws an SQLException.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // N_ID is INTEGER PRIMARY KEY, so in SQLite it is the rowid itself, and inserting NULL
        // there makes SQLite assign the next id. All text columns accept NULL, while every numeric
        // column except N_ID is NOT NULL, matching the unguarded binds and reads below.
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_INFO\" (" + //
                "\"N_ID\" INTEGER PRIMARY KEY," + // 0: nID
                "\"TYPE\" INTEGER NOT NULL," + // 1: type
                "\"PAY_TYPE\" TEXT," + // 2: pay_type
                "\"PAY_NAME\" TEXT," + // 3: pay_name
                "\"SHEET_NO\" TEXT," + // 4: sheet_no
                "\"VOUCHER_NO\" TEXT," + // 5: voucher_no
                "\"BRANCH_NO_IN\" TEXT," + // 6: branch_no_in
                "\"BRANCH_NO_OUT\" TEXT," + // 7: branch_no_out
                "\"BRANCH_NAME_IN\" TEXT," + // 8: branch_name_in
                "\"BRANCH_NAME_OUT\" TEXT," + // 9: branch_name_out
                "\"ITEM_ID\" TEXT," + // 10: item_id
                "\"OPER_ID\" TEXT," + // 11: oper_id
                "\"OPER_NAME\" TEXT," + // 12: oper_name
                "\"USER_NO\" TEXT," + // 13: user_no
                "\"USER_NAME\" TEXT," + // 14: user_name
                "\"VIPS_NO\" TEXT," + // 15: vips_no
                "\"VIPS_NAME\" TEXT," + // 16: vips_name
                "\"BARCODE\" TEXT," + // 17: barcode
                "\"GOODSNAME\" TEXT," + // 18: goodsname
                "\"SUPCUST_NO\" TEXT," + // 19: supcust_no
                "\"SUPCUST_NAME\" TEXT," + // 20: supcust_name
                "\"SUPCUST_LINKMAN\" TEXT," + // 21: supcust_linkman
                "\"UNIT\" TEXT," + // 22: unit
                "\"QTY\" REAL NOT NULL," + // 23: qty
                "\"PRICE\" REAL NOT NULL," + // 24: price
                "\"REVENUEMONEY\" REAL NOT NULL," + // 25: revenuemoney
                "\"UNIT_FACTOR\" REAL NOT NULL," + // 26: unit_factor
                "\"QTY2\" REAL NOT NULL," + // 27: qty2
                "\"INPRICE\" REAL NOT NULL," + // 28: inprice
                "\"OUTPRICE\" REAL NOT NULL," + // 29: outprice
                "\"OUTPRICE2\" REAL NOT NULL," + // 30: outprice2
                "\"VIPPRICE\" REAL NOT NULL," + // 31: vipprice
                "\"NEW_INPRICE\" REAL NOT NULL," + // 32: new_inprice
                "\"NEW_OUTPRICE\" REAL NOT NULL," + // 33: new_outprice
                "\"NEW_OUTPRICE2\" REAL NOT NULL," + // 34: new_outprice2
                "\"NEW_VIPPRICE\" REAL NOT NULL," + // 35: new_vipprice
                "\"INSERT_STATUS\" INTEGER NOT NULL," + // 36: insertStatus
                "\"PAYTIME\" TEXT," + // 37: paytime
                "\"OPTIME\" TEXT," + // 38: optime
                "\"MACHINE\" TEXT," + // 39: machine
                "\"PRODUCT_DATE\" TEXT," + // 40: productDate
                "\"EXPIRE_DATE\" TEXT," + // 41: expireDate
                "\"SIZE_NO\" TEXT," + // 42: size_no
                "\"COLOR_NO\" TEXT," + // 43: color_no
                "\"BATCH_NO\" TEXT," + // 44: batch_no
                "\"CHANNEL\" INTEGER NOT NULL," + // 45: channel
                "\"N_SERIAL\" INTEGER NOT NULL," + // 46: nSerial
                "\"RESULT\" TEXT," + // 47: result
                "\"PTIME\" TEXT," + // 48: ptime
                "\"OTIME\" TEXT," + // 49: otime
                "\"ENCRYPT\" TEXT," + // 50: encrypt
                "\"REMARK\" TEXT," + // 51: remark
                "\"REMARK2\" TEXT," + // 52: remark2
                "\"FA\" REAL NOT NULL," + // 53: fa
                "\"BACK_NUM\" INTEGER NOT NULL," + // 54: back_num
                "\"GIVE_NUM\" INTEGER NOT NULL," + // 55: give_num
                "\"GOODS_REAMRK\" TEXT," + // 56: goods_reamrk
                "\"DEBT\" TEXT," + // 57: debt
                "\"PAY\" TEXT," + // 58: pay
                "\"ITEM_SUBID\" TEXT," + // 59: item_subid
                "\"SPEC\" TEXT);"); // 60: spec
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing. In either case all
        // rows are gone afterwards, and createTable must run again before the DAO can be used.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ScanInfo entity) {
        // The base class reuses compiled statements. Without this call, a field skipped below for
        // being null would keep the value bound for the previous entity instead of being written
        // as NULL.
        stmt.clearBindings();

        // Bind indexes are 1-based and Property ordinals are 0-based, so each index here is the
        // ordinal plus one: N_ID, ordinal 0, binds at 1. A null id stays unbound, so the insert
        // writes NULL and SQLite assigns the rowid.
        Long nID = entity.getNID();
        if (nID != null) {
            stmt.bindLong(1, nID);
        }
        // The primitive getters are bound with no null check. TYPE goes in as a long at index 2.
        stmt.bindLong(2, entity.getType());

        // Every text field follows one pattern: read once, bind only when non-null, and otherwise
        // leave the NULL that clearBindings set.
        String pay_type = entity.getPay_type();
        if (pay_type != null) {
            stmt.bindString(3, pay_type);
        }

        String pay_name = entity.getPay_name();
        if (pay_name != null) {
            stmt.bindString(4, pay_name);
        }

        String sheet_no = entity.getSheet_no();
        if (sheet_no != null) {
            stmt.bindString(5, sheet_no);
        }

        String voucher_no = entity.getVoucher_no();
        if (voucher_no != null) {
            stmt.bindString(6, voucher_no);
        }

        String branch_no_in = entity.getBranch_no_in();
        if (branch_no_in != null) {
            stmt.bindString(7, branch_no_in);
        }

        String branch_no_out = entity.getBranch_no_out();
        if (branch_no_out != null) {
            stmt.bindString(8, branch_no_out);
        }

        String branch_name_in = entity.getBranch_name_in();
        if (branch_name_in != null) {
            stmt.bindString(9, branch_name_in);
        }

        String branch_name_out = entity.getBranch_name_out();
        if (branch_name_out != null) {
            stmt.bindString(10, branch_name_out);
        }

        String item_id = entity.getItem_id();
        if (item_id != null) {
            stmt.bindString(11, item_id);
        }

        String oper_id = entity.getOper_id();
        if (oper_id != null) {
            stmt.bindString(12, oper_id);
        }

        String oper_name = entity.getOper_name();
        if (oper_name != null) {
            stmt.bindString(13, oper_name);
        }

        String user_no = entity.getUser_no();
        if (user_no != null) {
            stmt.bindString(14, user_no);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(15, user_name);
        }

        String vips_no = entity.getVips_no();
        if (vips_no != null) {
            stmt.bindString(16, vips_no);
        }

        String vips_name = entity.getVips_name();
        if (vips_name != null) {
            stmt.bindString(17, vips_name);
        }

        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(18, barcode);
        }

        String goodsname = entity.getGoodsname();
        if (goodsname != null) {
            stmt.bindString(19, goodsname);
        }

        String supcust_no = entity.getSupcust_no();
        if (supcust_no != null) {
            stmt.bindString(20, supcust_no);
        }

        String supcust_name = entity.getSupcust_name();
        if (supcust_name != null) {
            stmt.bindString(21, supcust_name);
        }

        String supcust_linkman = entity.getSupcust_linkman();
        if (supcust_linkman != null) {
            stmt.bindString(22, supcust_linkman);
        }

        // UNIT, ordinal 22, binds at 23 and closes the first text run. The next thirteen binds
        // fill the REAL columns at indexes 24 to 36.
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(23, unit);
        }
        // The indexes are literals, so reordering these lines changes nothing. A column inserted
        // earlier in createTable, though, means renumbering every later index here and every later
        // offset in readEntity by hand. For example, Qty at ordinal 23 binds at 24.
        stmt.bindDouble(24, entity.getQty());
        stmt.bindDouble(25, entity.getPrice());
        stmt.bindDouble(26, entity.getRevenuemoney());
        stmt.bindDouble(27, entity.getUnit_factor());
        stmt.bindDouble(28, entity.getQty2());
        stmt.bindDouble(29, entity.getInprice());
        stmt.bindDouble(30, entity.getOutprice());
        stmt.bindDouble(31, entity.getOutprice2());
        stmt.bindDouble(32, entity.getVipprice());
        stmt.bindDouble(33, entity.getNew_inprice());
        stmt.bindDouble(34, entity.getNew_outprice());
        stmt.bindDouble(35, entity.getNew_outprice2());
        stmt.bindDouble(36, entity.getNew_vipprice());
        // INSERT_STATUS binds at 37 through bindLong, which widens the getter's value to a long.
        stmt.bindLong(37, entity.getInsertStatus());

        // PAYTIME, ordinal 37, binds at 38 and resumes the text pattern after the numeric run.
        String paytime = entity.getPaytime();
        if (paytime != null) {
            stmt.bindString(38, paytime);
        }

        String optime = entity.getOptime();
        if (optime != null) {
            stmt.bindString(39, optime);
        }

        String machine = entity.getMachine();
        if (machine != null) {
            stmt.bindString(40, machine);
        }

        String productDate = entity.getProductDate();
        if (productDate != null) {
            stmt.bindString(41, productDate);
        }

        String expireDate = entity.getExpireDate();
        if (expireDate != null) {
            stmt.bindString(42, expireDate);
        }

        String size_no = entity.getSize_no();
        if (size_no != null) {
            stmt.bindString(43, size_no);
        }

        String color_no = entity.getColor_no();
        if (color_no != null) {
            stmt.bindString(44, color_no);
        }

        String batch_no = entity.getBatch_no();
        if (batch_no != null) {
            stmt.bindString(45, batch_no);
        }
        // CHANNEL and N_SERIAL bind at 46 and 47 as longs with no null check, splitting the text
        // columns into two runs.
        stmt.bindLong(46, entity.getChannel());
        stmt.bindLong(47, entity.getNSerial());

        // RESULT, ordinal 47, binds at 48 and begins the last long text run, through REMARK2 at
        // 53.
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(48, result);
        }

        String ptime = entity.getPtime();
        if (ptime != null) {
            stmt.bindString(49, ptime);
        }

        String otime = entity.getOtime();
        if (otime != null) {
            stmt.bindString(50, otime);
        }

        String encrypt = entity.getEncrypt();
        if (encrypt != null) {
            stmt.bindString(51, encrypt);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(52, remark);
        }

        String remark2 = entity.getRemark2();
        if (remark2 != null) {
            stmt.bindString(53, remark2);
        }
        // FA binds as a double at 54, then BACK_NUM and GIVE_NUM bind as longs at 55 and 56.
        stmt.bindDouble(54, entity.getFa());
        stmt.bindLong(55, entity.getBack_num());
        stmt.bindLong(56, entity.getGive_num());

        // The final five text columns bind at 57 to 61 using the same skip-when-null pattern.
        String goods_reamrk = entity.getGoods_reamrk();
        if (goods_reamrk != null) {
            stmt.bindString(57, goods_reamrk);
        }

        String debt = entity.getDebt();
        if (debt != null) {
            stmt.bindString(58, debt);
        }

        String pay = entity.getPay();
        if (pay != null) {
            stmt.bindString(59, pay);
        }

        String item_subid = entity.getItem_subid();
        if (item_subid != null) {
            stmt.bindString(60, item_subid);
        }

        String spec = entity.getSpec();
        if (spec != null) {
            // SPEC, ordinal 60, binds at 61, the last parameter. The insert statement has one
            // parameter per column, so no index may exceed 61.
            stmt.bindString(61, spec);
        }
    }

    @Override
    protected void attachEntity(ScanInfo entity) {
        // The base-class attach runs first, then the entity receives the session stored by the
        // constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns. The isNull check turns a NULL into a null
        // Long rather than the 0 that getLong would yield.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScanInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty ScanInfo and fills it through the three-argument form, so both read
        // paths share one column mapping.
        ScanInfo entity = new ScanInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScanInfo entity, int offset) {
        // offset is where this entity's first column sits in the cursor row: 0 for a plain table
        // query, later when other columns come first. For example, with offset 5 the SPEC value is
        // read from column 65.
        entity.setNID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Numeric columns are read directly with no isNull guard. The text columns that follow use
        // the guard so that NULL stays null.
        entity.setType(cursor.getInt(offset + 1));
        entity.setPay_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPay_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSheet_no(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVoucher_no(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBranch_no_in(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBranch_no_out(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBranch_name_in(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBranch_name_out(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setItem_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOper_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOper_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_no(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUser_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVips_no(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVips_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBarcode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGoodsname(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSupcust_no(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSupcust_name(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSupcust_linkman(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUnit(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Offsets 23 to 35 read the REAL run in the same order bindValues writes it, each offset
        // one less than its bind index; Qty is offset + 23 against bind index 24.
        entity.setQty(cursor.getDouble(offset + 23));
        entity.setPrice(cursor.getDouble(offset + 24));
        entity.setRevenuemoney(cursor.getDouble(offset + 25));
        entity.setUnit_factor(cursor.getDouble(offset + 26));
        entity.setQty2(cursor.getDouble(offset + 27));
        entity.setInprice(cursor.getDouble(offset + 28));
        entity.setOutprice(cursor.getDouble(offset + 29));
        entity.setOutprice2(cursor.getDouble(offset + 30));
        entity.setVipprice(cursor.getDouble(offset + 31));
        entity.setNew_inprice(cursor.getDouble(offset + 32));
        entity.setNew_outprice(cursor.getDouble(offset + 33));
        entity.setNew_outprice2(cursor.getDouble(offset + 34));
        entity.setNew_vipprice(cursor.getDouble(offset + 35));
        // INSERT_STATUS is read at offset + 36, matching bind index 37.
        entity.setInsertStatus(cursor.getInt(offset + 36));
        entity.setPaytime(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setOptime(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setMachine(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setProductDate(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setExpireDate(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setSize_no(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setColor_no(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setBatch_no(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        // CHANNEL and N_SERIAL are read at offset + 45 and offset + 46 with getInt, mirroring the
        // bindLong calls at 46 and 47.
        entity.setChannel(cursor.getInt(offset + 45));
        entity.setNSerial(cursor.getInt(offset + 46));
        entity.setResult(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setPtime(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setOtime(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setEncrypt(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setRemark(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setRemark2(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        // FA, BACK_NUM and GIVE_NUM at offsets 53 to 55 are the last unguarded reads.
        entity.setFa(cursor.getDouble(offset + 53));
        entity.setBack_num(cursor.getInt(offset + 54));
        entity.setGive_num(cursor.getInt(offset + 55));
        entity.setGoods_reamrk(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setDebt(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setPay(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setItem_subid(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        // SPEC at offset + 60 is the last column, so the cursor must carry all 61 columns starting
        // at offset.
        entity.setSpec(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
    }

    @Override
    protected Long updateKeyAfterInsert(ScanInfo entity, long rowId) {
        // rowId is the id SQLite returned for the insert, which equals N_ID because that column is
        // the rowid alias. Storing it on the entity lets later updates and deletes find the row,
        // and the return value becomes the key the base class records.
        entity.setNID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScanInfo entity) {
        // A null entity yields a null key rather than an exception. An entity that was never
        // inserted and has no id set also yields null.
        if (entity != null) {
            return entity.getNID();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that an existing ScanInfo instance can be overwritten in place
        // through the three-argument readEntity.
        return true;
    }
}
