/*
 * Connects the views of the product detail screen to the fields of a ProductDetailActivity and
 * clears them again, following ButterKnife's binder contract. bind looks up each view by its
 * resource id in the source, casts it to the field's type and stores it on the target. Four of the
 * views also get a click listener that forwards to target.onViewClicked. unbind sets the same
 * twenty-one fields back to null, so after it runs those fields read null until bind is called
 * again.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class ProductDetailActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.shopping.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which fails with the quoted field description when
   * the id is missing from the layout. castView then checks the view against the field's declared
   * type. The local view variable is reused for every lookup, so each listener must be attached
   * before the next lookup replaces it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_product_detail_head, "field 'cbProductDetailHead'");
    target.cbProductDetailHead = finder.castView(view, R.id.cb_product_detail_head, "field 'cbProductDetailHead'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_imgnum, "field 'tvProductDetailImgnum'");
    target.tvProductDetailImgnum = finder.castView(view, R.id.tv_product_detail_imgnum, "field 'tvProductDetailImgnum'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_name, "field 'tvProductDetailName'");
    target.tvProductDetailName = finder.castView(view, R.id.tv_product_detail_name, "field 'tvProductDetailName'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_price, "field 'tvProductDetailPrice'");
    target.tvProductDetailPrice = finder.castView(view, R.id.tv_product_detail_price, "field 'tvProductDetailPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_old_price, "field 'tvProductDetailOldPrice'");
    target.tvProductDetailOldPrice = finder.castView(view, R.id.tv_product_detail_old_price, "field 'tvProductDetailOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_num, "field 'tvProductDetailNum'");
    target.tvProductDetailNum = finder.castView(view, R.id.tv_product_detail_num, "field 'tvProductDetailNum'");
    view = finder.findRequiredView(source, R.id.tv_product_tran, "field 'tvProductTran'");
    target.tvProductTran = finder.castView(view, R.id.tv_product_tran, "field 'tvProductTran'");
    view = finder.findRequiredView(source, R.id.tv_product_address_name, "field 'tvProductAddressName'");
    target.tvProductAddressName = finder.castView(view, R.id.tv_product_address_name, "field 'tvProductAddressName'");
    view = finder.findRequiredView(source, R.id.tv_product_address_tel, "field 'tvProductAddressTel'");
    target.tvProductAddressTel = finder.castView(view, R.id.tv_product_address_tel, "field 'tvProductAddressTel'");
    view = finder.findRequiredView(source, R.id.tv_product_address, "field 'tvProductAddress'");
    target.tvProductAddress = finder.castView(view, R.id.tv_product_address, "field 'tvProductAddress'");
    view = finder.findRequiredView(source, R.id.iv_local_icon, "field 'ivLocalIcon'");
    target.ivLocalIcon = finder.castView(view, R.id.iv_local_icon, "field 'ivLocalIcon'");
    // The description names both the field and onViewClicked because this view serves as both. The
    // same pattern repeats for the buy button and the two back icons.
    view = finder.findRequiredView(source, R.id.rl_product_address, "field 'rlProductAddress' and method 'onViewClicked'");
    target.rlProductAddress = finder.castView(view, R.id.rl_product_address, "field 'rlProductAddress'");
    // The debouncing listener drops repeat clicks that arrive in quick succession. It passes the
    // clicked view on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_product_detail_container_question, "field 'llProductDetailContainerQuestion'");
    target.llProductDetailContainerQuestion = finder.castView(view, R.id.ll_product_detail_container_question, "field 'llProductDetailContainerQuestion'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_buy, "field 'tvProductDetailBuy' and method 'onViewClicked'");
    target.tvProductDetailBuy = finder.castView(view, R.id.tv_product_detail_buy, "field 'tvProductDetailBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_product_detail, "field 'rlvProductDetail'");
    target.rlvProductDetail = finder.castView(view, R.id.rlv_product_detail, "field 'rlvProductDetail'");
    view = finder.findRequiredView(source, R.id.sc, "field 'sc'");
    target.sc = finder.castView(view, R.id.sc, "field 'sc'");
    // viewWhite is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_white, "field 'viewWhite'");
    target.viewWhite = view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_change, "field 'rlChange'");
    target.rlChange = finder.castView(view, R.id.rl_change, "field 'rlChange'");
    view = finder.findRequiredView(source, R.id.iv_back_bk, "field 'ivBackBk' and method 'onViewClicked'");
    target.ivBackBk = finder.castView(view, R.id.iv_back_bk, "field 'ivBackBk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field that bind set. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.cbProductDetailHead = null;
    target.tvProductDetailImgnum = null;
    target.tvProductDetailName = null;
    target.tvProductDetailPrice = null;
    target.tvProductDetailOldPrice = null;
    target.tvProductDetailNum = null;
    target.tvProductTran = null;
    target.tvProductAddressName = null;
    target.tvProductAddressTel = null;
    target.tvProductAddress = null;
    target.ivLocalIcon = null;
    target.rlProductAddress = null;
    target.llProductDetailContainerQuestion = null;
    target.tvProductDetailBuy = null;
    target.rlvProductDetail = null;
    target.sc = null;
    target.viewWhite = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlChange = null;
    target.ivBackBk = null;
  }
}
