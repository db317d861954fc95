/*
 * Shows a full-screen popup that starts downloading a video from a URL as soon as it is
 * constructed and displays progress as a percentage. The constructor starts an AsyncTask whose
 * background step runs downFile. downFile streams the response in 1 KB chunks to a content URI on
 * Android Q and later, or to a timestamped .mp4 under an hbk/videos folder on earlier versions,
 * and calls the ProgressListener after each chunk. Progress callbacks move to the UI thread to
 * update the bar and title. When the task finishes, the popup shows a success or failure toast
 * based on downloadFailed and dismisses itself.
 */
package com.ixnemex.huabaike.flower;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.UriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/*
视频下载进度PopupWindow
*/
public class DownLoadPopupWindow extends PopupWindow {

    private Window window;

    /**
     * Written by downFile on the AsyncTask's worker thread and read in onPostExecute on the UI
     * thread; volatile makes that write visible across the two threads.
     */
    private volatile boolean downloadFailed;

    public DownLoadPopupWindow(Activity context, String url) {
        super(context);
        View view = View.inflate(context, R.layout.pop_download, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView tvTitle = view.findViewById(R.id.tv_title);
        final ProgressBar progressBar = view.findViewById(R.id.progress);
        progressBar.setMax(100);


        //下载
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Progress reaches the views through runOnUiThread, because this callback runs on
                // the worker thread and views may only be changed on the UI thread.
                downFile(context, url, (total, progress) -> {
                    // The float cast avoids integer division, which would give 0 until the last
                    // byte; e.g. 512 of 2048 bytes gives 0.25 * 100 = 25.
                    int i = (int) ((((float) progress) / total) * 100);
                    context.runOnUiThread(() -> {
                        progressBar.setProgress(i);
                        tvTitle.setText("下载进度(" + i + "%)");
                    });
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread after downFile has returned, so downloadFailed no longer
                // changes at this point.
                if (downloadFailed) {
                    ToastUtil.showMessage(context, "下载失败");
                } else {
                    ToastUtil.showMessage(context, "下载完成");
                }
                dismiss();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();

        // Focusable so the popup receives key events; outside touches are not delivered to it, so
        // tapping outside does not dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.AnimPopupWindow);
        // Color 0 gives a fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0));
        window = context.getWindow();
    }

    /**
     * Returns the destination path, or null if an IOException occurs before a destination is
     * chosen; any IOException also sets downloadFailed.
     */
    public String downFile(Context context, String urlString,
                           ProgressListener progressListener) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        String path = null;
        try {
            // 构造URL
            URL url = new URL(urlString);
            // 打开连接
            URLConnection con = url.openConnection();
            con.connect();
            inputStream=con.getInputStream();
            // Total size must be known and positive, because it is the divisor for the percentage.
            // This is thrown as an IOException so it is handled below like other download errors.
            if (con.getContentLength() <= 0) {
                throw new IOException("can not know the file`s size");
            }
            if (inputStream == null){
                throw new RuntimeException("stream is null");
            }
            int size = con.getContentLength();
            byte[] buffer = new byte[1024];
            int mLen;
            // mProgress counts the bytes read so far and is reported against size after every
            // chunk.
            int mProgress = 0;

            // On Android Q and later, the video is written through a content URI from
            // PathToByteUtil, opened with the ContentResolver; earlier versions write a File
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String mp4Name = "hbk_video_" + System.currentTimeMillis()+".mp4";
                Uri creatVideoUri = PathToByteUtil.getCreatVideoUri(context,mp4Name);
                outputStream = context.getContentResolver().openOutputStream(creatVideoUri);
                // path is resolved from the content URI through UriUtils, so both branches return
                // a path string.
                path=UriUtils.getPath(context,creatVideoUri);
                while ((mLen =inputStream.read(buffer)) != -1) {
                    mProgress += mLen;
                    outputStream.write(buffer, 0, mLen);
                    progressListener.onProgress(size, mProgress);
                }
            }else {
                String filePath = "";
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    filePath = Environment.getExternalStorageDirectory() + "/";
                } else {
                    // Falls back to the app's internal files directory when external storage is
                    // not mounted.
                    filePath = MyApplication.getAppContext().getFilesDir() + "/";
                }
                File fileDir = new File(filePath + "hbk/videos");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // A millisecond timestamp name keeps successive downloads from overwriting each
                // other.
                File file = new File(fileDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4");
                path=file.getAbsolutePath();
                fileOutputStream = new FileOutputStream(file.getPath());
                while ((mLen =inputStream.read(buffer)) != -1) {
                    mProgress += mLen;
                    fileOutputStream.write(buffer, 0, mLen);
                    progressListener.onProgress(size, mProgress);
                }
                // Inserts a MediaStore video row holding the file's DATA path, so the saved file
                // is registered with the media store.
                ContentValues contentValues = new ContentValues();
                ContentResolver mContentResolver = context.getContentResolver();
                contentValues.put(MediaStore.Video.Media.DATA, path);
                mContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,contentValues);
            }
        }catch (IOException e) {
            downloadFailed = true;
            e.printStackTrace();
        }finally {
            //关闭相关联的对象
            try{
                // Each stream is closed only if it was opened, since a failure can occur before
                // any of them exist.
                if (inputStream != null){
                    inputStream.close();
                }
                if (outputStream != null){
                    outputStream.close();
                }
                if (fileOutputStream != null){
                    fileOutputStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * 监听者
     */
    interface ProgressListener {
        void onProgress(int total, int progress);
    }
}
