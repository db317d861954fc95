/*
 * Binds the back image and the web view of the introduction screen to a
 * FunctionIntroducedActivity, and makes a tap on the back image call its onViewClicked. unbind
 * clears both fields.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class FunctionIntroducedActivity$$ViewBinder<T extends FunctionIntroducedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.iv_intro_back, "field 'ivIntroBack' and method 'onViewClicked'");
        target.ivIntroBack = (ImageView) finder.castView(view, R.id.iv_intro_back, "field 'ivIntroBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // onViewClicked takes no argument here, because the back image is the only click
                // target.
                target.onViewClicked();
            }
        });
        target.wvIntro = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_intro, "field 'wvIntro'"), R.id.wv_intro, "field 'wvIntro'");
    }

    @Override
    public void unbind(T target) {
        target.ivIntroBack = null;
        target.wvIntro = null;
    }
}
