package com.ixnemex.huabaike.gongjubao;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells whether the phone runs MIUI (its system property ro.miui.ui.version.name is set).
 */
public class MIUIUtils {

    public static boolean isMIUI() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            return false;
        }
    }
}
