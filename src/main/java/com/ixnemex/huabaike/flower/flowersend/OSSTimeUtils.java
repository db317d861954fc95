/*
 * Builds storage paths of the form prefix/yyyyMM/dd/seconds_random.ext for uploaded images and
 * videos. Each path method joins the date, timestamp and random-name helpers under its own
 * directory prefix, and every call reads the clock again.
 */
package com.ixnemex.huabaike.flower.flowersend;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设置 OSS 时间
 */
public class OSSTimeUtils {
    /**
     * 时间 （YYYYMM）
     */
    public static String getNianYue() {
        // A new formatter is made on each call, and it uses the device's default time zone.
        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyyMM");
        return sdf4.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 时间（DD）
     */
    public static String getRi() {
        SimpleDateFormat sdf4 = new SimpleDateFormat("dd");
        return sdf4.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 时间戳（秒）
     */
    public static String getShiJianCuo() {
        // Integer division drops the milliseconds, so 12345678 ms becomes "12345".
        return System.currentTimeMillis() / 1000 + "";
    }

    /**
     * 随机六位数
     */
    public static String getLiuWei() {
        // Math.random() lies in [0,1), so the number runs from 100000 to 999999 and always has six
        // digits; for example 0.5 gives (4.5 + 1) × 100000 = 550000, which yields "550000.jpg".
        return ((int) ((Math.random() * 9 + 1) * 100000)) + ".jpg";
    }

    public static String getLiuWeiShiPin() {
        return ((int) ((Math.random() * 9 + 1) * 100000)) + ".mp4";
    }

    public static String getOSSPath() {
        // A key therefore looks like "data/attachment/ffg/", then month, "/", day, "/", seconds,
        // "_" and the six-digit name.
        return "data/attachment/ffg/" + getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWei();
    }

    public static String getOSSShiPinPath() {
        return "data/attachment/ffgvideo/" + getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWeiShiPin();
    }

    public static String getCommunityOSSPath() {
        return "data/attachment/forum/" + getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWei();
    }

    public static String getCommunityOSSShiPinPath() {
        return "data/attachment/forumvideo/" + getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWeiShiPin();
    }

    public static String getDratfOSSPath() {
        return "data/attachment/usercreation/" + getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWei();
    }

}
