/*
 * Maps FileFormat entities to and from the FILE_FORMAT SQLite table through greenDAO, and supplies
 * the built-in import and export layouts as lists of entities. Each field has a Properties ordinal
 * that is also its column position in createTable and its cursor offset in readEntity. Its bind
 * index in bindValues is that ordinal plus one, so these places must change together. Inserts go
 * through bindValues and then updateKeyAfterInsert. Loads go through readKey and readEntity, and
 * then attachEntity hands the entity the session. addExportData and addImportData only build lists
 * and write nothing, so the caller decides whether to insert or update them.
 */
package com.jalnevel.sale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalnevel.sale.bean.FileFormat;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FILE_FORMAT". addExportData and addImportData build the default rows: settings
 * rows (FILETYPE, SEPARATER, HASTITLE, SHEET_NO; the value in C_FORMAT_STR) under the code plus
 * "In" or "Out", and column rows under the code. Their ids are fixed, so a reset can update them.
 */
public class FileFormatDao extends AbstractDao<FileFormat, Long> {

    /**
     * Table name used by the framework; it must equal the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "FILE_FORMAT";

    /**
     * Properties of entity FileFormat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is the cursor column and the bind index minus
         * one. id is the only primary key, and its column _id is declared INTEGER PRIMARY KEY in
         * createTable, so it is the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ctype = new Property(1, String.class, "ctype", false, "CTYPE");
        /**
         * Integer fields such as this one are stored in INTEGER columns, bound with bindLong and
         * read back with getInt.
         */
        public final static Property Nseqno = new Property(2, Integer.class, "nseqno", false, "NSEQNO");
        public final static Property CfieldName = new Property(3, String.class, "cfieldName", false, "CFIELD_NAME");
        public final static Property CdisplayName = new Property(4, String.class, "cdisplayName", false, "CDISPLAY_NAME");
        public final static Property Bdisplayflag = new Property(5, String.class, "bdisplayflag", false, "BDISPLAYFLAG");
        public final static Property BDataFlag = new Property(6, String.class, "bDataFlag", false, "B_DATA_FLAG");
        public final static Property Ctitle = new Property(7, String.class, "ctitle", false, "CTITLE");
        public final static Property Bimportflag = new Property(8, String.class, "bimportflag", false, "BIMPORTFLAG");
        public final static Property Nimportno = new Property(9, Integer.class, "nimportno", false, "NIMPORTNO");
        public final static Property NimportLen = new Property(10, Integer.class, "nimportLen", false, "NIMPORT_LEN");
        public final static Property Bexportflag = new Property(11, String.class, "bexportflag", false, "BEXPORTFLAG");
        public final static Property Nexportno = new Property(12, Integer.class, "nexportno", false, "NEXPORTNO");
        public final static Property NexportLen = new Property(13, Integer.class, "nexportLen", false, "NEXPORT_LEN");
        public final static Property BisNumber = new Property(14, String.class, "bisNumber", false, "BIS_NUMBER");
        public final static Property CCustField = new Property(15, String.class, "cCustField", false, "C_CUST_FIELD");
        /**
         * On settings rows this holds the setting value (for example "TXT", ",", "Y" or "0"); on
         * column rows built by row it is the empty string.
         */
        public final static Property CFormatStr = new Property(16, String.class, "cFormatStr", false, "C_FORMAT_STR");
        public final static Property COperator = new Property(17, String.class, "cOperator", false, "C_OPERATOR");
        public final static Property Creduced = new Property(18, String.class, "creduced", false, "CREDUCED");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes it to each
     * attached entity either way.
     */
    private DaoSession daoSession;

    public FileFormatDao(DaoConfig config) {
        super(config);
    }

    public FileFormatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table, so schema setup can
        // run more than once; without it an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column has a NOT NULL or default constraint, so every field may be NULL, which
        // bindValues and readEntity both allow for.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_FORMAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"CTYPE\" TEXT," + // 1: ctype
                "\"NSEQNO\" INTEGER," + // 2: nseqno
                "\"CFIELD_NAME\" TEXT," + // 3: cfieldName
                "\"CDISPLAY_NAME\" TEXT," + // 4: cdisplayName
                "\"BDISPLAYFLAG\" TEXT," + // 5: bdisplayflag
                "\"B_DATA_FLAG\" TEXT," + // 6: bDataFlag
                "\"CTITLE\" TEXT," + // 7: ctitle
                "\"BIMPORTFLAG\" TEXT," + // 8: bimportflag
                "\"NIMPORTNO\" INTEGER," + // 9: nimportno
                "\"NIMPORT_LEN\" INTEGER," + // 10: nimportLen
                "\"BEXPORTFLAG\" TEXT," + // 11: bexportflag
                "\"NEXPORTNO\" INTEGER," + // 12: nexportno
                "\"NEXPORT_LEN\" INTEGER," + // 13: nexportLen
                "\"BIS_NUMBER\" TEXT," + // 14: bisNumber
                "\"C_CUST_FIELD\" TEXT," + // 15: cCustField
                "\"C_FORMAT_STR\" TEXT," + // 16: cFormatStr
                "\"C_OPERATOR\" TEXT," + // 17: cOperator
                "\"CREDUCED\" TEXT);"); // 18: creduced
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists a missing table is not an error; without it execSQL throws when
        // FILE_FORMAT is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_FORMAT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FileFormat entity) {
        // The statement can be reused across entities, so clearing it first makes every field
        // skipped below bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks a new rowid; the fixed ids from
        // addExportData and addImportData are bound here and keep their values.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ctype = entity.getCtype();
        if (ctype != null) {
            stmt.bindString(2, ctype);
        }

        Integer nseqno = entity.getNseqno();
        if (nseqno != null) {
            // Bind indexes are one-based, so each is the Properties ordinal plus one: nseqno has
            // ordinal 2 and index 3.
            stmt.bindLong(3, nseqno);
        }

        String cfieldName = entity.getCfieldName();
        if (cfieldName != null) {
            stmt.bindString(4, cfieldName);
        }

        String cdisplayName = entity.getCdisplayName();
        if (cdisplayName != null) {
            stmt.bindString(5, cdisplayName);
        }

        String bdisplayflag = entity.getBdisplayflag();
        if (bdisplayflag != null) {
            stmt.bindString(6, bdisplayflag);
        }

        String bDataFlag = entity.getBDataFlag();
        if (bDataFlag != null) {
            stmt.bindString(7, bDataFlag);
        }

        String ctitle = entity.getCtitle();
        if (ctitle != null) {
            stmt.bindString(8, ctitle);
        }

        String bimportflag = entity.getBimportflag();
        if (bimportflag != null) {
            stmt.bindString(9, bimportflag);
        }

        Integer nimportno = entity.getNimportno();
        if (nimportno != null) {
            stmt.bindLong(10, nimportno);
        }

        Integer nimportLen = entity.getNimportLen();
        if (nimportLen != null) {
            stmt.bindLong(11, nimportLen);
        }

        String bexportflag = entity.getBexportflag();
        if (bexportflag != null) {
            stmt.bindString(12, bexportflag);
        }

        Integer nexportno = entity.getNexportno();
        if (nexportno != null) {
            stmt.bindLong(13, nexportno);
        }

        Integer nexportLen = entity.getNexportLen();
        if (nexportLen != null) {
            stmt.bindLong(14, nexportLen);
        }

        String bisNumber = entity.getBisNumber();
        if (bisNumber != null) {
            stmt.bindString(15, bisNumber);
        }

        String cCustField = entity.getCCustField();
        if (cCustField != null) {
            stmt.bindString(16, cCustField);
        }

        String cFormatStr = entity.getCFormatStr();
        if (cFormatStr != null) {
            stmt.bindString(17, cFormatStr);
        }

        String cOperator = entity.getCOperator();
        if (cOperator != null) {
            stmt.bindString(18, cOperator);
        }

        String creduced = entity.getCreduced();
        if (creduced != null) {
            // creduced, ordinal 18, is the last parameter, index 19; a new column must be appended
            // after it here, in Properties, in createTable and in readEntity.
            stmt.bindString(19, creduced);
        }
    }

    @Override
    protected void attachEntity(FileFormat entity) {
        // The superclass step runs first; the session handed over afterwards is null when this DAO
        // was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset; a NULL there gives a null key
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FileFormat readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        FileFormat entity = new FileFormat();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileFormat entity, int offset) {
        // offset is where this entity's columns start in the row, so a cursor may carry other
        // columns before them; each field reads offset plus its ordinal and turns NULL into null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCtype(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNseqno(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCfieldName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCdisplayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBdisplayflag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBDataFlag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCtitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBimportflag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNimportno(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setNimportLen(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setBexportflag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNexportno(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setNexportLen(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setBisNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCCustField(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Setting values come back through this field; the empty string that row writes for column
        // rows stays empty rather than becoming null.
        entity.setCFormatStr(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCOperator(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreduced(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected Long updateKeyAfterInsert(FileFormat entity, long rowId) {
        // After an insert the SQLite rowid becomes the id; for a row inserted with a fixed id the
        // rowid equals that id, so the value does not change.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileFormat entity) {
        // A null entity yields a null key instead of throwing; an entity whose id is not set also
        // yields null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the framework update rows in place and refresh entities from this
        // table.
        return true;
    }

    /** Default export rows: settings under "EXPORTOut", columns (ScanInfo field names) under "EXPORT". */
    public List<FileFormat> addExportData() {
        // Settings rows come first with order number 0, then column rows whose order number runs
        // from 1 to 17 and equals their nseqno.
        List<FileFormat> list = new ArrayList<FileFormat>();
        // Ids 1 to 3 hold settings and 11 to 27 hold columns; neither range meets the import ids
        // 101 to 125, so both lists can share the table without a key clash.
        list.add(row(1L, "EXPORTOut", 1, "FILETYPE", "文件类型", "N", "Y", 0, "N", "TXT"));
        list.add(row(2L, "EXPORTOut", 2, "SEPARATER", "分隔符", "N", "Y", 0, "N", ","));
        list.add(row(3L, "EXPORTOut", 3, "HASTITLE", "标题行", "N", "Y", 0, "N", "Y"));
        // Every export column row has import flag N; export flag Y marks sheet_no, barcode,
        // item_subid, goodsname, spec, unit, qty, price and optime, and N marks the rest.
        list.add(row(11L, "EXPORT", 1, "sheet_no", "单号", "N", "Y", 1, "N", ""));
        list.add(row(12L, "EXPORT", 2, "barcode", "条码", "N", "Y", 2, "N", ""));
        list.add(row(13L, "EXPORT", 3, "item_subid", "货号", "N", "Y", 3, "N", ""));
        list.add(row(14L, "EXPORT", 4, "goodsname", "品名", "N", "Y", 4, "N", ""));
        list.add(row(15L, "EXPORT", 5, "spec", "规格", "N", "Y", 5, "N", ""));
        list.add(row(16L, "EXPORT", 6, "unit", "单位", "N", "Y", 6, "N", ""));
        // The isNumber argument is Y for qty and price, D for productDate and expireDate, and N
        // for the text columns.
        list.add(row(17L, "EXPORT", 7, "qty", "数量", "N", "Y", 7, "Y", ""));
        list.add(row(18L, "EXPORT", 8, "price", "价格", "N", "Y", 8, "Y", ""));
        list.add(row(19L, "EXPORT", 9, "batch_no", "批号", "N", "N", 9, "N", ""));
        list.add(row(20L, "EXPORT", 10, "productDate", "生产日期", "N", "N", 10, "D", ""));
        list.add(row(21L, "EXPORT", 11, "expireDate", "有效期", "N", "N", 11, "D", ""));
        list.add(row(22L, "EXPORT", 12, "branch_no_in", "仓库", "N", "N", 12, "N", ""));
        list.add(row(23L, "EXPORT", 13, "supcust_no", "供应商/客户", "N", "N", 13, "N", ""));
        list.add(row(24L, "EXPORT", 14, "user_no", "操作员", "N", "N", 14, "N", ""));
        list.add(row(25L, "EXPORT", 15, "optime", "操作时间", "N", "Y", 15, "N", ""));
        list.add(row(26L, "EXPORT", 16, "machine", "机器号", "N", "N", 16, "N", ""));
        list.add(row(27L, "EXPORT", 17, "remark", "备注", "N", "N", 17, "N", ""));
        return list;
    }

    /** Default import rows: settings under "GoodsIn", columns (GOODS column names) under "Goods". */
    public List<FileFormat> addImportData() {
        List<FileFormat> list = new ArrayList<FileFormat>();
        // Import settings have import flag Y and export flag N, the reverse of the export
        // settings, and add a fourth setting, SHEET_NO, whose value is the string "0".
        list.add(row(101L, "GoodsIn", 1, "FILETYPE", "文件类型", "Y", "N", 0, "N", "TXT"));
        list.add(row(102L, "GoodsIn", 2, "SEPARATER", "分隔符", "Y", "N", 0, "N", ","));
        list.add(row(103L, "GoodsIn", 3, "HASTITLE", "标题行", "Y", "N", 0, "N", "Y"));
        list.add(row(104L, "GoodsIn", 4, "SHEET_NO", "工作表", "Y", "N", 0, "N", "0"));
        // Each field name here is a column of GOODS as created by GoodsDao, so renaming a GOODS
        // column means changing the matching row; import flag Y covers BARCODE through OUTPRICE,
        // and N covers the rest.
        list.add(row(111L, "Goods", 1, "BARCODE", "条码", "Y", "N", 1, "N", ""));
        list.add(row(112L, "Goods", 2, "ITEM_SUBID", "货号", "Y", "N", 2, "N", ""));
        list.add(row(113L, "Goods", 3, "GOODSNAME", "品名", "Y", "N", 3, "N", ""));
        list.add(row(114L, "Goods", 4, "SPEC", "规格", "Y", "N", 4, "N", ""));
        list.add(row(115L, "Goods", 5, "UNIT", "单位", "Y", "N", 5, "N", ""));
        // INPRICE, OUTPRICE, VIPPRICE and STOCK_QTY are marked numeric Y and are REAL columns in
        // GOODS; PRODUCT_DATE and EXPIR_DATE are marked D and are TEXT there.
        list.add(row(116L, "Goods", 6, "INPRICE", "进价", "Y", "N", 6, "Y", ""));
        list.add(row(117L, "Goods", 7, "OUTPRICE", "售价", "Y", "N", 7, "Y", ""));
        list.add(row(118L, "Goods", 8, "GOODS_PY", "拼音码", "N", "N", 8, "N", ""));
        list.add(row(119L, "Goods", 9, "VIPPRICE", "会员价", "N", "N", 9, "Y", ""));
        list.add(row(120L, "Goods", 10, "STOCK_QTY", "库存", "N", "N", 10, "Y", ""));
        list.add(row(121L, "Goods", 11, "LOTNO", "批号", "N", "N", 11, "N", ""));
        list.add(row(122L, "Goods", 12, "PRODUCT_DATE", "生产日期", "N", "N", 12, "D", ""));
        list.add(row(123L, "Goods", 13, "EXPIR_DATE", "有效期", "N", "N", 13, "D", ""));
        list.add(row(124L, "Goods", 14, "SUPCUST_NO", "供应商", "N", "N", 14, "N", ""));
        list.add(row(125L, "Goods", 15, "REMARK", "备注", "N", "N", 15, "N", ""));
        return list;
    }

    /** One row; the order number is used on the side whose flag is given, the length is 20. */
    private static FileFormat row(Long id, String ctype, int seq, String field, String display, String importFlag,
            String exportFlag, int no, String isNumber, String format) {
        // display is passed twice. no and 20 are each passed twice, once after each of the two
        // flags, so both sides always get the same order number and length whatever the flags
        // hold. The fixed "Y", "N" and empty strings are the same on every row. Example: row(17L,
        // "EXPORT", 7, "qty", ..., "N", "Y", 7, "Y", "") gives import flag N, export flag Y, order
        // 7 and length 20 on both sides, numeric Y, and an empty format.
        return new FileFormat(id, ctype, seq, field, display, "Y", "N", display, importFlag, no, 20, exportFlag, no, 20,
                isNumber, "", format, "", "");
    }
}
