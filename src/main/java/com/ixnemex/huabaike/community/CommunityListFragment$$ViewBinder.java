/*
 * Connects the views of the community list layout to the matching fields of a
 * CommunityListFragment, and later clears them. bind looks up each view by resource id in source,
 * and castView converts it to the field's type. The quoted field names go into the error
 * ButterKnife reports when a required view is missing or has the wrong type. unbind sets the same
 * seven fields to null, and the fragment triggers it from onDestroyView through
 * ButterKnife.unbind.
 */
package com.ixnemex.huabaike.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CommunityListFragment$$ViewBinder<T extends CommunityListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every view here is required, so a layout that lacks any of these ids makes bind fail
        // rather than leave a field null.
        target.ivFmCommunityList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_fm_community_list, "field 'ivFmCommunityList'"), R.id.iv_fm_community_list, "field 'ivFmCommunityList'");
        target.rlvFmCommunityList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'"), R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'");
        target.cfFmCommunityList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_fm_community_list, "field 'cfFmCommunityList'"), R.id.cf_fm_community_list, "field 'cfFmCommunityList'");
        target.srlFmCommunityList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_fm_community_list, "field 'srlFmCommunityList'"), R.id.srl_fm_community_list, "field 'srlFmCommunityList'");
        target.tvNoContentDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'"), R.id.tv_no_content_des, "field 'tvNoContentDes'");
        target.llNoContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'");
        target.tvRefresh = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'"), R.id.tv_refresh, "field 'tvRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references stops the fragment from keeping the destroyed view hierarchy
        // reachable after onDestroyView.
        target.ivFmCommunityList = null;
        target.rlvFmCommunityList = null;
        target.cfFmCommunityList = null;
        target.srlFmCommunityList = null;
        target.tvNoContentDes = null;
        target.llNoContent = null;
        target.tvRefresh = null;
    }
}
