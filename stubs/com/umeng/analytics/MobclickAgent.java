// Stand-in for the Umeng analytics SDK (com.umeng.analytics): the page timing calls do nothing,
// as no statistics are sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
