/*
 * A smooth scroller that lines up the target item's start edge with the list's start edge, so the
 * item it scrolls to lands at the top.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {


    public TopSmoothScroller(Context context) {
        super(context);
    }
    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // -1 equals LinearSmoothScroller.SNAP_TO_START, so horizontal lists snap to the start as
        // well.
        return -1;
    }
}
