/*
 * Binds MainActivity's layout to its fields and sends clicks on seven of those views to
 * MainActivity.onViewClicked. bind looks up and casts fifteen views by id, assigning each to a
 * package-private field of the target. It attaches one click listener per clickable view, all
 * pointing at the same handler, which then tells them apart by view id. unbind sets the same
 * fifteen fields back to null.
 */
package com.ixnemex.huabaike;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.rb_knowledge, "field 'rbKnowledge' and method 'onViewClicked'");
    target.rbKnowledge = finder.castView(view, R.id.rb_knowledge, "field 'rbKnowledge'");
    // DebouncingOnClickListener ignores a repeat click until the next frame, so two fast taps
    // reach onViewClicked only once. onViewClicked tells the views apart by getId, so it needs no
    // separate listeners per view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_community, "field 'rbCommunity' and method 'onViewClicked'");
    target.rbCommunity = finder.castView(view, R.id.rb_community, "field 'rbCommunity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_flower, "field 'rbFlower' and method 'onViewClicked'");
    target.rbFlower = finder.castView(view, R.id.rb_flower, "field 'rbFlower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_mine, "field 'rbMine' and method 'onViewClicked'");
    target.rbMine = finder.castView(view, R.id.rb_mine, "field 'rbMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rg, bt0 to bt3, rlGuide and rlLotteryGuide get no listener; MainActivity changes them only
    // through code, such as badges on the buttons and visibility on the layouts.
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.bt0, "field 'bt0'");
    target.bt0 = finder.castView(view, R.id.bt0, "field 'bt0'");
    view = finder.findRequiredView(source, R.id.bt1, "field 'bt1'");
    target.bt1 = finder.castView(view, R.id.bt1, "field 'bt1'");
    view = finder.findRequiredView(source, R.id.bt2, "field 'bt2'");
    target.bt2 = finder.castView(view, R.id.bt2, "field 'bt2'");
    view = finder.findRequiredView(source, R.id.bt3, "field 'bt3'");
    target.bt3 = finder.castView(view, R.id.bt3, "field 'bt3'");
    view = finder.findRequiredView(source, R.id.rl_guide, "field 'rlGuide'");
    target.rlGuide = finder.castView(view, R.id.rl_guide, "field 'rlGuide'");
    view = finder.findRequiredView(source, R.id.iv_guide, "field 'ivGuide' and method 'onViewClicked'");
    target.ivGuide = finder.castView(view, R.id.iv_guide, "field 'ivGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_main_send, "field 'ivMainSend' and method 'onViewClicked'");
    target.ivMainSend = finder.castView(view, R.id.iv_main_send, "field 'ivMainSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_lottery_guide, "field 'ivLotteryGuide' and method 'onViewClicked'");
    target.ivLotteryGuide = finder.castView(view, R.id.iv_lottery_guide, "field 'ivLotteryGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_lottery_guide, "field 'rlLotteryGuide'");
    target.rlLotteryGuide = finder.castView(view, R.id.rl_lottery_guide, "field 'rlLotteryGuide'");
  }

  @Override
  public void unbind(T target) {
    target.vp = null;
    target.rbKnowledge = null;
    target.rbCommunity = null;
    target.rbFlower = null;
    target.rbMine = null;
    target.rg = null;
    target.bt0 = null;
    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.rlGuide = null;
    target.ivGuide = null;
    target.ivMainSend = null;
    target.ivLotteryGuide = null;
    target.rlLotteryGuide = null;
  }
}
