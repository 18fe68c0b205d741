/*
 * Maps User objects to the USER SQLite table for greenDAO's AbstractDao: bindValues writes a row,
 * readEntity reads one, and the Long id is the key. The id column _id is an INTEGER PRIMARY KEY,
 * so an insert with a null id lets SQLite choose the id, which updateKeyAfterInsert stores back on
 * the entity. All other columns are nullable text, and each is left NULL when its field is null.
 * Entities receive the DaoSession passed to the two-argument constructor.
 */
package com.jalnevel.sale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalnevel.sale.bean.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the column name Android's CursorAdapter requires for row ids, which is why it
         * differs from the upper-case names used for the other columns. The Java field is id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_no = new Property(1, String.class, "user_no", false, "USER_NO");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property User_password = new Property(3, String.class, "user_password", false, "USER_PASSWORD");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
    }

    /**
     * Null when the one-argument constructor was used, and then attachEntity passes null to each
     * entity.
     */
    private DaoSession daoSession;

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY is the rowid alias. The text columns have no NOT NULL or UNIQUE
        // constraint, so two rows may share a USER_NO.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_NO\" TEXT," + // 1: user_no
                "\"USER_NAME\" TEXT," + // 2: user_name
                "\"USER_PASSWORD\" TEXT," + // 3: user_password
                "\"REMARK\" TEXT);"); // 4: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The statement is reused, so clearing first turns each skipped null field into NULL
        // instead of a stale value.
        stmt.clearBindings();

        // A null id stays unbound, so the insert lets SQLite assign it. Later columns bind at
        // their ordinal plus one, 2 to 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_no = entity.getUser_no();
        if (user_no != null) {
            stmt.bindString(2, user_no);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(3, user_name);
        }

        String user_password = entity.getUser_password();
        if (user_password != null) {
            stmt.bindString(4, user_password);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL _id as null rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Columns are read from offset to offset + 4 in Properties order, matching the bind
        // indexes minus one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_no(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_password(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Copies the id SQLite assigned back onto the entity, so later updates and deletes address
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // Returns null for a null entity, and also for an entity that has not yet been inserted
        // and has no id set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class overwrite an existing User in place through the three-argument
        // readEntity.
        return true;
    }
}
