/*
 * Keeps the upgrade state in SPHelper key-value storage: the last found version's name,
 * description and download URL; the DownloadManager task id of the current APK download; and the
 * version name or code the user chose to ignore. Every method is static and holds no memory of its
 * own, so each getter reads storage again.
 */
package com.ixnemex.huabaike.update;

import android.content.Context;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.entity.VersionInfoEntity;

public final class AppUpgradePersistentHelper {

    /**
     * Keys for the three saved fields of the latest version.
     */
    private static final String VERSION_NAME = "version_name";
    private static final String VERSION_FEATURE = "feature";
    private static final String VERSION_URL = "url";

    /**
     * 保存版本信息
     *
     * @param versionInfo
     */
    public static void saveVersionInfo(Context context, VersionInfoEntity versionInfo) {
        // A null entity is ignored; otherwise the three fields are stored under separate keys.
        if (null == versionInfo) {
            return;
        }
        SPHelper.saveString(context, VERSION_FEATURE, versionInfo.getDes());
        SPHelper.saveString(context, VERSION_URL, versionInfo.getDownurl());
        SPHelper.saveString(context, VERSION_NAME, versionInfo.getVersion());
    }

    public static VersionInfoEntity getVersionInfo(Context context) {
        String name = SPHelper.getString(context, VERSION_NAME);
        String des = SPHelper.getString(context, VERSION_FEATURE);
        String url = SPHelper.getString(context, VERSION_URL);
        // Rebuilds the entity from the three keys in constructor order: name, description, URL.
        return new VersionInfoEntity(name, des, url);
    }

    private static final String DOWNLOAD_TASK_ID = "download_task_id";

    public static void saveDownloadTaskId(Context context, long downloadId) {
        // AppUpgradeManager reads this id for the duplicate-download check, the progress poll and
        // both download receivers.
        SPHelper.saveLong(context, DOWNLOAD_TASK_ID, downloadId);
    }

    public static long getDownloadTaskId(Context context) {
        return SPHelper.getLong(context, DOWNLOAD_TASK_ID, -12306L);
    }

    public static void removeDownloadTaskId(Context context) {
        // Called once a download finishes, whether it succeeded or failed.
        SPHelper.remove(context, DOWNLOAD_TASK_ID);
    }

    private static final String IGNORE_VERSION_CODE = "ignore_version_code";
    private static final String IGNORE_VERSION_NAME = "ignore_version_name";

    public static void saveIgnoreUpgradeVersionCode(Context context, int versionCode) {
        SPHelper.saveInt(context, IGNORE_VERSION_CODE, versionCode);
    }

    public static void saveIgnoreUpgradeVersionName(Context context, String versionName) {
        // foundLatestVersion compares this name to the latest version with equals, and only on
        // background checks.
        SPHelper.saveString(context, IGNORE_VERSION_NAME, versionName);
    }

    public static int getIgnoreUpgradeVersionCode(Context context) {
        return SPHelper.getInt(context, IGNORE_VERSION_CODE);
    }

    public static String getIgnoreUpgradeVersionName(Context context) {
        return SPHelper.getString(context, IGNORE_VERSION_NAME);
    }

    public static boolean hasIgnoreUpgradeVersionName(){
        return SPHelper.contains(IGNORE_VERSION_NAME);
    }

    public static void removeIgnoreUpgradeVersionName(Context context, int versionCode) {
        SPHelper.remove(context, IGNORE_VERSION_NAME);
    }

    public static boolean hasIgnoreUpgradeVersionCode() {
        return SPHelper.contains(IGNORE_VERSION_CODE);
    }

    public static void removeIgnoreUpgradeVersionCode(Context context, int versionCode) {
        SPHelper.remove(context, IGNORE_VERSION_CODE);
    }
}
