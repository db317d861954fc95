/*
 * Copies each view of the daily-bonus screen out of a view source into the matching field of a
 * DailyBonusActivity, and clears those fields again. bind looks up every view by its layout id
 * with findRequiredView, then narrows it with castView to the type the target field declares.
 * unbind sets the same 21 fields back to null. bind has to run before the activity touches any of
 * these fields, and after unbind they cannot be used.
 */
package com.ixnemex.huabaike.mine.integral;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

/**
 * The type parameter lets the same binder fill any subclass of DailyBonusActivity, because it only
 * writes fields that class declares.
 */
public class DailyBonusActivity$$ViewBinder<T extends DailyBonusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view only until it is cast and stored, so each
    // find/cast pair below stands alone and can be moved or removed by itself.
    View view;
    // The integral/day pairs from here through tv_daily_bonus_day7 back the seven day slots that
    // the activity fills from a seven-entry list. ivDailyBonusIntegral, bound between them,
    // carries the signed or unsigned icon.
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral1, "field 'tvDailyBonusIntegral1'");
    target.tvDailyBonusIntegral1 = finder.castView(view, R.id.tv_daily_bonus_integral1, "field 'tvDailyBonusIntegral1'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day1, "field 'tvDailyBonusDay1'");
    target.tvDailyBonusDay1 = finder.castView(view, R.id.tv_daily_bonus_day1, "field 'tvDailyBonusDay1'");
    view = finder.findRequiredView(source, R.id.iv_daily_bonus_integral, "field 'ivDailyBonusIntegral'");
    target.ivDailyBonusIntegral = finder.castView(view, R.id.iv_daily_bonus_integral, "field 'ivDailyBonusIntegral'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral2, "field 'tvDailyBonusIntegral2'");
    target.tvDailyBonusIntegral2 = finder.castView(view, R.id.tv_daily_bonus_integral2, "field 'tvDailyBonusIntegral2'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day2, "field 'tvDailyBonusDay2'");
    target.tvDailyBonusDay2 = finder.castView(view, R.id.tv_daily_bonus_day2, "field 'tvDailyBonusDay2'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral3, "field 'tvDailyBonusIntegral3'");
    target.tvDailyBonusIntegral3 = finder.castView(view, R.id.tv_daily_bonus_integral3, "field 'tvDailyBonusIntegral3'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day3, "field 'tvDailyBonusDay3'");
    target.tvDailyBonusDay3 = finder.castView(view, R.id.tv_daily_bonus_day3, "field 'tvDailyBonusDay3'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral4, "field 'tvDailyBonusIntegral4'");
    target.tvDailyBonusIntegral4 = finder.castView(view, R.id.tv_daily_bonus_integral4, "field 'tvDailyBonusIntegral4'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day4, "field 'tvDailyBonusDay4'");
    target.tvDailyBonusDay4 = finder.castView(view, R.id.tv_daily_bonus_day4, "field 'tvDailyBonusDay4'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral5, "field 'tvDailyBonusIntegral5'");
    target.tvDailyBonusIntegral5 = finder.castView(view, R.id.tv_daily_bonus_integral5, "field 'tvDailyBonusIntegral5'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day5, "field 'tvDailyBonusDay5'");
    target.tvDailyBonusDay5 = finder.castView(view, R.id.tv_daily_bonus_day5, "field 'tvDailyBonusDay5'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral6, "field 'tvDailyBonusIntegral6'");
    target.tvDailyBonusIntegral6 = finder.castView(view, R.id.tv_daily_bonus_integral6, "field 'tvDailyBonusIntegral6'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day6, "field 'tvDailyBonusDay6'");
    target.tvDailyBonusDay6 = finder.castView(view, R.id.tv_daily_bonus_day6, "field 'tvDailyBonusDay6'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral7, "field 'tvDailyBonusIntegral7'");
    target.tvDailyBonusIntegral7 = finder.castView(view, R.id.tv_daily_bonus_integral7, "field 'tvDailyBonusIntegral7'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day7, "field 'tvDailyBonusDay7'");
    target.tvDailyBonusDay7 = finder.castView(view, R.id.tv_daily_bonus_day7, "field 'tvDailyBonusDay7'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_triangle, "field 'tvDailyBonusTriangle'");
    target.tvDailyBonusTriangle = finder.castView(view, R.id.tv_daily_bonus_triangle, "field 'tvDailyBonusTriangle'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day, "field 'tvDailyBonusDay'");
    target.tvDailyBonusDay = finder.castView(view, R.id.tv_daily_bonus_day, "field 'tvDailyBonusDay'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral, "field 'tvDailyBonusIntegral'");
    target.tvDailyBonusIntegral = finder.castView(view, R.id.tv_daily_bonus_integral, "field 'tvDailyBonusIntegral'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_sign, "field 'tvDailyBonusSign'");
    target.tvDailyBonusSign = finder.castView(view, R.id.tv_daily_bonus_sign, "field 'tvDailyBonusSign'");
    // ivBack and tvShare are both declared as ImageView in the activity, so castView must find an
    // ImageView under tv_share as well as under iv_back.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  /**
   * Releases the same set of fields that bind filled, so the activity stops holding the views. A
   * field added to bind with no matching line here stays set after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tvDailyBonusIntegral1 = null;
    target.tvDailyBonusDay1 = null;
    target.ivDailyBonusIntegral = null;
    target.tvDailyBonusIntegral2 = null;
    target.tvDailyBonusDay2 = null;
    target.tvDailyBonusIntegral3 = null;
    target.tvDailyBonusDay3 = null;
    target.tvDailyBonusIntegral4 = null;
    target.tvDailyBonusDay4 = null;
    target.tvDailyBonusIntegral5 = null;
    target.tvDailyBonusDay5 = null;
    target.tvDailyBonusIntegral6 = null;
    target.tvDailyBonusDay6 = null;
    target.tvDailyBonusIntegral7 = null;
    target.tvDailyBonusDay7 = null;
    target.tvDailyBonusTriangle = null;
    target.tvDailyBonusDay = null;
    target.tvDailyBonusIntegral = null;
    target.tvDailyBonusSign = null;
    target.ivBack = null;
    target.tvShare = null;
  }
}
