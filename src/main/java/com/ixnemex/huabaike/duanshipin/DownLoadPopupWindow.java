/*
 * Shows a full-screen download-progress popup and starts the download as soon as it is built. The
 * file is saved under hbk/videos on external storage, and a MediaStore video entry is registered
 * for that path. FileDownloader callbacks drive the progress bar and the title text. The paused
 * and error callbacks remove the media entry, and completed and error close the popup. A single
 * ValueAnimator fades the host Activity window's alpha between 1 and 0.8 as the popup is shown and
 * dismissed.
 */
package com.ixnemex.huabaike.duanshipin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ixnemex.huabaike.R;

import java.io.File;

public class DownLoadPopupWindow extends PopupWindow {
   /**
    * The host Activity window whose alpha the animator changes. The constructor casts its context
    * to Activity to get it, so the context must be an Activity.
    */
   private Window window;
   private String url;
   private String name;
   /**
    * Kept as a field so dismiss can pause a download that is still running.
    */
   private BaseDownloadTask downloadTask;

    private ValueAnimator alphaAnimator;
    public DownLoadPopupWindow(Context context, String url, String name) {
        super(context);

        this.url=url;
        this.name=name;
        View mPopView = View.inflate(context, R.layout.popupwindo_download, null);
        setContentView(mPopView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        final TextView tvTitle = mPopView.findViewById(R.id.tv_title);
        final ProgressBar progress = mPopView.findViewById(R.id.progress);

        // setup must run before FileDownloader.getImpl() is used below.
        FileDownloader.setup(context);
        // The hbk/videos folder under external storage is created if it is missing, before the
        // target path is built from it.
        String pth=Environment.getExternalStorageDirectory()+"/hbk/videos";
        File pictureFolder = new File(pth);
        if (!pictureFolder.exists()) {
            pictureFolder.mkdirs();
        }
        // For example, name "a.mp4" gives path "<external storage>/hbk/videos/a.mp4". That path is
        // used as the download target and as the media entry's DATA.
        String path=pictureFolder.getPath()+"/"+name;
        // Drops the leading slash: name "save_1.mp4" gives "save_1.mp4", used as both title and
        // display name.
        String spname=path.substring(path.lastIndexOf('/')+1,path.length());

            //把文件插入到系统媒体库
        ContentValues localContentValues = new ContentValues();
        // The media entry is inserted before the download starts, so it refers to path while the
        // file there is still absent or partial; paused() and error() delete it again.
        localContentValues.put(MediaStore.Video.Media.DATA,path);
        localContentValues.put(MediaStore.Video.Media.TITLE, spname);
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, spname);
        ContentResolver localContentResolver = context.getContentResolver();
        Uri localUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // insert may return null, and every callback that deletes the entry checks for that first.
        final Uri insertedUri = localContentResolver.insert(localUri, localContentValues);
        // The task is created and started in the constructor, so the download begins even before
        // showAtLocation is called.
        downloadTask = FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // A total of zero or less means the size is unknown. The method returns
                        // early so no percentage is computed from it.
                        if (totalBytes <= 0) {
                            return;
                        }
                        // For example, 512 of 2048 bytes gives 0.25, then 25, and the title reads
                        // "下载进度(25%)". Truncation keeps the value in the range 0 to 100.
                        float percent  = soFarBytes  / (float)totalBytes;
                        int i=(int)(percent*100);
                        progress.setMax(100);
                        progress.setProgress(i);
                        tvTitle.setText("下载进度("+i+"%)");

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        if (insertedUri != null) {
                            localContentResolver.delete(insertedUri, null, null);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Toast.makeText(context,"下载完成",Toast.LENGTH_SHORT).show();
                    // The task has finished at this point, so dismiss does not pause it and the
                    // media entry stays in place.
                    dismiss();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (insertedUri != null) {
                            localContentResolver.delete(insertedUri, null, null);
                        }
                        Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
                        // The media entry is removed before the popup closes, so no gallery item
                        // points at the failed file.
                        dismiss();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        downloadTask.start();

        setFocusable(true);//获取焦点
        setTouchable(true);//开启触摸事件
        // Touches outside the popup do not close it. It closes through dismiss, which completed
        // and error call.
        setOutsideTouchable(false);//点击window以外的地方不消失
        //设置动画效果
        setAnimationStyle(R.style.AnimPopupWindow);
        //设置透明背景
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        //得到属性值

        window = ((Activity) context).getWindow();
        // The params object is read once, and each animation frame writes its alpha back through
        // window.setAttributes.
        final WindowManager.LayoutParams params = window.getAttributes();
        // The same 250 ms animator is reused for both directions. Only its value range and its end
        // listener change between show and dismiss.
        alphaAnimator = new ValueAnimator();
        alphaAnimator.setDuration(250);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        update();
    }

    /**
     * PopupWindow弹出后，设置activity的透明度
     */

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 1f;
            window.setAttributes(params);
        }
        // Fades the window from 1 to 0.8. removeAllListeners drops the end listener left by an
        // earlier dismiss, so it cannot reset dimAmount after this show. The update listener sits
        // in a separate list and stays attached.
        alphaAnimator.setFloatValues(1f,0.8f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.start();

        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * PopupWindow退出后，恢复activity的透明度
     */
    @Override
    public void dismiss() {
        // Closing while the download runs pauses it. FileDownloader then calls paused(), which
        // deletes the media entry for the partial file.
        if (downloadTask != null && downloadTask.isRunning()) {
            downloadTask.pause();
        }
        alphaAnimator.setFloatValues(0.8f,1f);
        alphaAnimator.removeAllListeners();
        // When the fade back to full alpha ends, dimAmount is reset to 0, undoing the 1 set in
        // showAtLocation.
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.dimAmount = 0f;
                    window.setAttributes(params);
                }
            }
        });
        alphaAnimator.start();

        // The popup closes at once while the window's alpha is still animating back to 1.
        super.dismiss();
    }
}
