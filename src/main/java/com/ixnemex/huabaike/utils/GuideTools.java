/*
 * Decides one-time actions per app build by reading the installed versionCode and comparing it
 * with an int stored through SPHelper under a per-feature key; a larger installed version means
 * the action is due. isFirstRun, isFirstRunGUIDE and startNotification then store the current
 * version, so each returns true once per build. isFirstRunn only reads VERSION_CONFIG_NAME, so it
 * keeps returning true until isFirstRun has saved the version. A NameNotFoundException is printed
 * and treated as false.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hc.base.util.SPHelper;

import static com.ixnemex.huabaike.utils.Global.KEY_PREFERENCE.GUIDE_VERSION;
import static com.ixnemex.huabaike.utils.Global.KEY_PREFERENCE.NOTIFICATION;
import static com.ixnemex.huabaike.utils.Global.KEY_PREFERENCE.VERSION_CONFIG_NAME;

public class GuideTools {
    /**
     * Non-saving counterpart of isFirstRun on the same key. Call it before isFirstRun within a
     * launch, because once isFirstRun stores the version this returns false.
     */
    public static boolean isFirstRunn(Context context) {
        try {
            int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 1).versionCode;
            int lastBuildVersion = SPHelper.getInt(context, VERSION_CONFIG_NAME);
            if (currentVersion > lastBuildVersion) {//新用户和更新版本返回true，不保存
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 记录app版本，当前版本大于保存的版本时保存当前版本并返回true
     *
     * @param context
     * @return
     */
    public static boolean isFirstRun(Context context) {
        try {
            int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 1).versionCode;
            int lastBuildVersion = SPHelper.getInt(context, VERSION_CONFIG_NAME);
            if (currentVersion > lastBuildVersion) {//新用户和更新版本调取一次
                SPHelper.saveInt(context, VERSION_CONFIG_NAME, currentVersion);
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 引导导航信息
     *
     * @param context
     * @return
     */
    public static boolean isFirstRunGUIDE(Context context) {
        try {
            int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 1).versionCode;
            int lastBuildVersion = SPHelper.getInt(context, GUIDE_VERSION);
            // Only build 227 can ever show the guide. With 226 stored and 227 installed, it
            // returns true and saves 227. With 228 installed, it returns false and saves nothing,
            // so the stored value stays where it was.
            if (currentVersion > lastBuildVersion && currentVersion == 227) {//新用户和更新版本调取一次
                SPHelper.saveInt(context, GUIDE_VERSION, currentVersion);
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * NOTIFICATION 通知栏重要性检测
     *
     * @param context
     * @return
     */
    public static boolean startNotification(Context context) {
        try {
            int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 1).versionCode;
            int lastBuildVersion = SPHelper.getInt(context, NOTIFICATION);
            // Uses its own NOTIFICATION key, so it fires once per build independently of the
            // version and guide checks.
            if (currentVersion > lastBuildVersion) {//新用户和更新版本判断一次
                SPHelper.saveInt(context, NOTIFICATION, currentVersion);
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
