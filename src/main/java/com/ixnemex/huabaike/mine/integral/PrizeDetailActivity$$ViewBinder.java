/*
 * Wires PrizeDetailActivity's view fields through ButterKnife: bind looks up each id in the
 * source, casts the view to the field's declared type and assigns it, and unbind clears the same
 * ten fields so the activity stops holding the views. Two of the views also get click listeners
 * that call the activity's onViewClicked. The description strings name the field, and the method
 * where there is one, so a missing or wrongly typed view fails with a message that points at it.
 */
package com.ixnemex.huabaike.mine.integral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

public class PrizeDetailActivity$$ViewBinder<T extends PrizeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, so
    // each field is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.tv_prize_detail_state, "field 'tvPrizeDetailState'");
    target.tvPrizeDetailState = finder.<TextView>castView(view, R.id.tv_prize_detail_state, "field 'tvPrizeDetailState'");
    view = finder.findRequiredView(source, R.id.tv_prize_detail_name, "field 'tvPrizeDetailName'");
    target.tvPrizeDetailName = finder.<TextView>castView(view, R.id.tv_prize_detail_name, "field 'tvPrizeDetailName'");
    view = finder.findRequiredView(source, R.id.tv_prize_detail_phone, "field 'tvPrizeDetailPhone'");
    target.tvPrizeDetailPhone = finder.<TextViewFont>castView(view, R.id.tv_prize_detail_phone, "field 'tvPrizeDetailPhone'");
    view = finder.findRequiredView(source, R.id.tv_prize_detail_address, "field 'tvPrizeDetailAddress'");
    target.tvPrizeDetailAddress = finder.<TextView>castView(view, R.id.tv_prize_detail_address, "field 'tvPrizeDetailAddress'");
    view = finder.findRequiredView(source, R.id.tv_prize_detail_num, "field 'tvPrizeDetailNum'");
    target.tvPrizeDetailNum = finder.<TextView>castView(view, R.id.tv_prize_detail_num, "field 'tvPrizeDetailNum'");
    view = finder.findRequiredView(source, R.id.tv_prize_detail_time, "field 'tvPrizeDetailTime'");
    target.tvPrizeDetailTime = finder.<TextView>castView(view, R.id.tv_prize_detail_time, "field 'tvPrizeDetailTime'");
    view = finder.findRequiredView(source, R.id.tv_prize_des, "field 'tvPrizeDes'");
    target.tvPrizeDes = finder.<TextView>castView(view, R.id.tv_prize_des, "field 'tvPrizeDes'");
    view = finder.findRequiredView(source, R.id.tv_prize_copy, "field 'tvPrizeCopy' and method 'onViewClicked'");
    target.tvPrizeCopy = finder.<DrawableCenterTextView>castView(view, R.id.tv_prize_copy, "field 'tvPrizeCopy'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one quick double tap copies or navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both clickable views forward to the same onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_prize_detail, "field 'tvPrizeDetail' and method 'onViewClicked'");
    target.tvPrizeDetail = finder.<TextView>castView(view, R.id.tv_prize_detail, "field 'tvPrizeDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.<LinearLayout>castView(view, R.id.ll_container, "field 'llContainer'");
  }

  /**
   * Clears all ten fields set in bind; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvPrizeDetailState = null;
    target.tvPrizeDetailName = null;
    target.tvPrizeDetailPhone = null;
    target.tvPrizeDetailAddress = null;
    target.tvPrizeDetailNum = null;
    target.tvPrizeDetailTime = null;
    target.tvPrizeDes = null;
    target.tvPrizeCopy = null;
    target.tvPrizeDetail = null;
    target.llContainer = null;
  }
}
