/*
 * Binds the invite screen's six TextViews into the activity's package-visible fields and sends
 * taps on two of them to the activity's onViewClicked. bind looks up each view by id in source
 * through the Finder, and unbind sets the same six fields back to null.
 */
package com.ixnemex.huabaike.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class InviteActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.InviteActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    View view2;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a renamed or removed id shows up at bind time rather than as a later null field.
    target.tvInviteNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_num, "field 'tvInviteNum'"), R.id.tv_invite_num, "field 'tvInviteNum'");
    target.tvInviteIntegral = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_integral, "field 'tvInviteIntegral'"), R.id.tv_invite_integral, "field 'tvInviteIntegral'");
    target.tvInviteRule = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_rule, "field 'tvInviteRule'"), R.id.tv_invite_rule, "field 'tvInviteRule'");
    target.tvInviteDeclare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_declare, "field 'tvInviteDeclare'"), R.id.tv_invite_declare, "field 'tvInviteDeclare'");
    view = (View) finder.findRequiredView(source, R.id.tv_invite_go, "field 'tvInviteGo' and method 'onViewClicked'");
    target.tvInviteGo = (TextView) finder.castView(view, R.id.tv_invite_go, "field 'tvInviteGo'");
    // Both listeners call the same onViewClicked, which tells the two views apart by id, and the
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2 = (View) finder.findRequiredView(source, R.id.tv_invite_invite_num, "field 'tvInviteInviteNum' and method 'onViewClicked'");
    target.tvInviteInviteNum = (TextView) finder.castView(view2, R.id.tv_invite_invite_num, "field 'tvInviteInviteNum'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.tvInviteNum = null;
    target.tvInviteIntegral = null;
    target.tvInviteRule = null;
    target.tvInviteDeclare = null;
    target.tvInviteGo = null;
    target.tvInviteInviteNum = null;
  }
}
