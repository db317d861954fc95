/*
 * Connects the search screen's layout to SearchActivity. bind looks up each required view by id in
 * source, casts it to the field's type and stores it on the target. For the five clickable views
 * it also installs a listener that forwards to target.onViewClicked. unbind sets the same thirteen
 * fields back to null. bind must run before the activity touches any of these fields, and after
 * unbind they are null again.
 */
package com.ixnemex.huabaike.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hc.base.wedgit.EnhanceMatchTabLayout;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and each listener applies to the view
    // found just before it.
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the id is
    // absent from source, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.iv_search_keyword_back, "field 'ivSearchKeywordBack' and method 'onViewClicked'");
    target.ivSearchKeywordBack = (ImageView) finder.castView(view, R.id.iv_search_keyword_back, "field 'ivSearchKeywordBack'");
    // DebouncingOnClickListener passes a click on to doClick only when no other debounced click
    // was just handled, so a quick double tap calls onViewClicked once; the activity tells the
    // five buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit text gets no listener here; its search action is wired up in the activity.
    view = finder.findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'");
    target.etSearchKeyword = (EditText) finder.castView(view, R.id.et_search_keyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.tv_search_keyword_search, "field 'tvSearchKeywordSearch' and method 'onViewClicked'");
    target.tvSearchKeywordSearch = (TextView) finder.castView(view, R.id.tv_search_keyword_search, "field 'tvSearchKeywordSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_search_keyword, "field 'rlvSearchKeyword'");
    target.rlvSearchKeyword = (RecyclerView) finder.castView(view, R.id.rlv_search_keyword, "field 'rlvSearchKeyword'");
    view = finder.findRequiredView(source, R.id.tfl_search_his, "field 'tflSearchHis'");
    target.tflSearchHis = (TagFlowLayout) finder.castView(view, R.id.tfl_search_his, "field 'tflSearchHis'");
    view = finder.findRequiredView(source, R.id.tv_search_del, "field 'tvSearchDel' and method 'onViewClicked'");
    target.tvSearchDel = (TextView) finder.castView(view, R.id.tv_search_del, "field 'tvSearchDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_his, "field 'rlHis'");
    target.rlHis = (RelativeLayout) finder.castView(view, R.id.rl_his, "field 'rlHis'");
    view = finder.findRequiredView(source, R.id.tv_search_list_keyword, "field 'tvSearchListKeyword' and method 'onViewClicked'");
    target.tvSearchListKeyword = (TextView) finder.castView(view, R.id.tv_search_list_keyword, "field 'tvSearchListKeyword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tl_search_list, "field 'tlSearchList'");
    target.tlSearchList = (EnhanceMatchTabLayout) finder.castView(view, R.id.tl_search_list, "field 'tlSearchList'");
    view = finder.findRequiredView(source, R.id.vp_search, "field 'vpSearch'");
    target.vpSearch = (ViewPager) finder.castView(view, R.id.vp_search, "field 'vpSearch'");
    view = finder.findRequiredView(source, R.id.iv_search_list_back, "field 'ivSearchListBack' and method 'onViewClicked'");
    target.ivSearchListBack = (ImageView) finder.castView(view, R.id.iv_search_list_back, "field 'ivSearchListBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_list, "field 'llSearchList'");
    target.llSearchList = (LinearLayout) finder.castView(view, R.id.ll_search_list, "field 'llSearchList'");
    view = finder.findRequiredView(source, R.id.ll_search_keyword, "field 'llSearchKeyword'");
    target.llSearchKeyword = (LinearLayout) finder.castView(view, R.id.ll_search_keyword, "field 'llSearchKeyword'");
  }

  @Override
  public void unbind(T target) {
    target.ivSearchKeywordBack = null;
    target.etSearchKeyword = null;
    target.tvSearchKeywordSearch = null;
    target.rlvSearchKeyword = null;
    target.tflSearchHis = null;
    target.tvSearchDel = null;
    target.rlHis = null;
    target.tvSearchListKeyword = null;
    target.tlSearchList = null;
    target.vpSearch = null;
    target.ivSearchListBack = null;
    target.llSearchList = null;
    target.llSearchKeyword = null;
  }
}
