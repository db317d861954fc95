/*
 * Downloads a remote file over a URLConnection, writes it to device storage, and returns the
 * written location as a path string, or null on an IOException. Both methods follow the same
 * order. They open the connection and reject responses without a positive content length. On
 * Android Q and later they write through a content-resolver stream for a Uri from PathToByteUtil.
 * On older versions they write a timestamp-named file under external storage when it is mounted,
 * or under the app files directory otherwise. Videos are copied byte for byte, while images are
 * decoded to a Bitmap and re-encoded as JPEG.
 */
package com.ixnemex.huabaike.mine.garden;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.UriUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ResourceCacheUtil {

    /**
     * Saves a video and returns its local path, or null if an IOException happens, so a download cut
     * short is not returned as a finished one. Any RuntimeException thrown below is not caught here
     * and reaches the caller.
     */
    public static String downFile(Context context, String urlPath) {

        String cacheFile = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlPath).openConnection();
            inputStream = connection.getInputStream();
            bufferedInputStream = new BufferedInputStream(inputStream);
            long fileSize = connection.getContentLength();
            // getContentLength is -1 when the server sends no length, as with chunked responses;
            // this is thrown as an IOException so it is handled below like other download errors.
            if (fileSize <= 0) {
                throw new IOException("can not know the file`s size");
            }
            if (inputStream == null) {
                throw new RuntimeException("stream is null");
            }
            // On Q and later the returned path comes from UriUtils.getPath on the written Uri, not
            // from a File this method builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri imageUri = PathToByteUtil.getCreatVideoUri(context, "hbk_video_" + System.currentTimeMillis() + ".mp4");
                outputStream = context.getContentResolver().openOutputStream(imageUri);
                cacheFile = UriUtils.getPath(context, imageUri);
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1, flushing after each chunk.
                while ((len = bufferedInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    outputStream.flush();
                }
            } else {
                // The base is the external storage root when it is mounted, otherwise the app
                // files directory, so a video lands at base/hbk/videos/edit_cache/millis.mp4.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    cacheFile = Environment.getExternalStorageDirectory() + "/";
                } else {
                    cacheFile = MyApplication.getAppContext().getFilesDir() + "/";
                }
                File dirs = new File(cacheFile + "hbk/videos/edit_cache");
                if (!dirs.exists()) {
                    // mkdirs also creates missing parents, and its result is ignored. If the
                    // folder still does not exist, the FileOutputStream constructor below throws
                    // an IOException and the method returns null.
                    dirs.mkdirs();
                }
                // The name is only the current time in milliseconds, so two downloads within one
                // millisecond target the same file.
                File file = new File(dirs.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4");
                cacheFile = file.getAbsolutePath();
                fileOutputStream = new FileOutputStream(file.getPath());
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = bufferedInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    fileOutputStream.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Clears the path assigned earlier in the try, so a partly written file is not
            // reported as saved.
            cacheFile = null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return cacheFile;
    }

    /**
     * Downloads an image, decodes it and saves it as a JPEG at quality 100, returning the saved
     * path or null on an IOException. On Q and later, imgName is passed to
     * PathToByteUtil.getCreatImgUri. On older versions imgName is unused, and shicaiName names the
     * folder under the storage base.
     */
    public static String downImgFile(Context context, String img, String imgName, String shicaiName) {
        InputStream inputStream = null;
        FileOutputStream cache = null;
        OutputStream Outputcache = null;
        String cacheFile = null;
        try {
            URL Url = new URL(img);
            URLConnection conn = Url.openConnection();
            conn.connect();
            inputStream = conn.getInputStream();
            // A length of -1 or 0 becomes an IOException here, so the method returns null even
            // when the body could have been decoded.
            int fileSize = conn.getContentLength();
            if (fileSize <= 0) {
                throw new IOException("can not know the file`s size");
            }
            if (inputStream == null) {
                throw new RuntimeException("stream is null");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri imageUri = PathToByteUtil.getCreatImgUri(context, imgName);
                Outputcache = context.getContentResolver().openOutputStream(imageUri);
                cacheFile = UriUtils.getPath(context, imageUri);
                // decodeStream returns null for bytes it cannot read as an image; raising that as
                // an IOException lets the catch clear the path set just above.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap == null) {
                    throw new IOException("image could not be decoded");
                }
                // The stored file is always JPEG whatever format the server sent; for example, a
                // PNG download is saved as JPEG data.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, Outputcache);
            } else {
                if (Environment.MEDIA_MOUNTED.equals(
                        Environment.getExternalStorageState())) {
                    cacheFile = Environment.getExternalStorageDirectory() + "/";
                } else {
                    cacheFile = MyApplication.getAppContext().getFilesDir() + "/";
                }
                File dirs = new File(cacheFile + shicaiName);
                if (!dirs.exists()) {
                    // mkdir creates only the last path segment, so a shicaiName whose parent
                    // folder is missing leaves the directory absent. The FileOutputStream opened
                    // below then throws and null is returned.
                    dirs.mkdir();
                }
                File file = new File(dirs.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                cacheFile = file.getAbsolutePath();
                cache = new FileOutputStream(file.getPath());
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap == null) {
                    throw new IOException("image could not be decoded");
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, cache);
                // Let the media scanner pick up the saved image
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // Only this older-version branch broadcasts to the media scanner; the Q branch
                // writes through the content resolver instead.
                Uri uri = Uri.fromFile(new File(cacheFile));
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        } catch (IOException e) {
            e.printStackTrace();
            cacheFile = null;
        } finally {
            try {
                // Each stream is closed only if it was opened, since a failure in the try can
                // leave any of them null.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (Outputcache != null) {
                    Outputcache.close();
                }

                if (cache != null) {
                    cache.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cacheFile;
    }
}
