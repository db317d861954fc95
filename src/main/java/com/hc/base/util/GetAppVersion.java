package com.hc.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version name, or "" when it cannot be read.
 */
public class GetAppVersion {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
