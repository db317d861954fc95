/*
 * Shows one fixed web page in a WebView with JavaScript enabled and keeps followed links inside
 * that view. A loading dialog is shown from each page start until that page finishes. The back
 * image closes the screen, and onDestroy detaches and destroys the WebView.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;

public class FunctionIntroducedActivity extends MBaseAty {

    ImageView ivIntroBack;
    WebView wvIntro;
    private FunctionIntroducedActivity self;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_functionintroduced);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The dialog is created before the client is set, so the start and finish callbacks always
        // have one to show and hide.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        WebSettings settings = wvIntro.getSettings();
        //支持JavaScript
        settings.setJavaScriptEnabled(true);
        wvIntro.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中打开链接
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with stopLoading in onPageFinished, so each page load shows the dialog
                // once and then hides it.
                LoadingUtil.startLoading(loadingDialog);
            }

        });
        wvIntro.loadUrl("https://m.appsite.example/default.php/Home/App/about_app");
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wvIntro != null) {
            //释放WebView
            wvIntro.setWebViewClient(null);
            wvIntro.clearHistory();

            ((ViewGroup) wvIntro.getParent()).removeView(wvIntro);
            wvIntro.destroy();
            // Setting the field to null makes the guard skip the release if onDestroy runs again.
            wvIntro = null;
        }
    }
}
