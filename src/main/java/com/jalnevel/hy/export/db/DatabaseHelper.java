/*
 * SQLiteOpenHelper for the shared database. The file path is built from AppConstants.dbFolder and
 * the static dbName at construction, through SdCardContextWrapper. Both create and upgrade call
 * createAllTables with ifNotExists true, so existing tables and their data stay.
 */
package com.jalnevel.hy.export.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.base.SdCardContextWrapper;
import com.jalnevel.sale.dao.DaoMaster;

/**
 * Opens the app's own database file, AppConstants.dbFolder/data/dbName, the file greenDAO uses,
 * at dbVersion. It only creates tables that are missing and never drops any.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Static and writable: DbExporter overwrites the name and version before it constructs a
	 * helper, and every later helper uses the new values.
	 */
	public static String dbName = "ksbrt.db";
	public static int dbVersion = DaoMaster.SCHEMA_VERSION;

	public DatabaseHelper(Context context) {
		super(new SdCardContextWrapper(context), AppConstants.dbFolder + "/data/" + dbName, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DaoMaster.createAllTables(db, true);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DaoMaster.createAllTables(db, true);
	}
}
