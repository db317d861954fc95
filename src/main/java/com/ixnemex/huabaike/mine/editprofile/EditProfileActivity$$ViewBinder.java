/*
 * Binds the edit-profile screen's views into the activity's fields, and sends clicks on nine of
 * those views to one handler. bind looks up each view by id through the Finder, casts it to the
 * field's type and stores it on the target. For each clickable view it also attaches a debouncing
 * listener that calls target.onViewClicked(View), which tells the views apart by id. bind must run
 * before the activity touches any of these fields, and unbind sets all seventeen back to null.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

/**
 * T is bounded by EditProfileActivity so the binder can assign that class's package-private view
 * fields directly.
 */
public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for views; it is passed unchanged to every lookup
   * below.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view, so the same instance is both cast into its field and given a
    // click listener.
    View view;
    // findRequiredView fails if the id is absent from the layout; the quoted text is used in that
    // failure to name the field and the handler.
    view = finder.findRequiredView(source, R.id.iv_edit_profile_back, "field 'ivEditProfileBack' and method 'onViewClicked'");
    target.ivEditProfileBack = finder.castView(view, R.id.iv_edit_profile_back, "field 'ivEditProfileBack'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners forward to the same method, which branches on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are found and cast in a single expression and get no listener.
    target.civEditProfileAvatar = finder.castView(finder.findRequiredView(source, R.id.civ_edit_profile_avatar, "field 'civEditProfileAvatar'"), R.id.civ_edit_profile_avatar, "field 'civEditProfileAvatar'");
    view = finder.findRequiredView(source, R.id.ll_edit_profile_avatar, "field 'llEditProfileAvatar' and method 'onViewClicked'");
    target.llEditProfileAvatar = finder.castView(view, R.id.ll_edit_profile_avatar, "field 'llEditProfileAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditProfileNickname = finder.castView(finder.findRequiredView(source, R.id.tv_edit_profile_nickname, "field 'tvEditProfileNickname'"), R.id.tv_edit_profile_nickname, "field 'tvEditProfileNickname'");
    view = finder.findRequiredView(source, R.id.ll_edit_profile_nickname, "field 'llEditProfileNickname' and method 'onViewClicked'");
    target.llEditProfileNickname = finder.castView(view, R.id.ll_edit_profile_nickname, "field 'llEditProfileNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditProfileHuahuano = finder.castView(finder.findRequiredView(source, R.id.tv_edit_profile_huahuano, "field 'tvEditProfileHuahuano'"), R.id.tv_edit_profile_huahuano, "field 'tvEditProfileHuahuano'");
    view = finder.findRequiredView(source, R.id.ll_edit_profile_huahuano, "field 'llEditProfileHuahuano' and method 'onViewClicked'");
    target.llEditProfileHuahuano = finder.castView(view, R.id.ll_edit_profile_huahuano, "field 'llEditProfileHuahuano'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditProfileSex = finder.castView(finder.findRequiredView(source, R.id.tv_edit_profile_sex, "field 'tvEditProfileSex'"), R.id.tv_edit_profile_sex, "field 'tvEditProfileSex'");
    view = finder.findRequiredView(source, R.id.ll_edit_profile_sex, "field 'llEditProfileSex' and method 'onViewClicked'");
    target.llEditProfileSex = finder.castView(view, R.id.ll_edit_profile_sex, "field 'llEditProfileSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditProfileCity = finder.castView(finder.findRequiredView(source, R.id.tv_edit_profile_city, "field 'tvEditProfileCity'"), R.id.tv_edit_profile_city, "field 'tvEditProfileCity'");
    view = finder.findRequiredView(source, R.id.ll_edit_profile_city, "field 'llEditProfileCity' and method 'onViewClicked'");
    target.llEditProfileCity = finder.castView(view, R.id.ll_edit_profile_city, "field 'llEditProfileCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditProfileDes = finder.castView(finder.findRequiredView(source, R.id.tv_edit_profile_des, "field 'tvEditProfileDes'"), R.id.tv_edit_profile_des, "field 'tvEditProfileDes'");
    view = finder.findRequiredView(source, R.id.ll_edit_profile_des, "field 'llEditProfileDes' and method 'onViewClicked'");
    target.llEditProfileDes = finder.castView(view, R.id.ll_edit_profile_des, "field 'llEditProfileDes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditProfileDaren = finder.castView(finder.findRequiredView(source, R.id.tv_edit_profile_daren, "field 'tvEditProfileDaren'"), R.id.tv_edit_profile_daren, "field 'tvEditProfileDaren'");
    view = finder.findRequiredView(source, R.id.ll_edit_profile_daren, "field 'llEditProfileDaren' and method 'onViewClicked'");
    target.llEditProfileDaren = finder.castView(view, R.id.ll_edit_profile_daren, "field 'llEditProfileDaren'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The medal icon is later swapped by the activity according to daren and admin data.
    target.ivDataMedal = finder.castView(finder.findRequiredView(source, R.id.iv_data_medal, "field 'ivDataMedal'"), R.id.iv_data_medal, "field 'ivDataMedal'");
    view = finder.findRequiredView(source, R.id.ll_data_medal, "field 'llDataMedal' and method 'onViewClicked'");
    // castView casts to the target field's type, so this row becomes a RelativeLayout rather than
    // a LinearLayout like the other rows; a layout with a different view type fails here.
    target.llDataMedal = finder.castView(view, R.id.ll_data_medal, "field 'llDataMedal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind, including the clickable ones; the listeners remain on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivEditProfileBack = null;
    target.civEditProfileAvatar = null;
    target.llEditProfileAvatar = null;
    target.tvEditProfileNickname = null;
    target.llEditProfileNickname = null;
    target.tvEditProfileHuahuano = null;
    target.llEditProfileHuahuano = null;
    target.tvEditProfileSex = null;
    target.llEditProfileSex = null;
    target.tvEditProfileCity = null;
    target.llEditProfileCity = null;
    target.tvEditProfileDes = null;
    target.llEditProfileDes = null;
    target.tvEditProfileDaren = null;
    target.llEditProfileDaren = null;
    target.ivDataMedal = null;
    target.llDataMedal = null;
  }
}
