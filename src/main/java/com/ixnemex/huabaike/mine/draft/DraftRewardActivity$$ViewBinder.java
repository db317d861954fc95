/*
 * Binds DraftRewardActivity's five view fields by id and nulls them on unbind. The lookups match
 * the message screen's binder except for the no-content text view, which this activity has no
 * field for, even though it uses the same activity_draft layout.
 */
package com.ixnemex.huabaike.mine.draft;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class DraftRewardActivity$$ViewBinder<T extends DraftRewardActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup fails with the quoted field name if the id is absent or the view has a different
   * type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.ivDraft = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_draft, "field 'ivDraft'"), R.id.iv_draft, "field 'ivDraft'"));
    target.rlvDraftList = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rlv_draft_list, "field 'rlvDraftList'"), R.id.rlv_draft_list, "field 'rlvDraftList'"));
    target.cfDraftList = ((ClassicsFooter)finder.castView((View)finder.findRequiredView(source, R.id.cf_draft_list, "field 'cfDraftList'"), R.id.cf_draft_list, "field 'cfDraftList'"));
    target.srlDraft = ((SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.srl_draft, "field 'srlDraft'"), R.id.srl_draft, "field 'srlDraft'"));
    target.llNoContent = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'"));
  }
  
  /**
   * Clears the same five fields that bind sets.
   */
  @Override
  public void unbind(T target)
  {
    target.ivDraft = null;
    target.rlvDraftList = null;
    target.cfDraftList = null;
    target.srlDraft = null;
    target.llNoContent = null;
  }
}
