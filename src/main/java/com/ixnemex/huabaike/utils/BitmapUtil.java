/*
 * Writes bitmaps as JPEG files into an app images folder, re-encodes local images at a bounded
 * size, takes a frame from a video, and reads image dimensions without decoding pixels. saveBitmap
 * and compress share imageDir for the folder and writeJpeg for output, and each names its file by
 * the current time in milliseconds. compress first decodes bounds only, then picks a power-of-two
 * sample size, decodes, scales down exactly and writes. On any decode or write failure, it returns
 * the input path.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.ixnemex.huabaike.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图保存、压缩、视频缩略图与图片尺寸。
 */
public class BitmapUtil {
    /**
     * 压缩后图片的长边上限
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Prefers app-specific external storage and falls back to the internal files dir when
     * getExternalFilesDir returns null. A failed mkdirs shows up later as a write failure.
     */
    private static File imageDir(Context context) {
        File dir = context.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 把位图存成 JPEG，返回文件路径；位图为空或写入失败返回 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(imageDir(context), "hbk_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file, 90) ? file.getPath() : null;
    }

    /**
     * Returns false only when opening, writing or flushing throws IOException. The stream is
     * closed on every path.
     */
    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 按本地路径取视频第一帧
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // release runs on every path, and its own failure is swallowed so it cannot replace
            // the return value.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 按 content Uri 取视频第一帧（Android 10 起）
     */
    public static Bitmap getVideoThumbnail(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Same handling as the path variant, but the Uri is resolved through the context.
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 压缩图片：长边缩到 1280 以内，质量 80，返回新文件路径；失败时返回原路径
     */
    public static String compressImage(String path) {
        return compress(path, MAX_SIDE, 80);
    }

    /**
     * 原图：尺寸不变，只重新编码为质量 100 的 JPEG，返回新文件路径；失败时返回原路径
     */
    public static String compressImageO(String path) {
        return compress(path, 0, 100);
    }

    /**
     * A maxSide of 0 skips both the sampling and the exact scale-down, so only the JPEG quality
     * changes.
     */
    private static String compress(String path, int maxSide, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads the header without allocating pixels. An unreadable file
        // leaves the sizes at -1, and the input path is returned.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        if (maxSide > 0) {
            int longSide = Math.max(options.outWidth, options.outHeight);
            // Doubles the sample while the reduced long side stays at or above maxSide. For
            // example, 5000 px: 5000/2=2500 passes, giving sample 2, while 5000/4=1250 fails. The
            // decode is about 2500 px.
            while (longSide / (sample * 2) >= maxSide) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Exact scale: 2500 px times 1280/2500 gives 1280. The other side uses the same factor, is
        // floored, and is kept at least 1.
        if (maxSide > 0 && decodedLong > maxSide) {
            float scale = (float) maxSide / decodedLong;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same object when the size does not change, and
            // recycling it then would destroy the bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // The application context is used because compress receives no context.
        File file = new File(imageDir(MyApplication.getAppContext()), "hbk_" + System.currentTimeMillis() + ".jpg");
        boolean ok = writeJpeg(bitmap, file, quality);
        // The decoded bitmap is recycled after writing, whether or not the write succeeded.
        bitmap.recycle();
        return ok ? file.getPath() : path;
    }

    /**
     * 本地图片宽度（像素），读不到为 0
     */
    public static int getImgWidth(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outWidth is -1 when the header cannot be read. max turns that into 0.
        return Math.max(options.outWidth, 0);
    }

    /**
     * 本地图片高度（像素），读不到为 0
     */
    public static int getImgHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return Math.max(options.outHeight, 0);
    }
}
