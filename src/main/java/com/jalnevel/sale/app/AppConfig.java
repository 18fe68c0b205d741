/*
 * Holds app-wide switches as mutable statics. The static block fills channel from the application
 * context and then adjusts the switches by customer code: four codes turn ads off, and two of
 * those also disable update checks and offline use and force login.
 */
package com.jalnevel.sale.app;

import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.ui.BaseApplication;

/**
 * Application's configuration
 */
public class AppConfig {


    public static boolean checkUpdate = true;

    public final static Boolean debugMode = true;

    public static Boolean showAd = true;
    public static String downloadKey = "APKDOWNLOADITEM";


    public static boolean forceLogin = false;
    public static boolean offlineEnabled = true;
    public static boolean verboseLog = false;

    public static String channel;

    static {
        // Runs on first use of the class, so BaseApplication must already have an instance when
        // AppConfig is first touched.
        channel = AppUtils.getAppSoftName(BaseApplication.getInstance().getApplicationContext());

        if (AppConstants.customerCode.equals("zhibaiwei")) {
            showAd = false;
        } else if (AppConstants.customerCode.equals("youhu")) {
            showAd = false;

        } else if (AppConstants.customerCode.equals("tpys")) {
            showAd = false;
        } else if (AppConstants.customerCode.equals("rjst") || AppConstants.customerCode.equals("mobilpos")) {
            showAd = false;
            checkUpdate = false;
            forceLogin = true;
            offlineEnabled = false;
        }
    }

}
