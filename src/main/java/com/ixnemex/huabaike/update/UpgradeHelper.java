package com.ixnemex.huabaike.update;

/**
 * File names of the packages downloaded into the public Downloads folder. The names are fixed, so
 * a new download replaces the old file.
 */
public class UpgradeHelper {

    public static String downloadTempName() {
        return "app_update.apk";
    }

    public static String downloadHuahuaName() {
        return "huahua_download.apk";
    }
}
