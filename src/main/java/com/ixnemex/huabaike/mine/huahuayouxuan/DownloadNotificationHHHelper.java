package com.ixnemex.huabaike.mine.huahuayouxuan;

import android.content.Context;

import com.ixnemex.huabaike.update.DownloadNotificationHelper;

/**
 * Progress notification of the partner app's package download. At 100 the notice turns into a
 * dismissable "下载完成".
 */
public class DownloadNotificationHHHelper {

    public static void sendDefaultNotice(Context context, String title, int progress) {
        DownloadNotificationHelper.sendNotice(context, "huahua_download", "应用下载", 0x5302, title, progress);
    }
}
