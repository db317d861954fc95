/*
 * Full-screen video player that reads the video address, the cover image and a hide-download flag
 * from the launching intent. Playback starts once the player is prepared and loops on completion.
 * Player info events show and hide a loading spinner, and the cover is hidden once frames render.
 * The download button checks the storage write permission and opens a download popup, either
 * directly or from the permission result callback. The close button and the back key both finish
 * the screen with a fade.
 */
package com.ixnemex.huabaike.flower;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.SwipMBaseAty;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.wedgit.PlayView;

/**
 * 观看视频 播放类
 */

public class VideoPlayActivity extends SwipMBaseAty {

    PlayView vvVideoPlay;//视频播放器

    ImageView ivVideoPlay;//视频封面

    ProgressBar pbVideoPlay;//加载进度条

    ImageView ivVideoPlayCover;//点击关闭

    TextView tvLoad;//视频下载

    /**
     * Reference to this activity, used inside the listeners and helper calls.
     */
    private VideoPlayActivity self;

    private String imgthumb;
    private String videourl;
    private Uri uri;
    /**
     * Set from the "data3" extra, which defaults to false; when true the download button is
     * hidden.
     */
    private boolean notShowDownLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        self = this;

        initWeight();
    }

    public void initWeight() throws NullPointerException {
        // If this extra is missing or empty, uri stays null and is still handed to the player
        // below.
        videourl = getIntent().getStringExtra("data");
        if (videourl != null && !videourl.isEmpty()) {
            // PathToByteUtil's Uri is tried first, and the string itself is parsed as the Uri only
            // when that returns null.
            uri = PathToByteUtil.getVideoUseUri(self, videourl);
            if (uri == null) {
                uri = Uri.parse(videourl);
            }
        }

        imgthumb = getIntent().getStringExtra("data2");

        notShowDownLoad = getIntent().getBooleanExtra("data3", false);

        if (notShowDownLoad) {
            tvLoad.setVisibility(View.GONE);
        }
        // The controller is attached but kept invisible, so no playback controls appear over the
        // video.
        MediaController mc = new MediaController(this);
        mc.setVisibility(View.INVISIBLE);
        vvVideoPlay.setMediaController(mc);
        vvVideoPlay.setVideoURI(uri);
        Glide.with(self).load(imgthumb).into(ivVideoPlay);

        // The spinner shows while buffering and hides when buffering ends. When the first frame
        // renders, both the cover image and the spinner are hidden. Returning true marks every
        // info event as handled.
        vvVideoPlay.setOnInfoListener((mediaPlayer, what, i1) -> {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START://视频开始缓冲
                    pbVideoPlay.setVisibility(View.VISIBLE);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END://视频缓冲结束
                    pbVideoPlay.setVisibility(View.GONE);
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    ivVideoPlay.setVisibility(View.GONE);
                    pbVideoPlay.setVisibility(View.GONE);
                    break;
                }
                default:
                    break;
            }
            return true;
        });

        // Restarting on completion makes the video loop until the screen is closed.
        vvVideoPlay.setOnCompletionListener(mediaPlayer -> vvVideoPlay.start());
        // PlayView receives the stream's own width and height before the relayout, so it can size
        // itself to the video. Playback is started only here, after preparation.
        vvVideoPlay.setOnPreparedListener(mediaPlayer -> {
            int vWidth = mediaPlayer.getVideoWidth();//得到视频的宽高
            int vHeight = mediaPlayer.getVideoHeight();//得到视频的宽高
            vvVideoPlay.setSizeH(vHeight);//把宽高传递给PlayView
            vvVideoPlay.setSizeW(vWidth);
            vvVideoPlay.requestLayout();//重新layout重画
            vvVideoPlay.start();
        });

        ivVideoPlayCover.setOnClickListener(view -> {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        tvLoad.setOnClickListener(view -> requestPower());
        // If the screen is already off during setup, playback is paused right away.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (!pm.isScreenOn()) {
            vvVideoPlay.pause();//锁屏时暂停
        }
    }

    //权限申请
    public void requestPower() {
        //判断是否已有相关权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //已有权限
            downloadVideo();//下载视频
        } else {
            //申请权限
            // Request code 1 must match the check in onRequestPermissionsResult. The request is
            // made whether or not the system says a rationale should be shown.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void downloadVideo() {
        // The popup receives the raw intent string rather than the resolved Uri, and is centred
        // over the whole window.
        DownLoadPopupWindow downLoadPopupWindow = new DownLoadPopupWindow(self, videourl);
        downLoadPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);//设置layout在PopupWindow中显示的位置
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, sent by requestPower, is handled. That request names a single
        // permission, so a grant opens one download popup.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //已授权
                    downloadVideo();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly so it uses the same fade as the close button. Other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
