package com.ixnemex.huabaike.mine.huahuayouxuan;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;


/**
 * Progress notification of the partner app's package download. At 100 the notice turns into a
 * dismissable "下载完成".
 */
public class DownloadNotificationHHHelper {
    private static final String CHANNEL_ID = "huahua_download";
    private static final int NOTIFICATION_ID = 0x5302;

    public static void sendDefaultNotice(Context context, String title, int progress) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用下载", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setOnlyAlertOnce(true);
        if (progress >= 100) {
            builder.setContentText("下载完成").setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
        } else {
            builder.setContentText("已下载" + progress + "%").setProgress(100, progress, false).setOngoing(true);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
