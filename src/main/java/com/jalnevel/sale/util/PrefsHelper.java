/*
 * Wraps the default SharedPreferences in typed getters and setters. The paired names do the same
 * thing: get and getString, put and putString, getBoolean with a default and getBooleanOrDefault.
 * Every write commits at once.
 */
package com.jalnevel.sale.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preference store, the same whichever context builds it. A missing key reads as
 * "" for strings, false for booleans, -1 for ints, or as the default a getter is given.
 */
public class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        // The application context keeps the helper from holding an activity, and it makes every
        // instance open the same default file.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String get(String key) {
        return getString(key);
    }

    public String getStringOrDefault(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        // As with SharedPreferences, reading a key stored under another type throws
        // ClassCastException.
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public int getInt(String key) {
        // A stored -1 cannot be told from a missing key. TextFormatter, for one, treats any value
        // not above 0 as unset.
        return prefs.getInt(key, -1);
    }

    public int getIntOrDefault(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putString(String key, String value) {
        // commit writes to disk before it returns, which blocks the calling thread. Its success
        // result is dropped.
        prefs.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }
}
