/*
 * The constructor registers each DAO class so AbstractDaoMaster builds one DaoConfig per table,
 * and newSession hands those configs to a DaoSession that clones them. createAllTables,
 * dropAllTables, the constructor and DaoSession each list the same eight DAOs, so a table added to
 * one must be added to all four. OpenHelper creates the schema on a fresh file, and DevOpenHelper
 * rebuilds it on any version change.
 */
package com.jalnevel.sale.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the local database: creates and drops every table and opens sessions. The
 * hy.export helpers open the same file at SCHEMA_VERSION, so both must keep the same number.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files; with DevOpenHelper a
     * move from 14 to 15 drops every table and erases local data.
     */
    public static final int SCHEMA_VERSION = 15;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        GoodsDao.createTable(db, ifNotExists);
        ScanInfoDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        SupcustDao.createTable(db, ifNotExists);
        BranchDao.createTable(db, ifNotExists);
        BillsDao.createTable(db, ifNotExists);
        FileFormatDao.createTable(db, ifNotExists);
        t_OBMJD_scaninfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        GoodsDao.dropTable(db, ifExists);
        ScanInfoDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        SupcustDao.dropTable(db, ifExists);
        BranchDao.dropTable(db, ifExists);
        BillsDao.dropTable(db, ifExists);
        FileFormatDao.dropTable(db, ifExists);
        t_OBMJD_scaninfoDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it supplies only onCreate and leaves onUpgrade to subclasses.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is safe here because onCreate runs only on a new file; an existing table would
            // raise an error.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps a missing table from aborting the drop, and onCreate then
            // rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GoodsDao.class);
        registerDaoClass(ScanInfoDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(SupcustDao.class);
        registerDaoClass(BranchDao.class);
        registerDaoClass(BillsDao.class);
        registerDaoClass(FileFormatDao.class);
        registerDaoClass(t_OBMJD_scaninfoDao.class);
    }

    public DaoSession newSession() {
        // The default Session scope caches one entity object per key for the life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
