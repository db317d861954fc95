/*
 * Shows the detail page of a submitted work. A header inflated from its own layout holds the
 * author info and the HTML body in a WebView, and a RecyclerView below it lists recommended
 * reading followed by paged replies. Loading is chained: initWeight calls opusDetail, its success
 * calls getRelatedReadingsPost, and that success calls getCommentPost, which puts relatedItems
 * ahead of the first page of replies in items. Praise, collection, follow and share taps send
 * requests through widgetDataSource and update the bottom-bar views from each response. Replies go
 * through CommunityCommentDialog: picked images are uploaded one by one to OSS, then replyPost
 * sends the text, mentions and image paths, using the pid and isThisReply fields set by whichever
 * listener opened the dialog.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityCommentDialog;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.flower.flowersend.OSSTimeUtils;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeShareEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.entity.OpuCommentEntity;
import com.ixnemex.huabaike.mine.entity.OpusDetailEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.DeviceIDUtil;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投稿详情
 */

public class OpuDetailsActivity extends MBaseAty implements OnLoadMoreListener, OpuDetailsAdapter.KnowledgePraiseListener
        , OpuDetailsAdapter.OrderListener, OpuDetailsAdapter.ReplyListener, CommunityCommentDialog.CommnuityCommentReplyListener
        , CommunityCommentDialog.CommnuityCommentAtListener, CommunityCommentDialog.CommnuityChoosePictureListener,
        OpuDetailsAdapter.AnswerShowListener, OpuDetailsAdapter.DraftDelListener {
    /**
     * These are filled by OpuDetailsActivity$$ViewBinder during ButterKnife.bind in onCreate,
     * which is why they are package-private and carry no lookups here.
     */
    RecyclerView rlvKnowledgeDetail;
    ClassicsFooter cfKnowledgeDetail;
    SmartRefreshLayout srlKnowledgeDetail;
    ImageView ivKnowledgeDetailAvatar;
    LinearLayout llKnowledgeDetail;
    LottieAnimationView ivKnowledgeDetailPraise;
    TextViewFont tvKnowledgeDetailPraiseNum;
    ImageView ivKnowledgeDetailComment;
    TextViewFont tvKnowledgeDetailCommentNum;
    LottieAnimationView ivKnowledgeDetailCollection;
    ImageView ivKnowledgeDetailShare;
    /**
     * Header views are found by hand in intiHeadView, not bound by ButterKnife, because they
     * belong to head_opudetail, which is inflated separately and handed to the adapter as its head
     * view.
     */
    private WebView webView;
    private TextView tvTip;
    private DrawableCenterTextView tvReward;
    private TextView tvFollow;
    private TextView tvRead;
    private TextView tvTime;
    private TextView tvName;
    private ImageView ivAvatar;
    private TextView tvSubject;
    private LoadingDialog loadingDialog;
    /**
     * Rows the adapter renders. The list is passed to the adapter at construction and afterwards
     * only cleared, appended to or trimmed in place, always followed by a notify call, and never
     * reassigned.
     */
    private List<OpuCommentEntity> items;
    /**
     * Built by getRelatedReadingsPost as a WEB_TYPE row, a recommended-reading title row, the
     * related entries, then an all-replies title row. getCommentPost copies it to the front of
     * items whenever page 0 is loaded.
     */
    private List<OpuCommentEntity> relatedItems;
    private OpuDetailsAdapter adapter;
    /**
     * Collection state, set from checkCollection, addCollectionPost and delCollectionPost. cid
     * holds the server's collection record id from those responses, and delCollectionPost needs it
     * to remove the record.
     */
    private boolean isCollection = false;
    private String cid;
    private Handler handler = new Handler();
    /**
     * True only while a load-more request is in flight. It tells getCommentPost's callbacks that
     * nowpage was incremented and must be rolled back on an empty or failed page.
     */
    private boolean isLoadMore = false;
    /**
     * Sent as order "asc" or "desc" by getCommentPost. onOrderListener flips it and reloads from
     * page 0.
     */
    private boolean isAsc = true;//顺序
    /**
     * Id of the work, read from the launching intent's "data" extra. It is sent as cid, tid, aid,
     * id or artiid depending on the endpoint.
     */
    private String creationid;
    /**
     * Zero-based reply page to request. onLoadMore increments it before calling getCommentPost,
     * and the order toggle and a successful main reply both reset it to 0.
     */
    private int nowpage = 0;
    private OpuDetailsActivity self;
    private OpusDetailEntity opusDetailEntity;
    private String rid;
    /**
     * Id of the comment being answered, or null for a top-level comment on the work. It is set
     * just before showPop, and replyPost sends it only when non-null.
     */
    private String pid;
    /**
     * Chooses what replyPost refreshes after a successful send. True bumps the comment count and
     * reloads the main list from page 0; false, set by the answer popup's listeners, refreshes
     * only that popup.
     */
    private boolean isThisReply = true;
    private PopAnswerShowDraft popAnswer;
    private OpusRewardDialog popOpusReward;
    private DialogShare popShare;
    /**
     * Share content cached from getSharePost. The first share tap fetches and shows it, and later
     * taps reuse it without another request.
     */
    private KnowledgeShareEntity shareEntity;

    /**
     * Index into the picked images of the one being uploaded next by ossCommentPost. It is reset
     * to 0 before each send.
     */
    private int ooi = 0;
    /**
     * OSS object paths of the images uploaded so far for the current comment. It is cleared before
     * each send and posted as "img" by replyPost.
     */
    private List<String> getImg_urls = new ArrayList<>();
    /**
     * Set from the picker result in onActivityResult and passed back into the picker, so the
     * previous selection can be shown again.
     */
    private ArrayList<ImageItem> up_imgs;//需要上传的图片
    private ImagePicker imagePicker;//图片加载器
    private CommunityCommentDialog commentDialog;
    /**
     * Image URLs reported by the page script through readImageUrl. imgReset replaces the list on
     * every page load, and openImage uses it as the preview gallery.
     */
    private ArrayList<String> listimg;


    /**
     * The layout is set and the views are bound before super.onCreate, so the bound fields are
     * non-null for any code the base class runs during its own onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_knowledge_detail);
        self = OpuDetailsActivity.this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. The adapter must exist before intiHeadView, which calls
     * adapter.setHeadView. opusDetail runs last and starts the detail, related, comments chain
     * that fills items.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        relatedItems = new ArrayList<>();
        listimg = new ArrayList<>();
        // Pull-to-refresh is off and only load-more paging is used. A zero finish duration makes
        // the footer close as soon as finishLoadMore is called.
        srlKnowledgeDetail.setEnableRefresh(false);
        cfKnowledgeDetail.setFinishDuration(0);
        srlKnowledgeDetail.setOnLoadMoreListener(self);
        ivKnowledgeDetailCollection.setOnClickListener(self);
        ivKnowledgeDetailComment.setOnClickListener(self);
        ivKnowledgeDetailShare.setOnClickListener(self);
        ivKnowledgeDetailPraise.setOnClickListener(self);
        llKnowledgeDetail.setOnClickListener(self);


        // The bottom bar shows the logged-in user's avatar, or the default head image for guests.
        if (UserUtil.getLoginStatus()) {
            GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, ivKnowledgeDetailAvatar, UserUtil.getUserInfo().getAvatar(), -1);
        } else {
            GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, ivKnowledgeDetailAvatar, R.mipmap.head_pic, -1);
        }
        Intent intent = getIntent();
        creationid = intent.getStringExtra("data");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        rlvKnowledgeDetail.setLayoutManager(linearLayoutManager);
        adapter = new OpuDetailsAdapter(items, self, true);
        adapter.setReplyListener(self);
        adapter.setPraiseListener(self);
        adapter.setAnswerShowListener(self);
        adapter.setOrderListener(self);
        adapter.setDelListener(self);
        rlvKnowledgeDetail.setAdapter(adapter);
        // The collection check sends the user id, so it only runs for a logged-in user. Guests
        // keep isCollection false.
        if (UserUtil.getLoginStatus()) {
            checkCollection();
        }
        // ImagePicker.getInstance returns a shared picker, so these settings are reapplied on
        // every visit to this screen and also affect other screens that use it.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowOrigin(false);
        //不显示拍照
        imagePicker.setShowCamera(false);
        //需要多选模式
        imagePicker.setMultiMode(true);
        //图片回选限制张数
        imagePicker.setSelectLimit(50);

        // A single comment dialog is reused for every reply. showPop changes only the reply-name
        // hint before showing it.
        commentDialog = new CommunityCommentDialog(self, R.style.dialog_comment);
        commentDialog.setCommnuityChoosePictureListener(OpuDetailsActivity.this);
        commentDialog.setOnCommnuityCommentReplyListener(OpuDetailsActivity.this);
        commentDialog.setOnCommnuityCommentAtListener(OpuDetailsActivity.this);
        // Awarding points and recording history are fire-and-forget. Neither result affects the
        // loading chain started by opusDetail.
        addJiFenPost();
        addHistoryPost();
        intiHeadView();
        opusDetail();
    }

    /**
     * 初始化头部显示
     */
    private void intiHeadView() {
        // Inflated with no parent because the adapter attaches it as a header row.
        View view = LayoutInflater.from(self).inflate(R.layout.head_opudetail, null);
        webView = view.findViewById(R.id.wv_opu_detail);
        tvTip = view.findViewById(R.id.tv_opu_detail_reward_tip);
        tvReward = view.findViewById(R.id.tv_opu_detail_reward);
        tvFollow = view.findViewById(R.id.tv_opu_detail_follow);
        tvRead = view.findViewById(R.id.tv_opu_detail_read);
        tvTime = view.findViewById(R.id.tv_opu_detail_time);
        tvName = view.findViewById(R.id.tv_opu_detail_name);
        ivAvatar = view.findViewById(R.id.iv_opu_detail_avatar);
        tvSubject = view.findViewById(R.id.tv_opu_detail_subject);

        tvFollow.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvRead.setOnClickListener(this);
        tvReward.setOnClickListener(this);

        // JavaScript is needed for the image script in imgReset. The bridge is registered as
        // "imagelistner", which is the name that script calls through window.imagelistner.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavascriptInterface(self), "imagelistner");
        // imgReset runs in onPageFinished so its script sees every img element of the body loaded
        // by loadDataWithBaseURL.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();
            }
        });
        adapter.setHeadView(view);
    }

    /**
     * 获取投稿详情
     */
    private void opusDetail() {
        // The dialog started here is stopped by this request when it yields nothing or fails, or
        // later by getRelatedReadingsPost when it does.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("cid", creationid);
        String jsonString = new Gson().toJson(map);
        DisposableObserver<OpusDetailEntity> observer = new DisposableObserver<OpusDetailEntity>() {
            @Override
            public void onNext(@NonNull OpusDetailEntity opusDetailEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                if (opusDetailEntity != null) {
                    self.opusDetailEntity = opusDetailEntity;
                    GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, ivAvatar, opusDetailEntity.getAvatar(), -1);
                    tvTime.setText(opusDetailEntity.getEditdata());
                    tvName.setText(opusDetailEntity.getUsername());
                    tvSubject.setText(opusDetailEntity.getTitle());
                    String readcount = opusDetailEntity.getReadcount();
                    // The read count is shown only when it is non-null, non-empty and not "0". For
                    // example, "12" is shown as "12阅读".
                    if (readcount != null && !readcount.isEmpty() && !"0".equals(readcount)) {
                        tvRead.setVisibility(View.VISIBLE);
                        tvRead.setText(readcount + "阅读");
                    } else {
                        tvRead.setVisibility(View.GONE);
                    }
                    // A liked work ("1") loads praise_cancle.json and any other status loads
                    // praise.json. Both are parked at progress 0 without playing until praisePost
                    // swaps in the animation for the new state and plays it.
                    if ("1".equals(opusDetailEntity.getLikestatus())) {
                        ivKnowledgeDetailPraise.setAnimation("praise_cancle.json");
                        ivKnowledgeDetailPraise.setProgress(0);
                    } else {
                        ivKnowledgeDetailPraise.setAnimation("praise.json");
                        ivKnowledgeDetailPraise.setProgress(0);
                    }

                    // Like and comment counts appear only when positive. At 0 the label is hidden
                    // instead of showing "0".
                    if (opusDetailEntity.getLikecount() > 0) {
                        tvKnowledgeDetailPraiseNum.setVisibility(View.VISIBLE);
                        tvKnowledgeDetailPraiseNum.setText("" + opusDetailEntity.getLikecount());
                    } else {
                        tvKnowledgeDetailPraiseNum.setVisibility(View.GONE);
                    }

                    if (opusDetailEntity.getCommentcount() > 0) {
                        tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                        tvKnowledgeDetailCommentNum.setText("" + opusDetailEntity.getCommentcount());
                    } else {
                        tvKnowledgeDetailCommentNum.setVisibility(View.GONE);
                    }

                    // An isfollow value of "1" or "3" is drawn as already followed. Every other
                    // value, including null, gets the green follow button.
                    if ("1".equals(opusDetailEntity.getIsfollow()) || "3".equals(opusDetailEntity.getIsfollow())) {
                        tvFollow.setText("已关注");
                        tvFollow.setTextColor(getResources().getColor(R.color.c99_46));
                        tvFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                    } else {
                        tvFollow.setText("关注");
                        tvFollow.setTextColor(getResources().getColor(R.color.word_white));
                        tvFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                    }

                    // Passing a null base URL loads the body HTML as inline data. When loading
                    // finishes, onPageFinished runs imgReset.
                    webView.loadDataWithBaseURL(null, opusDetailEntity.getBody(), "text/html", "utf-8", null);

                    // Related reading is fetched only after the detail succeeds. This is the
                    // second step of the chain that ends in getCommentPost.
                    getRelatedReadingsPost();
                } else {
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        };

        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().opusDetail(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * 文章 推荐阅读（相关阅读） 列表
     */
    public void getRelatedReadingsPost() {
        // Builds relatedItems and then starts the first comment page. If the list is null, only
        // the loading dialog is stopped and comments are never requested.
        Map<String, String> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", creationid);
        String jsonString = Global.getGson().toJson(map);
        DisposableObserver<List<OpuCommentEntity>> observer = new DisposableObserver<List<OpuCommentEntity>>() {

            @Override
            public void onNext(@NonNull List<OpuCommentEntity> list) {
                // Trace: if the server returns [A, B], the list becomes [WEB, title, A, B] and
                // relatedItems becomes [WEB, title, A, B, all-replies line]. Every server entry is
                // retyped as RELATED_TYPE first so the adapter draws it as a related row.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(OpuCommentEntity.RELATED_TYPE);
                    }

                    OpuCommentEntity entity = new OpuCommentEntity();
                    entity.setType(OpuCommentEntity.WEB_TYPE);
                    list.add(0, entity);

                    OpuCommentEntity related = new OpuCommentEntity();
                    related.setType(OpuCommentEntity.WEB_RELATED_LINE);
                    related.setTitle("推荐阅读");
                    list.add(1, related);
                    relatedItems.clear();
                    relatedItems.addAll(list);

                    OpuCommentEntity relatedline = new OpuCommentEntity();
                    relatedline.setType(OpuCommentEntity.RELATED_REPLY_LINE);
                    relatedline.setTitle("全部回复");
                    relatedItems.add(relatedline);
                    // Comments are fetched only after relatedItems is complete, because page 0
                    // prepends it to items.
                    getCommentPost();
                } else {
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        };

        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getOpuRecommendPost(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * Fetches one page of replies for the work, using nowpage and isAsc. Page 0 rebuilds items
     * from scratch, and later pages append to it.
     */
    private void getCommentPost() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", creationid);
        map.put("nowpage", nowpage);
        if (isAsc) {
            map.put("order", "asc");
        } else {
            map.put("order", "desc");
        }
        String jsonString = Global.getGson().toJson(map);

        DisposableObserver<List<OpuCommentEntity>> observer = new DisposableObserver<List<OpuCommentEntity>>() {
            @Override
            public void onNext(@NonNull List<OpuCommentEntity> replyEntities) {
                // The load-more footer is closed before the result is checked, so it also closes
                // when the page is empty.
                srlKnowledgeDetail.finishLoadMore();
                if (replyEntities != null) {
                    for (int i = 0; i < replyEntities.size(); i++) {
                        replyEntities.get(i).setType(OpuCommentEntity.REPLY_TYPE);
                    }
                    // Page 0 replaces everything. With no replies, a NO_CONTENT row is added and
                    // load-more is disabled; otherwise load-more is re-enabled, which matters
                    // after an order toggle.
                    if (nowpage == 0) {
                        if (items != null) {
                            items.clear();
                        }
                        if (replyEntities.size() == 0) {
                            OpuCommentEntity no_content = new OpuCommentEntity();
                            no_content.setType(OpuCommentEntity.NO_CONTENT);
                            replyEntities.add(no_content);
                            srlKnowledgeDetail.setEnableLoadMore(false);
                        } else {
                            srlKnowledgeDetail.setEnableLoadMore(true);
                        }
                        // The related block goes ahead of the replies, so page 0 yields [related
                        // rows..., replies...]. Later pages add only replies at the end.
                        items.addAll(relatedItems);
                    }
                    items.addAll(replyEntities);
                    adapter.notifyDataSetChanged();
                }

                // Rolls back the optimistic page bump. For example, if onLoadMore moved nowpage
                // from 1 to 2 and page 2 comes back empty, nowpage returns to 1, so the next pull
                // asks for page 2 again.
                if ((replyEntities == null || replyEntities.size() == 0) && isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            // On failure the same rollback applies, and the loading dialog is also stopped because
            // page 0 can be the last step of the startup chain.
            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                srlKnowledgeDetail.finishLoadMore();
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        };

        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getOpuCommentPost(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * Marks the request as a load-more before bumping the page, so the callbacks know to undo the
     * bump if the page is empty or fails.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadMore = true;
        nowpage++;
        getCommentPost();
    }

    /**
     * Dispatches on view id for both the bottom bar (listeners set in initWeight) and the header
     * (listeners set in intiHeadView). Most actions require login, and guests get the login dialog
     * instead.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_knowledge_detail_praise:
                if (UserUtil.getLoginStatus()) {
                    // The detail must have loaded, because the head praisePost reads and writes
                    // opusDetailEntity's like count and status.
                    if (creationid != null && opusDetailEntity != null) {
                        praisePost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_knowledge_detail_comment:
                if (UserUtil.getLoginStatus()) {
                    // Both Global checks must pass before the comment dialog opens.
                    if(Global.onCloseUser()&&Global.onNotSpeak()){
                    // A null pid makes replyPost post a top-level comment on the work rather than
                    // a reply to a comment.
                    pid = null;
                    showPop(null);
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_knowledge_detail_share:
                // Reuses cached share content if there is any. Otherwise getSharePost fetches it
                // and shows the dialog when it arrives.
                if (shareEntity != null) {
                    if (popShare == null) {
                        popShare = new DialogShare(self, 2, R.style.dialog_invite_share, widgetDataSource);
                    }
                    popShare.setKnowledgeInfo(creationid, shareEntity);
                    popShare.show();
                } else {
                    getSharePost();
                }
                break;
            case R.id.iv_knowledge_detail_collection:
                if (UserUtil.getLoginStatus()) {
                    if (isCollection) {
                        delCollectionPost();
                    } else {
                        addCollectionPost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_opu_detail_avatar:
            case R.id.tv_opu_detail_time:
            case R.id.tv_opu_detail_read:
            case R.id.tv_opu_detail_name:
                if (opusDetailEntity != null) {
                    Intent intent = new Intent(self, MomentsActivity.class);
                    intent.putExtra("data", opusDetailEntity.getAuthorid());
                    startActivity(intent);
                }
                break;
            case R.id.tv_opu_detail_reward:
                if (UserUtil.getLoginStatus()) {
                    if (opusDetailEntity != null) {
                        // The reward dialog is created once, and the author info is set only at
                        // creation.
                        if (popOpusReward == null) {
                            popOpusReward = new OpusRewardDialog(self, R.style.dialog, widgetDataSource);
                            popOpusReward.setAuthorInfo(opusDetailEntity.getAvatar(), opusDetailEntity.getCid());
                        }
                        popOpusReward.show();

                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.tv_opu_detail_follow:
                if (UserUtil.getLoginStatus()) {
                    if(Global.onCloseUser()&&Global.onNotSpeak()){
                    follow();
                    }
                } else {
                    UtilDialog.login(OpuDetailsActivity.this);
                }
                break;
            case R.id.right_image_include:
                if (shareEntity != null) {
                    if (popShare == null) {
                        popShare = new DialogShare(self, 2, R.style.dialog_invite_share, widgetDataSource);
                    }
                    popShare.setKnowledgeInfo(creationid, shareEntity);
                    popShare.show();
                } else {
                    getSharePost();
                }
                break;
            case R.id.left_image_include:
                back();
                break;
            case R.id.ll_knowledge_detail:
                if (UserUtil.getLoginStatus()) {
                    if(Global.onCloseUser()&&Global.onNotSpeak()){
                    pid = null;
                    showPop(null);
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
        }
    }

    /**
     * 关注/取消关注作者
     */
    public void follow() {
        // Following yourself is refused locally when the user id equals the author id, and no
        // request is sent.
        if (UserUtil.getUserID().equals(opusDetailEntity.getAuthorid())) {
            ToastUtil.showMessage(self, "不能太自恋哦");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", opusDetailEntity.getAuthorid());
        String jsonString = new Gson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                ToastUtil.showMessage(self, resultEntity.getMsg());
                // Status 1 means now following and status 2 means unfollowed. Any other status
                // only shows the server message.
                if (resultEntity.getStatus() == 1) {
                    tvFollow.setText("已关注");
                    tvFollow.setTextColor(getResources().getColor(R.color.c99_46));
                    tvFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                } else if (resultEntity.getStatus() == 2) {
                    tvFollow.setText("关注");
                    tvFollow.setTextColor(getResources().getColor(R.color.word_white));
                    tvFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * 头部点赞
     */
    public void praisePost() {
        // Likes or unlikes the work itself. The server's likestatus decides the direction, and the
        // count is adjusted locally.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", creationid);
        String jsonString = new Gson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                int likecount = opusDetailEntity.getLikecount();
                // Trace: with likecount 5, a response of "1" makes it 6 and plays praise.json, and
                // a response of "0" makes it 4 and plays praise_cancle.json. Any other value
                // leaves the count and animation unchanged.
                if ("1".equals(resultEntity.getLikestatus())) {
                    opusDetailEntity.setLikecount(likecount + 1);
                    opusDetailEntity.setLikestatus("1");
                    ivKnowledgeDetailPraise.setAnimation("praise.json");
                    ivKnowledgeDetailPraise.playAnimation();
                } else if ("0".equals(resultEntity.getLikestatus())) {
                    opusDetailEntity.setLikecount(likecount - 1);
                    opusDetailEntity.setLikestatus("0");
                    ivKnowledgeDetailPraise.setAnimation("praise_cancle.json");
                    ivKnowledgeDetailPraise.playAnimation();
                }
                // The label is hidden whenever the resulting count is not positive.
                if (opusDetailEntity != null && opusDetailEntity.getLikecount() > 0) {
                    tvKnowledgeDetailPraiseNum.setVisibility(View.VISIBLE);
                    tvKnowledgeDetailPraiseNum.setText("" + opusDetailEntity.getLikecount());
                } else {
                    tvKnowledgeDetailPraiseNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().praiseOpus(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * 分享 获取分享内容
     */
    private void getSharePost() {
        // Fetches share content, caches it in shareEntity and opens the share dialog, creating the
        // dialog on first use.
        Map<String, String> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", creationid);
        String jsonString = Global.getGson().toJson(map);
        DisposableObserver<KnowledgeShareEntity> observer = new DisposableObserver<KnowledgeShareEntity>() {

            @Override
            public void onNext(@NonNull KnowledgeShareEntity shareEntity) {
                if (shareEntity != null) {
                    if (self != null) {
                        OpuDetailsActivity.this.shareEntity = shareEntity;
                        if (popShare == null) {
                            popShare = new DialogShare(self, 2, R.style.dialog_invite_share, widgetDataSource);
                        }
                        popShare.setKnowledgeInfo(creationid, OpuDetailsActivity.this.shareEntity);
                        popShare.show();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getOpusShare(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * 添加历史
     */
    private void addHistoryPost() {
        // Records a view in history. The device's unique id is always sent as key, and uid is
        // added only when logged in, so guests are recorded by device. The response is ignored.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        map.put("aid", creationid);
        // These cont_type and domain values are the same ones sent by addJiFenPost,
        // checkCollection and addCollectionPost.
        map.put("cont_type", 0);
        map.put("domain", 2);

        String jsonString = new Gson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().removeOrAddHistory(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * 添加积分
     */
    private void addJiFenPost() {
        // Requests points for viewing the work. A bottom toast with the name and points is shown
        // only when the response has a non-empty message and jifen.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("id", creationid);
        map.put("cont_type", 0);
        map.put("domain", 2);

        String jsonString = new Gson().toJson(map);
        DisposableObserver<IntegralEntity> observer = new DisposableObserver<IntegralEntity>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull IntegralEntity integralEntity) {
                if (integralEntity != null && !integralEntity.getMessage().isEmpty() && !integralEntity.getJifen().isEmpty()) {
                    ToastUtil.showMessageBottom(self, integralEntity.getName(), integralEntity.getJifen());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().addJiFenPost(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * 查询收藏
     */
    private void checkCollection() {
        // Status 0 means not collected and status 1 means collected. Only status 1 carries the cid
        // that a later delCollectionPost will need.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("artiid", creationid);
        map.put("cont_type", 0);
        map.put("domain", 2);

        String jsonString = Global.getGson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull ResultEntity resultEntity) {
                if (resultEntity != null) {
                    if (resultEntity.getStatus() == 0) {
                        isCollection = false;
                        ivKnowledgeDetailCollection.setAnimation("collected_no.json");
                        ivKnowledgeDetailCollection.playAnimation();
                    } else if (resultEntity.getStatus() == 1) {
                        isCollection = true;
                        cid = resultEntity.getCid();
                        ivKnowledgeDetailCollection.setAnimation("collected.json");
                        ivKnowledgeDetailCollection.playAnimation();
                    }
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().checkCollection(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * 添加收藏
     */
    private void addCollectionPost() {
        // Adds the work to the collection. On status 1 it stores the returned cid, which
        // delCollectionPost needs later.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("artiid", creationid);
        map.put("cont_type", 0);
        map.put("domain", 2);

        String jsonString = Global.getGson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull ResultEntity resultEntity) {
                if (resultEntity != null) {
                    ToastUtil.showMessage(self, resultEntity.getMsg());
                    if (resultEntity.getStatus() == 1) {
                        isCollection = true;
                        cid = resultEntity.getCid();
                        ivKnowledgeDetailCollection.setAnimation("collected.json");
                        ivKnowledgeDetailCollection.playAnimation();
                    }
                }

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().addCollection(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * 删除收藏
     */
    private void delCollectionPost() {
        // Removes the collection by its record id cid, which came from checkCollection or
        // addCollectionPost, not by creationid.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("cid", cid);

        String jsonString = Global.getGson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull ResultEntity resultEntity) {
                if (resultEntity != null) {
                    ToastUtil.showMessage(self, resultEntity.getMsg());
                    if (resultEntity.getStatus() == 1) {
                        isCollection = false;
                        ivKnowledgeDetailCollection.setAnimation("collected_no.json");
                        ivKnowledgeDetailCollection.playAnimation();
                    }
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().delCollection(Global.getHeaders(jsonString), jsonString));
    }


    /**
     * The comment's pid is trimmed and parsed to an int before confirmation. The delete runs only
     * from the dialog's confirm action.
     */
    @Override
    public void onDelListener(View view, int position) {
        String pid = items.get(position).getPid().trim();
        int commentPid = Integer.parseInt(pid);
        UtilDialog.showAlertDialog(self, "提示", "确定要删除该评论吗？", "取消", "确定", null, () -> delCommentPost(commentPid, position));
    }

    /**
     * On status 1 the comment count in the entity is decremented and the row is removed.
     */
    private void delCommentPost(int commentPid, int pos) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("pid", commentPid);
        map.put("uid", UserUtil.getUserID());
        String jsonString = new Gson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    int commentcount = opusDetailEntity.getCommentcount();
                    opusDetailEntity.setCommentcount(commentcount - 1);
                    // Trace: removing position 5 from 10 items leaves 9. The two notifies remove
                    // row 5 and then rebind rows 5 to 8, so each row's stored position matches its
                    // new index.
                    items.remove(pos);
                    adapter.notifyItemRemoved(pos);
                    adapter.notifyItemRangeChanged(pos, items.size() - pos);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().delOpusReply(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * Likes or unlikes a reply row. The logged-in user's uid is passed along with the row
     * position.
     */
    @Override
    public void setOnPraiseListener(LottieAnimationView view, int position) {
        if (UserUtil.getLoginStatus()) {
            praisePost(view, UserUtil.getUserInfo().getUid(), position);
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 点赞接口
     * 点赞动作: 点赞(status:1) 取消点赞(status:1)
     */
    public void praisePost(LottieAnimationView view, String uid, int position) {
        // The item is captured when the tap happens, so the response updates that same object even
        // if items changes meanwhile.
        OpuCommentEntity item = items.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", item.getPid());
        String jsonString = Global.getGson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                int like_count = item.getLike_count();
                if (resultEntity.getStatus() == 1) {
                    // Status 1 means the toggle succeeded, and the new state is the opposite of
                    // the item's current likestatus. On unlike the count never drops below 0, so a
                    // count of 0 stays 0.
                    if (item.getLikestatus() == 1) {
                        item.setLikestatus(0);
                        view.playAnimation();
                        if (like_count > 0) {
                            like_count = like_count - 1;
                        }
                    } else {
                        item.setLikestatus(1);
                        view.playAnimation();
                        like_count = like_count + 1;
                    }
                    item.setLike_count(like_count);
                }
                // The row is rebound only after the animation's duration has passed, so the
                // animation can finish before the row redraws. The payload makes RecyclerView call
                // the adapter's payload-aware bind instead of a full bind.
                handler.postDelayed(() -> adapter.notifyItemChanged(position, "123"), view.getDuration());
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().praiseOpusReply(Global.getHeaders(jsonString), jsonString));
    }

    /**
     * Flips the order, updates the tapped label and reloads from page 0. Page 0 rebuilds items
     * with the related block and the replies in the new order.
     */
    @Override
    public void onOrderListener(TextView view, int position) {
        if (isAsc) {
            view.setText("正序");
            isAsc = false;
        } else {
            view.setText("倒序");
            isAsc = true;
        }
        nowpage = 0;
        isLoadMore = false;
        getCommentPost();
    }

    /**
     * Opens the answer popup for one reply. Both of its reply listeners set isThisReply to false
     * and pid to the target comment, so after replyPost succeeds only the popup is refreshed.
     */
    @Override
    public void onAnswerShowListener(int position) {
        OpuCommentEntity item = items.get(position);

        popAnswer = new PopAnswerShowDraft(self, null, item, widgetDataSource);
        popAnswer.setMainReplyListener((view1, item12) -> {
            isThisReply = false;
            pid = item12.getPid();
            showPop(item12.getUsername());
        });

        popAnswer.setReplyListener((view12, item1) -> {
            isThisReply = false;
            pid = item1.getPid();
            showPop(item1.getUsername());
        });

        popAnswer.setAnimationStyle(R.style.pop_anim);
        // ivAvatar is used only as the anchor view for the popup's window. NO_GRAVITY with offsets
        // 0,0 places the popup at the top-left.
        popAnswer.showAtLocation(ivAvatar, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * A reply started from the main list sets isThisReply to true, so success reloads the main
     * list and bumps the comment count.
     */
    @Override
    public void setOnReplyListener(View view, String username, String pid) {
        isThisReply = true;
        this.pid = pid;
        showPop(username);
    }

    /**
     * The dialog opens only after the detail has loaded, because replyPost reads
     * opusDetailEntity's cid as tid. A null UserName means a top-level comment. Images picked for
     * a previous comment are cleared first.
     */
    private void showPop(String UserName) {
        if (opusDetailEntity != null) {
            if (up_imgs != null && up_imgs.size() > 0) {
                up_imgs.clear();
            }
            commentDialog.setReplyName(UserName);//设置回复人名字
            commentDialog.show();

        }
    }

    /**
     * 进入相册选择图片
     *
     * @param view
     */
    @Override
    public void onCommnuityChoosePictureListener(View view) {
        // Request code 6 is matched in onActivityResult. The current selection is passed in
        // through the "IMAGES" extra.
        Intent intent = new Intent(self, ImageGridActivity.class);
        intent.putExtra("IMAGES", up_imgs);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onCommnuityCommentAtListener(View view) {
        // Request code 29 is matched in onActivityResult, which inserts each returned user as a
        // mention.
        Intent intent = new Intent(self, AtListActivity.class);
        startActivityForResult(intent, 29);
    }

    /**
     * 进入发送评论
     *
     * @param view
     * @param content
     */
    @Override
    public void onCommnuityCommentReplyListener(View view, String content) {
        // Mentions are read from the dialog's text before sending. The upload state is reset, then
        // the comment goes through the OSS upload chain if images are picked, or straight to
        // replyPost if not.
        LoadingUtil.startLoading(loadingDialog);
        ArrayList<String> mentions = AtFormat.getFormatMention(commentDialog.getEditText());

        if (getImg_urls != null) {
            getImg_urls.clear();
        }
        ooi = 0;

        if (up_imgs != null && up_imgs.size() != 0) {
            ossCommentPost(content, mentions);
        } else {
            replyPost(content, mentions);
        }
    }

    /**
     * Uploads one image per call. On success it records the path, advances ooi and calls itself
     * again, or calls replyPost after the last image. For example, 3 images run with ooi 0, 1 and
     * 2, and replyPost then sends 3 paths.
     */
    private void ossCommentPost(String content, ArrayList<String> mentions) {
        OSS oss = Global.getOSS(self);
        String path;
        // A fresh object path is generated on every call, and that path is what is added to
        // getImg_urls on success.
        path = OSSTimeUtils.getDratfOSSPath();
        List<String> imgs_path = new ArrayList<>();
        if (up_imgs != null && up_imgs.size() > 0) {
            for (ImageItem o : up_imgs) {
                imgs_path.add(o.path);
            }
        }
        PutObjectRequest put = PathToByteUtil.getPicToByte(OpuDetailsActivity.this, path, imgs_path.get(ooi));
        // If the image cannot be turned into a request, the whole send stops with a failure toast
        // and no reply is posted.
        if (put == null) {
            LoadingUtil.stopLoading(loadingDialog);
            ToastUtil.showMessage(OpuDetailsActivity.this, "评论失败");
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                getImg_urls.add(path);
                ooi = ooi + 1;
                if (ooi < imgs_path.size()) {
                    ossCommentPost(content, mentions);
                } else {
                    replyPost(content, mentions);
                }
            }

            // A failed upload ends the chain. Images already uploaded stay in getImg_urls until
            // the next send clears it, and no reply is posted.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // OSS calls back on its own thread; the toast needs the main thread.
                runOnUiThread(() -> {
                    LoadingUtil.stopLoading(loadingDialog);
                    ToastUtil.showMessage(OpuDetailsActivity.this, "评论失败");
                });
            }
        });
    }

    /**
     * 回复接口
     *
     * @param content
     */
    private void replyPost(String content, ArrayList<String> mentions) {
        // Posts the comment. pid is included only when replying to a comment, tid is the work's
        // cid from the loaded detail, and "metion" and "img" are included only when non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        if (pid != null) {
            map.put("pid", pid);
        }
        map.put("tid", opusDetailEntity.getCid());
        map.put("message", content);
        if (mentions != null && mentions.size() > 0) {
            map.put("metion", mentions);
        }

        if (getImg_urls != null && getImg_urls.size() != 0) {
            map.put("img", getImg_urls);
        }
        String jsonString = new Gson().toJson(map);

        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                // Only status 1 triggers the points toast and a refresh. Any other status just
                // shows the server message.
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity integralEntity = resultEntity.getJf_res();
                    if (integralEntity != null && !integralEntity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, integralEntity.getName(), integralEntity.getJifen());
                    }

                    // A main-list reply increments the comment count locally and reloads page 0,
                    // so the new comment shows up in the chosen order.
                    if (isThisReply) {
                        int commentcount = opusDetailEntity.getCommentcount();
                        opusDetailEntity.setCommentcount(commentcount + 1);
                        if (opusDetailEntity.getCommentcount() > 0) {
                            tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                            tvKnowledgeDetailCommentNum.setText("" + opusDetailEntity.getCommentcount());
                        } else {
                            tvKnowledgeDetailCommentNum.setVisibility(View.GONE);
                        }
                        nowpage = 0;
                        isLoadMore = false;
                        getCommentPost();
                    } else {
                        if (popAnswer != null) {
                            popAnswer.refreshList();
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showMessage(self, "回复失败");
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().replyOpus(Global.getHeaders(jsonString), jsonString));
    }


    /**
     * The picker reports with ImagePicker.RESULT_CODE_ITEMS, not RESULT_OK, so its result is
     * checked separately from the mention result below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (intent != null && requestCode == 6) {
                if (up_imgs != null && up_imgs.size() > 0) {
                    up_imgs.clear();
                }
                // The picked list replaces up_imgs and is handed to the dialog, which shows the
                // chosen images.
                up_imgs = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                commentDialog.setImgs(up_imgs);//设置适配器数据
            }

        }

        // Each returned entry is "name,id" split on the first comma, so "abc,42" gives name "abc"
        // and id "42". A name that already appears among the mentions in the text is skipped, so
        // it is never inserted twice.
        if (requestCode == 29 && resultCode == RESULT_OK && intent != null) {
            ArrayList<String> arrayList = intent.getStringArrayListExtra("data");

            for (int i = 0; i < arrayList.size(); i++) {
                String[] split = arrayList.get(i).split(",");
                String name = split[0];
                String id = split[1];

                boolean isc = false;
                ArrayList<String> mentions = AtFormat.getFormatMention(commentDialog.getEditText());
                for (int j = 0; j < mentions.size(); j++) {
                    String s = mentions.get(j);
                    if (name.equals(s)) {
                        isc = true;
                        break;
                    }
                }

                if (!isc) {
                    User user = new User(id, name);
                    if (commentDialog != null && commentDialog.getEditText() != null) {
                        commentDialog.getEditText().insert(user);
                    }
                }
            }
        }
    }

    /**
     * Back is routed through back(), so an open answer popup closes before the activity does.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * A visible answer popup absorbs the first back press. The activity finishes only when no
     * popup is showing.
     */
    private void back() {
        if (popAnswer != null && popAnswer.isShowing()) {
            popAnswer.dismiss();
            return;
        }
        self.finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed explicitly when the activity ends.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    // js通信接口
    class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Called from page script on the WebView's bridge thread, so the preview dialog is posted
         * to the UI thread. The index is that of the first entry equal to the clicked src, and
         * stays 0 if none matches.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            int index = 0;
            for (String s : listimg) {
                if (s.equals(img)) {
                    index = listimg.indexOf(img);
                }
            }
            int finalIndex = index;
            self.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreviewPicturesDialog preview = new PreviewPicturesDialog(self, R.style.dialog_preview, listimg, finalIndex);
                    preview.show();
                }
            });

        }

        /**
         * Called once per img element, in document order, by the script in imgReset, which builds
         * the gallery that openImage indexes into.
         */
        @android.webkit.JavascriptInterface
        public void readImageUrl(String img) {
            listimg.add(img);
        }
    }

    /**
     * Runs after each page load. It starts a fresh URL list, then injects a script that limits
     * each image to the page width, reports each src through readImageUrl and makes each image
     * open the preview through openImage when clicked.
     */
    private void imgReset() {
        listimg = new ArrayList<>();
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                " var img = objs[i];   " +
                " img.style.maxWidth = '100%'; img.style.height='auto'; " +
                " window.imagelistner.readImageUrl(objs[i].src);  " +//通过js代码读取各个图片的路径
                " objs[i].onclick=function()  " +
                " {  " +
                " window.imagelistner.openImage(this.src);  " +
                " }  " +
                "}" +
                "})()");
    }


}
