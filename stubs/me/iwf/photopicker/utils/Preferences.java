// Stand-in for the Preferences helper of the PhotoPicker library (me.iwf.photopicker.utils): reads
// and writes boolean and string values in the app's default SharedPreferences.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class Preferences {

    public static void setValue(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setValue(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
