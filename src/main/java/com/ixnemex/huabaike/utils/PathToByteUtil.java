/*
 * Reads local media into byte arrays for OSS upload and maps file paths to MediaStore entries.
 * Both readers go through readBytes. It tries the path as a readable file first, then a MediaStore
 * row whose DATA column equals the path, then the path itself parsed as a content Uri. The create
 * methods insert a new MediaStore row under an hbk folder, using RELATIVE_PATH from Android Q on
 * and an absolute DATA path before it.
 */
package com.ixnemex.huabaike.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixnemex.huabaike.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地文件路径与 MediaStore Uri、字节数组之间的转换，供上传使用。
 */
public class PathToByteUtil {

    /**
     * 读图片为字节并构造 OSS 上传请求；读不到时返回 null
     */
    public static PutObjectRequest getPicToByte(Context context, String ossPath, String imgPath) {
        // An unreadable path and a zero-length file both end in null, so callers must check the
        // result before uploading.
        byte[] data = readBytes(context, imgPath, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (data == null || data.length == 0) {
            return null;
        }
        // The bucket name comes from a string resource, and the object key is ossPath as given.
        return new PutObjectRequest(context.getString(R.string.bucketname), ossPath, data);
    }

    /**
     * 读视频为字节；读不到时返回空数组
     */
    public static byte[] getVideoToByte(Context context, String videoPath) {
        byte[] data = readBytes(context, videoPath, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // A failure here yields an empty array rather than null, unlike getPicToByte.
        return data == null ? new byte[0] : data;
    }

    /**
     * 视频路径对应的 Uri：媒体库里有则为 content Uri，否则为文件 Uri
     */
    public static Uri getVideoUseUri(Context context, String videoPath) {
        // Only the video collection is searched.
        Uri uri = findMediaUri(context, videoPath, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        if (uri != null) {
            return uri;
        }
        // The file Uri is built even when no file exists at that path.
        return videoPath == null ? null : Uri.fromFile(new File(videoPath));
    }

    /**
     * 按路径在图片媒体库里查 _id，调用方负责关闭
     */
    public static Cursor getImgCursor(Context context, String path) {
        // Matches the DATA column exactly, so a file that MediaStore has not indexed gives an
        // empty cursor.
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
    }

    /**
     * 在媒体库 Movies/hbk 下新建一个视频条目，返回可写入的 Uri
     */
    public static Uri getCreatVideoUri(Context context, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // From Q on, the system places the file from RELATIVE_PATH; earlier versions need the
        // directory created here and a full DATA path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/hbk");
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "hbk");
            dir.mkdirs();
            values.put(MediaStore.Video.Media.DATA, new File(dir, fileName).getPath());
        }
        // The caller writes the video through the returned Uri; insert can return null when the
        // row cannot be created.
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 在媒体库 Pictures/hbk 下新建一个图片条目，返回可写入的 Uri
     */
    public static Uri getCreatImgUri(Context context, String imgName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imgName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/hbk");
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "hbk");
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, imgName).getPath());
        }
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns the collection Uri with the matching _id appended for the first row whose DATA
     * equals path, or null when nothing matches or the query throws.
     */
    private static Uri findMediaUri(Context context, String path, Uri collection) {
        if (path == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=? ", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                // For example, id 57 in the video collection gives that collection's Uri with /57
                // appended.
                return Uri.withAppendedPath(collection, String.valueOf(id));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static byte[] readBytes(Context context, String path, Uri collection) {
        if (path == null) {
            return null;
        }
        InputStream is = null;
        try {
            File file = new File(path);
            // Direct file access is tried first; a path the app cannot read is looked up in
            // MediaStore instead.
            if (file.canRead()) {
                is = new FileInputStream(file);
            } else {
                Uri uri = findMediaUri(context, path, collection);
                // A path that is already a content Uri is used as it is when no MediaStore row
                // matches.
                if (uri == null && path.startsWith("content://")) {
                    uri = Uri.parse(path);
                }
                if (uri == null) {
                    return null;
                }
                is = context.getContentResolver().openInputStream(uri);
            }
            if (is == null) {
                return null;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until end of stream, so the whole file ends up in memory and
            // costs as much heap as its size.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream on every path, including the early returns.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
