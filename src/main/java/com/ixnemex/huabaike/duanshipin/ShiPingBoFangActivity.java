/*
 * Plays a video from the "shipin" intent extra in a loop, showing the "fengmian" image over it
 * until the first frame renders. ShiPingBoFangInfoListener switches the cover and spinner on
 * playback events. The tv_load button checks the storage-write permission and, once it is granted,
 * opens DownLoadPopupWindow from the flower package. Tapping tou or pressing back closes the
 * screen with a fade.
 */
package com.ixnemex.huabaike.duanshipin;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.DownLoadPopupWindow;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;

public class ShiPingBoFangActivity extends Activity {
    private VideoView videoView;
    private Uri uri;
    private String shipin,fengmian;
    private ImageView tou;
    /**
     * These two views are package-private so ShiPingBoFangInfoListener can hide and show them.
     */
    ImageView bofangFeng;
    ProgressBar pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_ping_bo_fang);
        StatusBarUtil.setStatusBarColor(ShiPingBoFangActivity.this,getResources().getColor(R.color.heise),false);
        // The raw string is kept for the download, while uri is parsed from the same extra for
        // playback.
        shipin=getIntent().getStringExtra("shipin");
        uri = Uri.parse(getIntent().getStringExtra("shipin"));
        fengmian=getIntent().getStringExtra("fengmian");
        videoView = findViewById(R.id.bofang);
        pro=findViewById(R.id.bofang_pro);
        bofangFeng=findViewById(R.id.bofang_feng);
        tou=findViewById(R.id.bofang_tou);
        MediaController mc = new MediaController(this);
        mc.setVisibility(View.INVISIBLE);
        videoView.setMediaController(mc);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        // The cover stays visible until the info listener hides it at
        // MEDIA_INFO_VIDEO_RENDERING_START.
        Glide.with(this).load(fengmian).into(bofangFeng);
        videoView.setOnInfoListener(new ShiPingBoFangInfoListener(this));
        // Playback begins only once the player is prepared. The completion listener below restarts
        // it, so the video loops.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        tou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShiPingBoFangActivity.this.finish();
                ShiPingBoFangActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();

            }
        });
        findViewById(R.id.tv_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPower();
            }
        });
    }
    /**
     * Starts the download at once if the permission is already held. Otherwise the download waits
     * for the result in onRequestPermissionsResult.
     */
    public void requestPower() {
        if (ContextCompat.checkSelfPermission(ShiPingBoFangActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 第一次请求权限时，用户如果拒绝，下一次请求shouldShowRequestPermissionRationale()返回true
            if (ActivityCompat.shouldShowRequestPermissionRationale(ShiPingBoFangActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(ShiPingBoFangActivity.this, "需要存储权限才能下载视频", Toast.LENGTH_SHORT).show();
            }
            // Request code 1 must match the case in onRequestPermissionsResult. When a
            // rationale should be shown, a message is shown before the request is made.
            ActivityCompat.requestPermissions(ShiPingBoFangActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // 权限已经被授予
            downloadVideo();
        }
    }

    private void downloadVideo() {
        // The shared download popup names the saved file itself.
        DownLoadPopupWindow pop = new DownLoadPopupWindow(this,shipin);
        // The popup is centred on the decor view, which dims the window through its
        // showAtLocation.
        pop.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // The loop runs once per returned permission, and only WRITE_EXTERNAL_STORAGE is
                // requested, so a grant opens a single download popup. A denial only shows a
                // toast, and empty result arrays do nothing.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(ShiPingBoFangActivity.this, "权限" + permissions[i] + "申请成功", Toast.LENGTH_SHORT).show();
                        downloadVideo();
                    } else {
                        Toast.makeText(ShiPingBoFangActivity.this, "权限" + permissions[i] + "申请失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:

        }
    }
    /**
     * 重写返回键，关闭页面并淡出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with a fade and returns false. Every other key goes to the
        // default handling.
        boolean return_flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        } else {
            return_flag = super.onKeyDown(keyCode, event);
        }
        return return_flag;
    }
}
