/*
 * A base FragmentActivity that adds swipe-to-close by delegating to SwipeBackActivityHelper. The
 * helper is created in onCreate and attached in onPostCreate, and the swipe layout methods forward
 * to it. mHelper stays null until onCreate has run, so the swipe layout can only be used after
 * that.
 */
package com.ixnemex.huabaike.utils;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * SwipeBackfragmentActivity 基类
 * @see SwipeBackActivityHelper
 */
public class SwipeBackFragmentActivity extends FragmentActivity implements
        SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views not found in the content fall back to the helper's layout. The null check covers
        // calls made before onCreate has created the helper.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so the activity below shows while this one slides
        // away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
