package com.hc.base.wedgit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the search screen's layout and binder use for EnhanceMatchSizeTabLayout, whose tab
 * strip (addTab, getTabLayout, setupWithViewPager) it is.
 */
public class EnhanceMatchTabLayout extends EnhanceMatchSizeTabLayout {

    public EnhanceMatchTabLayout(Context context) {
        super(context);
    }

    public EnhanceMatchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhanceMatchTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
