/*
 * Fills the six view fields of AllListFragment from the inflated layout when
 * ButterKnife.bind(this, v) runs in initView, and sets them back to null on unbind.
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

public class AllListFragment$$ViewBinder<T extends AllListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws if the id is missing from the layout, and castView fails if the view
    // has another type. Both use the quoted field name in their message, so layout ids and field
    // types must match these six fields.
    target.ivSearchList = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_search_list, "field 'ivSearchList'"), R.id.iv_search_list, "field 'ivSearchList'");
    target.rlvSearchList = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.rlv_search_list, "field 'rlvSearchList'"), R.id.rlv_search_list, "field 'rlvSearchList'");
    target.cfSearchList = (ClassicsFooter) finder.castView((View)finder.findRequiredView(source, R.id.cf_search_list, "field 'cfSearchList'"), R.id.cf_search_list, "field 'cfSearchList'");
    target.srlSearchList = (SmartRefreshLayout) finder.castView((View)finder.findRequiredView(source, R.id.srl_search_list, "field 'srlSearchList'"), R.id.srl_search_list, "field 'srlSearchList'");
    target.tvNoContentDes = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'"), R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.llNoContent = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field is what lets AllListFragment's list observer detect a destroyed view: it
    // checks srlSearchList for null.
    target.ivSearchList = null;
    target.rlvSearchList = null;
    target.cfSearchList = null;
    target.srlSearchList = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}
