/*
 * Connects the points screen's layout to its activity. bind finds each view by resource id in the
 * given source, casts it to the field's declared type and stores it on the target. For the
 * clickable views it also installs a listener that forwards to the target's single onClick(View)
 * method. unbind later clears the same fields so the target no longer holds those views. bind must
 * run after the layout is set on the source, because every lookup is a required one and fails if
 * its id is absent.
 */
package com.ixnemex.huabaike.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.MyScrollView;
import com.ixnemex.huabaike.wedgit.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The type parameter lets one binder serve the activity or any subclass of it. Every field is
 * written directly from this class in the same package, so the activity's view fields must not
 * become private.
 */
public class IntegralActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.integral.IntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One View variable is reused for every lookup. It always holds the view just found, so the
    // cast and listener setup that follow apply to that same view.
    View view;
    // findRequiredView throws if the id is missing from source. The description string names both
    // the field and the method, so the error message says which binding failed.
    view = (View) finder.findRequiredView(source, R.id.iv_my_integral_back, "field 'ivMyIntegralBack' and method 'onClick'");
    // castView checks the found view against the field's type, so a layout that uses another
    // widget class for this id fails here rather than later at a call site.
    target.ivMyIntegralBack = (ImageView) finder.castView(view, R.id.iv_my_integral_back, "field 'ivMyIntegralBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap on back reaches the target as a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same target method, which tells them apart by view
        // id. An id wired here needs a matching case there, or its click does nothing.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_my_integral_avatar, "field 'ivMyIntegralAvatar'");
    target.ivMyIntegralAvatar = (ImageView) finder.castView(view, R.id.iv_my_integral_avatar, "field 'ivMyIntegralAvatar'");
    view = (View) finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = (TextView) finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    // The listener sits on the whole rank row, so a tap anywhere on it reaches the target's rank
    // case, which opens the rank screen with the level values.
    view = (View) finder.findRequiredView(source, R.id.ll_my_integral_rank, "field 'llMyIntegralRank' and method 'onClick'");
    target.llMyIntegralRank = (LinearLayout) finder.castView(view, R.id.ll_my_integral_rank, "field 'llMyIntegralRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rank icon, progress bar and the two text fields get no listener. The target only writes
    // to them when the points response arrives.
    view = (View) finder.findRequiredView(source, R.id.iv_my_integral_rank, "field 'ivMyIntegralRank'");
    target.ivMyIntegralRank = (ImageView) finder.castView(view, R.id.iv_my_integral_rank, "field 'ivMyIntegralRank'");
    view = (View) finder.findRequiredView(source, R.id.pb_my_integral_rank, "field 'pbMyIntegralRank'");
    target.pbMyIntegralRank = (ProgressBar) finder.castView(view, R.id.pb_my_integral_rank, "field 'pbMyIntegralRank'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_integral_rank, "field 'tvMyIntegralRank'");
    target.tvMyIntegralRank = (TextView) finder.castView(view, R.id.tv_my_integral_rank, "field 'tvMyIntegralRank'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_integral_total, "field 'tvMyIntegralTotal'");
    target.tvMyIntegralTotal = (TextView) finder.castView(view, R.id.tv_my_integral_total, "field 'tvMyIntegralTotal'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_integral_integral, "field 'tvMyIntegralIntegral' and method 'onClick'");
    target.tvMyIntegralIntegral = (TextView) finder.castView(view, R.id.tv_my_integral_integral, "field 'tvMyIntegralIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_my_integral_user_integral, "field 'tvMyIntegralUserIntegral'");
    target.tvMyIntegralUserIntegral = (TextView) finder.castView(view, R.id.tv_my_integral_user_integral, "field 'tvMyIntegralUserIntegral'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_integral_sign, "field 'tvMyIntegralSign' and method 'onClick'");
    target.tvMyIntegralSign = (TextView) finder.castView(view, R.id.tv_my_integral_sign, "field 'tvMyIntegralSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_my_integral_detail, "field 'tvMyIntegralDetail' and method 'onClick'");
    target.tvMyIntegralDetail = (TextView) finder.castView(view, R.id.tv_my_integral_detail, "field 'tvMyIntegralDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_my_integral_record, "field 'tvMyIntegralRecord' and method 'onClick'");
    target.tvMyIntegralRecord = (TextView) finder.castView(view, R.id.tv_my_integral_record, "field 'tvMyIntegralRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_my_integral_intro, "field 'tvMyIntegralIntro' and method 'onClick'");
    target.tvMyIntegralIntro = (TextView) finder.castView(view, R.id.tv_my_integral_intro, "field 'tvMyIntegralIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The shop list, its footer and the refresh container are bound separately. The target links
    // them itself: load-more events come from the refresh layout, and the footer's finish timing
    // is set on the footer.
    view = (View) finder.findRequiredView(source, R.id.rlv_my_integral_shop, "field 'rlvMyIntegralShop'");
    target.rlvMyIntegralShop = (RecyclerView) finder.castView(view, R.id.rlv_my_integral_shop, "field 'rlvMyIntegralShop'");
    view = (View) finder.findRequiredView(source, R.id.cf_my_integral_shop, "field 'cfMyIntegralShop'");
    target.cfMyIntegralShop = (ClassicsFooter) finder.castView(view, R.id.cf_my_integral_shop, "field 'cfMyIntegralShop'");
    view = (View) finder.findRequiredView(source, R.id.srl_my_integral_shop, "field 'srlMyIntegralShop'");
    target.srlMyIntegralShop = (SmartRefreshLayout) finder.castView(view, R.id.srl_my_integral_shop, "field 'srlMyIntegralShop'");
    // The scroll view is cast to the project's MyScrollView because the target registers that
    // class's scroll listener to drive the title bar fade.
    view = (View) finder.findRequiredView(source, R.id.sc_my_integral, "field 'scMyIntegral'");
    target.scMyIntegral = (MyScrollView) finder.castView(view, R.id.sc_my_integral, "field 'scMyIntegral'");
    // This second back button is paired with the floating title bar that appears once the page
    // scrolls. It shares the back case in the target's onClick.
    view = (View) finder.findRequiredView(source, R.id.iv_my_integral_back_f, "field 'ivMyIntegralBackF' and method 'onClick'");
    target.ivMyIntegralBackF = (ImageView) finder.castView(view, R.id.iv_my_integral_back_f, "field 'ivMyIntegralBackF'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_my_integral_float, "field 'rlMyIntegralFloat'");
    target.rlMyIntegralFloat = (RelativeLayout) finder.castView(view, R.id.rl_my_integral_float, "field 'rlMyIntegralFloat'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_f, "field 'tvTitleF'");
    target.tvTitleF = (TextView) finder.castView(view, R.id.tv_title_f, "field 'tvTitleF'");
    view = (View) finder.findRequiredView(source, R.id.rl_bk, "field 'rlBk'");
    target.rlBk = (RelativeLayout) finder.castView(view, R.id.rl_bk, "field 'rlBk'");
    // The award image is bound and made clickable even while hidden. The target shows or hides it
    // later, based on a network flag.
    view = (View) finder.findRequiredView(source, R.id.iv_my_integral_award, "field 'ivMyIntegralAward' and method 'onClick'");
    target.ivMyIntegralAward = (RoundImageView) finder.castView(view, R.id.iv_my_integral_award, "field 'ivMyIntegralAward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The guide button and the rlLotteryGuide container bound next are handled together in the
    // target: a click hides the container and opens the draw screen.
    view = (View) finder.findRequiredView(source, R.id.iv_lottery_guide, "field 'ivLotteryGuide' and method 'onClick'");
    target.ivLotteryGuide = (ImageView) finder.castView(view, R.id.iv_lottery_guide, "field 'ivLotteryGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_lottery_guide, "field 'rlLotteryGuide'");
    target.rlLotteryGuide = (RelativeLayout) finder.castView(view, R.id.rl_lottery_guide, "field 'rlLotteryGuide'");
  }

  /**
   * Only the target's view references are cleared; listeners stay attached to the views. A field
   * added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.ivMyIntegralBack = null;
    target.ivMyIntegralAvatar = null;
    target.tvRank = null;
    target.llMyIntegralRank = null;
    target.ivMyIntegralRank = null;
    target.pbMyIntegralRank = null;
    target.tvMyIntegralRank = null;
    target.tvMyIntegralTotal = null;
    target.tvMyIntegralIntegral = null;
    target.tvMyIntegralUserIntegral = null;
    target.tvMyIntegralSign = null;
    target.tvMyIntegralDetail = null;
    target.tvMyIntegralRecord = null;
    target.tvMyIntegralIntro = null;
    target.rlvMyIntegralShop = null;
    target.cfMyIntegralShop = null;
    target.srlMyIntegralShop = null;
    target.scMyIntegral = null;
    target.ivMyIntegralBackF = null;
    target.rlMyIntegralFloat = null;
    target.tvTitle = null;
    target.tvTitleF = null;
    target.rlBk = null;
    target.ivMyIntegralAward = null;
    target.ivLotteryGuide = null;
    target.rlLotteryGuide = null;
  }
}
