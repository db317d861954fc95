/*
 * Copies the six views FollowFragment needs from its inflated layout into the fragment's fields,
 * and clears them again. FollowFragment calls ButterKnife.bind in onCreateView, which runs bind,
 * and ButterKnife.unbind in onDestroyView, which runs unbind.
 */
package com.ixnemex.huabaike.knowledge;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is absent from
        // fragment_first_page_follow, so every id here must exist in that layout. castView then
        // casts the view to the field's declared type.
        target.ivList = finder.castView(finder.findRequiredView(source, R.id.iv_list, "field 'ivList'"), R.id.iv_list, "field 'ivList'");
        target.rlvList = finder.castView(finder.findRequiredView(source, R.id.rlv_list, "field 'rlvList'"), R.id.rlv_list, "field 'rlvList'");
        target.cfList = finder.castView(finder.findRequiredView(source, R.id.cf_list, "field 'cfList'"), R.id.cf_list, "field 'cfList'");
        target.srlList = finder.castView(finder.findRequiredView(source, R.id.srl_list, "field 'srlList'"), R.id.srl_list, "field 'srlList'");
        target.lovNoLogin = finder.castView(finder.findRequiredView(source, R.id.lov_no_login, "field 'lovNoLogin'"), R.id.lov_no_login, "field 'lovNoLogin'");
        target.tvRefresh = finder.castView(finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'"), R.id.tv_refresh, "field 'tvRefresh'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, code that runs late has to null-check these fields; setAnimation checks
        // tvRefresh and the feed callbacks check srlList.
        target.ivList = null;
        target.rlvList = null;
        target.cfList = null;
        target.srlList = null;
        target.lovNoLogin = null;
        target.tvRefresh = null;
    }
}
