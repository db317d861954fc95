/*
 * Copies five views out of the fragment's inflated layout into its package-visible fields in bind,
 * and sets the same fields back to null in unbind. Each lookup goes through ButterKnife's Finder,
 * which reports a view that is missing or of the wrong type using the id and the "field '...'"
 * text passed along with it.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.IndexLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFlowerIndexFragment$$ViewBinder<T extends FindFlowerIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // bind runs from ButterKnife.bind(this, view) in the fragment's initView, so all five fields
    // are set before initData touches them.
    target.ivFindFlowerIndex = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_find_flower_index, "field 'ivFindFlowerIndex'"), R.id.iv_find_flower_index, "field 'ivFindFlowerIndex'");
    target.rlvFindFlowerIndex = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_find_flower_index, "field 'rlvFindFlowerIndex'"), R.id.rlv_find_flower_index, "field 'rlvFindFlowerIndex'");
    target.srlFindFlowerIndex = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_find_flower_index, "field 'srlFindFlowerIndex'"), R.id.srl_find_flower_index, "field 'srlFindFlowerIndex'");
    target.ilFindFlowerIndex = (IndexLayout) finder.castView((View) finder.findRequiredView(source, R.id.il_find_flower_index, "field 'ilFindFlowerIndex'"), R.id.il_find_flower_index, "field 'ilFindFlowerIndex'");
    target.llKonwledgeSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_konwledge_search, "field 'llKonwledgeSearch'"), R.id.ll_konwledge_search, "field 'llKonwledgeSearch'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in onDestroyView; from then on the fragment's network
    // callbacks see these fields as null, which is why they test them before use.
    target.ivFindFlowerIndex = null;
    target.rlvFindFlowerIndex = null;
    target.srlFindFlowerIndex = null;
    target.ilFindFlowerIndex = null;
    target.llKonwledgeSearch = null;
  }
}
