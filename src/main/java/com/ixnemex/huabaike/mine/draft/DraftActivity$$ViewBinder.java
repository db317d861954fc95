/*
 * Looks up six views in source by id and stores each one in the matching field of a DraftActivity.
 * Every lookup is required, so a layout that lacks one of these ids fails at bind time. unbind
 * sets the same six fields back to null.
 */
package com.ixnemex.huabaike.mine.draft;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class DraftActivity$$ViewBinder<T extends DraftActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when the id is absent, and castView casts to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.iv_draft, "field 'ivDraft'");
    target.ivDraft = finder.castView(view, R.id.iv_draft, "field 'ivDraft'");
    view = finder.findRequiredView(source, R.id.rlv_draft_list, "field 'rlvDraftList'");
    target.rlvDraftList = finder.castView(view, R.id.rlv_draft_list, "field 'rlvDraftList'");
    view = finder.findRequiredView(source, R.id.cf_draft_list, "field 'cfDraftList'");
    target.cfDraftList = finder.castView(view, R.id.cf_draft_list, "field 'cfDraftList'");
    view = finder.findRequiredView(source, R.id.srl_draft, "field 'srlDraft'");
    target.srlDraft = finder.castView(view, R.id.srl_draft, "field 'srlDraft'");
  }

  /**
   * Clears every bound field so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.tvNoContentDes = null;
    target.llNoContent = null;
    target.ivDraft = null;
    target.rlvDraftList = null;
    target.cfDraftList = null;
    target.srlDraft = null;
  }
}
