/*
 * Connects RemarkActivity's back icon, save text and remark field to its fields, and sends clicks
 * on the back icon and save text to its onViewClicked with the clicked view, so the activity can
 * tell them apart by id; unbind clears the same three fields.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class RemarkActivity$$ViewBinder<T extends RemarkActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Required lookups throw, naming the quoted field, when the id is absent from the source, so
     * all three ids must be in the layout before the activity can start.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_remark_back, "field 'ivRemarkBack' and method 'onViewClicked'");
        target.ivRemarkBack = finder.castView(view, R.id.iv_remark_back, "field 'ivRemarkBack'");
        // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
        // rapid double tap on save reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_remark_save, "field 'tvRemarkSave' and method 'onViewClicked'");
        target.tvRemarkSave = finder.castView(view, R.id.tv_remark_save, "field 'tvRemarkSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    }

    /**
     * Nulls the fields so the activity no longer holds the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.ivRemarkBack = null;
        target.tvRemarkSave = null;
        target.etRemark = null;
    }
}
