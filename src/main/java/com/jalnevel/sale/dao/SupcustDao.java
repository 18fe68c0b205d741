/*
 * Maps Supcust objects to the SUPCUST SQLite table for greenDAO's AbstractDao. bindValues writes
 * eight nullable text columns, and readEntity reads them back in the same order. The key type is
 * Void: readKey, getKey and updateKeyAfterInsert all return null, so the DAO never ties an entity
 * to a row id. The schema has no primary key or unique constraint, so nothing stops duplicate
 * rows. Entities the base class attaches receive the DaoSession the DAO was built with.
 */
package com.jalnevel.sale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalnevel.sale.bean.Supcust;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SUPCUST". The table has no key: a supplier and a customer may share a code and
 * stay separate rows.
 */
public class SupcustDao extends AbstractDao<Supcust, Void> {

    public static final String TABLENAME = "SUPCUST";

    /**
     * Properties of entity Supcust.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property has the primary-key flag false, which matches the DAO's Void key type.
         */
        public final static Property Supcust_no = new Property(0, String.class, "supcust_no", false, "SUPCUST_NO");
        public final static Property Supcust_name = new Property(1, String.class, "supcust_name", false, "SUPCUST_NAME");
        public final static Property Supcust_linkman = new Property(2, String.class, "supcust_linkman", false, "SUPCUST_LINKMAN");
        public final static Property Supcust_phone = new Property(3, String.class, "supcust_phone", false, "SUPCUST_PHONE");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Level = new Property(5, String.class, "level", false, "LEVEL");
        public final static Property Level_name = new Property(6, String.class, "level_name", false, "LEVEL_NAME");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
    }

    /**
     * Null when the one-argument constructor was used, in which case attachEntity gives each
     * entity null.
     */
    private DaoSession daoSession;

    public SupcustDao(DaoConfig config) {
        super(config);
    }

    public SupcustDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All columns are nullable TEXT, including TYPE and LEVEL. With no PRIMARY KEY, SQLite
        // keeps only its hidden rowid, which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"SUPCUST\" (" + //
                "\"SUPCUST_NO\" TEXT," + // 0: supcust_no
                "\"SUPCUST_NAME\" TEXT," + // 1: supcust_name
                "\"SUPCUST_LINKMAN\" TEXT," + // 2: supcust_linkman
                "\"SUPCUST_PHONE\" TEXT," + // 3: supcust_phone
                "\"TYPE\" TEXT," + // 4: type
                "\"LEVEL\" TEXT," + // 5: level
                "\"LEVEL_NAME\" TEXT," + // 6: level_name
                "\"REMARK\" TEXT);"); // 7: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUPCUST\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Supcust entity) {
        // The base class reuses the compiled statement, so clearing first ensures a null field is
        // written as NULL, not as the previous entity's value.
        stmt.clearBindings();

        // Bind indexes run from 1 to 8, each one above the property ordinal; any field left
        // unbound stays NULL.
        String supcust_no = entity.getSupcust_no();
        if (supcust_no != null) {
            stmt.bindString(1, supcust_no);
        }

        String supcust_name = entity.getSupcust_name();
        if (supcust_name != null) {
            stmt.bindString(2, supcust_name);
        }

        String supcust_linkman = entity.getSupcust_linkman();
        if (supcust_linkman != null) {
            stmt.bindString(3, supcust_linkman);
        }

        String supcust_phone = entity.getSupcust_phone();
        if (supcust_phone != null) {
            stmt.bindString(4, supcust_phone);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(6, level);
        }

        String level_name = entity.getLevel_name();
        if (level_name != null) {
            stmt.bindString(7, level_name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    protected void attachEntity(Supcust entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and the result is always null, whatever the
        // cursor holds.
        return null;
    }

    @Override
    public Supcust readEntity(Cursor cursor, int offset) {
        Supcust entity = new Supcust();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Supcust entity, int offset) {
        // offset is the cursor position of SUPCUST_NO, so the eight columns are read from offset
        // to offset + 7.
        entity.setSupcust_no(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSupcust_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSupcust_linkman(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSupcust_phone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLevel_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * The rowId SQLite returns for the insert is discarded and the entity gets no key, so it
     * cannot be looked up by id afterwards.
     */
    @Override
    protected Void updateKeyAfterInsert(Supcust entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Supcust entity) {
        // Always null, even for an entity that was loaded from the table.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class overwrite an existing Supcust in place through the three-argument
        // readEntity.
        return true;
    }
}
