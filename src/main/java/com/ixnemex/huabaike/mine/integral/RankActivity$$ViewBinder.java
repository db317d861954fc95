/*
 * Generated ButterKnife binder for RankActivity. bind looks up each required view of the level
 * page (avatar, nickname, level badge, points texts, progress bar, level list and the description
 * text) and casts it into the matching field. unbind clears the same fields, so nothing done
 * through the activity after unbinding should touch them.
 */
package com.ixnemex.huabaike.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class RankActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.integral.RankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair below follows one pattern: findRequiredView fails with the quoted field name if
    // the id is missing from the layout, and castView fails with the same name if the view is not
    // of the field's type.
    view = finder.findRequiredView(source, R.id.civ_rank_avatar, "field 'civRankAvatar'");
    target.civRankAvatar = (ImageView) finder.castView(view, R.id.civ_rank_avatar, "field 'civRankAvatar'");
    view = finder.findRequiredView(source, R.id.tv_rank_nickname, "field 'tvRankNickname'");
    target.tvRankNickname = (TextView) finder.castView(view, R.id.tv_rank_nickname, "field 'tvRankNickname'");
    view = finder.findRequiredView(source, R.id.iv_rank_level, "field 'ivRankLevel'");
    target.ivRankLevel = (ImageView) finder.castView(view, R.id.iv_rank_level, "field 'ivRankLevel'");
    view = finder.findRequiredView(source, R.id.tv_rank_des, "field 'tvRankDes'");
    target.tvRankDes = (TextView) finder.castView(view, R.id.tv_rank_des, "field 'tvRankDes'");
    view = finder.findRequiredView(source, R.id.tv_rank_integral, "field 'tvRankIntegral'");
    target.tvRankIntegral = (TextView) finder.castView(view, R.id.tv_rank_integral, "field 'tvRankIntegral'");
    view = finder.findRequiredView(source, R.id.tv_rank_low, "field 'tvRankLow'");
    target.tvRankLow = (TextView) finder.castView(view, R.id.tv_rank_low, "field 'tvRankLow'");
    view = finder.findRequiredView(source, R.id.pb_rank_integral, "field 'pbRankIntegral'");
    target.pbRankIntegral = (ProgressBar) finder.castView(view, R.id.pb_rank_integral, "field 'pbRankIntegral'");
    view = finder.findRequiredView(source, R.id.tv_rank_high, "field 'tvRankHigh'");
    target.tvRankHigh = (TextView) finder.castView(view, R.id.tv_rank_high, "field 'tvRankHigh'");
    view = finder.findRequiredView(source, R.id.tv_rank_integral_des, "field 'tvRankIntegralDes'");
    target.tvRankIntegralDes = (TextView) finder.castView(view, R.id.tv_rank_integral_des, "field 'tvRankIntegralDes'");
    // The RecyclerView that RankActivity fills with the level list from the server.
    view = finder.findRequiredView(source, R.id.rlv_rank, "field 'rlvRank'");
    target.rlvRank = (RecyclerView) finder.castView(view, R.id.rlv_rank, "field 'rlvRank'");
    view = finder.findRequiredView(source, R.id.tv_rank_work, "field 'tvRankWork'");
    target.tvRankWork = (TextView) finder.castView(view, R.id.tv_rank_work, "field 'tvRankWork'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind set is reset to null, so the target keeps no references to views after
    // unbinding.
    target.civRankAvatar = null;
    target.tvRankNickname = null;
    target.ivRankLevel = null;
    target.tvRankDes = null;
    target.tvRankIntegral = null;
    target.tvRankLow = null;
    target.pbRankIntegral = null;
    target.tvRankHigh = null;
    target.tvRankIntegralDes = null;
    target.rlvRank = null;
    target.tvRankWork = null;
  }
}
