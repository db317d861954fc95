/*
 * Fills BindPhoneActivity's seven view fields by id. Clicks on the send-code text, the bind
 * button, the area-code row and the back icon all go to the one onViewClicked(View), which tells
 * them apart by view id. The two EditTexts and the area-code label get no listener. unbind nulls
 * all seven fields, so the activity stops holding its views once it is unbound.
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

/**
 * ButterKnife 自动填充View
 */
public class BindPhoneActivity$$ViewBinder<T extends  BindPhoneActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field description if the layout lacks this id,
        // so the layout and these fields must change together.
        target.etBindPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bind_phone, "field 'etBindPhone'"), R.id.et_bind_phone, "field 'etBindPhone'");
        target.etBindCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bind_code, "field 'etBindCode'"), R.id.et_bind_code, "field 'etBindCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_bind_send, "field 'tvBindSend' and method 'onViewClicked'");
        target.tvBindSend = (TextView) finder.castView(view, R.id.tv_bind_send, "field 'tvBindSend'");
        // DebouncingOnClickListener drops extra clicks arriving before the first one is handled,
        // so a quick double tap on send does not start two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_bind_login, "field 'btnBindLogin' and method 'onViewClicked'");
        target.btnBindLogin = (TextView) finder.castView(view, R.id.btn_bind_login, "field 'btnBindLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the label is bound here; taps on the area code are caught by the enclosing row
        // bound next.
        target.tvBindPhoneCode = (TextViewFont) finder.castView((View) finder.findRequiredView(source, R.id.tv_bind_phone_code, "field 'tvBindPhoneCode'"), R.id.tv_bind_phone_code, "field 'tvBindPhoneCode'");
        view = (View) finder.findRequiredView(source, R.id.ll_bind_phone_code, "field 'llBindPhoneCode' and method 'onViewClicked'");
        target.llBindPhoneCode = (LinearLayout) finder.castView(view, R.id.ll_bind_phone_code, "field 'llBindPhoneCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_bind_phone_back, "field 'ivBindPhoneBack' and method 'onViewClicked'");
        target.ivBindPhoneBack = (ImageView) finder.castView(view, R.id.iv_bind_phone_back, "field 'ivBindPhoneBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etBindPhone = null;
        target.etBindCode = null;
        target.tvBindSend = null;
        target.btnBindLogin = null;
        target.tvBindPhoneCode = null;
        target.llBindPhoneCode = null;
        target.ivBindPhoneBack = null;
    }
}
