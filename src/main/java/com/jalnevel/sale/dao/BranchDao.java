/*
 * Translates Branch entities to and from the five-column BRANCH table for greenDAO. The Properties
 * ordinals, the createTable column order, the 1-based bind positions in bindValues and the cursor
 * offsets in readEntity all describe one layout and must change together. Inserted rows get their
 * SQLite row id written back, and loaded entities receive the session through attachEntity.
 */
package com.jalnevel.sale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalnevel.sale.bean.Branch;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BRANCH".
 */
public class BranchDao extends AbstractDao<Branch, Long> {

    public static final String TABLENAME = "BRANCH";

    /**
     * Properties of entity Branch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make _id the key that readKey reads at offset 0 and
         * getKey returns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Branch_no = new Property(1, String.class, "branch_no", false, "BRANCH_NO");
        public final static Property Branch_name = new Property(2, String.class, "branch_name", false, "BRANCH_NAME");
        public final static Property Branch_address = new Property(3, String.class, "branch_address", false, "BRANCH_ADDRESS");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
    }

    /**
     * Null when the DAO is built without a session, in which case attached entities get a null
     * session too.
     */
    private DaoSession daoSession;

    public BranchDao(DaoConfig config) {
        super(config);
    }

    public BranchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's rowid, so a Branch inserted with a null id
        // gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"BRANCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BRANCH_NO\" TEXT," + // 1: branch_no
                "\"BRANCH_NAME\" TEXT," + // 2: branch_name
                "\"BRANCH_ADDRESS\" TEXT," + // 3: branch_address
                "\"REMARK\" TEXT);"); // 4: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRANCH\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Branch entity) {
        // Without clearing, a null field skipped below would keep the value bound for the previous
        // entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Positions are ordinal plus one: id at 1, through remark at 5.
            stmt.bindLong(1, id);
        }

        String branch_no = entity.getBranch_no();
        if (branch_no != null) {
            stmt.bindString(2, branch_no);
        }

        String branch_name = entity.getBranch_name();
        if (branch_name != null) {
            stmt.bindString(3, branch_name);
        }

        String branch_address = entity.getBranch_address();
        if (branch_address != null) {
            stmt.bindString(4, branch_address);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            // For example, a null remark leaves position 5 unbound, so the column stores NULL.
            stmt.bindString(5, remark);
        }
    }

    @Override
    protected void attachEntity(Branch entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset plus 0, so a row that starts part-way along a cursor is
        // still read correctly.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Branch readEntity(Cursor cursor, int offset) {
        Branch entity = new Branch();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Branch entity, int offset) {
        // isNull is tested before each getter so an SQL NULL stays a Java null instead of becoming
        // 0 or an empty value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBranch_no(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBranch_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBranch_address(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Branch entity, long rowId) {
        // Writes the new row id back so later updates and deletes of this object target the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Branch entity) {
        // A null entity yields a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true permits update() and refresh() on Branch entities.
        return true;
    }
}
