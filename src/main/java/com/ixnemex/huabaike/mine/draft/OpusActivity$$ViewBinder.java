/*
 * Binds the views of the works screen into an OpusActivity's fields and clears them again. bind
 * looks each view up by resource id through the Finder, casts it to the field's type and stores it
 * on the target. unbind sets the same six fields back to null, so it only makes sense after bind,
 * and the fields can't be used once it has run.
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

public class OpusActivity$$ViewBinder<T extends OpusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup. findRequiredView treats each of the six ids as mandatory, and the
    // description string names the field in any error about a missing or mistyped view.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_draft, "field 'ivDraft'");
    target.ivDraft = (ImageView) finder.castView(view, R.id.iv_draft, "field 'ivDraft'");
    view = (View) finder.findRequiredView(source, R.id.rlv_draft_list, "field 'rlvDraftList'");
    target.rlvDraftList = (RecyclerView) finder.castView(view, R.id.rlv_draft_list, "field 'rlvDraftList'");
    view = (View) finder.findRequiredView(source, R.id.cf_draft_list, "field 'cfDraftList'");
    target.cfDraftList = (ClassicsFooter) finder.castView(view, R.id.cf_draft_list, "field 'cfDraftList'");
    view = (View) finder.findRequiredView(source, R.id.srl_draft, "field 'srlDraft'");
    target.srlDraft = (SmartRefreshLayout) finder.castView(view, R.id.srl_draft, "field 'srlDraft'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = (TextView) finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = (View) finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = (LinearLayout) finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references means the target no longer holds its views once it is unbound.
    target.ivDraft = null;
    target.rlvDraftList = null;
    target.cfDraftList = null;
    target.srlDraft = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}
