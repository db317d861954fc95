/*
 * Binds WebViewActivity's back button, title and web view into its fields, wiring the back button
 * through a debouncing listener to the no-argument onViewClicked; unbind nulls the three fields.
 */
package com.ixnemex.huabaike.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the layout, so all
    // three views are mandatory.
    view = (View) finder.findRequiredView(source, R.id.iv_webview_back, "field 'ivWebviewBack' and method 'onViewClicked'");
    target.ivWebviewBack = (ImageView) finder.castView(view, R.id.iv_webview_back, "field 'ivWebviewBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    // The title and web view get no listener; the activity sets the title text and loads content
    // itself.
    target.tvWebviewTitle = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_webview_title, "field 'tvWebviewTitle'"), R.id.tv_webview_title, "field 'tvWebviewTitle'");
    target.wbWebview = (WebView) finder.castView((View)finder.findRequiredView(source, R.id.wb_webview, "field 'wbWebview'"), R.id.wb_webview, "field 'wbWebview'");
  }

  @Override
  public void unbind(T target) {
    target.ivWebviewBack = null;
    target.tvWebviewTitle = null;
    target.wbWebview = null;
  }
}
