/*
 * Binds the complaint screen's views into the fields of a ComplainActivity and wires its clicks.
 * bind looks up each view by id, casts it into the matching target field, and sends clicks on the
 * back icon and the submit text to the target's onViewClicked. unbind clears the same six fields
 * so the views are no longer held once the screen is unbound.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class ComplainActivity$$ViewBinder<T extends ComplainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is kept in a local so one instance can fill the field and also take the click
        // listener; findRequiredView fails with the quoted description if the layout lacks the id.
        view = finder.findRequiredView(source, R.id.iv_complain_back, "field 'ivComplainBack' and method 'onViewClicked'");
        target.ivComplainBack = finder.castView(view, R.id.iv_complain_back, "field 'ivComplainBack'");
        // The debouncing listener ignores a tap that comes too soon after the previous one, so a
        // quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views only fill fields; none of them gets a listener here.
        target.ivComplainTitle = finder.castView(finder.<View>findRequiredView(source, R.id.iv_complain_title, "field 'ivComplainTitle'"), R.id.iv_complain_title, "field 'ivComplainTitle'");
        target.gvComplain = finder.castView(finder.<View>findRequiredView(source, R.id.gv_complain, "field 'gvComplain'"), R.id.gv_complain, "field 'gvComplain'");
        target.etComplain = finder.castView(finder.<View>findRequiredView(source, R.id.et_complain, "field 'etComplain'"), R.id.et_complain, "field 'etComplain'");
        target.rlvComplain = finder.castView(finder.<View>findRequiredView(source, R.id.rlv_complain, "field 'rlvComplain'"), R.id.rlv_complain, "field 'rlvComplain'");
        view = finder.findRequiredView(source, R.id.tv_complain, "field 'tvComplain' and method 'onViewClicked'");
        target.tvComplain = finder.castView(view, R.id.tv_complain, "field 'tvComplain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to the views after unbinding.
        target.ivComplainBack = null;
        target.ivComplainTitle = null;
        target.gvComplain = null;
        target.etComplain = null;
        target.rlvComplain = null;
        target.tvComplain = null;
    }
}
