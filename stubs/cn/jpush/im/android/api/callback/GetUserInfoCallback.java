// Stand-in for the JMessage Android SDK (cn.jpush.im): the user-info callback. Called on the
// main thread; 0 means success.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, UserInfo info);
}
