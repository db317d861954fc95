/*
 * Every method opens the same private preferences file through sp(). Writes use apply(), which
 * updates the in-memory values at once and writes to disk in the background, so a read right after
 * a save already sees the new value.
 */
package com.hc.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnemex.huabaike.MyApplication;

/**
 * Static access to the app's one SharedPreferences file. Missing keys read as "", 0, the given
 * default, or false.
 */
public class SPHelper {
    private static final String FILE_NAME = "app_config";

    private static SharedPreferences sp(Context context) {
        // Going through the application context means passing an activity leaves no reference to
        // it here.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A stored empty string and a missing key both read as ""; use contains to tell them
        // apart.
        return sp(context).getString(key, "");
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void remove(Context context, String key) {
        // After this, the getters return their defaults and contains returns false for the key.
        sp(context).edit().remove(key).apply();
    }

    /**
     * Reads through the application context, since callers pass none.
     */
    public static boolean contains(String key) {
        // Needs MyApplication.onCreate to have run first, because that is where the application
        // context is stored.
        return sp(MyApplication.getAppContext()).contains(key);
    }
}
