/*
 * Connects HistoryActivity's layout to its view fields: bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target, and unbind sets the same
 * fields back to null. The three tab containers also get click listeners that forward to the
 * target's onViewClicked, which switches tabs by view id. bind has to run after the layout is set
 * and before any code reads these fields, which is why HistoryActivity.onCreate calls
 * ButterKnife.bind right after setContentView.
 */
package com.ixnemex.huabaike.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class HistoryActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. It always holds the view just found, so each
    // setOnClickListener below attaches to the container found on the line before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.tv_history_knowledge, "field 'tvHistoryKnowledge'");
    target.tvHistoryKnowledge = finder.castView(view, R.id.tv_history_knowledge, "field 'tvHistoryKnowledge'");
    view = finder.findRequiredView(source, R.id.iv_history_knowledge_line, "field 'ivHistoryKnowledgeLine'");
    target.ivHistoryKnowledgeLine = finder.castView(view, R.id.iv_history_knowledge_line, "field 'ivHistoryKnowledgeLine'");
    // The description names both the field and onViewClicked because this container feeds both.
    // The listener below is attached to this same view.
    view = finder.findRequiredView(source, R.id.ll_history_knowledge, "field 'llHistoryKnowledge' and method 'onViewClicked'");
    target.llHistoryKnowledge = finder.castView(view, R.id.ll_history_knowledge, "field 'llHistoryKnowledge'");
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled, so a quick double tap on a tab runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked container, and onViewClicked switches on its id to decide which tab to
        // show.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_history_tie, "field 'tvHistoryTie'");
    target.tvHistoryTie = finder.castView(view, R.id.tv_history_tie, "field 'tvHistoryTie'");
    view = finder.findRequiredView(source, R.id.iv_history_tie_line, "field 'ivHistoryTieLine'");
    target.ivHistoryTieLine = finder.castView(view, R.id.iv_history_tie_line, "field 'ivHistoryTieLine'");
    view = finder.findRequiredView(source, R.id.ll_history_tie, "field 'llHistoryTie' and method 'onViewClicked'");
    target.llHistoryTie = finder.castView(view, R.id.ll_history_tie, "field 'llHistoryTie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_history_flower, "field 'tvHistoryFlower'");
    target.tvHistoryFlower = finder.castView(view, R.id.tv_history_flower, "field 'tvHistoryFlower'");
    view = finder.findRequiredView(source, R.id.iv_history_flower_line, "field 'ivHistoryFlowerLine'");
    target.ivHistoryFlowerLine = finder.castView(view, R.id.iv_history_flower_line, "field 'ivHistoryFlowerLine'");
    view = finder.findRequiredView(source, R.id.ll_history_flower, "field 'llHistoryFlower' and method 'onViewClicked'");
    target.llHistoryFlower = finder.castView(view, R.id.ll_history_flower, "field 'llHistoryFlower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the three history lists binds the same four views in the same order: placeholder
    // image, RecyclerView, footer and refresh layout.
    view = finder.findRequiredView(source, R.id.iv_knowledge_history, "field 'ivKnowledgeHistory'");
    target.ivKnowledgeHistory = finder.castView(view, R.id.iv_knowledge_history, "field 'ivKnowledgeHistory'");
    view = finder.findRequiredView(source, R.id.rlv_knowledge_history, "field 'rlvKnowledgeHistory'");
    target.rlvKnowledgeHistory = finder.castView(view, R.id.rlv_knowledge_history, "field 'rlvKnowledgeHistory'");
    view = finder.findRequiredView(source, R.id.cf_knowledge_history, "field 'cfKnowledgeHistory'");
    target.cfKnowledgeHistory = finder.castView(view, R.id.cf_knowledge_history, "field 'cfKnowledgeHistory'");
    view = finder.findRequiredView(source, R.id.srl_knowledge_history, "field 'srlKnowledgeHistory'");
    target.srlKnowledgeHistory = finder.castView(view, R.id.srl_knowledge_history, "field 'srlKnowledgeHistory'");
    view = finder.findRequiredView(source, R.id.iv_tie_history, "field 'ivTieHistory'");
    target.ivTieHistory = finder.castView(view, R.id.iv_tie_history, "field 'ivTieHistory'");
    view = finder.findRequiredView(source, R.id.rlv_tie_history, "field 'rlvTieHistory'");
    target.rlvTieHistory = finder.castView(view, R.id.rlv_tie_history, "field 'rlvTieHistory'");
    view = finder.findRequiredView(source, R.id.cf_tie_history, "field 'cfTieHistory'");
    target.cfTieHistory = finder.castView(view, R.id.cf_tie_history, "field 'cfTieHistory'");
    view = finder.findRequiredView(source, R.id.srl_tie_history, "field 'srlTieHistory'");
    target.srlTieHistory = finder.castView(view, R.id.srl_tie_history, "field 'srlTieHistory'");
    view = finder.findRequiredView(source, R.id.iv_flower_history, "field 'ivFlowerHistory'");
    target.ivFlowerHistory = finder.castView(view, R.id.iv_flower_history, "field 'ivFlowerHistory'");
    view = finder.findRequiredView(source, R.id.rlv_flower_history, "field 'rlvFlowerHistory'");
    target.rlvFlowerHistory = finder.castView(view, R.id.rlv_flower_history, "field 'rlvFlowerHistory'");
    view = finder.findRequiredView(source, R.id.cf_flower_history, "field 'cfFlowerHistory'");
    target.cfFlowerHistory = finder.castView(view, R.id.cf_flower_history, "field 'cfFlowerHistory'");
    view = finder.findRequiredView(source, R.id.srl_flower_history, "field 'srlFlowerHistory'");
    target.srlFlowerHistory = finder.castView(view, R.id.srl_flower_history, "field 'srlFlowerHistory'");
  }

  @Override
  public void unbind(T target) {
    target.tvNoContentDes = null;
    target.llNoContent = null;
    target.tvHistoryKnowledge = null;
    target.ivHistoryKnowledgeLine = null;
    target.llHistoryKnowledge = null;
    target.tvHistoryTie = null;
    target.ivHistoryTieLine = null;
    target.llHistoryTie = null;
    target.tvHistoryFlower = null;
    target.ivHistoryFlowerLine = null;
    target.llHistoryFlower = null;
    target.ivKnowledgeHistory = null;
    target.rlvKnowledgeHistory = null;
    target.cfKnowledgeHistory = null;
    target.srlKnowledgeHistory = null;
    target.ivTieHistory = null;
    target.rlvTieHistory = null;
    target.cfTieHistory = null;
    target.srlTieHistory = null;
    target.ivFlowerHistory = null;
    target.rlvFlowerHistory = null;
    target.cfFlowerHistory = null;
    target.srlFlowerHistory = null;
  }
}
