/*
 * Stores login data in the app's default SharedPreferences: a login flag, uid, prot, the user's
 * avatar, and a name and avatar for each other user, keyed by that user's uid. Each setter opens a
 * fresh editor and writes with apply. clearData instead commits synchronously and wipes every key
 * in that file, including the cached entries for other users.
 */
package com.ixnemex.huabaike.loginregist;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

//用于保存登录信息
public class LoginTools {
    private SharedPreferences pref;
    /**
     * Holds only the most recently opened editor; each write replaces it.
     */
    private SharedPreferences.Editor editor;


    public LoginTools(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    //登出
    public void clearData() {
        editor = pref.edit();
        editor.clear();
        editor.commit();
    }


    //是否登录
    public boolean getLoginStatus() {
        return pref.getBoolean("login", false);
    }

    //设置登录状态
    public void setLoginStatus(boolean login) {
        editor = pref.edit();
        editor.putBoolean("login", login);
        editor.apply();
    }

    public String getUid() {
        // Returns an empty string when no uid is stored, so callers that parse it as a number have
        // to handle that case.
        return pref.getString("uid", "");
    }

    public void setUid(String uid) {
        editor = pref.edit();
        editor.putString("uid", uid);
        editor.apply();
    }

    public void setProt(String prot) {
        editor = pref.edit();
        editor.putString("prot", prot);
        editor.apply();
    }

    public String getProt() {
        return pref.getString("prot", "");
    }

    //头像
    public void setHeader(String img) {
        editor = pref.edit();
        editor.putString("header", img);
        editor.apply();
    }

    public String getHeader() {
        return pref.getString("header", null);
    }

    /**
     * Stores the name under the bare uid and the image under uid plus "img". For example, uid "7"
     * uses keys "7" and "7img", in the same file as the fixed keys.
     */
    public void putOInfo(String uid, String name, String img) {
        editor = pref.edit();
        editor.putString(uid, name);
        editor.putString(uid + "img", img);
        editor.apply();

    }

    public String getOInfoName(String uid) {
        return pref.getString(uid, null);
    }

    public String getOInfoImg(String uid) {
        return pref.getString(uid + "img", null);
    }

}
