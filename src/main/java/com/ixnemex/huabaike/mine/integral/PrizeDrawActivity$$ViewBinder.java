/*
 * Connects the prize-draw screen's layout views to the matching fields of a PrizeDrawActivity and
 * routes clicks on the rule label, the record label and the guide image into its onViewClicked.
 * unbind clears the same eight fields that bind sets. Because every lookup uses findRequiredView,
 * a layout missing any of these ids fails during bind.
 */
package com.ixnemex.huabaike.mine.integral;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class PrizeDrawActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.integral.PrizeDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same found view is both stored in the field and given the listener, so the lookup is
    // done only once for views that are also clickable.
    view = finder.findRequiredView(source, R.id.tv_prize_rule, "field 'tvPrizeRule' and method 'onViewClicked'");
    target.tvPrizeRule = finder.castView(view, R.id.tv_prize_rule, "field 'tvPrizeRule'");
    // DebouncingOnClickListener drops a repeated click that arrives too quickly, and all three
    // listeners pass the clicked view on, so onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nlPrize = finder.castView(finder.findRequiredView(source, R.id.nl_prize, "field 'nlPrize'"), R.id.nl_prize, "field 'nlPrize'");
    target.tvPrizeNum = finder.castView(finder.findRequiredView(source, R.id.tv_prize_num, "field 'tvPrizeNum'"), R.id.tv_prize_num, "field 'tvPrizeNum'");
    view = finder.findRequiredView(source, R.id.tv_prize_record, "field 'tvPrizeRecord' and method 'onViewClicked'");
    target.tvPrizeRecord = finder.castView(view, R.id.tv_prize_record, "field 'tvPrizeRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrizeStart = finder.castView(finder.findRequiredView(source, R.id.tv_prize_start, "field 'tvPrizeStart'"), R.id.tv_prize_start, "field 'tvPrizeStart'");
    target.llCenter = finder.castView(finder.findRequiredView(source, R.id.ll_center, "field 'llCenter'"), R.id.ll_center, "field 'llCenter'");
    view = finder.findRequiredView(source, R.id.iv_lottery_guide, "field 'ivLotteryGuide' and method 'onViewClicked'");
    target.ivLotteryGuide = finder.castView(view, R.id.iv_lottery_guide, "field 'ivLotteryGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLotteryGuide = finder.castView(finder.findRequiredView(source, R.id.rl_lottery_guide, "field 'rlLotteryGuide'"), R.id.rl_lottery_guide, "field 'rlLotteryGuide'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field releases the target's view references; after this the target must not
    // touch these views until bind runs again.
    target.tvPrizeRule = null;
    target.nlPrize = null;
    target.tvPrizeNum = null;
    target.tvPrizeRecord = null;
    target.tvPrizeStart = null;
    target.llCenter = null;
    target.ivLotteryGuide = null;
    target.rlLotteryGuide = null;
  }
}
