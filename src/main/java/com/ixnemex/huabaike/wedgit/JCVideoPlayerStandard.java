/*
 * A JzvdStd subclass that adds no behaviour of its own; its two constructors only pass their
 * arguments to JzvdStd.
 */
package com.ixnemex.huabaike.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 列表和详情里的视频播放器（JzvdStd 标准样式）。全屏时 Jzvd 以 (Context) 构造函数反射创建同类实例。
 */
public class JCVideoPlayerStandard extends JzvdStd {

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
