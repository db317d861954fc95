/*
 * Binds the bind-phone screen's views to the activity's fields by resource id. Clicks from the
 * send label, next button, country-code row and back icon all go to the activity's single
 * onViewClicked, which branches on the view id. bind must run against an inflated layout, and
 * unbind clears the same seven fields afterwards.
 */
package com.ixnemex.huabaike.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

public class OldUserBindPhoneActivity$$ViewBinder<T extends OldUserBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout, so an id renamed in the layout but not here breaks binding when the screen
        // opens.
        target.etOldBindPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_old_bind_phone, "field 'etOldBindPhone'"), R.id.et_old_bind_phone, "field 'etOldBindPhone'");
        target.etOldBindCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_old_bind_code, "field 'etOldBindCode'"), R.id.et_old_bind_code, "field 'etOldBindCode'");
        // Each of the four clickable views is looked up once and kept in a local, so the same
        // instance is both cast into its field and given the listener.
        View sendView = (View) finder.findRequiredView(source, R.id.tv_old_bind_send, "field 'tvOldBindSend' and method 'onViewClicked'");
        target.tvOldBindSend = (TextView) finder.castView(sendView, R.id.tv_old_bind_send, "field 'tvOldBindSend'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // dispatched, so a quick double tap on send does not request two codes.
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View nextView = (View) finder.findRequiredView(source, R.id.btn_old_bind_next, "field 'btnOldBindNext' and method 'onViewClicked'");
        target.btnOldBindNext = (TextView) finder.castView(nextView, R.id.btn_old_bind_next, "field 'btnOldBindNext'");
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOldBindCode = (TextViewFont) finder.castView((View) finder.findRequiredView(source, R.id.tv_old_bind_code, "field 'tvOldBindCode'"), R.id.tv_old_bind_code, "field 'tvOldBindCode'");
        View codeView = (View) finder.findRequiredView(source, R.id.ll_old_bind_code, "field 'llOldBindCode' and method 'onViewClicked'");
        target.llOldBindCode = (LinearLayout) finder.castView(codeView, R.id.ll_old_bind_code, "field 'llOldBindCode'");
        codeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View backView = (View) finder.findRequiredView(source, R.id.iv_old_bind_back, "field 'ivOldBindBack' and method 'onViewClicked'");
        target.ivOldBindBack = (ImageView) finder.castView(backView, R.id.iv_old_bind_back, "field 'ivOldBindBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls exactly the seven fields set in bind; the click listeners are not removed from the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.etOldBindPhone = null;
        target.etOldBindCode = null;
        target.tvOldBindSend = null;
        target.btnOldBindNext = null;
        target.tvOldBindCode = null;
        target.llOldBindCode = null;
        target.ivOldBindBack = null;
    }
}
