/*
 * Sends debug text to Logcat under one tag and shows short Toasts. It also supplies fixed messages
 * for network failures and muted users. Every Toast goes through tishi, which ignores a null
 * context and shows the Toast with the application context rather than the given one.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixnemex.huabaike.MyApplication;

/**
 * 测试输出：日志打印与提示。
 */
public class CeShiShuChu {
    private static final String TAG = "huabaike";

    /**
     * 打印日志
     */
    public static void dayin(Object info) {
        // String.valueOf prints a null argument as "null" instead of throwing.
        Log.d(TAG, String.valueOf(info));
    }

    /**
     * 调试信息，只写日志
     */
    public static void ceshi(Context context, String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 提示
     */
    public static void tishi(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Toast.show needs a thread with a Looper, normally the main thread.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 网络异常提示
     */
    public static void wangluo(Context context) {
        tishi(context, "网络异常，请检查网络");
    }

    /**
     * 网络请求失败提示
     */
    public static void ceshiWL(Context context) {
        tishi(context, "网络连接失败，请稍后重试");
    }

    /**
     * 禁言提示
     */
    public static void jinYanTiShi() {
        tishi(MyApplication.getAppContext(), "您已被禁言，无法执行该操作");
    }
}
