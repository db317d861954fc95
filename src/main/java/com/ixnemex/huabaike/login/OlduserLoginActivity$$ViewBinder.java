/*
 * Binds the old-user login screen's two inputs and its forgot-password, login and back views by
 * resource id. The three clicks go to the activity's onViewClicked, which tells them apart by view
 * id, and unbind nulls the five fields again.
 */
package com.ixnemex.huabaike.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class OlduserLoginActivity$$ViewBinder<T extends OlduserLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing from the
        // inflated layout, so the ids here and in the layout must change together.
        target.etOlduserLoginPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_olduser_login_phone, "field 'etOlduserLoginPhone'"), R.id.et_olduser_login_phone, "field 'etOlduserLoginPhone'");
        target.etOlduserLoginPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_olduser_login_password, "field 'etOlduserLoginPassword'"), R.id.et_olduser_login_password, "field 'etOlduserLoginPassword'");
        // Each clickable view is looked up once, and that same instance is cast into its field and
        // given a debouncing listener. The listener drops a second click that arrives before the
        // first has been dispatched.
        View forgetView = (View) finder.findRequiredView(source, R.id.et_olduser_login_forget, "field 'etOlduserLoginForget' and method 'onViewClicked'");
        target.etOlduserLoginForget = (TextView) finder.castView(forgetView, R.id.et_olduser_login_forget, "field 'etOlduserLoginForget'");
        forgetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View loginView = (View) finder.findRequiredView(source, R.id.btn_olduser_login, "field 'btnOlduserLogin' and method 'onViewClicked'");
        target.btnOlduserLogin = (TextView) finder.castView(loginView, R.id.btn_olduser_login, "field 'btnOlduserLogin'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View backView = (View) finder.findRequiredView(source, R.id.iv_olduser_login_back, "field 'ivOlduserLoginBack' and method 'onViewClicked'");
        target.ivOlduserLoginBack = (ImageView) finder.castView(backView, R.id.iv_olduser_login_back, "field 'ivOlduserLoginBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears exactly the fields set in bind; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.etOlduserLoginPhone = null;
        target.etOlduserLoginPassword = null;
        target.etOlduserLoginForget = null;
        target.btnOlduserLogin = null;
        target.ivOlduserLoginBack = null;
    }
}
