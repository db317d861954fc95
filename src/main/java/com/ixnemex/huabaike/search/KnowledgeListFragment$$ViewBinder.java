/*
 * Binds the six view fields of a KnowledgeListFragment to views looked up by id in its inflated
 * search layout, and releases them again. bind runs when the fragment calls ButterKnife.bind from
 * initView, and unbind runs from ButterKnife.unbind in onDestroyView, so the fields are usable
 * only between those two calls.
 */
package com.ixnemex.huabaike.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class KnowledgeListFragment$$ViewBinder<T extends KnowledgeListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required: if the layout lacks the id, the lookup fails with a message
        // naming the field instead of leaving it null, and castView then casts the view to the
        // field's declared type.
        target.tvNoContentDes = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'"), R.id.tv_no_content_des, "field 'tvNoContentDes'");
        target.llNoContent = finder.<LinearLayout>castView((View) finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'");
        target.ivSearchList = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.iv_search_list, "field 'ivSearchList'"), R.id.iv_search_list, "field 'ivSearchList'");
        target.rlvSearchList = finder.<RecyclerView>castView((View) finder.findRequiredView(source, R.id.rlv_search_list, "field 'rlvSearchList'"), R.id.rlv_search_list, "field 'rlvSearchList'");
        target.cfSearchList = finder.<ClassicsFooter>castView((View) finder.findRequiredView(source, R.id.cf_search_list, "field 'cfSearchList'"), R.id.cf_search_list, "field 'cfSearchList'");
        target.srlSearchList = finder.<SmartRefreshLayout>castView((View) finder.findRequiredView(source, R.id.srl_search_list, "field 'srlSearchList'"), R.id.srl_search_list, "field 'srlSearchList'");
    }

    /**
     * Nulling every field lets the destroyed view hierarchy be collected; it is also why the
     * fragment's network callback checks srlSearchList for null before touching the UI.
     */
    @Override
    public void unbind(T target) {
        target.tvNoContentDes = null;
        target.llNoContent = null;
        target.ivSearchList = null;
        target.rlvSearchList = null;
        target.cfSearchList = null;
        target.srlSearchList = null;
    }
}
