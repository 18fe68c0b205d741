/*
 * Computes storage paths and app identity strings once, when the class is first loaded, from
 * external storage and the application context, so BaseApplication must exist first. The database
 * paths build on dbFolderName: dbFolder sits under the storage root, and dbPath, dbFile and
 * dbBackupFile sit beneath it. The remaining non-final statics hold runtime state that other code
 * can change.
 */
package com.jalnevel.sale.app;

import android.os.Environment;

import com.jalnevel.sale.bean.FileBean;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.ui.BaseApplication;

/**
 * Application's constant
 */
public class AppConstants {
    public final static String rootPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/";
    public final static String goodsArchivePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/商品档案";
    public final static String companyCode = AppUtils.getAppName(BaseApplication.getInstance().getApplicationContext());



    public final static String dbFolderName = AppUtils.getAppDir(BaseApplication.getInstance().getApplicationContext());

    /**
     * AppConfig's static block reads this value to choose its per-customer switches.
     */
    public final static String customerCode = AppUtils.getAppFlag(BaseApplication.getInstance().getApplicationContext());

    public static FileBean currentFile;
    /**
     * 数据库目录路径
     */
    public final static String dbFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dbFolderName;
    /**
     * 数据库名称
     */
    public final static String dbPath = dbFolder + "/data/ksbrt.db";
    /**
     * Both data files sit directly in dbFolder, beside the data subfolder that holds dbPath.
     */
    public final static String dbFile = dbFolder + "/db.DLF";
    public final static String dbBackupFile = dbFolder + "/dbb.DLF";

    public static boolean syncEnabled = false;
    public static boolean offlineMode = false;
    public static String lastUser = "";
    public static String dbPrefix = "ks";

    public static boolean testMode = false;
    public static boolean kioskMode = false;
    public static int versionCode = 11;
    public static String deviceId = "";
}
