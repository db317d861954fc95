/*
 * Posts or updates one low-importance progress notification for an app download. sendDefaultNotice
 * pins the channel and notification id, so repeated calls with rising progress replace the same
 * notice instead of stacking new ones. sendNotice creates the channel on first use on Android 8
 * and later. It then builds either an ongoing progress bar or, from 100 on, a finished notice that
 * a tap or swipe removes.
 */
package com.ixnemex.huabaike.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;


/**
 * The upgrade download's progress notification (the system download notice is hidden). At 100
 * the notice turns into a dismissable "下载完成".
 */
public class DownloadNotificationHelper {
    private static final String CHANNEL_ID = "app_upgrade";
    private static final int NOTIFICATION_ID = 0x5301;

    public static void sendDefaultNotice(Context context, String title, int progress) {
        sendNotice(context, CHANNEL_ID, "版本更新", NOTIFICATION_ID, title, progress);
    }

    /**
     * A download's progress notice on its own channel and id.
     */
    public static void sendNotice(Context context, String channelId, String channelName, int notificationId, String title, int progress) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from API 26. The channel is created only when missing, so a later
        // call with a different channelName keeps the first name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setOnlyAlertOnce(true);
        // Any value of 100 or more counts as done. setProgress(0, 0, false) removes the bar, and
        // dropping the ongoing flag lets the user clear the notice.
        if (progress >= 100) {
            builder.setContentText("下载完成").setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
        } else {
            builder.setContentText("已下载" + progress + "%").setProgress(100, progress, false).setOngoing(true);
        }
        // Reusing notificationId replaces the earlier notice for this download rather than adding
        // a second one.
        manager.notify(notificationId, builder.build());
    }
}
