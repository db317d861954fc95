// Stand-in for the JPush Android SDK (cn.jpush.android): the notification style holder. It only
// keeps what the app sets; no notification is ever built, since nothing is pushed.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
