/*
 * Measures a VideoView to the largest size that fits the given space while keeping the video's
 * aspect ratio, once sizeW and sizeH are both positive. Until then it measures like a plain
 * VideoView.
 */
package com.ixnemex.huabaike.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 按视频宽高比缩放、在可用区域内完整显示的 VideoView；宽高由调用方在 onPrepared 里传入后 requestLayout。
 */
public class PlayView extends VideoView {
    private int sizeW;
    private int sizeH;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSizeW(int sizeW) {
        this.sizeW = sizeW;
    }

    public void setSizeH(int sizeH) {
        this.sizeH = sizeH;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sizeW <= 0 || sizeH <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = getDefaultSize(sizeW, widthMeasureSpec);
        int height = getDefaultSize(sizeH, heightMeasureSpec);
        // Cross-multiplying compares the two aspect ratios without division. For example, a
        // 1920x1080 video in 1080x1920 space is wider, so the width stays 1080 and the height
        // becomes 1080*1080/1920 = 607.
        if (sizeW * height > width * sizeH) {
            height = width * sizeH / sizeW;
        } else {
            width = height * sizeW / sizeH;
        }
        setMeasuredDimension(width, height);
    }
}
