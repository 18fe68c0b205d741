/*
 * Translates Bills entities to and from rows of the BILLS table for greenDAO. Each Properties
 * entry's ordinal is the cursor offset used in readEntity and, plus one, the bind index in
 * bindValues, and createTable lays out the columns in the same order, so all three must change
 * together. After an insert, updateKeyAfterInsert writes SQLite's row id back into the entity.
 * attachEntity hands the session to each loaded or inserted entity so it can act on itself.
 */
package com.jalnevel.sale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalnevel.sale.bean.Bills;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BILLS".
 */
public class BillsDao extends AbstractDao<Bills, Long> {

    public static final String TABLENAME = "BILLS";

    /**
     * Properties of entity Bills.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the only primary key; readKey and getKey depend on it being
         * ordinal 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BillType = new Property(1, Integer.class, "billType", false, "BILL_TYPE");
        public final static Property BillNo = new Property(2, String.class, "billNo", false, "BILL_NO");
        public final static Property Item_no = new Property(3, String.class, "item_no", false, "ITEM_NO");
        public final static Property Barcode = new Property(4, String.class, "barcode", false, "BARCODE");
        public final static Property Goodsname = new Property(5, String.class, "goodsname", false, "GOODSNAME");
        public final static Property Spec = new Property(6, String.class, "spec", false, "SPEC");
        public final static Property Unit = new Property(7, String.class, "unit", false, "UNIT");
        public final static Property Inprice = new Property(8, Double.class, "inprice", false, "INPRICE");
        public final static Property Stock_qty = new Property(9, Double.class, "stock_qty", false, "STOCK_QTY");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * on to the entity.
     */
    private DaoSession daoSession;

    public BillsDao(DaoConfig config) {
        super(config);
    }

    public BillsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true a second run is a no-op; with false SQLite raises an error if
        // BILLS already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so an insert that leaves _id
        // unbound gets the next row id automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"BILLS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BILL_TYPE\" INTEGER," + // 1: billType
                "\"BILL_NO\" TEXT," + // 2: billNo
                "\"ITEM_NO\" TEXT," + // 3: item_no
                "\"BARCODE\" TEXT," + // 4: barcode
                "\"GOODSNAME\" TEXT," + // 5: goodsname
                "\"SPEC\" TEXT," + // 6: spec
                "\"UNIT\" TEXT," + // 7: unit
                "\"INPRICE\" REAL," + // 8: inprice
                "\"STOCK_QTY\" REAL);"); // 9: stock_qty
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true makes dropping an absent table a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILLS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Bills entity) {
        // The statement is reused across entities, so clearing first makes each skipped null field
        // bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: property ordinal 0 binds at 1, and every later column
            // shifts the same way.
            stmt.bindLong(1, id);
        }

        Integer billType = entity.getBillType();
        if (billType != null) {
            // SQLite has one integer storage type, so the Integer is widened and bound as a long.
            stmt.bindLong(2, billType);
        }

        String billNo = entity.getBillNo();
        if (billNo != null) {
            stmt.bindString(3, billNo);
        }

        String item_no = entity.getItem_no();
        if (item_no != null) {
            stmt.bindString(4, item_no);
        }

        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(5, barcode);
        }

        String goodsname = entity.getGoodsname();
        if (goodsname != null) {
            stmt.bindString(6, goodsname);
        }

        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(7, spec);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(8, unit);
        }

        Double inprice = entity.getInprice();
        if (inprice != null) {
            // For example inprice, ordinal 8 and offset 8 in readEntity, binds at position 9.
            stmt.bindDouble(9, inprice);
        }

        Double stock_qty = entity.getStock_qty();
        if (stock_qty != null) {
            stmt.bindDouble(10, stock_qty);
        }
    }

    @Override
    protected void attachEntity(Bills entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity start part-way along a cursor row, as in joined queries; the key
        // is always its first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Bills readEntity(Cursor cursor, int offset) {
        Bills entity = new Bills();
        // Delegates to the filling overload so both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bills entity, int offset) {
        // Each isNull check keeps SQL NULL as a Java null; calling getLong or getDouble directly
        // would turn it into 0 or 0.0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBillType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBillNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItem_no(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBarcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoodsname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpec(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInprice(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setStock_qty(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(Bills entity, long rowId) {
        // Storing the new row id lets this same object be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Bills entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true allows update() to write back changed rows and lets entities be refreshed in place.
        return true;
    }
}
