/*
 * Connects the views of the current-number check screen to the fields of a CheckChangeTelActivity
 * and sends taps on the get-code button, the next button and the area-code row to its
 * onViewClicked. bind finds each view by resource id through the ButterKnife Finder, casts it to
 * the field's type and stores it. unbind sets all six fields back to null.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

public class CheckChangeTelActivity$$ViewBinder<T extends CheckChangeTelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field, so the Finder can identify it if the id is
        // missing from the layout or the view has another type.
        target.tvChangeTelNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_tel_num, "field 'tvChangeTelNum'"), R.id.tv_change_tel_num, "field 'tvChangeTelNum'");
        target.etChangeTelCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_change_tel_code, "field 'etChangeTelCode'"), R.id.et_change_tel_code, "field 'etChangeTelCode'");
        // One View local is reused: each clickable view is fetched once, cast into its field, and
        // then given its listener.
        View view = (View) finder.findRequiredView(source, R.id.btn_change_tel_get_code, "field 'btnChangeTelGetCode' and method 'onViewClicked'");
        target.btnChangeTelGetCode = (Button) finder.castView(view, R.id.btn_change_tel_get_code, "field 'btnChangeTelGetCode'");
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not start two
        // code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so onViewClicked can choose the action by its id.
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_change_tel_next, "field 'btnChangeTelNext' and method 'onViewClicked'");
        target.btnChangeTelNext = (Button) finder.castView(view, R.id.btn_change_tel_next, "field 'btnChangeTelNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvChangeTelCode = (TextViewFont) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_tel_code, "field 'tvChangeTelCode'"), R.id.tv_change_tel_code, "field 'tvChangeTelCode'");
        view = (View) finder.findRequiredView(source, R.id.ll_change_tel_code, "field 'llChangeTelCode' and method 'onViewClicked'");
        target.llChangeTelCode = (LinearLayout) finder.castView(view, R.id.ll_change_tel_code, "field 'llChangeTelCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears exactly the fields filled in bind.
     */
    @Override
    public void unbind(T target) {
        target.tvChangeTelNum = null;
        target.etChangeTelCode = null;
        target.btnChangeTelGetCode = null;
        target.btnChangeTelNext = null;
        target.tvChangeTelCode = null;
        target.llChangeTelCode = null;
    }
}
