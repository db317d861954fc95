/*
 * Keeps the logged-in user in a static field backed by shared preferences. The profile is stored
 * as Gson JSON under "user_info" and a flag under "login_status". Reads fill the static copy from
 * storage on first use.
 */
package com.ixnemex.huabaike.login.user;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MyApplication;

public class UserUtil {
    /**
     * Null until a save or a successful load; once set, later reads skip storage.
     */
    private static UserInfo userInfo;

    public static boolean getLoginStatus() {
        boolean loginStatus = SPHelper.getBoolean(MyApplication.getAppContext(), "login_status", false);
        // The flag alone is not enough: a cached or stored profile must also exist for this to
        // return true.
        if (loginStatus) {
            return getUserInfoStatu();
        }
        return loginStatus;
    }

    public static void saveUserInfo(UserInfo uInfo) {
        userInfo = uInfo;
        // A null argument clears only the cached copy; the stored JSON and the flag stay as they
        // were.
        if (uInfo != null) {
            String userStr = new Gson().toJson(uInfo);
            SPHelper.saveString(MyApplication.getAppContext(), "user_info", userStr);
            SPHelper.saveBoolean(MyApplication.getAppContext(), "login_status", true);
        }
    }

    public static String getUserID() {
        String uid = "";
        UserInfo user = getUserInfo();
        if (user != null && user.getUid() != null) {
            uid = user.getUid();
        }else {
            ToastUtil.showMessage(MyApplication.getAppContext(), "信息异常，请退出重新登录");
            SPHelper.saveString(MyApplication.getAppContext(), "user_info", "");
            SPHelper.saveBoolean(MyApplication.getAppContext(), "login_status", false);
        }
        return uid;
    }

    private static boolean getUserInfoStatu() {
        if (userInfo != null) {
            return true;
        }
        String userStr = SPHelper.getString(MyApplication.getAppContext(), "user_info");
        if (userStr == null || userStr.isEmpty()) {
            return false;
        }
        userInfo = new Gson().fromJson(userStr, UserInfo.class);
        return true;
    }

    public static UserInfo getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        }
        String userStr = SPHelper.getString(MyApplication.getAppContext(), "user_info");
        // Gson returns null for a null or empty string, so this yields null when nothing is saved.
        userInfo = new Gson().fromJson(userStr, UserInfo.class);
        return userInfo;
    }

    public static void loginOff() {
        // Only the flag is removed. The cached and stored profile remain, so getUserInfo still
        // returns them.
        SPHelper.remove(MyApplication.getAppContext(), "login_status");
    }

}
