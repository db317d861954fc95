/*
 * Shows a full-screen popup that holds a VideoView with a MediaController for the given URI
 * string. It uses a translucent background and closes on outside touches.
 */
package com.ixnemex.huabaike.duanshipin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ixnemex.huabaike.R;

public class ShiPinBoFangPopupWindow extends PopupWindow {
private VideoView videoView;
private View view;
    private Context context;
private Uri uri;
    public ShiPinBoFangPopupWindow(Context context, String urri) {
        super(context);
        // The popup reuses the activity_shi_ping_bo_fang layout and takes its VideoView by the id
        // bofang.
        view = LayoutInflater.from(context).inflate(R.layout.activity_shi_ping_bo_fang, null);
        videoView=view.findViewById(R.id.bofang);
        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置背景透明,或者PopupWindow不会消失
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        // 设置点击外部消失
        setOutsideTouchable(true);
        // 获取焦点
        setTouchable(true);
        setFocusable(true);
        uri=Uri.parse(urri);
        // The MediaController is built with the constructor's context, so it belongs to the same
        // window as the popup.
        videoView.setMediaController(new MediaController(context));
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }
}
