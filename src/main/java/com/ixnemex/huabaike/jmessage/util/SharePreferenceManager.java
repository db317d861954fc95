package com.ixnemex.huabaike.jmessage.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnemex.huabaike.MyApplication;

/**
 * Chat settings kept in their own preferences file: the number of pinned conversations after an
 * unpin, whether a chat was cleared (its screen reloads when set), and the path of the avatar last
 * uploaded.
 */
public class SharePreferenceManager {
    private static final String FILE_NAME = "chat_configs";
    private static final String KEY_CANCEL_TOP_SIZE = "cancel_top_size";
    private static final String KEY_IS_OPEN = "is_open";
    private static final String KEY_CACHED_AVATAR_PATH = "cached_avatar_path";

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setCancelTopSize(int size) {
        sp().edit().putInt(KEY_CANCEL_TOP_SIZE, size).apply();
    }

    public static void setIsOpen(boolean isOpen) {
        sp().edit().putBoolean(KEY_IS_OPEN, isOpen).apply();
    }

    public static void setCachedAvatarPath(String path) {
        sp().edit().putString(KEY_CACHED_AVATAR_PATH, path).apply();
    }
}
