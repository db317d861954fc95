/*
 * Connects a CollectionActivity to its laid-out views. bind looks up each of the thirty view
 * fields by resource id, casts it to the field's declared type and stores it on the target. It
 * also attaches a click listener to seven of those views, and each listener forwards the click to
 * target.onViewClicked. unbind sets the same thirty fields back to null, so bind must run before
 * any code reads them and nothing may read them after unbind.
 */
package com.ixnemex.huabaike.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.ProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The type parameter lets this binder fill the fields of CollectionActivity or any subclass of it.
 * The fields are assigned directly, so they must stay non-private and visible from this package.
 */
@SuppressWarnings("unchecked")
public class CollectionActivity$$ViewBinder<T extends CollectionActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout the source holds, and castView
   * throws if the view is not of the field's type. Each error names the field through the
   * description string, so renaming a field or id means updating these strings to keep the errors
   * readable.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Holds the found view for each id that also needs a listener, because the listener must be
    // set on that same View before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_collect_back, "field 'tvCollectBack' and method 'onViewClicked'");
    target.tvCollectBack = finder.castView(view, R.id.tv_collect_back, "field 'tvCollectBack'");
    // DebouncingOnClickListener drops a second click that lands before the first one has been
    // processed, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked, which tells the seven views apart by their
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collect_all, "field 'tvCollectAll' and method 'onViewClicked'");
    target.tvCollectAll = finder.castView(view, R.id.tv_collect_all, "field 'tvCollectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one expression, so they need no
    // temporary.
    target.tvCollectTitle = finder.castView(finder.findRequiredView(source, R.id.tv_collect_title, "field 'tvCollectTitle'"), R.id.tv_collect_title, "field 'tvCollectTitle'");
    view = finder.findRequiredView(source, R.id.tv_collect_sure, "field 'tvCollectSure' and method 'onViewClicked'");
    target.tvCollectSure = finder.castView(view, R.id.tv_collect_sure, "field 'tvCollectSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollectionKnowledge = finder.castView(finder.findRequiredView(source, R.id.tv_collection_knowledge, "field 'tvCollectionKnowledge'"), R.id.tv_collection_knowledge, "field 'tvCollectionKnowledge'");
    target.ivCollectionKnowledgeLine = finder.castView(finder.findRequiredView(source, R.id.iv_collection_knowledge_line, "field 'ivCollectionKnowledgeLine'"), R.id.iv_collection_knowledge_line, "field 'ivCollectionKnowledgeLine'");
    // The three tab containers are clickable, not their label or underline views, so a tap
    // anywhere in a tab's area switches tabs.
    view = finder.findRequiredView(source, R.id.ll_collection_knowledge, "field 'llCollectionKnowledge' and method 'onViewClicked'");
    target.llCollectionKnowledge = finder.castView(view, R.id.ll_collection_knowledge, "field 'llCollectionKnowledge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollectionTie = finder.castView(finder.findRequiredView(source, R.id.tv_collection_tie, "field 'tvCollectionTie'"), R.id.tv_collection_tie, "field 'tvCollectionTie'");
    target.ivCollectionTieLine = finder.castView(finder.findRequiredView(source, R.id.iv_collection_tie_line, "field 'ivCollectionTieLine'"), R.id.iv_collection_tie_line, "field 'ivCollectionTieLine'");
    view = finder.findRequiredView(source, R.id.ll_collection_tie, "field 'llCollectionTie' and method 'onViewClicked'");
    target.llCollectionTie = finder.castView(view, R.id.ll_collection_tie, "field 'llCollectionTie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llType = finder.castView(finder.findRequiredView(source, R.id.ll_type, "field 'llType'"), R.id.ll_type, "field 'llType'");
    target.ivCollectionKnowledge = finder.castView(finder.findRequiredView(source, R.id.iv_collection_knowledge, "field 'ivCollectionKnowledge'"), R.id.iv_collection_knowledge, "field 'ivCollectionKnowledge'");
    target.rlvCollectionKnowledge = finder.castView(finder.findRequiredView(source, R.id.rlv_collection_knowledge, "field 'rlvCollectionKnowledge'"), R.id.rlv_collection_knowledge, "field 'rlvCollectionKnowledge'");
    target.cfCollectionKnowledge = finder.castView(finder.findRequiredView(source, R.id.cf_collection_knowledge, "field 'cfCollectionKnowledge'"), R.id.cf_collection_knowledge, "field 'cfCollectionKnowledge'");
    target.srlCollectionKnowledge = finder.castView(finder.findRequiredView(source, R.id.srl_collection_knowledge, "field 'srlCollectionKnowledge'"), R.id.srl_collection_knowledge, "field 'srlCollectionKnowledge'");
    target.ivCollectionTie = finder.castView(finder.findRequiredView(source, R.id.iv_collection_tie, "field 'ivCollectionTie'"), R.id.iv_collection_tie, "field 'ivCollectionTie'");
    target.rlvCollectionTie = finder.castView(finder.findRequiredView(source, R.id.rlv_collection_tie, "field 'rlvCollectionTie'"), R.id.rlv_collection_tie, "field 'rlvCollectionTie'");
    target.cfCollectionTie = finder.castView(finder.findRequiredView(source, R.id.cf_collection_tie, "field 'cfCollectionTie'"), R.id.cf_collection_tie, "field 'cfCollectionTie'");
    target.srlCollectionTie = finder.castView(finder.findRequiredView(source, R.id.srl_collection_tie, "field 'srlCollectionTie'"), R.id.srl_collection_tie, "field 'srlCollectionTie'");
    target.tvNoContentDes = finder.castView(finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'"), R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.llNoContent = finder.castView(finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'");
    // The delete button gets the same forwarding listener; the confirmation dialog is opened in
    // onViewClicked, not here.
    view = finder.findRequiredView(source, R.id.tv_collection_del, "field 'tvCollectionDel' and method 'onViewClicked'");
    target.tvCollectionDel = finder.castView(view, R.id.tv_collection_del, "field 'tvCollectionDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollectionFlower = finder.castView(finder.findRequiredView(source, R.id.tv_collection_flower, "field 'tvCollectionFlower'"), R.id.tv_collection_flower, "field 'tvCollectionFlower'");
    target.ivCollectionFlowerLine = finder.castView(finder.findRequiredView(source, R.id.iv_collection_flower_line, "field 'ivCollectionFlowerLine'"), R.id.iv_collection_flower_line, "field 'ivCollectionFlowerLine'");
    view = finder.findRequiredView(source, R.id.ll_collection_flower, "field 'llCollectionFlower' and method 'onViewClicked'");
    target.llCollectionFlower = finder.castView(view, R.id.ll_collection_flower, "field 'llCollectionFlower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCollectionFlower = finder.castView(finder.findRequiredView(source, R.id.iv_collection_flower, "field 'ivCollectionFlower'"), R.id.iv_collection_flower, "field 'ivCollectionFlower'");
    target.rlvCollectionFlower = finder.castView(finder.findRequiredView(source, R.id.rlv_collection_flower, "field 'rlvCollectionFlower'"), R.id.rlv_collection_flower, "field 'rlvCollectionFlower'");
    target.cfCollectionFlower = finder.castView(finder.findRequiredView(source, R.id.cf_collection_flower, "field 'cfCollectionFlower'"), R.id.cf_collection_flower, "field 'cfCollectionFlower'");
    target.srlCollectionFlower = finder.castView(finder.findRequiredView(source, R.id.srl_collection_flower, "field 'srlCollectionFlower'"), R.id.srl_collection_flower, "field 'srlCollectionFlower'");
    // The progress view is bound last and is the only field the activity's RxBus subscription
    // touches, which is why that subscription checks it for null.
    target.pvUpProgress = finder.castView(finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'"), R.id.pv_up_progress, "field 'pvUpProgress'");
  }

  /**
   * Clears every field assigned in bind so the activity no longer holds the views; any later read
   * of these fields returns null.
   */
  @Override
  public void unbind(T target) {
    target.tvCollectBack = null;
    target.tvCollectAll = null;
    target.tvCollectTitle = null;
    target.tvCollectSure = null;
    target.tvCollectionKnowledge = null;
    target.ivCollectionKnowledgeLine = null;
    target.llCollectionKnowledge = null;
    target.tvCollectionTie = null;
    target.ivCollectionTieLine = null;
    target.llCollectionTie = null;
    target.llType = null;
    target.ivCollectionKnowledge = null;
    target.rlvCollectionKnowledge = null;
    target.cfCollectionKnowledge = null;
    target.srlCollectionKnowledge = null;
    target.ivCollectionTie = null;
    target.rlvCollectionTie = null;
    target.cfCollectionTie = null;
    target.srlCollectionTie = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
    target.tvCollectionDel = null;
    target.tvCollectionFlower = null;
    target.ivCollectionFlowerLine = null;
    target.llCollectionFlower = null;
    target.ivCollectionFlower = null;
    target.rlvCollectionFlower = null;
    target.cfCollectionFlower = null;
    target.srlCollectionFlower = null;
    target.pvUpProgress = null;
  }
}
