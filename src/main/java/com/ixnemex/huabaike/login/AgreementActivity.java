/*
 * Shows the agreement page in a WebView. onCreate sets the layout, binds the views, turns on
 * JavaScript and loads a fixed page. A WebViewClient keeps link navigation inside the same
 * WebView. The back icon finishes the activity, and qiDongAgreementActivity starts it from a
 * Context.
 */
package com.ixnemex.huabaike.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;

public class AgreementActivity extends MBaseAty {

    ImageView ivAgreementBack;
    WebView wbAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agreement);
        // Binding must run before wbAgreement is used below, or the field would still be null.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        wbAgreement.getSettings().setJavaScriptEnabled(true);
        wbAgreement.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loading the URL here and returning true keeps followed links inside this WebView
                // instead of handing them to another app.
                webView.loadUrl(s);
                return true;
            }
        });
        wbAgreement.loadUrl("http://api.example/index.php/V2/User/rule");
    }

    public void onViewClicked() {
        finish();
    }

    public static void qiDongAgreementActivity(Context context) {
        context.startActivity(new Intent(context, AgreementActivity.class));
    }
}
