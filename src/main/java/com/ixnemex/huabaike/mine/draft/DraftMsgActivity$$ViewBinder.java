/*
 * Wires DraftMsgActivity's six view fields to views found by id in the given source, and clears
 * them again on unbind. ButterKnife.bind on the activity ends up in bind, so it must run after
 * setContentView or the ids cannot be found. unbind nulls the same fields so the activity no
 * longer holds the detached views.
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

public class DraftMsgActivity$$ViewBinder<T extends DraftMsgActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each field is looked up with findRequiredView, which fails with the quoted field name if the
   * id is missing. castView then checks that the view has the field's type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.ivDraft = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_draft, "field 'ivDraft'"), R.id.iv_draft, "field 'ivDraft'"));
    target.rlvDraftList = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rlv_draft_list, "field 'rlvDraftList'"), R.id.rlv_draft_list, "field 'rlvDraftList'"));
    target.cfDraftList = ((ClassicsFooter)finder.castView((View)finder.findRequiredView(source, R.id.cf_draft_list, "field 'cfDraftList'"), R.id.cf_draft_list, "field 'cfDraftList'"));
    target.srlDraft = ((SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.srl_draft, "field 'srlDraft'"), R.id.srl_draft, "field 'srlDraft'"));
    target.tvNoContentDes = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'"), R.id.tv_no_content_des, "field 'tvNoContentDes'"));
    target.llNoContent = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'"));
  }
  
  /**
   * Nulls exactly the fields set in bind and leaves the views themselves untouched.
   */
  @Override
  public void unbind(T target)
  {
    target.ivDraft = null;
    target.rlvDraftList = null;
    target.cfDraftList = null;
    target.srlDraft = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}
