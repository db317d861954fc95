/*
 * Binds AgreementActivity's back icon and WebView by id into its fields. It routes back taps
 * through a debouncing listener to onViewClicked, which finishes the activity. findRequiredView
 * throws with the quoted field description when an id is missing from the layout, and unbind nulls
 * both fields.
 */
package com.ixnemex.huabaike.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

/**
 * ButterKnife 自动填充View
 */
public class AgreementActivity$$ViewBinder<T extends  AgreementActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_agreement_back, "field 'ivAgreementBack' and method 'onViewClicked'");
        target.ivAgreementBack = (ImageView) finder.castView(view, R.id.iv_agreement_back, "field 'ivAgreementBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.wbAgreement = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wb_agreement, "field 'wbAgreement'"), R.id.wb_agreement, "field 'wbAgreement'");
    }

    @Override
    public void unbind(T target) {
        target.ivAgreementBack = null;
        target.wbAgreement = null;
    }
}
