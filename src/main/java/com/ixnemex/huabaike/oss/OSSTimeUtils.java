/*
 * Builds upload keys for object storage from the current clock and a random number, in the form
 * yyyyMM/dd/seconds_NNNNNN.ext under a fixed root folder. getOSSPath and getOSSShiPinPath differ
 * only in the root folder and in whether getLiuWei (.jpg) or getLiuWeiShiPin (.mp4) supplies the
 * file name.
 */
package com.ixnemex.huabaike.oss;

import java.text.SimpleDateFormat;
import java.util.Date;

//OSS上传路径工具类
public class OSSTimeUtils {

    /**
     * 获取yyyyMM年月（当前日期）
     *
     * @return
     */
    public static String getNianYue() {
        // 获取当前时期：
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 获取dd日（当前日期）
     *
     * @return
     */
    public static String getRi() {
        // 获取当前时期：
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 获取当前时间戳（秒）
     *
     * @return
     */
    public static String getShiJianCuo() {
        // Integer division drops the milliseconds, so this is whole seconds since the epoch.
        return "" + (System.currentTimeMillis()) / 1000;
    }

    /**
     * 获取随机六位数字
     *
     * @return
     */
    public static String getLiuWei() {
        // Math.random() is in [0,1), so r*9+1 is in [1,10) and times 100000 gives 100000..999999,
        // always six digits; e.g. r=0.5 gives 5.5 and then 550000.
        int numcode = (int) ((Math.random() * 9 + 1) * 100000);
        return numcode + ".jpg";
    }

    /**
     * 获取随机六位数字
     *
     * @return
     */
    public static String getLiuWeiShiPin() {
        int numcode = (int) ((Math.random() * 9 + 1) * 100000);
        return numcode + ".mp4";
    }

    public static String getOSSPath() {
        // Each helper reads the clock separately, and the seconds value plus the six-digit suffix
        // keep two uploads made in the same second apart.
        String data = getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWei();
        data = "data/attachment/ffg/" + data;
        return data;
    }

    public static String getOSSShiPinPath() {
        String data = getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWeiShiPin();
        data = "data/attachment/ffgvideo/" + data;
        return data;
    }
}
