/*
 * Connects a MomentsActivity to its layout through ButterKnife. bind looks up 58 views by resource
 * id and stores them in the activity's fields, casting each one to the field's type. It also gives
 * 19 of those views a debouncing click listener, and every one of these listeners forwards to the
 * activity's single onClick(View) method. unbind clears the same fields to null. bind has to run
 * after the activity's layout is in place, because every lookup is required and fails if its view
 * is absent.
 */
package com.ixnemex.huabaike.mine.moment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

/**
 * Writes straight into target's fields, so every bound field in MomentsActivity must be visible to
 * this class. That is why the binder lives in the same package. Because T is bounded by
 * MomentsActivity, it also serves subclasses that keep the same layout ids.
 */
public class MomentsActivity$$ViewBinder<T extends MomentsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts where views come from, and source is what it searches, such as the activity
   * itself. The lookups happen in layout order, so the first missing or wrongly typed view raises
   * an exception, and the fields after it stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an exception naming the description string when the id is not in
    // the layout. castView then checks that the view matches the field type and fails with the
    // same description on a mismatch. Each non-clickable view goes through both steps in one
    // expression.
    target.ivMomentParallax = finder.castView(finder.<View>findRequiredView(source, R.id.iv_moment_parallax, "field 'ivMomentParallax'"), R.id.iv_moment_parallax, "field 'ivMomentParallax'");
    // This reused local holds each clickable view between its lookup and its listener setup. It
    // avoids a second lookup of the same id.
    View view;
    // The description mentions both the field and onClick, so an error message covers both
    // bindings this id serves.
    view = finder.<View>findRequiredView(source, R.id.iv_moment_back, "field 'ivMomentBack' and method 'onClick'");
    // The listener is attached to this same view object just after the field is assigned.
    target.ivMomentBack = finder.castView(view, R.id.iv_moment_back, "field 'ivMomentBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener ignores a click that arrives before ButterKnife re-enables
      // clicks on the main thread after the previous one. A fast double tap on any of these views
      // therefore reaches onClick only once.
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is passed through unchanged. Since all 19 listeners call the same
        // method, the view (and its id) is the only thing onClick can use to tell the source
        // apart.
        target.onClick(p0);
      }
    });
    // Display-only view: no listener, so taps on it never reach onClick.
    target.tvMomentTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_title, "field 'tvMomentTitle'"), R.id.tv_moment_title, "field 'tvMomentTitle'");
    // Same three-step pattern as the back view: required lookup, cast into the field, then a
    // debounced listener that forwards to onClick.
    view = finder.<View>findRequiredView(source, R.id.tv_moment_admin, "field 'tvMomentAdmin' and method 'onClick'");
    target.tvMomentAdmin = finder.castView(view, R.id.tv_moment_admin, "field 'tvMomentAdmin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Clickable as well. Any change to its id in the layout must also be handled in onClick, which
    // receives this view.
    view = finder.<View>findRequiredView(source, R.id.tv_moment_data, "field 'tvMomentData' and method 'onClick'");
    target.tvMomentData = finder.castView(view, R.id.tv_moment_data, "field 'tvMomentData'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // A clickable view sits between display-only ones, so the order of binding follows the layout
    // rather than grouping by behaviour.
    view = finder.<View>findRequiredView(source, R.id.iv_moment_head, "field 'ivMomentHead' and method 'onClick'");
    target.ivMomentHead = finder.castView(view, R.id.iv_moment_head, "field 'ivMomentHead'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Display-only view bound without a listener. Adding a click handler here would mean replacing
    // this single expression with the lookup, cast and listener pattern used above.
    target.ivMomentSex = finder.castView(finder.<View>findRequiredView(source, R.id.iv_moment_sex, "field 'ivMomentSex'"), R.id.iv_moment_sex, "field 'ivMomentSex'");
    // Clickable. Like the others, its listener only forwards the view, so any follow logic depends
    // on what onClick does with it.
    view = finder.<View>findRequiredView(source, R.id.tv_moment_follow, "field 'tvMomentFollow' and method 'onClick'");
    target.tvMomentFollow = finder.castView(view, R.id.tv_moment_follow, "field 'tvMomentFollow'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Clickable container: its listener sits on the whole container, so taps on its child views
    // reach it unless a child handles them first.
    view = finder.<View>findRequiredView(source, R.id.rl_moment_privately, "field 'rlMomentPrivately' and method 'onClick'");
    target.rlMomentPrivately = finder.castView(view, R.id.rl_moment_privately, "field 'rlMomentPrivately'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Another clickable view forwarded to the shared onClick.
    view = finder.<View>findRequiredView(source, R.id.tv_moment_edit, "field 'tvMomentEdit' and method 'onClick'");
    target.tvMomentEdit = finder.castView(view, R.id.tv_moment_edit, "field 'tvMomentEdit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Runs of display-only views follow. Each uses the combined lookup and cast with no temporary.
    target.tvMomentName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_name, "field 'tvMomentName'"), R.id.tv_moment_name, "field 'tvMomentName'");
    target.ivMomentLevel = finder.castView(finder.<View>findRequiredView(source, R.id.iv_moment_level, "field 'ivMomentLevel'"), R.id.iv_moment_level, "field 'ivMomentLevel'");
    target.tvMomentArea = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_area, "field 'tvMomentArea'"), R.id.tv_moment_area, "field 'tvMomentArea'");
    // No castView here because the field is a plain View, so any view found under this id is
    // accepted without a type check.
    target.viewAddressLine = finder.<View>findRequiredView(source, R.id.view_address_line, "field 'viewAddressLine'");
    target.tvMomentDes = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_des, "field 'tvMomentDes'"), R.id.tv_moment_des, "field 'tvMomentDes'");
    // The three count views starting here are all clickable and share the same onClick target.
    view = finder.<View>findRequiredView(source, R.id.tv_moment_praise_num, "field 'tvMomentPraiseNum' and method 'onClick'");
    target.tvMomentPraiseNum = finder.castView(view, R.id.tv_moment_praise_num, "field 'tvMomentPraiseNum'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.tv_moment_follow_num, "field 'tvMomentFollowNum' and method 'onClick'");
    target.tvMomentFollowNum = finder.castView(view, R.id.tv_moment_follow_num, "field 'tvMomentFollowNum'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.tv_moment_fans_num, "field 'tvMomentFansNum' and method 'onClick'");
    target.tvMomentFansNum = finder.castView(view, R.id.tv_moment_fans_num, "field 'tvMomentFansNum'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Container bound for layout access only; it gets no listener.
    target.rlAllinfo = finder.castView(finder.<View>findRequiredView(source, R.id.rl_allinfo, "field 'rlAllinfo'"), R.id.rl_allinfo, "field 'rlAllinfo'");
    target.tvMomentFlower = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_flower, "field 'tvMomentFlower'"), R.id.tv_moment_flower, "field 'tvMomentFlower'");
    target.ivMomentFlowerLine = finder.castView(finder.<View>findRequiredView(source, R.id.iv_moment_flower_line, "field 'ivMomentFlowerLine'"), R.id.iv_moment_flower_line, "field 'ivMomentFlowerLine'");
    // In the group formed by text, line image and container, only the container is clickable. Its
    // text and line are fields the activity can update, but taps land on the container.
    view = finder.<View>findRequiredView(source, R.id.ll_moment_flower, "field 'llMomentFlower' and method 'onClick'");
    target.llMomentFlower = finder.castView(view, R.id.ll_moment_flower, "field 'llMomentFlower'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Second group, with the same text, line and clickable container layout as the one above.
    target.tvMomentCommunity = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_community, "field 'tvMomentCommunity'"), R.id.tv_moment_community, "field 'tvMomentCommunity'");
    target.ivMomentCommunityLine = finder.castView(finder.<View>findRequiredView(source, R.id.iv_moment_community_line, "field 'ivMomentCommunityLine'"), R.id.iv_moment_community_line, "field 'ivMomentCommunityLine'");
    view = finder.<View>findRequiredView(source, R.id.ll_moment_community, "field 'llMomentCommunity' and method 'onClick'");
    target.llMomentCommunity = finder.castView(view, R.id.ll_moment_community, "field 'llMomentCommunity'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.tvMomentComment = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_comment, "field 'tvMomentComment'"), R.id.tv_moment_comment, "field 'tvMomentComment'");
    target.ivMomentCommentLine = finder.castView(finder.<View>findRequiredView(source, R.id.iv_moment_comment_line, "field 'ivMomentCommentLine'"), R.id.iv_moment_comment_line, "field 'ivMomentCommentLine'");
    view = finder.<View>findRequiredView(source, R.id.ll_moment_comment, "field 'llMomentComment' and method 'onClick'");
    target.llMomentComment = finder.castView(view, R.id.ll_moment_comment, "field 'llMomentComment'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Lists, progress view, refresh layout and action bar are bound without listeners. Their
    // behaviour is set up elsewhere through these fields.
    target.rlvMomentList = finder.castView(finder.<View>findRequiredView(source, R.id.rlv_moment_list, "field 'rlvMomentList'"), R.id.rlv_moment_list, "field 'rlvMomentList'");
    target.rlvMomentCommentList = finder.castView(finder.<View>findRequiredView(source, R.id.rlv_moment_comment_list, "field 'rlvMomentCommentList'"), R.id.rlv_moment_comment_list, "field 'rlvMomentCommentList'");
    target.pvUpProgress = finder.castView(finder.<View>findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'"), R.id.pv_up_progress, "field 'pvUpProgress'");
    // The id and the field name differ in spelling. Renaming either side needs both this lookup
    // and the layout checked.
    target.srlMoment = finder.castView(finder.<View>findRequiredView(source, R.id.srl_monment, "field 'srlMoment'"), R.id.srl_monment, "field 'srlMoment'");
    target.rlActionbar = finder.castView(finder.<View>findRequiredView(source, R.id.rl_actionbar, "field 'rlActionbar'"), R.id.rl_actionbar, "field 'rlActionbar'");
    target.cfMomentList = finder.castView(finder.<View>findRequiredView(source, R.id.cf_moment_list, "field 'cfMomentList'"), R.id.cf_moment_list, "field 'cfMomentList'");
    target.llNoContent = finder.castView(finder.<View>findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'");
    target.tvNoDes = finder.castView(finder.<View>findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'"), R.id.tv_no_des, "field 'tvNoDes'");
    // The only clickable view in the block bound here alongside the empty-state views.
    view = finder.<View>findRequiredView(source, R.id.tv_no_send, "field 'tvNoSend' and method 'onClick'");
    target.tvNoSend = finder.castView(view, R.id.tv_no_send, "field 'tvNoSend'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Plain View field like viewAddressLine, so this lookup skips castView.
    target.viewLine = finder.<View>findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivMomentAdminN = finder.castView(finder.<View>findRequiredView(source, R.id.iv_moment_admin_n, "field 'ivMomentAdminN'"), R.id.iv_moment_admin_n, "field 'ivMomentAdminN'");
    target.tvMomentAdminN = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_admin_n, "field 'tvMomentAdminN'"), R.id.tv_moment_admin_n, "field 'tvMomentAdminN'");
    target.llMomentAdmin = finder.castView(finder.<View>findRequiredView(source, R.id.ll_moment_admin, "field 'llMomentAdmin'"), R.id.ll_moment_admin, "field 'llMomentAdmin'");
    target.rlInfo = finder.castView(finder.<View>findRequiredView(source, R.id.rl_info, "field 'rlInfo'"), R.id.rl_info, "field 'rlInfo'");
    target.tvMomentFlower02 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_flower02, "field 'tvMomentFlower02'"), R.id.tv_moment_flower02, "field 'tvMomentFlower02'");
    target.ivMomentFlowerLine02 = finder.castView(finder.<View>findRequiredView(source, R.id.iv_moment_flower_line02, "field 'ivMomentFlowerLine02'"), R.id.iv_moment_flower_line02, "field 'ivMomentFlowerLine02'");
    // The groups marked 02 repeat the earlier text, line and container pattern under separate ids.
    // Only the containers get listeners, and onClick receives different views from the original
    // groups.
    view = finder.<View>findRequiredView(source, R.id.ll_moment_flower02, "field 'llMomentFlower02' and method 'onClick'");
    target.llMomentFlower02 = finder.castView(view, R.id.ll_moment_flower02, "field 'llMomentFlower02'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.tvMomentCommunity02 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_community02, "field 'tvMomentCommunity02'"), R.id.tv_moment_community02, "field 'tvMomentCommunity02'");
    target.ivMomentCommunityLine02 = finder.castView(finder.<View>findRequiredView(source, R.id.iv_moment_community_line02, "field 'ivMomentCommunityLine02'"), R.id.iv_moment_community_line02, "field 'ivMomentCommunityLine02'");
    view = finder.<View>findRequiredView(source, R.id.ll_moment_community02, "field 'llMomentCommunity02' and method 'onClick'");
    target.llMomentCommunity02 = finder.castView(view, R.id.ll_moment_community02, "field 'llMomentCommunity02'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.tvMomentComment02 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moment_comment02, "field 'tvMomentComment02'"), R.id.tv_moment_comment02, "field 'tvMomentComment02'");
    target.ivMomentCommentLine02 = finder.castView(finder.<View>findRequiredView(source, R.id.iv_moment_comment_line02, "field 'ivMomentCommentLine02'"), R.id.iv_moment_comment_line02, "field 'ivMomentCommentLine02'");
    view = finder.<View>findRequiredView(source, R.id.ll_moment_comment02, "field 'llMomentComment02' and method 'onClick'");
    target.llMomentComment02 = finder.castView(view, R.id.ll_moment_comment02, "field 'llMomentComment02'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Structural views (collapsing layout, app bar, scroll and list containers) follow. Each is
    // cast to its field type, and a mismatched widget class in the layout fails here.
    target.llMoment02 = finder.castView(finder.<View>findRequiredView(source, R.id.ll_moment02, "field 'llMoment02'"), R.id.ll_moment02, "field 'llMoment02'");
    target.collapsing = finder.castView(finder.<View>findRequiredView(source, R.id.collapsing, "field 'collapsing'"), R.id.collapsing, "field 'collapsing'");
    target.appbar = finder.castView(finder.<View>findRequiredView(source, R.id.appbar, "field 'appbar'"), R.id.appbar, "field 'appbar'");
    target.scScroll = finder.castView(finder.<View>findRequiredView(source, R.id.sc_scroll, "field 'scScroll'"), R.id.sc_scroll, "field 'scScroll'");
    target.rlList = finder.castView(finder.<View>findRequiredView(source, R.id.rl_list, "field 'rlList'"), R.id.rl_list, "field 'rlList'");
    // The last two views are clickable plain Views, bound without castView.
    view = finder.<View>findRequiredView(source, R.id.view_he, "field 'viewHe' and method 'onClick'");
    // Assigned directly because the field type is View, so no cast check is needed.
    target.viewHe = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Last binding in bind. If it fails, every field above is already set, but this one and its
    // listener are not.
    view = finder.<View>findRequiredView(source, R.id.view_bk, "field 'viewBk' and method 'onClick'");
    target.viewBk = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set by bind, so the activity keeps no view references afterwards. Only the
   * fields are cleared, and the click listeners stay on the views themselves. Code in the activity
   * must not read these fields after unbind.
   */
  @Override
  public void unbind(T target) {
    // Assignments mirror bind field for field. A field added to bind without a matching line here
    // keeps its reference after unbind.
    target.ivMomentParallax = null;
    target.ivMomentBack = null;
    target.tvMomentTitle = null;
    target.tvMomentAdmin = null;
    target.tvMomentData = null;
    target.ivMomentHead = null;
    target.ivMomentSex = null;
    target.tvMomentFollow = null;
    target.rlMomentPrivately = null;
    target.tvMomentEdit = null;
    target.tvMomentName = null;
    target.ivMomentLevel = null;
    target.tvMomentArea = null;
    target.viewAddressLine = null;
    target.tvMomentDes = null;
    target.tvMomentPraiseNum = null;
    target.tvMomentFollowNum = null;
    target.tvMomentFansNum = null;
    target.rlAllinfo = null;
    target.tvMomentFlower = null;
    target.ivMomentFlowerLine = null;
    target.llMomentFlower = null;
    target.tvMomentCommunity = null;
    target.ivMomentCommunityLine = null;
    target.llMomentCommunity = null;
    target.tvMomentComment = null;
    target.ivMomentCommentLine = null;
    target.llMomentComment = null;
    target.rlvMomentList = null;
    target.rlvMomentCommentList = null;
    target.pvUpProgress = null;
    target.srlMoment = null;
    target.rlActionbar = null;
    target.cfMomentList = null;
    target.llNoContent = null;
    target.tvNoDes = null;
    target.tvNoSend = null;
    target.viewLine = null;
    target.ivMomentAdminN = null;
    target.tvMomentAdminN = null;
    target.llMomentAdmin = null;
    target.rlInfo = null;
    target.tvMomentFlower02 = null;
    target.ivMomentFlowerLine02 = null;
    target.llMomentFlower02 = null;
    target.tvMomentCommunity02 = null;
    target.ivMomentCommunityLine02 = null;
    target.llMomentCommunity02 = null;
    target.tvMomentComment02 = null;
    target.ivMomentCommentLine02 = null;
    target.llMomentComment02 = null;
    target.llMoment02 = null;
    target.collapsing = null;
    target.appbar = null;
    target.scScroll = null;
    target.rlList = null;
    // The two plain clickable Views are cleared last, matching the order they were bound in.
    target.viewHe = null;
    target.viewBk = null;
  }
}
