/*
 * Builds a device identifier by joining ANDROID_ID with the build serial, model and manufacturer,
 * then hashing the result with MD5 into lowercase hex. If MD5 is unavailable, the raw joined text
 * is returned instead, so callers may receive either format.
 */
package com.ixnemex.huabaike.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备唯一标识
 */
public class DeviceIDUtil {

    /**
     * ANDROID_ID 加设备信息，取 MD5，同一设备同一签名下不变。
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID joins as the text "null" rather than failing.
        String id = androidID + Build.SERIAL + Build.MODEL + Build.MANUFACTURER;
        try {
            return toMD5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return id;
        }
    }

    /**
     * 32位十六进制 MD5
     */
    public static String toMD5(String text) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] digest = messageDigest.digest(text.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking gives 0 to 255, and %02x writes two digits per byte, so 16 digest bytes give
            // 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
