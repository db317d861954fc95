package com.ixnemex.huabaike;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page whose URL comes in the "data" extra (a notice of type 6 in MyNewsActivity),
 * titled with the page's own title.
 */
public class GuideWebViewActivity extends MBaseAty {

    private WebView wvGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide_web_view);
        wvGuide = findViewById(R.id.wv_guide);
        super.onCreate(savedInstanceState);
        wvGuide.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page; the title bar takes each page's title once it has loaded.
        wvGuide.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view.getTitle() != null) {
                    setTitle(view.getTitle());
                }
            }
        });
        String url = getIntent().getStringExtra("data");
        if (url != null && !url.isEmpty()) {
            wvGuide.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (wvGuide != null && wvGuide.canGoBack()) {
            wvGuide.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wvGuide != null) {
            ((ViewGroup) wvGuide.getParent()).removeView(wvGuide);
            wvGuide.destroy();
            wvGuide = null;
        }
    }
}
