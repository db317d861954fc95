/*
 * Drives SwipeBackActivityHelper through the activity lifecycle: it is created in onCreate and
 * finished in onPostCreate. getSwipeBackLayout and setSwipeBackEnable therefore work only after
 * super.onCreate. Opening slides in from the right, and finish reverses the slide.
 */
package com.ixnemex.huabaike;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnemex.huabaike.net.network.WidgetDataSource;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * Base of the screens that close with a swipe from the left edge. super.onCreate creates the
 * request source; the subclass then sets its layout and calls initWeight() / initData() itself.
 * Pending requests are dropped in onDestroy.
 */
public class SwipMBaseAty extends AppCompatActivity implements SwipeBackActivityBase {
    public WidgetDataSource widgetDataSource;
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the subclass code that follows super.onCreate, so that code can start
        // requests at once.
        widgetDataSource = new WidgetDataSource();
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        // Called right after the activity is started, so this screen enters with a slide from the
        // right.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    /**
     * Empty defaults; subclasses override the ones they need.
     */
    public void initWeight() throws NullPointerException {
    }

    public void initData() throws NullPointerException {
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
        // Makes the window translucent so the screen below shows while this one slides out.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish, so it replaces the closing animation with the reverse slide.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (widgetDataSource != null) {
            // The field is public, so the null check covers a subclass that cleared or replaced
            // it.
            widgetDataSource.unsubscribe();
        }
    }
}
