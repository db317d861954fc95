/*
 * Generated binding code for the flower identification screen, linking its layout to the
 * activity's fields. bind looks up each required view by resource id, casts it to the field's
 * declared type and stores it on the target. Three of those views also get a debouncing click
 * listener that forwards to the target's onViewClicked. unbind later sets the same thirteen fields
 * back to null.
 */
package com.ixnemex.huabaike.knowledge.floweridentifiy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it, because it
 * only touches fields and methods the activity declares.
 */
public class FlowerIdentificationActivity$$ViewBinder<T extends com.ixnemex.huabaike.knowledge.floweridentifiy.FlowerIdentificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from source, so a layout missing any of
    // these views stops binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_flower_identification, "field 'ivFlowerIdentification'");
    target.ivFlowerIdentification = finder.castView(view, R.id.iv_flower_identification, "field 'ivFlowerIdentification'");
    view = finder.findRequiredView(source, R.id.iv_flower_baidu, "field 'ivFlowerBaidu'");
    target.ivFlowerBaidu = finder.castView(view, R.id.iv_flower_baidu, "field 'ivFlowerBaidu'");
    view = finder.findRequiredView(source, R.id.iv_flower_identification_finding, "field 'ivFlowerIdentificationFinding'");
    target.ivFlowerIdentificationFinding = finder.castView(view, R.id.iv_flower_identification_finding, "field 'ivFlowerIdentificationFinding'");
    view = finder.findRequiredView(source, R.id.ll_flower_identification_finding, "field 'llFlowerIdentificationFinding'");
    target.llFlowerIdentificationFinding = finder.castView(view, R.id.ll_flower_identification_finding, "field 'llFlowerIdentificationFinding'");
    view = finder.findRequiredView(source, R.id.ll_flower_identification_nothing, "field 'llFlowerIdentificationNothing'");
    target.llFlowerIdentificationNothing = finder.castView(view, R.id.ll_flower_identification_nothing, "field 'llFlowerIdentificationNothing'");
    view = finder.findRequiredView(source, R.id.tv_flower_identification_num, "field 'tvFlowerIdentificationNum'");
    target.tvFlowerIdentificationNum = finder.castView(view, R.id.tv_flower_identification_num, "field 'tvFlowerIdentificationNum'");
    view = finder.findRequiredView(source, R.id.vp_flower_identification, "field 'vpFlowerIdentification'");
    target.vpFlowerIdentification = finder.castView(view, R.id.vp_flower_identification, "field 'vpFlowerIdentification'");
    view = finder.findRequiredView(source, R.id.tv_flower_identification_name, "field 'tvFlowerIdentificationName'");
    target.tvFlowerIdentificationName = finder.castView(view, R.id.tv_flower_identification_name, "field 'tvFlowerIdentificationName'");
    view = finder.findRequiredView(source, R.id.tv_flower_identification_des, "field 'tvFlowerIdentificationDes'");
    target.tvFlowerIdentificationDes = finder.castView(view, R.id.tv_flower_identification_des, "field 'tvFlowerIdentificationDes'");
    // This description names both the field and the method, because this view is bound to a field
    // and also wired to a click handler below.
    view = finder.findRequiredView(source, R.id.ll_flower_identification_detail, "field 'llFlowerIdentificationDetail' and method 'onViewClicked'");
    target.llFlowerIdentificationDetail = finder.castView(view, R.id.ll_flower_identification_detail, "field 'llFlowerIdentificationDetail'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once. The target is captured here, which is why it is declared final
    // in bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_flower_identification_flower, "field 'llFlowerIdentificationFlower'");
    target.llFlowerIdentificationFlower = finder.castView(view, R.id.ll_flower_identification_flower, "field 'llFlowerIdentificationFlower'");
    view = finder.findRequiredView(source, R.id.tv_flower_identification_album, "field 'tvFlowerIdentificationAlbum' and method 'onViewClicked'");
    target.tvFlowerIdentificationAlbum = finder.castView(view, R.id.tv_flower_identification_album, "field 'tvFlowerIdentificationAlbum'");
    // The album and shoot buttons share the same forwarding handler. onViewClicked tells the
    // sources apart by view id, so any new clickable view needs its own case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_flower_identification_shoot, "field 'tvFlowerIdentificationShoot' and method 'onViewClicked'");
    target.tvFlowerIdentificationShoot = finder.castView(view, R.id.tv_flower_identification_shoot, "field 'tvFlowerIdentificationShoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field that bind set, so the target no longer holds the views after unbinding.
   * Click listeners set on the views themselves are left in place.
   */
  @Override
  public void unbind(T target) {
    target.ivFlowerIdentification = null;
    target.ivFlowerBaidu = null;
    target.ivFlowerIdentificationFinding = null;
    target.llFlowerIdentificationFinding = null;
    target.llFlowerIdentificationNothing = null;
    target.tvFlowerIdentificationNum = null;
    target.vpFlowerIdentification = null;
    target.tvFlowerIdentificationName = null;
    target.tvFlowerIdentificationDes = null;
    target.llFlowerIdentificationDetail = null;
    target.llFlowerIdentificationFlower = null;
    target.tvFlowerIdentificationAlbum = null;
    target.tvFlowerIdentificationShoot = null;
  }
}
