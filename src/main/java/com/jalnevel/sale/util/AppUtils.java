/*
 * Holds only static methods with no shared state. Goods and scan records are keyed by the strings
 * built here, and the map and list converters go through a LinkedHashMap to keep list order.
 * reserve works directly on the greenDAO session, while the context helpers read the package
 * manager or post to the main looper.
 */
package com.jalnevel.sale.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.UserDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers: goods keys and lists, resetting the local data, the keyboard, toasts and the
 * app's name, folder and channel codes.
 */
public class AppUtils {

    /** The key of a goods row is its item_subid, the number of the SKU. */
    public static String buildGoodsKey(Goods goods) {
        return goods.getItem_subid();
    }

    /** The keys of the goods in list order, as a new list that callers may add to. */
    public static List<String> toKeyList(List<Goods> goodsList) {
        List<String> keys = new ArrayList<String>();
        for (Goods goods : goodsList) {
            keys.add(buildGoodsKey(goods));
        }
        return keys;
    }

    /** The goods keyed by buildGoodsKey, in list order. */
    public static Map<String, Goods> toMap(ArrayList<Goods> goodsList) {
        Map<String, Goods> map = new LinkedHashMap<String, Goods>();
        for (Goods goods : goodsList) {
            // A repeated item_subid keeps its first position but takes the later goods as its
            // value. Example: A(1), B(2), C(1) maps 1 to C and 2 to B, in that order.
            map.put(buildGoodsKey(goods), goods);
        }
        return map;
    }

    /**
     * A new list in the map's iteration order, so adding to or removing from it leaves the map
     * unchanged.
     */
    public static ArrayList<Goods> valuesToList(Map<String, Goods> map) {
        return new ArrayList<Goods>(map.values());
    }

    /** The key of a scan line: its sheet number and item_subid. */
    public static String buildScanKey(ScanInfo scanInfo) {
        // Example: sheet S01 and item_subid 100 give S01_100. A null part is written as the text
        // null.
        return scanInfo.getSheet_no() + "_" + scanInfo.getItem_subid();
    }

    /**
     * Resets the local data. keepAdmin adds the default administrator 000000 again when the user
     * table lacks it (a sync replaces the users); clearScans also deletes every local scan record.
     */
    public static void reserve(DaoSession daoSession, boolean keepAdmin, boolean clearScans) {
        // Both scan tables are emptied. The user table is never deleted here; it can only gain the
        // admin row.
        if (clearScans) {
            daoSession.getScanInfoDao().deleteAll();
            daoSession.getT_OBMJD_scaninfoDao().deleteAll();
        }
        // The count check means the admin row is inserted only when no user with number 000000
        // exists, so repeated calls never add a duplicate.
        if (keepAdmin && daoSession.getUserDao().queryBuilder()
                .where(UserDao.Properties.User_no.eq("000000")).count() == 0) {
            User user = new User();
            user.setUser_name("系统管理员");
            user.setUser_no("000000");
            user.setUser_password("000000");
            daoSession.getUserDao().insert(user);
        }
        // clear drops the session's cached entities, so later reads come from the database and not
        // from objects loaded before the reset.
        daoSession.clear();
    }

    /** Hides the soft keyboard of the focused view when the context is an activity. */
    public static void hideKeyboard(Context context) {
        // Other contexts, and an activity with no focused view, leave the keyboard as it is.
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /** Shows a short toast from any thread. */
    public static void showToast(final Context context, final String msg) {
        // The toast is queued on the main thread, so this returns before it shows and can be
        // called from worker threads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The application's label. */
    public static String getAppName(Context context) {
        // loadLabel resolves a label resource, so the name, and the folder name built from it,
        // follow the device language when the label is localized.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The folder on the sdcard that holds the app's data: the application's label. */
    public static String getAppDir(Context context) {
        return getAppName(context);
    }

    /** The customer code, meta-data APP_FLAG of the application; "" when not set. */
    public static String getAppFlag(Context context) {
        return getMetaData(context, "APP_FLAG");
    }

    /** The channel, meta-data APP_SOFT_NAME of the application; "" when not set. */
    public static String getAppSoftName(Context context) {
        return getMetaData(context, "APP_SOFT_NAME");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString also returns the default when the value is not a string, so a
            // numeric meta-data value reads as the empty default too.
            return metaData == null ? "" : metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package cannot be found by name.
            return "";
        }
    }
}
