/*
 * Binds AddAddressActivity's views for ButterKnife. bind finds the name, phone and address inputs,
 * the area text and icon, the default checkbox and the save button by ID, and stores each one in
 * the target's field. The area text, the area icon and the save button all forward clicks to one
 * onViewClicked, which tells them apart by view ID. unbind clears all seven fields.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field description when its ID is missing from
    // the layout, so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.et_address_new_name, "field 'etAddressNewName'");
    target.etAddressNewName = finder.castView(view, R.id.et_address_new_name, "field 'etAddressNewName'");
    view = finder.findRequiredView(source, R.id.et_address_new_tel, "field 'etAddressNewTel'");
    target.etAddressNewTel = finder.castView(view, R.id.et_address_new_tel, "field 'etAddressNewTel'");
    view = finder.findRequiredView(source, R.id.tv_address_new_area, "field 'tvAddressNewArea' and method 'onViewClicked'");
    target.tvAddressNewArea = finder.castView(view, R.id.tv_address_new_area, "field 'tvAddressNewArea'");
    // Clicks are debounced, so a rapid double tap on the area text opens only one area picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_address_new_area, "field 'ivAddressNewArea' and method 'onViewClicked'");
    target.ivAddressNewArea = finder.castView(view, R.id.iv_address_new_area, "field 'ivAddressNewArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address_new_address, "field 'etAddressNewAddress'");
    target.etAddressNewAddress = finder.castView(view, R.id.et_address_new_address, "field 'etAddressNewAddress'");
    view = finder.findRequiredView(source, R.id.cb_address_new_default, "field 'cbAddressNewDefault'");
    target.cbAddressNewDefault = finder.castView(view, R.id.cb_address_new_default, "field 'cbAddressNewDefault'");
    view = finder.findRequiredView(source, R.id.tv_address_new_save, "field 'tvAddressNewSave' and method 'onViewClicked'");
    target.tvAddressNewSave = finder.castView(view, R.id.tv_address_new_save, "field 'tvAddressNewSave'");
    // Debouncing here keeps a fast double tap on save from sending the add or update request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.etAddressNewName = null;
    target.etAddressNewTel = null;
    target.tvAddressNewArea = null;
    target.ivAddressNewArea = null;
    target.etAddressNewAddress = null;
    target.cbAddressNewDefault = null;
    target.tvAddressNewSave = null;
  }
}
