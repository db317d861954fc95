/*
 * Fills MedalActivity's view fields for the admin and daren medal rows from its layout by id, and
 * sends clicks on both row containers to onViewClicked; unbind sets every field back to null.
 */
package com.ixnemex.huabaike.mine.moment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class MedalActivity$$ViewBinder<T extends MedalActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is required, so a layout without one of these ids fails here rather than leaving a
     * null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cb_medal_daren, "field 'cbMedalDaren'");
        target.cbMedalDaren = (CheckBox) finder.castView(view, R.id.cb_medal_daren, "field 'cbMedalDaren'");
        view = finder.findRequiredView(source, R.id.tv_medal_daren, "field 'tvMedalDaren'");
        target.tvMedalDaren = (TextView) finder.castView(view, R.id.tv_medal_daren, "field 'tvMedalDaren'");
        view = finder.findRequiredView(source, R.id.iv_medal_daren, "field 'ivMedalDaren'");
        target.ivMedalDaren = (ImageView) finder.castView(view, R.id.iv_medal_daren, "field 'ivMedalDaren'");
        view = finder.findRequiredView(source, R.id.ll_medal_daren, "field 'llMedalDaren' and method 'onViewClicked'");
        target.llMedalDaren = (LinearLayout) finder.castView(view, R.id.ll_medal_daren, "field 'llMedalDaren'");
        // The debouncing listener ignores repeat clicks that come before it re-enables itself, so
        // a fast double tap on the daren row reaches onViewClicked once and sends one medal
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_medal_admin, "field 'cbMedalAdmin'");
        target.cbMedalAdmin = (CheckBox) finder.castView(view, R.id.cb_medal_admin, "field 'cbMedalAdmin'");
        view = finder.findRequiredView(source, R.id.tv_medal_admin, "field 'tvMedalAdmin'");
        target.tvMedalAdmin = (TextView) finder.castView(view, R.id.tv_medal_admin, "field 'tvMedalAdmin'");
        view = finder.findRequiredView(source, R.id.iv_medal_admin, "field 'ivMedalAdmin'");
        target.ivMedalAdmin = (ImageView) finder.castView(view, R.id.iv_medal_admin, "field 'ivMedalAdmin'");
        view = finder.findRequiredView(source, R.id.ll_medal_admin, "field 'llMedalAdmin' and method 'onViewClicked'");
        target.llMedalAdmin = (LinearLayout) finder.castView(view, R.id.ll_medal_admin, "field 'llMedalAdmin'");
        // Same forwarding for the admin row; onViewClicked tells the two rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears each field set in bind, including the two row containers whose click listeners were
     * attached there.
     */
    @Override
    public void unbind(T target) {
        target.cbMedalDaren = null;
        target.tvMedalDaren = null;
        target.ivMedalDaren = null;
        target.llMedalDaren = null;
        target.cbMedalAdmin = null;
        target.tvMedalAdmin = null;
        target.ivMedalAdmin = null;
        target.llMedalAdmin = null;
    }
}
