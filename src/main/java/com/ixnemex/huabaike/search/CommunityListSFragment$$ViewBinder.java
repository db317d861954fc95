/*
 * Connects CommunityListSFragment's view fields to the views of its inflated layout, and later
 * clears them again. ButterKnife calls bind when the fragment binds its root view. Each field is
 * looked up by resource id through the Finder, which requires the view to be present, and is then
 * cast to the field's type. unbind sets the same seven fields back to null, so the fragment holds
 * no views once its layout is torn down.
 */
package com.ixnemex.huabaike.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.ProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The type parameter accepts the fragment or any subclass, so one binder serves them all; the
 * target fields must stay non-private because this class assigns them directly from the same
 * package.
 */
public class CommunityListSFragment$$ViewBinder<T extends CommunityListSFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each found view is cast and stored at once, so a
        // failing lookup stops binding before any later field is set.
        View view;
        // The description string is passed along only so that a missing view or a wrong type can
        // be named in the error that is thrown.
        view = (View) finder.findRequiredView(source, R.id.iv_search_list, "field 'ivSearchList'");
        target.ivSearchList = (ImageView) finder.castView(view, R.id.iv_search_list, "field 'ivSearchList'");
        view = (View) finder.findRequiredView(source, R.id.rlv_search_list, "field 'rlvSearchList'");
        target.rlvSearchList = (RecyclerView) finder.castView(view, R.id.rlv_search_list, "field 'rlvSearchList'");
        view = (View) finder.findRequiredView(source, R.id.cf_search_list, "field 'cfSearchList'");
        target.cfSearchList = (ClassicsFooter) finder.castView(view, R.id.cf_search_list, "field 'cfSearchList'");
        view = (View) finder.findRequiredView(source, R.id.srl_search_list, "field 'srlSearchList'");
        target.srlSearchList = (SmartRefreshLayout) finder.castView(view, R.id.srl_search_list, "field 'srlSearchList'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        target.tvNoContentDes = (TextView) finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = (LinearLayout) finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
        view = (View) finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'");
        target.pvUpProgress = (ProgressView) finder.castView(view, R.id.pv_up_progress, "field 'pvUpProgress'");
    }

    @Override
    public void unbind(T target) {
        // Reached from the fragment's onDestroyView through ButterKnife.unbind; afterwards every
        // view field is null, which is why the fragment's callbacks null-check views.
        target.ivSearchList = null;
        target.rlvSearchList = null;
        target.cfSearchList = null;
        target.srlSearchList = null;
        target.tvNoContentDes = null;
        target.llNoContent = null;
        target.pvUpProgress = null;
    }
}
