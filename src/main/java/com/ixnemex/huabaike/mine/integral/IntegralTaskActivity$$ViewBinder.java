/*
 * Connects each view field of IntegralTaskActivity to its view in the layout, and clears those
 * fields again. bind looks up every id in the source through the finder, casts the view to the
 * field's declared type and assigns it. Three of the views also get click listeners that forward
 * to target.onViewClicked. unbind sets the same twenty-six fields back to null, so bind must run
 * before the activity touches any of them, and nothing should read them after unbind.
 */
package com.ixnemex.huabaike.mine.integral;

import android.view.View;

import com.ixnemex.huabaike.R;

/**
 * The type bound on T lets bind and unbind write the package-private fields of
 * IntegralTaskActivity, or of a subclass, directly.
 */
public class IntegralTaskActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.integral.IntegralTaskActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // A single View local is reused for each lookup. It holds the raw view until castView narrows
    // it to the field type, and it is still the same object when a listener is attached right
    // after.
    View view;
    // findRequiredView fails with an exception that names the quoted field text when the id is
    // absent from the layout, so every view here is mandatory; the string only feeds that message.
    view = finder.findRequiredView(source, R.id.ll_container_day, "field 'llContainerDay'");
    // castView fails with an exception, again naming the field, if the view's class does not fit
    // the field type, for example a TextView found where a LinearLayout is declared.
    target.llContainerDay = finder.castView(view, R.id.ll_container_day, "field 'llContainerDay'");
    view = finder.findRequiredView(source, R.id.ll_container_new, "field 'llContainerNew'");
    target.llContainerNew = finder.castView(view, R.id.ll_container_new, "field 'llContainerNew'");
    view = finder.findRequiredView(source, R.id.ll_container_specily, "field 'llContainerSpecily'");
    target.llContainerSpecily = finder.castView(view, R.id.ll_container_specily, "field 'llContainerSpecily'");
    view = finder.findRequiredView(source, R.id.iv_specily_intro, "field 'ivSpecilyIntro'");
    target.ivSpecilyIntro = finder.castView(view, R.id.iv_specily_intro, "field 'ivSpecilyIntro'");
    view = finder.findRequiredView(source, R.id.iv_integral_avatar, "field 'ivIntegralAvatar'");
    target.ivIntegralAvatar = finder.castView(view, R.id.iv_integral_avatar, "field 'ivIntegralAvatar'");
    view = finder.findRequiredView(source, R.id.iv_integral_sign, "field 'ivIntegralSign'");
    target.ivIntegralSign = finder.castView(view, R.id.iv_integral_sign, "field 'ivIntegralSign'");
    view = finder.findRequiredView(source, R.id.tv_integral_inter, "field 'tvIntegralInter'");
    target.tvIntegralInter = finder.castView(view, R.id.tv_integral_inter, "field 'tvIntegralInter'");
    // The message text names the method as well, since a missing view here would break both the
    // field and the click handler.
    view = finder.findRequiredView(source, R.id.tv_integral_rule, "field 'tvIntegralRule' and method 'onViewClicked'");
    target.tvIntegralRule = finder.castView(view, R.id.tv_integral_rule, "field 'tvIntegralRule'");
    // DebouncingOnClickListener drops further clicks until its reset is posted back to the main
    // thread, so a quick double tap on the rules text is handled once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views call this same handler, which tells them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_integral_my, "field 'llIntegralMy' and method 'onViewClicked'");
    target.llIntegralMy = finder.castView(view, R.id.ll_integral_my, "field 'llIntegralMy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_integral_day, "field 'tvIntegralDay'");
    target.tvIntegralDay = finder.castView(view, R.id.tv_integral_day, "field 'tvIntegralDay'");
    view = finder.findRequiredView(source, R.id.tv_integral_total_day, "field 'tvIntegralTotalDay'");
    target.tvIntegralTotalDay = finder.castView(view, R.id.tv_integral_total_day, "field 'tvIntegralTotalDay'");
    // Tapping the sign label sends the sign-in request through onViewClicked. The debounce keeps a
    // double tap from firing it twice before the reset.
    view = finder.findRequiredView(source, R.id.tv_integral_sign, "field 'tvIntegralSign' and method 'onViewClicked'");
    target.tvIntegralSign = finder.castView(view, R.id.tv_integral_sign, "field 'tvIntegralSign'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The seven point/day pairs are bound in order, day 1 to day 7. This matches the list indices
    // 0 to 6 that the activity fills them from.
    view = finder.findRequiredView(source, R.id.tv_integral_integral1, "field 'tvIntegralIntegral1'");
    target.tvIntegralIntegral1 = finder.castView(view, R.id.tv_integral_integral1, "field 'tvIntegralIntegral1'");
    view = finder.findRequiredView(source, R.id.tv_integral_day1, "field 'tvIntegralDay1'");
    target.tvIntegralDay1 = finder.castView(view, R.id.tv_integral_day1, "field 'tvIntegralDay1'");
    view = finder.findRequiredView(source, R.id.tv_integral_integral2, "field 'tvIntegralIntegral2'");
    target.tvIntegralIntegral2 = finder.castView(view, R.id.tv_integral_integral2, "field 'tvIntegralIntegral2'");
    view = finder.findRequiredView(source, R.id.tv_integral_day2, "field 'tvIntegralDay2'");
    target.tvIntegralDay2 = finder.castView(view, R.id.tv_integral_day2, "field 'tvIntegralDay2'");
    view = finder.findRequiredView(source, R.id.tv_integral_integral3, "field 'tvIntegralIntegral3'");
    target.tvIntegralIntegral3 = finder.castView(view, R.id.tv_integral_integral3, "field 'tvIntegralIntegral3'");
    view = finder.findRequiredView(source, R.id.tv_integral_day3, "field 'tvIntegralDay3'");
    target.tvIntegralDay3 = finder.castView(view, R.id.tv_integral_day3, "field 'tvIntegralDay3'");
    view = finder.findRequiredView(source, R.id.tv_integral_integral4, "field 'tvIntegralIntegral4'");
    target.tvIntegralIntegral4 = finder.castView(view, R.id.tv_integral_integral4, "field 'tvIntegralIntegral4'");
    view = finder.findRequiredView(source, R.id.tv_integral_day4, "field 'tvIntegralDay4'");
    target.tvIntegralDay4 = finder.castView(view, R.id.tv_integral_day4, "field 'tvIntegralDay4'");
    view = finder.findRequiredView(source, R.id.tv_integral_integral5, "field 'tvIntegralIntegral5'");
    target.tvIntegralIntegral5 = finder.castView(view, R.id.tv_integral_integral5, "field 'tvIntegralIntegral5'");
    view = finder.findRequiredView(source, R.id.tv_integral_day5, "field 'tvIntegralDay5'");
    target.tvIntegralDay5 = finder.castView(view, R.id.tv_integral_day5, "field 'tvIntegralDay5'");
    view = finder.findRequiredView(source, R.id.tv_integral_integral6, "field 'tvIntegralIntegral6'");
    target.tvIntegralIntegral6 = finder.castView(view, R.id.tv_integral_integral6, "field 'tvIntegralIntegral6'");
    view = finder.findRequiredView(source, R.id.tv_integral_day6, "field 'tvIntegralDay6'");
    target.tvIntegralDay6 = finder.castView(view, R.id.tv_integral_day6, "field 'tvIntegralDay6'");
    view = finder.findRequiredView(source, R.id.tv_integral_integral7, "field 'tvIntegralIntegral7'");
    target.tvIntegralIntegral7 = finder.castView(view, R.id.tv_integral_integral7, "field 'tvIntegralIntegral7'");
    view = finder.findRequiredView(source, R.id.tv_integral_day7, "field 'tvIntegralDay7'");
    target.tvIntegralDay7 = finder.castView(view, R.id.tv_integral_day7, "field 'tvIntegralDay7'");
  }

  @Override
  public void unbind(T target) {
    // Every bound field is nulled, so the activity holds no reference to the old views after
    // unbinding.
    target.llContainerDay = null;
    target.llContainerNew = null;
    target.llContainerSpecily = null;
    target.ivSpecilyIntro = null;
    target.ivIntegralAvatar = null;
    target.ivIntegralSign = null;
    target.tvIntegralInter = null;
    target.tvIntegralRule = null;
    target.llIntegralMy = null;
    target.tvIntegralDay = null;
    target.tvIntegralTotalDay = null;
    target.tvIntegralSign = null;
    target.tvIntegralIntegral1 = null;
    target.tvIntegralDay1 = null;
    target.tvIntegralIntegral2 = null;
    target.tvIntegralDay2 = null;
    target.tvIntegralIntegral3 = null;
    target.tvIntegralDay3 = null;
    target.tvIntegralIntegral4 = null;
    target.tvIntegralDay4 = null;
    target.tvIntegralIntegral5 = null;
    target.tvIntegralDay5 = null;
    target.tvIntegralIntegral6 = null;
    target.tvIntegralDay6 = null;
    target.tvIntegralIntegral7 = null;
    target.tvIntegralDay7 = null;
  }
}
