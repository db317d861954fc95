/*
 * Binds the five views of an OtherPageFragment layout to the fragment's fields and clears them
 * again. bind looks up each id in the given source and casts it to the field's declared type.
 * findRequiredView fails if an id is absent, and its message names the quoted field.
 */
package com.ixnemex.huabaike.knowledge;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class OtherPageFragment$$ViewBinder<T extends OtherPageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup reuses the same local view. It is cast right away so that a type mismatch is
        // reported against the id being bound.
        view = finder.findRequiredView(source, R.id.iv_other_page, "field 'ivOtherPage'");
        target.ivOtherPage = finder.castView(view, R.id.iv_other_page, "field 'ivOtherPage'");
        view = finder.findRequiredView(source, R.id.rv_other_page, "field 'rvOtherPage'");
        target.rvOtherPage = finder.castView(view, R.id.rv_other_page, "field 'rvOtherPage'");
        view = finder.findRequiredView(source, R.id.cf_other_page, "field 'cfOtherPage'");
        target.cfOtherPage = finder.castView(view, R.id.cf_other_page, "field 'cfOtherPage'");
        view = finder.findRequiredView(source, R.id.srl_other_page, "field 'srlOtherPage'");
        target.srlOtherPage = finder.castView(view, R.id.srl_other_page, "field 'srlOtherPage'");
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
        target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Runs from ButterKnife.unbind in the fragment's onDestroyView, so code that runs after
        // that must expect these fields to be null.
        target.ivOtherPage = null;
        target.rvOtherPage = null;
        target.cfOtherPage = null;
        target.srlOtherPage = null;
        target.tvRefresh = null;
    }
}
