/*
 * A single shared instance measures and clears Glide's disk photo folder. The static helpers walk
 * a folder tree recursively, either summing file lengths or deleting contents, and turn a byte
 * count into text.
 */
package com.ixnemex.huabaike.gongjubao;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's picture cache, and the folder helpers the settings screens share.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    public String getCacheSize(Context context) {
        return formatSize(folderSize(Glide.getPhotoCacheDir(context)));
    }

    /**
     * Clears the in-memory cache, then deletes everything inside the disk folder but keeps the
     * folder itself; Glide's clearMemory must run on the main thread.
     */
    public void clearImageAllCache(Context context) {
        Glide.get(context).clearMemory();
        deleteChildren(Glide.getPhotoCacheDir(context));
    }

    /**
     * A null or missing file counts as 0; a folder whose listing fails, so that listFiles returns
     * null, also adds nothing.
     */
    public static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    public static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // A directory's contents are deleted first because File.delete fails on a directory that
        // is not empty.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    /**
     * For example, 1023 gives "1023B", 1536 gives "1.50KB" and 3145728 gives "3.00MB"; the default
     * locale may use a comma as the decimal mark.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.getDefault(), "%.2fMB", size / 1024.0 / 1024.0);
    }
}
