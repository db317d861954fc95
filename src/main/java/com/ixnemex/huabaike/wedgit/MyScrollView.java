/*
 * A ScrollView that forwards every scroll position change to an optional OnScrollViewListenner
 * after the normal handling.
 */
package com.ixnemex.huabaike.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置变化报告给 OnScrollViewListenner 的 ScrollView。
 */
public class MyScrollView extends ScrollView {
    /**
     * May be null, in which case scroll changes are only handled by ScrollView.
     */
    private OnScrollViewListenner mOnScrollViewListenner;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmOnScrollViewListenner(OnScrollViewListenner listenner) {
        this.mOnScrollViewListenner = listenner;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class runs first, so scroll state is updated before the listener sees it.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mOnScrollViewListenner != null) {
            // Passes itself so one listener can tell several scroll views apart.
            mOnScrollViewListenner.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface OnScrollViewListenner {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
