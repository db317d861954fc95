/*
 * Plays a chosen video in a loop as a preview, then lets the user go back or confirm. onCreate
 * binds the views before initWeight, which turns the "data" extra into a Uri and wires up the
 * player. onViewClicked and the back key both close the page with a fade.
 */
package com.ixnemex.huabaike.flower.flowersend;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.SwipMBaseAty;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.wedgit.PlayView;

public  class  VideoDemoActivity extends SwipMBaseAty{
    PlayView vvVideoDemo;
    ImageView ivVideoDemoBack;
    ImageView ivVideoDemoOk;
    private Uri uri;
    private VideoDemoActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_demo);
        ButterKnife.bind(this);

        self = this;

        initWeight();
    }

    public  void  initWeight() throws NullPointerException {

        // The "data" string extra is converted into a playable Uri by PathToByteUtil.
        uri = PathToByteUtil.getVideoUseUri(this, getIntent().getStringExtra("data"));
        vvVideoDemo.setMediaController(new MediaController(this));
        vvVideoDemo.setVideoURI(uri);
        // Restarting on completion makes the preview loop without end.
        vvVideoDemo.setOnCompletionListener(mp -> vvVideoDemo.start());
        // Once the clip is prepared, the player gets the video's width and height and is laid out
        // again before starting, so its size follows the clip.
        vvVideoDemo.setOnPreparedListener(mp -> {
            int i = mp.getVideoWidth();
            int j = mp.getVideoHeight();
            vvVideoDemo.setSizeH(j);
            vvVideoDemo.setSizeW(i);
            vvVideoDemo.requestLayout();
            vvVideoDemo.start();
        });

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean b = pm.isScreenOn();
        // If the screen is already off during setup, playback is paused.
        if (!b) {
            vvVideoDemo.pause();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_demo_back:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // Only the confirm button sets RESULT_OK; the back button and the back key finish
            // without setting a result.
            case R.id.iv_video_demo_ok:
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here so that it uses the same fade as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
