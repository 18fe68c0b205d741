/*
 * Maps t_OBMJD_scaninfo entities to rows of one SQLite table through the greenDAO AbstractDao base
 * class, which calls the overrides here. Each of the eighteen columns has one ordinal that must
 * agree in four places: the Properties list, the CREATE TABLE column order, the bind index in
 * bindValues (ordinal plus one) and the cursor position in readEntity (offset plus ordinal). A
 * null field is stored as SQL NULL and read back as null. N_ID is the key: on insert the new row
 * id is written back into the entity, and entities attached by the base class receive this DAO's
 * session.
 */
package com.jalnevel.sale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalnevel.sale.bean.t_OBMJD_scaninfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "T_OBMJD_SCANINFO".
 */
public class t_OBMJD_scaninfoDao extends AbstractDao<t_OBMJD_scaninfo, Long> {

    /**
     * createTable and dropTable spell the table name out as literals, so changing this constant
     * alone does not change the DDL.
     */
    public static final String TABLENAME = "T_OBMJD_SCANINFO";

    /**
     * Properties of entity t_OBMJD_scaninfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, entity field name, key flag and column name;
         * only NID is the primary key. Reordering or inserting a property needs the same change in
         * createTable, bindValues and readEntity, since all three use these positions.
         */
        public final static Property NID = new Property(0, Long.class, "nID", true, "N_ID");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Bill_no = new Property(2, String.class, "bill_no", false, "BILL_NO");
        public final static Property Item_no = new Property(3, String.class, "item_no", false, "ITEM_NO");
        public final static Property Barcode = new Property(4, String.class, "barcode", false, "BARCODE");
        public final static Property Qty = new Property(5, Double.class, "qty", false, "QTY");
        public final static Property Price = new Property(6, Double.class, "price", false, "PRICE");
        public final static Property Branch = new Property(7, String.class, "branch", false, "BRANCH");
        public final static Property Supply = new Property(8, String.class, "supply", false, "SUPPLY");
        public final static Property User = new Property(9, String.class, "user", false, "USER");
        public final static Property Remark4 = new Property(10, String.class, "remark4", false, "REMARK4");
        public final static Property Remark5 = new Property(11, String.class, "remark5", false, "REMARK5");
        public final static Property Optime = new Property(12, String.class, "optime", false, "OPTIME");
        public final static Property Flag = new Property(13, Integer.class, "flag", false, "FLAG");
        public final static Property Machine = new Property(14, String.class, "machine", false, "MACHINE");
        public final static Property Encrypt = new Property(15, String.class, "encrypt", false, "ENCRYPT");
        public final static Property InsertStatus = new Property(16, Integer.class, "InsertStatus", false, "INSERT_STATUS");
        public final static Property Memo = new Property(17, String.class, "Memo", false, "MEMO");
    }

    /**
     * Session handed to every entity in attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Without a session, attachEntity gives entities a null session.
     */
    public t_OBMJD_scaninfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes both to the base class and to the field read by attachEntity.
     */
    public t_OBMJD_scaninfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // N_ID declared INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert without an id
        // gets one assigned and updateKeyAfterInsert can copy it back; the trailing numbers are
        // the property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"T_OBMJD_SCANINFO\" (" + //
                "\"N_ID\" INTEGER PRIMARY KEY," + // 0: nID
                "\"TYPE\" INTEGER," + // 1: type
                "\"BILL_NO\" TEXT," + // 2: bill_no
                "\"ITEM_NO\" TEXT," + // 3: item_no
                "\"BARCODE\" TEXT," + // 4: barcode
                "\"QTY\" REAL," + // 5: qty
                "\"PRICE\" REAL," + // 6: price
                "\"BRANCH\" TEXT," + // 7: branch
                "\"SUPPLY\" TEXT," + // 8: supply
                "\"USER\" TEXT," + // 9: user
                "\"REMARK4\" TEXT," + // 10: remark4
                "\"REMARK5\" TEXT," + // 11: remark5
                "\"OPTIME\" TEXT," + // 12: optime
                "\"FLAG\" INTEGER," + // 13: flag
                "\"MACHINE\" TEXT," + // 14: machine
                "\"ENCRYPT\" TEXT," + // 15: encrypt
                "\"INSERT_STATUS\" INTEGER," + // 16: InsertStatus
                "\"MEMO\" TEXT);"); // 17: Memo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; the table's rows are
        // lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_OBMJD_SCANINFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, t_OBMJD_scaninfo entity) {
        // The statement is reused across inserts, so old bindings are cleared first; every field
        // skipped below because it is null then binds as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long nID = entity.getNID();
        if (nID != null) {
            // Bind indexes are 1-based, one more than the ordinal; a null nID leaves the key
            // unbound, so SQLite assigns a new row id on insert.
            stmt.bindLong(1, nID);
        }

        Integer type = entity.getType();
        if (type != null) {
            // Integer fields are widened and bound with bindLong; the REAL columns below use
            // bindDouble.
            stmt.bindLong(2, type);
        }

        String bill_no = entity.getBill_no();
        if (bill_no != null) {
            stmt.bindString(3, bill_no);
        }

        String item_no = entity.getItem_no();
        if (item_no != null) {
            stmt.bindString(4, item_no);
        }

        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(5, barcode);
        }

        Double qty = entity.getQty();
        if (qty != null) {
            stmt.bindDouble(6, qty);
        }

        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(7, price);
        }

        String branch = entity.getbranch();
        if (branch != null) {
            stmt.bindString(8, branch);
        }

        String supply = entity.getsupply();
        if (supply != null) {
            stmt.bindString(9, supply);
        }

        String user = entity.getuser();
        if (user != null) {
            stmt.bindString(10, user);
        }

        String remark4 = entity.getRemark4();
        if (remark4 != null) {
            stmt.bindString(11, remark4);
        }

        String remark5 = entity.getRemark5();
        if (remark5 != null) {
            stmt.bindString(12, remark5);
        }

        String optime = entity.getOptime();
        if (optime != null) {
            stmt.bindString(13, optime);
        }

        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(14, flag);
        }

        String machine = entity.getMachine();
        if (machine != null) {
            stmt.bindString(15, machine);
        }

        String encrypt = entity.getEncrypt();
        if (encrypt != null) {
            stmt.bindString(16, encrypt);
        }

        Integer insertStatus = entity.getInsertStatus();
        if (insertStatus != null) {
            stmt.bindLong(17, insertStatus);
        }

        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(18, memo);
        }
    }

    @Override
    protected void attachEntity(t_OBMJD_scaninfo entity) {
        // The base class attaches the entity first, then this DAO's session is stored in it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; a NULL there is returned as null, not read as a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public t_OBMJD_scaninfo readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the overload below, so both reading paths
        // share one column mapping.
        t_OBMJD_scaninfo entity = new t_OBMJD_scaninfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, t_OBMJD_scaninfo entity, int offset) {
        // offset is the cursor column where this entity's columns start. Each column is checked
        // for NULL before reading, so a NULL QTY gives a null Double, not 0.0.
        entity.setNID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBill_no(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItem_no(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBarcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQty(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setbranch(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setsupply(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setuser(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark4(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemark5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOptime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFlag(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setMachine(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEncrypt(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setInsertStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMemo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected Long updateKeyAfterInsert(t_OBMJD_scaninfo entity, long rowId) {
        // Copies the row id SQLite assigned into nID, so the entity can be updated or deleted by
        // key right after insert; the same value is returned as the key.
        entity.setNID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(t_OBMJD_scaninfo entity) {
        // A null entity, or one whose nID was never set, gives a null key.
        if (entity != null) {
            return entity.getNID();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
