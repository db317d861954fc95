// Stand-in for SmartRefreshLayout 1.1.0-alpha (com.scwang.smartrefresh.layout.footer): the footer
// a SmartRefreshLayout shows below its content while it is pulled up or loads more. It is a line
// of text telling the state; after loading it shows the result for the finish duration.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsFooter extends TextView {
    private int mFinishDuration = 500;
    private boolean mNoMoreData;
    private boolean mLoading;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setTextSize(14);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        setText("上拉加载更多");
    }

    /** How long, in ms, "加载完成" stays before the footer goes away. */
    public ClassicsFooter setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    /** Called by the layout while the footer is pulled up (or moves back). */
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging && !mLoading && !mNoMoreData) {
            setText(percent >= 1f ? "释放立即加载" : "上拉加载更多");
        }
    }

    /** Called by the layout when loading starts. */
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        mLoading = true;
        if (!mNoMoreData) {
            setText("正在加载...");
        }
    }

    /** Called by the layout when loading ends; returns how long to show the result. */
    public int onFinish(RefreshLayout layout, boolean success) {
        mLoading = false;
        if (!mNoMoreData) {
            setText(success ? "加载完成" : "加载失败");
            return mFinishDuration;
        }
        return 0;
    }

    /** Shows "没有更多数据了" while set; returns true as the state is shown. */
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            setText(noMoreData ? "没有更多数据了" : (mLoading ? "正在加载..." : "上拉加载更多"));
        }
        return true;
    }
}
