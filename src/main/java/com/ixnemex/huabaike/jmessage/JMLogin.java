package com.ixnemex.huabaike.jmessage;

import android.content.Context;
import android.util.Log;

import com.ixnemex.huabaike.login.user.UserUtil;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * Signs the logged-in app user into the chat service under the app user id. A user the chat
 * service does not know yet (first chat login) is registered and then signed in.
 */
public class JMLogin {
    private static final String TAG = "JMLogin";
    /** Chat service answer for a user name that is not registered. */
    private static final int USER_NOT_EXIST = 801003;
    private static final String PASSWORD = "YOUR_JMESSAGE_PASSWORD";

    public static void login(Context context) {
        if (!UserUtil.getLoginStatus()) {
            return;
        }
        final String username = UserUtil.getUserID();
        if (username.isEmpty()) {
            return;
        }
        JMessageClient.login(username, PASSWORD, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == USER_NOT_EXIST) {
                    register(username);
                } else if (responseCode != 0) {
                    Log.w(TAG, "login failed: " + responseCode + " " + responseMessage);
                }
            }
        });
    }

    private static void register(final String username) {
        JMessageClient.register(username, PASSWORD, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    JMessageClient.login(username, PASSWORD, new BasicCallback() {
                        @Override
                        public void gotResult(int code, String message) {
                            if (code != 0) {
                                Log.w(TAG, "login failed: " + code + " " + message);
                            }
                        }
                    });
                } else {
                    Log.w(TAG, "register failed: " + responseCode + " " + responseMessage);
                }
            }
        });
    }
}
