/*
 * Connects ShareAppActivity's view fields to the views of its layout and routes their clicks. bind
 * looks up each required view by id, casts it to the field's type and stores it on the target.
 * Seven of these views also get a DebouncingOnClickListener that passes the tapped view to the
 * single onViewClicked method, which switches on the id. unbind clears the same eight fields so
 * the activity no longer holds its views.
 */
package com.ixnemex.huabaike.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class ShareAppActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.ShareAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the description string in its message, when the id is absent
    // from the inflated layout, so a layout mismatch shows up at bind time rather than as a later
    // null field.
    view = finder.findRequiredView(source, R.id.view_bk, "field 'viewBk' and method 'onViewClicked'");
    target.viewBk = view;
    // The debouncing listener ignores a further tap until the pending one has been handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The invite code field gets no click listener; its input is handled by the editor-action
    // listener that the activity sets.
    target.etInviteCode = finder.castView(finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'"), R.id.et_invite_code, "field 'etInviteCode'");
    view = finder.findRequiredView(source, R.id.tv_invite_code_mine, "field 'tvInviteCodeMine' and method 'onViewClicked'");
    target.tvInviteCodeMine = finder.castView(view, R.id.tv_invite_code_mine, "field 'tvInviteCodeMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite_wechat_friends, "field 'ivInviteWechatFriends' and method 'onViewClicked'");
    target.ivInviteWechatFriends = finder.castView(view, R.id.iv_invite_wechat_friends, "field 'ivInviteWechatFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite_wechat, "field 'ivInviteWechat' and method 'onViewClicked'");
    target.ivInviteWechat = finder.castView(view, R.id.iv_invite_wechat, "field 'ivInviteWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite_qq, "field 'ivInviteQq' and method 'onViewClicked'");
    target.ivInviteQq = finder.castView(view, R.id.iv_invite_qq, "field 'ivInviteQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite_msg, "field 'ivInviteMsg' and method 'onViewClicked'");
    target.ivInviteMsg = finder.castView(view, R.id.iv_invite_msg, "field 'ivInviteMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invite_cancle, "field 'tvInviteCancle' and method 'onViewClicked'");
    target.tvInviteCancle = finder.castView(view, R.id.tv_invite_cancle, "field 'tvInviteCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the order they were bound; the target must not use them after this
    // call.
    target.viewBk = null;
    target.etInviteCode = null;
    target.tvInviteCodeMine = null;
    target.ivInviteWechatFriends = null;
    target.ivInviteWechat = null;
    target.ivInviteQq = null;
    target.ivInviteMsg = null;
    target.tvInviteCancle = null;
  }
}
