package com.ixnemex.huabaike.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnemex.huabaike.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * Base of the app's screens. Subclasses set their layout and bind views before calling
 * super.onCreate, which then runs initWeight() (views and listeners) and initData() (first
 * requests).
 * <p>
 * Screens share a title bar (layout include_title): the back image left_image_include, the title,
 * an optional image right_image_include (setImg) and an optional text button tv_ok_include
 * (setSuretext / setSureColor). All three report to onClick, which subclasses extend; the base
 * handles the back image as the back key. A layout that includes include_title itself keeps it as
 * it is; otherwise the bar is put above the layout and stays hidden until the screen sets a title,
 * an image, a button text or a bar background.
 * <p>
 * A swipe from the left edge closes the screen unless it calls setSwipeBackEnable(false).
 */
public class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase, View.OnClickListener {
    private View titleBar;
    private ImageView leftImage;
    private TextView tvTitle;
    private ImageView rightImage;
    private TextView tvOk;
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        initWeight();
        initData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_base, null);
        FrameLayout content = root.findViewById(R.id.fl_base_content);
        View baseBar = root.findViewById(R.id.rl_title_include);
        getLayoutInflater().inflate(layoutResID, content, true);
        if (content.findViewById(R.id.rl_title_include) != null) {
            // The layout brings its own title bar.
            root.removeView(baseBar);
        }
        super.setContentView(root);
        titleBar = root.findViewById(R.id.rl_title_include);
        leftImage = titleBar.findViewById(R.id.left_image_include);
        tvTitle = titleBar.findViewById(R.id.tv_title_include);
        rightImage = titleBar.findViewById(R.id.right_image_include);
        tvOk = titleBar.findViewById(R.id.tv_ok_include);
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    private void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleBar != null) {
            tvTitle.setText(title);
            showTitleBar();
        }
    }

    /**
     * Shows resId as the bar's right image; 0 removes the image.
     */
    public void setImg(int resId) {
        if (resId == 0) {
            rightImage.setVisibility(View.GONE);
        } else {
            rightImage.setImageResource(resId);
            rightImage.setVisibility(View.VISIBLE);
            showTitleBar();
        }
    }

    public void setSuretext(String text) {
        tvOk.setText(text);
        tvOk.setVisibility(View.VISIBLE);
        showTitleBar();
    }

    public void setSureColor(int colorRes) {
        tvOk.setTextColor(getResources().getColor(colorRes));
    }

    public TextView gettvOkInclude() {
        return tvOk;
    }

    public void setTopBackground(int resId) {
        titleBar.setBackgroundResource(resId);
        showTitleBar();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_image_include) {
            onBackPressed();
        }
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
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    public void initWeight() throws NullPointerException {
    }

    public void initData() throws NullPointerException {
    }
}
