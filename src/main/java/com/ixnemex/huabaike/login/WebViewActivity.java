/*
 * Shows one of several web pages in a WebView, chosen by matching the "data" extra against the
 * type constants. onCreate sets the title and installs a client that keeps navigation inside the
 * view and shows a loading dialog while pages load. It then loads a policy page, a submission form
 * carrying user details, or an advert URL taken from "data2". The form and advert pages get a
 * JavascriptInterface whose callbacks hop to the UI thread to show a dialog, start a download or
 * open a link.
 */
package com.ixnemex.huabaike.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.huahuayouxuan.HuahuaDownLoadUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;

public class WebViewActivity extends MBaseAty {


    /**
     * Values expected in the "data" extra; each selects a title and a page, and the last two also
     * get a JavaScript bridge.
     */
    public static final String PRIVACY_POLICY = "privacy_policy";   //隐私政策
    public static final String USER_AGREEMENT = "user_agreement";   //用户协议
    public static final String USER_RULE = "user_rule";             //用户协议和隐私条款
    public static final String DRAFT_ASK = "draft_ask";             //投稿申请
    public static final String ADVERT = "advert";                     //广告

    ImageView ivWebviewBack;
    TextView tvWebviewTitle;
    WebView wbWebview;
    private String type, webUrl;
    private WebViewActivity self;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        self = this;
        // type must be present, since equals is called on it; an unknown value leaves the title
        // unchanged and loads nothing.
        type = getIntent().getStringExtra("data");
        if (type.equals(ADVERT))
            webUrl = getIntent().getStringExtra("data2");
        loadingDialog = LoadingUtil.creatLoadingDialog(this);
        wbWebview.getSettings().setJavaScriptEnabled(true);
        wbWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                LoadingUtil.startLoading(loadingDialog);
            }
        });
        if (type.equals(PRIVACY_POLICY)) {
            tvWebviewTitle.setText("隐私政策");
            wbWebview.loadUrl("https://api.flowerwiki.example/index.php/V5/User/privacyrule", Global.getHeaders(""));
        } else if (type.equals(USER_AGREEMENT)) {
            tvWebviewTitle.setText("用户协议");
            wbWebview.loadUrl("https://api.flowerwiki.example/index.php/V5/User/rule_hbk", Global.getHeaders(""));
        } else if (type.equals(USER_RULE)) {
            tvWebviewTitle.setText("用户协议和隐私条款");
            wbWebview.loadUrl("https://api.flowerwiki.example/index.php/V5/User/rule", Global.getHeaders(""));
        } else if (type.equals(DRAFT_ASK)) {
            tvWebviewTitle.setText("投稿申请");
            wbWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            wbWebview.addJavascriptInterface(new JavascriptInterface(this), "AndroidInterface");
            String ssss = "https://api.flowerwiki.example/index.php/V5/UserCreation/creationhtml";
            // The user id and URL-encoded username travel as query parameters, so a name like "a
            // b&c" becomes a%20b%26c and cannot split the query.
            wbWebview.loadUrl(ssss + "?uid=" + UserUtil.getUserID() + "&nickname=" + Uri.encode(UserUtil.getUserInfo().getUsername()) + "&t=1", Global.getHeaders(""));
        } else if (type.equals(ADVERT)) {
            tvWebviewTitle.setText("");
            wbWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    result.confirm();
                    ToastUtil.showMessage(self, message);
                    return true;
                }
            });
            wbWebview.getSettings().setUserAgentString("yanghuadaquan");
            wbWebview.addJavascriptInterface(new JavascriptInterface(this), "downloadApp");
            wbWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // The advert URL loads only if it is http or https; anything else leaves the view
            // blank.
            if (isWebUrl(webUrl))
                wbWebview.loadUrl(webUrl);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) return false;
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void showMes(String msg) {
        // Bridge calls arrive off the main thread, so the dialog is posted to the UI thread; its
        // confirm action closes the activity.
        runOnUiThread(() -> UtilDialog.showAlertDialog(self, "提示", msg, "", "确定", null, () -> self.finish()));
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView loses its client and history and is taken out of its parent before destroy;
        // the cast assumes it still has a ViewGroup parent.
        if (wbWebview != null) {
            wbWebview.setWebViewClient(null);
            wbWebview.clearHistory();
            ((ViewGroup) wbWebview.getParent()).removeView(wbWebview);
            wbWebview.destroy();
            wbWebview = null;
        }
    }

    /**
     * Exposed to page scripts as "AndroidInterface" or "downloadApp"; only its annotated methods
     * are callable from the page.
     */
    class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Maps the page's result: 1 submitted, 2 already submitted, 3 failure; any other code
         * shows an empty message, and confirming always finishes the activity.
         */
        @android.webkit.JavascriptInterface
        public void submitApply(int resultCode) {
            String msg = "";
            if (resultCode == 3) msg = "提交失败，请检查网络状态后重新尝试";
            else if (resultCode == 1) msg = "您的申请已提交，请耐心等待";
            else if (resultCode == 2) msg = "您已提交过申请，请耐心等待，切勿重复提交";
            showMes(msg);
        }

        //客户端接受消息
        @android.webkit.JavascriptInterface
        public void postMessage() {
            runOnUiThread(() -> {
                HuahuaDownLoadUtil downUtil = HuahuaDownLoadUtil.getInstance(widgetDataSource);
                downUtil.init(self);
                downUtil.doUpdate(self);
            });
        }

        @android.webkit.JavascriptInterface
        public void postApkLink(final String url) {
            // Links that are not http or https are dropped before any intent is built.
            if (!isWebUrl(url)) return;
            runOnUiThread(() -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                // If the named browser activity does not resolve, clearing the component lets the
                // system pick any app for the link.
                if (intent.resolveActivity(getPackageManager()) == null) intent.setComponent(null);
                self.startActivity(intent);
            });
        }
    }
}
