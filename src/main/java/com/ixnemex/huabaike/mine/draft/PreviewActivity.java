/*
 * Shows one work fetched by its id and, for a work under review or rejected, lets the user act on
 * it. initWeight reads the id from the intent, sets up a JavaScript-enabled WebView and requests
 * the details through widgetDataSource. The callback stores the result in opusDetailEntity and
 * then fills the header, the author row or the status panel by status. It also loads the HTML body
 * into the WebView. When the page finishes loading, imgReset injects a script that reports every
 * image URL into listimg and makes each image open a picture viewer. onViewClicked reads the
 * stored entity to open the author's moments, withdraw a submission or reopen the draft for
 * editing.
 */
package com.ixnemex.huabaike.mine.draft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.OpusDetailEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 预览作品
 */

public class PreviewActivity extends MBaseAty {
    /**
     * Set by the view binder during ButterKnife.bind and nulled when it unbinds, so they are only
     * usable in between.
     */
    ImageView llDraftPreviewBack;
    TextView tvDraftPreviewTitle;
    ImageView ivDraftPreviewOption;
    WebView wvDraftPreview;
    TextView tvDraftPreviewSubject;
    ImageView ivDraftPreviewAvatar;
    TextView tvDraftPreviewName;
    TextView tvDraftPreviewTime;
    TextView tvDraftPreviewState;
    TextView tvDraftPreviewDes;
    TextView tvDraftPreviewEdit;
    RelativeLayout rlDraftPreviewInfo;
    RelativeLayout rlDraftPreviewState;
    private LoadingDialog loadingDialog;
    /**
     * Id of the shown work, taken from the "data" extra; it is sent as "cid" when loading details
     * and as "tid" when withdrawing.
     */
    private String creationid;
    private PreviewActivity self;
    /**
     * Stays null until the detail request succeeds; the click handler checks it before using it.
     */
    private OpusDetailEntity opusDetailEntity;
    /**
     * Image URLs in page order, rebuilt on every page load by imgReset and filled from the
     * WebView's JavaScript bridge.
     */
    private ArrayList<String> listimg;

    /**
     * The layout and the view binding come before super.onCreate. Any view access reached from the
     * base class's onCreate therefore finds the fields already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The dialog is created once here and shared by both network requests, each of which
        // starts it and stops it in onNext or onError.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        creationid = getIntent().getStringExtra("data");
        String data2 = getIntent().getStringExtra("data2");
        // Only a "data2" extra of exactly "0" shows the title; any other value, or a missing
        // extra, leaves it blank.
        if (data2 != null && "0".equals(data2)) {
            tvDraftPreviewTitle.setText("预览");
        } else {
            tvDraftPreviewTitle.setText("");
        }

        listimg = new ArrayList<>();
        wvDraftPreview.getSettings().setJavaScriptEnabled(true);
        // The name "imagelistner" must match the window.imagelistner calls in the script that
        // imgReset injects; the JavaScript enabled on the line above is needed for that script to
        // run.
        wvDraftPreview.addJavascriptInterface(new JavascriptInterface(self), "imagelistner");
        // onPageFinished fires after loadDataWithBaseURL in opusDetail renders the body, so the
        // image script runs against the finished DOM.
        wvDraftPreview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // html加载完成之后，解析html中的img标签
                imgReset();
            }
        });
        opusDetail();
    }

    public void onViewClicked(View view) {
        // The back, info and edit views reach this method through the binder's debounced
        // listeners. A click is matched by view id, and ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.ll_draft_preview_back:
                finish();
                break;
            case R.id.rl_draft_preview_info:
                if (opusDetailEntity != null && opusDetailEntity.getAuthorid() != null) {
                    Intent inten = new Intent(self, MomentsActivity.class);
                    inten.putExtra("data", opusDetailEntity.getAuthorid());
                    startActivity(inten);
                }
                break;
            case R.id.tv_draft_preview_edit:
                // Status "1" (under review) withdraws the submission in place. Status "2"
                // (rejected) opens EditDraftActivity with the work's cid and closes this screen.
                // Any other status, or no loaded entity yet, ignores the tap.
                if (opusDetailEntity != null && opusDetailEntity.getStatus() != null) {
                    String status = opusDetailEntity.getStatus();
                    if ("1".equals(status)) {
                        cancelReview();
                    } else if ("2".equals(status)) {
                        Intent intent = new Intent(self, EditDraftActivity.class);
                        intent.putExtra("data", opusDetailEntity.getCid());
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 撤回投稿
     */
    private void cancelReview() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> data = new HashMap<>();
        // The withdraw request sends the id as "tid" rather than "cid", and the same JSON string
        // is passed both for the headers and as the body.
        data.put("tid", creationid);
        String dataStr = new Gson().toJson(data);

        DisposableObserver<ResultEntity> subscriber =
                new DisposableObserver<ResultEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        LoadingUtil.stopLoading(loadingDialog);
                        // Only a status of 1 reports RESULT_OK to the caller and closes the
                        // screen. Any other status, like onError, just hides the loading dialog
                        // and leaves the screen open.
                        if (entity.getStatus() == 1) {
                            setResult(Activity.RESULT_OK);
                            self.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                };
        widgetDataSource.execute(subscriber
                , widgetDataSource.getNetworkService().cancelReview(Global.getHeaders(dataStr), dataStr));
    }

    /**
     * 获取作品详情
     */
    private void opusDetail() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> data = new HashMap<>();
        // "uid" is added only for a logged-in user, so a guest request carries "cid" alone, e.g.
        // {"cid":"42"}.
        if (UserUtil.getLoginStatus()) {
            data.put("uid", UserUtil.getUserID());
        }
        data.put("cid", creationid);
        String dataStr = new Gson().toJson(data);
        DisposableObserver<OpusDetailEntity> subscriber =
                new DisposableObserver<OpusDetailEntity>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(OpusDetailEntity entity) {
                        LoadingUtil.stopLoading(loadingDialog);
                        // The entity is stored even when null, which keeps the click handler's
                        // null checks effective.
                        self.opusDetailEntity = entity;
                        if (entity != null) {
                            GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, ivDraftPreviewAvatar, entity.getAvatar(), -1);
                            String status = entity.getStatus();
                            tvDraftPreviewSubject.setText(entity.getTitle());
                            // Status "0" shows the author row with name and edit time and hides
                            // the status panel. Every other status does the reverse. Only "1"
                            // (orange, fixed message, withdraw button) and "2" (red, server
                            // reason, re-edit button) restyle the panel, so other statuses show it
                            // as laid out.
                            if ("0".equals(status)) {
                                rlDraftPreviewState.setVisibility(View.GONE);
                                rlDraftPreviewInfo.setVisibility(View.VISIBLE);
                                tvDraftPreviewName.setText(entity.getUsername());
                                tvDraftPreviewTime.setText(entity.getEditdata());
                            } else {
                                rlDraftPreviewState.setVisibility(View.VISIBLE);
                                rlDraftPreviewInfo.setVisibility(View.GONE);
                                if ("1".equals(status)) {//审核中 橙色
                                    rlDraftPreviewState.setBackgroundResource(R.drawable.bg_oval_orange_7);
                                    tvDraftPreviewEdit.setBackgroundResource(R.drawable.bg_oval_draft_orange_50);
                                    tvDraftPreviewEdit.setText("撤回投稿");
                                    tvDraftPreviewDes.setText("文章审核中，请耐心等待…");
                                    tvDraftPreviewDes.setTextColor(self.getResources().getColor(R.color.draft_orange));
                                    Drawable d1 = self.getResources().getDrawable(R.mipmap.icon_opus_stay);
                                    tvDraftPreviewState.setText("审核中");
                                    tvDraftPreviewState.setTextColor(self.getResources().getColor(R.color.draft_orange));
                                    tvDraftPreviewState.setCompoundDrawablesWithIntrinsicBounds(d1, null, null, null);
                                    // 设置图片和tv文字的间距
                                    tvDraftPreviewState.setCompoundDrawablePadding(4);
                                } else if ("2".equals(status)) {//未通过 红色
                                    rlDraftPreviewState.setBackgroundResource(R.drawable.bg_oval_red_7);
                                    tvDraftPreviewEdit.setBackgroundResource(R.drawable.bg_oval_draft_red_50);
                                    tvDraftPreviewEdit.setText("重新编辑");
                                    tvDraftPreviewDes.setText(entity.getReason());
                                    tvDraftPreviewDes.setTextColor(self.getResources().getColor(R.color.draft_red));
                                    Drawable d1 = self.getResources().getDrawable(R.mipmap.icon_opus_refuse);
                                    tvDraftPreviewState.setText("未通过");
                                    tvDraftPreviewState.setTextColor(self.getResources().getColor(R.color.draft_red));
                                    tvDraftPreviewState.setCompoundDrawablesWithIntrinsicBounds(d1, null, null, null);
                                    // 设置图片和tv文字的间距
                                    tvDraftPreviewState.setCompoundDrawablePadding(4);
                                }
                            }
                            // A null base URL loads the HTML body with no origin for relative
                            // links. When rendering ends, onPageFinished triggers imgReset.
                            wvDraftPreview.loadDataWithBaseURL(null, entity.getBody(), "text/html", "utf-8", null);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtil.stopLoading(loadingDialog);
                        Toast.makeText(self, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                };
        widgetDataSource.execute(subscriber
                , widgetDataSource.getNetworkService().opusDetail(Global.getHeaders(dataStr), dataStr));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that is destroyed before its views were bound.
        if (wvDraftPreview != null) {
            wvDraftPreview.destroy();
        }
    }


    // 注入js函数监听
    private void imgReset() {
        // The list is cleared before the script runs, so a reload does not append a second copy of
        // the URLs. The injected function scales each img to fit the width with its aspect kept.
        // It calls readImageUrl once per image in document order and sets a click handler that
        // calls openImage with that image's src.
        listimg = new ArrayList<>();
        wvDraftPreview.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++) " + "{"
                + " var img = objs[i]; " + " img.style.maxWidth = '100%';"
                + "img.style.height='auto';"
                + " window.imagelistner.readImageUrl(objs[i].src); "
                + "  objs[i].onclick=function() " + " {  "
                + " window.imagelistner.openImage(this.src);  "
                + "  }" + "}" + "})()");
    }


    /**
     * The bridge object exposed to page JavaScript. Its annotated methods are the only ones the
     * script can call, and they run on a WebView thread rather than the UI thread.
     */
    class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void readImageUrl(String url) {
            // Called once per img element in page order, so listimg's order matches the
            // document's.
            listimg.add(url);
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // The index shown first in the viewer is the first position where the tapped URL
            // appears, because indexOf returns the earliest match. For listimg [a, b, a], tapping
            // either a gives 0 and tapping b gives 1. A URL that is not in the list leaves the
            // index at 0.
            int id = 0;
            for (String url : listimg) {
                if (url.equals(img)) {
                    id = listimg.indexOf(img);
                }
            }
            final int finalId = id;
            // The dialog must be created and shown on the UI thread, because this method is called
            // from the JavaScript bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new PreviewPicturesDialog(self, R.style.dialog_preview, listimg, finalId).show();
                }
            });


        }

    }
}
