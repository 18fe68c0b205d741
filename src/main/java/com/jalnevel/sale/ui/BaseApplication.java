/*
 * Holds process-wide state for the app: a database session over the file at AppConstants.dbPath,
 * an optional remote JDBC connection, the current user and branch, a cached thread pool, a
 * main-thread Handler and a notification ringtone. onCreate sets the static instance first, then
 * starts the libraries, opens the database, seeds a default user and file formats on first run,
 * reads the device id, loads the ringtone and creates the executor. The user and branch are
 * rebuilt from preferences when not set.
 */
package com.jalnevel.sale.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;

import com.facebook.stetho.Stetho;
import com.jalnevel.mylibrary.ScanPrint7s;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.base.SdCardContextWrapper;
import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.FileFormat;
import com.jalnevel.sale.bean.Permission;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.crashhandler.CrashHandler;
import com.jalnevel.sale.dao.DaoMaster;
import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.fragment.MainMenuListFragment;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseApplication extends Application {
	
	/**
	 * Set to the running application in onCreate; getInstance hands it to code that has no
	 * Context.
	 */
	private static BaseApplication instance = null;
	private DaoSession daoSession;
	private PrefsHelper prefs;
	private SQLiteDatabase database;
	private User user;
	private MainMenuListFragment menuFragment;
	private Permission permission;
	private Ringtone ringtone;
	private Branch branch;

	/**
	 * Created while the Application is constructed, which happens on the main thread, so runnables
	 * posted through getHandler run on the UI thread.
	 */
	private Handler handler = new Handler();
	
	static {
		// Loading each driver class registers it with DriverManager. Both share one try, so if the
		// jTDS class is missing the Oracle class is never loaded and the error is only printed.
		try {
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
			Class.forName("oracle.jdbc.driver.OracleDriver");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	protected Connection connection = null;
	protected ExecutorService executor = null;
	
	public Handler getHandler() {
		return handler;
	}

	/**
	 * A connection that is closed, or whose isClosed check throws, is dropped here and null is
	 * returned, so callers must check for null and open a new one.
	 */
	public Connection getConnection() {
		try {
			if (connection != null && connection.isClosed())
				connection = null;
		} catch (SQLException e) {
			connection = null;
		}
		return connection;
	}

	/**
	 * The previous connection is closed before the new one is stored, so at most one remote
	 * connection is held; the one being stored again is kept open.
	 */
	public void setConnection(Connection connection) {
		if (this.connection != connection)
			closeConnection();
		this.connection = connection;
	}

	/**
	 * The field is nulled even when close throws, so a broken connection is never handed out
	 * again.
	 */
	public void closeConnection() {
		try {
			if (connection != null && !connection.isClosed())
				connection.close();
			connection = null;
		} catch (SQLException e) {
			connection = null;
		}
	}
	
	public static BaseApplication getInstance() {
		if(BaseApplication.instance==null) {
			BaseApplication.instance = new BaseApplication();
		}
		return BaseApplication.instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(this);
		// Assigned before initDatabase, which reaches notifyMediaScanner through getInstance.
		BaseApplication.instance = this;
		Stetho.initializeWithDefaults(this);
		ScanPrint7s.init(this);
		CrashHandler.install(this);
		initDatabase();
		// An empty user table gets a default administrator with number and password "000000". The
		// seeded object also stays in the user field, so getCurrentUser returns it instead of
		// reading preferences for the rest of this run.
		if (daoSession.getUserDao().loadAll().size() < 1) {
            user = new User();
            user.setUser_name("系统管理员");
            user.setUser_no("000000");
            user.setUser_password("000000");
            daoSession.getUserDao().insert(user);
        }
		// On first start the export and import format lists are combined, any stored formats are
		// deleted and the list is inserted in one transaction. The flag is then cleared so this
		// runs once per install.
		if(getPrefs().getBooleanOrDefault("FISRT_ENTER", true)){
        	List<FileFormat> fileFormats = daoSession.getFileFormatDao().addExportData();
        	fileFormats.addAll(daoSession.getFileFormatDao().addImportData());

        	daoSession.getFileFormatDao().deleteAll();
        	daoSession.getFileFormatDao().insertInTx(fileFormats);

        	getPrefs().putBoolean("FISRT_ENTER", false);
        	getPrefs().putBoolean("SP_IS_WRITE_DB", false);
        	getPrefs().putBoolean("SP_IS_READ_DB", false);
        }
		initDeviceId();
		ringtone = RingtoneManager.getRingtone(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.message));
		// Created last, so getExecutor returns null until onCreate has finished.
		executor = Executors.newCachedThreadPool();
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	public PrefsHelper getPrefs() {
        if (prefs == null) {
            prefs = new PrefsHelper(this);
        }
        return prefs;
    }
	
	public void initDatabase() {

		String folderPath = AppConstants.dbFolder;
		File folder = new File(folderPath);
		// mkdir creates only the last folder level, so the parent of dbFolder must already exist.
		if (!folder.exists()) {
			folder.mkdir();
		}
		SdCardContextWrapper sdcardContext = new SdCardContextWrapper(this);

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(sdcardContext, AppConstants.dbPath, null);
		database = helper.getWritableDatabase();
		DaoMaster master = new DaoMaster(database);
		daoSession = master.newSession();
		getInstance().notifyMediaScanner(AppConstants.dbPath);
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	public Permission getPermission() {
        return permission;
    }

	public User getCurrentUser() {
		if (user == null) {
			String userName = getPrefs().getString("SP_USER_NAME");
			String userNo = getPrefs().getString("SP_USER_NO");
			user = new User();
			user.setUser_name(userName);
			user.setUser_no(userNo);
		}
		return user;
	}

	public Branch getBranch(){
		// A branch without a branch number is replaced too. The rebuilt one uses "0001" and "默认仓库"
		// as the defaults passed to the preference lookup.
		if(branch==null||branch.getBranch_no()==null){
			String branch_no = getPrefs().getStringOrDefault("SP_SQL_STORAGE","0001");
			String branch_name = getPrefs().getStringOrDefault("SP_SQL_STORAGE_NAME","默认仓库");
			branch = new Branch();
			branch.setBranch_no(branch_no);
			branch.setBranch_name(branch_name);
		}
		return branch;
	}

	public void setBranch(Branch branch){
		this.branch=branch;
	}

    public void setUser(User user) {
        this.user = user;
    }

	public void setMenuFragment(MainMenuListFragment menuFragment) {
		this.menuFragment = menuFragment;
	}

	public boolean isProbational(){
		return getPrefs().getBooleanOrDefault("SP_PROBATIONAL",false);
	}

	public boolean isOfflineMode(){
		return AppConstants.offlineMode;
	}

	public String getSqlType(){
		return getPrefs().getStringOrDefault("SP_SQL_TYPE","SQL Server");
	}

    public void initDeviceId() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission, which the app does not ask for at run time;
		// without it the machine id stays empty.
		try {
			AppConstants.lastUser = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
		}
	}

    public void playRingtone() {
		// Stopping a sound that is still playing makes each call restart it from the beginning.
		if (ringtone.isPlaying())
			ringtone.stop();
		ringtone.play();
	}

	public void notifyMediaScanner(String filePath){               //通知多媒体刷新
		Uri uri = Uri.parse("file://"+filePath);
		getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
	}
	
}
