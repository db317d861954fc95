/*
 * Binds every view of the mine page into MineFragment's fields and sends their clicks to one
 * handler. bind looks up each id in the inflated root through finder, casts the view to its field
 * type and stores it on target. Clickable views also get a DebouncingOnClickListener that passes
 * the tapped view to target.onViewClicked, which picks the action from the view id. unbind sets
 * every field back to null. bind has to run after the layout is inflated and before any field is
 * read, and unbind runs when the fragment's view goes away.
 */
package com.ixnemex.huabaike.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

/**
 * T is bounded by MineFragment, so this binder also serves subclasses. It reads and writes the
 * fragment's package-private fields directly, so it has to stay in the fragment's package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block overwrites it, so a listener has to be
    // attached before the next findRequiredView call replaces the reference.
    View view;
    // findRequiredView fails at once when the id is not in the layout. Every id below must
    // therefore exist in fragment_mine; removing a view from the layout without removing its field
    // and lines here stops the whole fragment from binding.
    view = finder.findRequiredView(source, R.id.sc_mine, "field 'scMine'");
    // castView casts to the declared field type. If the layout uses another view class for this
    // id, binding fails with the description that names the field.
    target.scMine = finder.castView(view, R.id.sc_mine, "field 'scMine'");
    view = finder.findRequiredView(source, R.id.civ_mine_headpic, "field 'civMineHeadpic' and method 'onViewClicked'");
    target.civMineHeadpic = finder.castView(view, R.id.civ_mine_headpic, "field 'civMineHeadpic'");
    // A DebouncingOnClickListener drops a click that arrives before the main thread has handled
    // the one before it, so a quick double tap opens one screen and not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes its own view, and onViewClicked switches on view.getId(). A new
        // clickable view needs a listener here and a matching case label there, or the tap does
        // nothing.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_username, "field 'tvMineUsername' and method 'onViewClicked'");
    target.tvMineUsername = finder.castView(view, R.id.tv_mine_username, "field 'tvMineUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_login_des, "field 'tvMineLoginDes' and method 'onViewClicked'");
    target.tvMineLoginDes = finder.castView(view, R.id.tv_mine_login_des, "field 'tvMineLoginDes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_level, "field 'ivMineLevel' and method 'onViewClicked'");
    target.ivMineLevel = finder.castView(view, R.id.iv_mine_level, "field 'ivMineLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_chat, "field 'ivMineChat' and method 'onViewClicked'");
    target.ivMineChat = finder.castView(view, R.id.iv_mine_chat, "field 'ivMineChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_sys_config, "field 'ivMineSysConfig' and method 'onViewClicked'");
    target.ivMineSysConfig = finder.castView(view, R.id.iv_mine_sys_config, "field 'ivMineSysConfig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Count text views get no listener. Taps on a counter are handled by the enclosing ll_ row
    // bound right after it.
    view = finder.findRequiredView(source, R.id.tv_mine_praise_num, "field 'tvMinePraiseNum'");
    target.tvMinePraiseNum = finder.castView(view, R.id.tv_mine_praise_num, "field 'tvMinePraiseNum'");
    // The row is the click target for the praise counter; tvMinePraiseNum above only shows the
    // number and carries a badge.
    view = finder.findRequiredView(source, R.id.ll_mine_praise, "field 'llMinePraise' and method 'onViewClicked'");
    target.llMinePraise = finder.castView(view, R.id.ll_mine_praise, "field 'llMinePraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_follow_num, "field 'tvMineFollowNum'");
    target.tvMineFollowNum = finder.castView(view, R.id.tv_mine_follow_num, "field 'tvMineFollowNum'");
    view = finder.findRequiredView(source, R.id.ll_mine_follow, "field 'llMineFollow' and method 'onViewClicked'");
    target.llMineFollow = finder.castView(view, R.id.ll_mine_follow, "field 'llMineFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_notice_num, "field 'tvMineNoticeNum'");
    target.tvMineNoticeNum = finder.castView(view, R.id.tv_mine_notice_num, "field 'tvMineNoticeNum'");
    view = finder.findRequiredView(source, R.id.ll_mine_notice, "field 'llMineNotice' and method 'onViewClicked'");
    target.llMineNotice = finder.castView(view, R.id.ll_mine_notice, "field 'llMineNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_fans_num, "field 'tvMineFansNum'");
    target.tvMineFansNum = finder.castView(view, R.id.tv_mine_fans_num, "field 'tvMineFansNum'");
    view = finder.findRequiredView(source, R.id.ll_mine_fans, "field 'llMineFans' and method 'onViewClicked'");
    target.llMineFans = finder.castView(view, R.id.ll_mine_fans, "field 'llMineFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_collection, "field 'llMineCollection' and method 'onViewClicked'");
    target.llMineCollection = finder.castView(view, R.id.ll_mine_collection, "field 'llMineCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_reading_his, "field 'llMineReadingHis' and method 'onViewClicked'");
    target.llMineReadingHis = finder.castView(view, R.id.ll_mine_reading_his, "field 'llMineReadingHis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_integration, "field 'llMineIntegration' and method 'onViewClicked'");
    target.llMineIntegration = finder.castView(view, R.id.ll_mine_integration, "field 'llMineIntegration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_community, "field 'llMineCommunity' and method 'onViewClicked'");
    target.llMineCommunity = finder.castView(view, R.id.ll_mine_community, "field 'llMineCommunity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_flower, "field 'llMineFlower' and method 'onViewClicked'");
    target.llMineFlower = finder.castView(view, R.id.ll_mine_flower, "field 'llMineFlower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_reward, "field 'llMineReward' and method 'onViewClicked'");
    target.llMineReward = finder.castView(view, R.id.ll_mine_reward, "field 'llMineReward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_orders, "field 'llMineOrders' and method 'onViewClicked'");
    target.llMineOrders = finder.castView(view, R.id.ll_mine_orders, "field 'llMineOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_my_draft, "field 'llMineMyDraft' and method 'onViewClicked'");
    target.llMineMyDraft = finder.castView(view, R.id.ll_mine_my_draft, "field 'llMineMyDraft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_near, "field 'rlMineNear' and method 'onViewClicked'");
    target.rlMineNear = finder.castView(view, R.id.rl_mine_near, "field 'rlMineNear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_garden, "field 'rlMineGarden' and method 'onViewClicked'");
    target.rlMineGarden = finder.castView(view, R.id.rl_mine_garden, "field 'rlMineGarden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views ending in _t belong to the top bar that fades in while the page scrolls. They reach
    // the same handler as their in-page twins, and they share case labels with those twins in
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_mine_username_t, "field 'tvMineUsernameT' and method 'onViewClicked'");
    target.tvMineUsernameT = finder.castView(view, R.id.tv_mine_username_t, "field 'tvMineUsernameT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_chat_t, "field 'ivMineChatT' and method 'onViewClicked'");
    target.ivMineChatT = finder.castView(view, R.id.iv_mine_chat_t, "field 'ivMineChatT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_sys_config_t, "field 'ivMineSysConfigT' and method 'onViewClicked'");
    target.ivMineSysConfigT = finder.castView(view, R.id.iv_mine_sys_config_t, "field 'ivMineSysConfigT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow exists only in the top bar; its case in onViewClicked scrolls the page back
    // to the top.
    view = finder.findRequiredView(source, R.id.iv_mine_back_t, "field 'ivMineBackT' and method 'onViewClicked'");
    target.ivMineBackT = finder.castView(view, R.id.iv_mine_back_t, "field 'ivMineBackT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two header containers are bound without listeners. MineFragment only changes their
    // visibility, background color and alpha.
    view = finder.findRequiredView(source, R.id.rl_mine_head_t, "field 'rlMineHeadT'");
    target.rlMineHeadT = finder.castView(view, R.id.rl_mine_head_t, "field 'rlMineHeadT'");
    view = finder.findRequiredView(source, R.id.rl_mine_head, "field 'rlMineHead'");
    target.rlMineHead = finder.castView(view, R.id.rl_mine_head, "field 'rlMineHead'");
    // bmapView is cast to the map view class. Taps on the map go through the map's own click
    // listener, set in MineFragment.initData, and not through onViewClicked.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    // Each garden slot has an image, a name and a row container. The image and name are filled
    // from the plant list, and only the row takes clicks.
    view = finder.findRequiredView(source, R.id.iv_mine_garden_1, "field 'ivMineGarden1'");
    target.ivMineGarden1 = finder.castView(view, R.id.iv_mine_garden_1, "field 'ivMineGarden1'");
    view = finder.findRequiredView(source, R.id.tv_mine_garden_1, "field 'tvMineGarden1'");
    target.tvMineGarden1 = finder.castView(view, R.id.tv_mine_garden_1, "field 'tvMineGarden1'");
    view = finder.findRequiredView(source, R.id.ll_mine_garden_1, "field 'llMineGarden1' and method 'onViewClicked'");
    target.llMineGarden1 = finder.castView(view, R.id.ll_mine_garden_1, "field 'llMineGarden1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_garden_2, "field 'ivMineGarden2'");
    target.ivMineGarden2 = finder.castView(view, R.id.iv_mine_garden_2, "field 'ivMineGarden2'");
    view = finder.findRequiredView(source, R.id.tv_mine_garden_2, "field 'tvMineGarden2'");
    target.tvMineGarden2 = finder.castView(view, R.id.tv_mine_garden_2, "field 'tvMineGarden2'");
    view = finder.findRequiredView(source, R.id.ll_mine_garden_2, "field 'llMineGarden2' and method 'onViewClicked'");
    target.llMineGarden2 = finder.castView(view, R.id.ll_mine_garden_2, "field 'llMineGarden2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_garden_3, "field 'ivMineGarden3'");
    target.ivMineGarden3 = finder.castView(view, R.id.iv_mine_garden_3, "field 'ivMineGarden3'");
    view = finder.findRequiredView(source, R.id.tv_mine_garden_3, "field 'tvMineGarden3'");
    target.tvMineGarden3 = finder.castView(view, R.id.tv_mine_garden_3, "field 'tvMineGarden3'");
    view = finder.findRequiredView(source, R.id.ll_mine_garden_3, "field 'llMineGarden3' and method 'onViewClicked'");
    target.llMineGarden3 = finder.castView(view, R.id.ll_mine_garden_3, "field 'llMineGarden3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_garden_4, "field 'ivMineGarden4'");
    target.ivMineGarden4 = finder.castView(view, R.id.iv_mine_garden_4, "field 'ivMineGarden4'");
    view = finder.findRequiredView(source, R.id.tv_mine_garden_4, "field 'tvMineGarden4'");
    target.tvMineGarden4 = finder.castView(view, R.id.tv_mine_garden_4, "field 'tvMineGarden4'");
    view = finder.findRequiredView(source, R.id.ll_mine_garden_4, "field 'llMineGarden4' and method 'onViewClicked'");
    target.llMineGarden4 = finder.castView(view, R.id.ll_mine_garden_4, "field 'llMineGarden4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add tile is clickable and is shown or hidden by the garden list size in MineFragment.
    view = finder.findRequiredView(source, R.id.ll_mine_garden_add, "field 'llMineGardenAdd' and method 'onViewClicked'");
    target.llMineGardenAdd = finder.castView(view, R.id.ll_mine_garden_add, "field 'llMineGardenAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMineGardenNo is shown when the list is empty, and tvMineGardenNum holds the plant total or
    // a fallback label.
    view = finder.findRequiredView(source, R.id.tv_mine_garden_no, "field 'tvMineGardenNo'");
    target.tvMineGardenNo = finder.castView(view, R.id.tv_mine_garden_no, "field 'tvMineGardenNo'");
    view = finder.findRequiredView(source, R.id.tv_mine_garden_num, "field 'tvMineGardenNum'");
    target.tvMineGardenNum = finder.castView(view, R.id.tv_mine_garden_num, "field 'tvMineGardenNum'");
    view = finder.findRequiredView(source, R.id.rl_mapview, "field 'rlMapview'");
    target.rlMapview = finder.castView(view, R.id.rl_mapview, "field 'rlMapview'");
    // The mask over the map takes clicks and shares its case with rl_mine_near in onViewClicked.
    view = finder.findRequiredView(source, R.id.view_map_mask, "field 'viewMapMask' and method 'onViewClicked'");
    // The field is declared as a plain View, so the found view is stored as it is, with no cast.
    target.viewMapMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second mask is bound only as a field, with no click listener.
    view = finder.findRequiredView(source, R.id.view_no_map_mask, "field 'viewNoMapMask'");
    target.viewNoMapMask = view;
    view = finder.findRequiredView(source, R.id.tv_map_mask, "field 'tvMapMask'");
    target.tvMapMask = finder.castView(view, R.id.tv_map_mask, "field 'tvMapMask'");
    // The admin icon and label are shown, hidden and filled by updateUserInfo from the user's
    // admin and medal fields.
    view = finder.findRequiredView(source, R.id.iv_mine_Admin, "field 'ivMineAdmin'");
    target.ivMineAdmin = finder.castView(view, R.id.iv_mine_Admin, "field 'ivMineAdmin'");
    view = finder.findRequiredView(source, R.id.tv_mine_Admin, "field 'tvMineAdmin'");
    target.tvMineAdmin = finder.castView(view, R.id.tv_mine_Admin, "field 'tvMineAdmin'");
    view = finder.findRequiredView(source, R.id.ll_mine_invite, "field 'llMineInvite' and method 'onViewClicked'");
    target.llMineInvite = finder.castView(view, R.id.ll_mine_invite, "field 'llMineInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The advert image takes clicks even before the advert data arrives. onViewClicked ignores the
    // tap while advertEntity is still null.
    view = finder.findRequiredView(source, R.id.iv_mine_advert, "field 'ivMineAdvert' and method 'onViewClicked'");
    target.ivMineAdvert = finder.castView(view, R.id.iv_mine_advert, "field 'ivMineAdvert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.scMine = null;
    target.civMineHeadpic = null;
    target.tvMineUsername = null;
    target.tvMineLoginDes = null;
    target.ivMineLevel = null;
    target.ivMineChat = null;
    target.ivMineSysConfig = null;
    target.tvMinePraiseNum = null;
    target.llMinePraise = null;
    target.tvMineFollowNum = null;
    target.llMineFollow = null;
    target.tvMineNoticeNum = null;
    target.llMineNotice = null;
    target.tvMineFansNum = null;
    target.llMineFans = null;
    target.llMineCollection = null;
    target.llMineReadingHis = null;
    target.llMineIntegration = null;
    target.llMineCommunity = null;
    target.llMineFlower = null;
    target.llMineReward = null;
    target.llMineOrders = null;
    target.llMineMyDraft = null;
    target.rlMineNear = null;
    target.rlMineGarden = null;
    target.tvMineUsernameT = null;
    target.ivMineChatT = null;
    target.ivMineSysConfigT = null;
    target.ivMineBackT = null;
    target.rlMineHeadT = null;
    target.rlMineHead = null;
    // Once this is null, late network or location callbacks in MineFragment find null fields.
    // Several of them check a field for null and return for that reason.
    target.bmapView = null;
    target.ivMineGarden1 = null;
    target.tvMineGarden1 = null;
    target.llMineGarden1 = null;
    target.ivMineGarden2 = null;
    target.tvMineGarden2 = null;
    target.llMineGarden2 = null;
    target.ivMineGarden3 = null;
    target.tvMineGarden3 = null;
    target.llMineGarden3 = null;
    target.ivMineGarden4 = null;
    target.tvMineGarden4 = null;
    target.llMineGarden4 = null;
    target.llMineGardenAdd = null;
    target.tvMineGardenNo = null;
    target.tvMineGardenNum = null;
    target.rlMapview = null;
    target.viewMapMask = null;
    target.viewNoMapMask = null;
    target.tvMapMask = null;
    target.ivMineAdmin = null;
    target.tvMineAdmin = null;
    target.llMineInvite = null;
    target.ivMineAdvert = null;
  }
}
