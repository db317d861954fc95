package com.ixnemex.huabaike.login;

import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;

/**
 * The old code's name for the logged-in user store; it hands on to UserUtil.
 */
public class YongHuXinXiGuanLiTools {

    public static boolean getLoginStatus() {
        return UserUtil.getLoginStatus();
    }

    public static String getUserID() {
        return UserUtil.getUserID();
    }

    public static UserInfo getYongHuXinXi() {
        return UserUtil.getUserInfo();
    }

    /**
     * Logs the user out (the stored login flag is cleared).
     */
    public static void tuiChuDengLu() {
        UserUtil.loginOff();
    }
}
