/*
 * Checks a string against an eleven-digit mainland mobile pattern. Null or empty input returns
 * false before the regex runs.
 */
package com.ixnemex.huabaike.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class CheckPhoneNumUtil {

    /**
     * 中国大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }
}
