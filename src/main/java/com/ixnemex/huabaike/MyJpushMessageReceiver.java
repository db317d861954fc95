package com.ixnemex.huabaike;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;

import me.iwf.photopicker.utils.Preferences;

/**
 * Receives JPush alias results. Success stores "JPush_OK"; failure retries setAlias for the
 * current user ID.
 */
public class MyJpushMessageReceiver extends JPushMessageReceiver {
    private static int aliasRetryCount = 0;//别名设置重试次数

    /**
     * 别名设置结果回调
     *
     * @param context-
     * @param event-别名操作结果
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage event) {
        if (0 == event.getErrorCode())
            Preferences.setValue(context, "JPush_OK", true);
        else {
            // The counter is never reset. At most three retries are sent over the process's
            // life, so the fourth failure stops retrying.
            aliasRetryCount++;
            if (aliasRetryCount <= 3) {//最多重试3次
                JPushInterface.setAlias(context, 801, YongHuXinXiGuanLiTools.getUserID());
            }
        }

    }
}
