/*
 * Shows one article as a single scrolling list: a web row for the body, an ad slot, recommended
 * articles and a paged comment thread, with a bottom bar for commenting, collecting, sharing and
 * praising. initWeight reads the article id and essayType from the intent, builds the web URL and
 * fires independent requests. The related-readings response builds relatedItems and only then
 * starts the first comment page, which puts relatedItems ahead of the comments in items. Every
 * request picks its endpoint, cont_type and domain from essayType, article_id and domain. Sending
 * a comment depends on pid and isThisReply, which the entry point that opened the dialog sets.
 * They decide whether the page list or the reply popup reloads afterwards.
 */
package com.ixnemex.huabaike.knowledge.knowledgedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.FlowerDetailCommentDialog;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.knowledge.PopReplyShow;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeDetailEntity;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeShareEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.integral.toutiao.TTAdManagerHolder;
import com.ixnemex.huabaike.utils.DeviceIDUtil;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeDetailActivity extends MBaseAty implements
        OnLoadMoreListener, KnowledgeDetailAdapter.ReplyListener, KnowledgeDetailAdapter.ShowDialogListener,
        FlowerDetailCommentDialog.FlowerCommentReplyListener, FlowerDetailCommentDialog.FlowerCommentAtListener,
        KnowledgeDetailAdapter.AnswerShowListener, KnowledgeDetailAdapter.OrderListener,
        KnowledgeDetailAdapter.KnowledgePraiseListener, KnowledgeDetailAdapter.DraftDelListener {

    /**
     * The activity itself, used as the Context and as the listener passed to views, the adapter
     * and dialogs, including from inside anonymous observers.
     */
    private KnowledgeDetailActivity self;
    RecyclerView rlvKnowledgeDetail;
    ClassicsFooter cfKnowledgeDetail;
    SmartRefreshLayout srlKnowledgeDetail;
    LinearLayout llKnowledgeDetail;
    ImageView ivKnowledgeDetailAvatar;
    ImageView ivKnowledgeDetailComment;
    TextViewFont tvKnowledgeDetailCommentNum;
    LottieAnimationView ivKnowledgeDetailCollection;
    RelativeLayout rlPraise;
    TextViewFont tvKnowledgeDetailPraiseNum;
    LottieAnimationView ivKnowledgeDetailPraise;
    ImageView ivKnowledgeDetailShare;
    private KnowledgeDetailAdapter adapter;
    /**
     * relatedItems is the fixed head of the list: web row, advert row, recommended header, related
     * rows, then the all-replies header. items is the adapter's backing list. It is rebuilt as
     * relatedItems plus comment rows whenever page 0 loads.
     */
    private List<KnowledgeDetailEntity> items, relatedItems;
    private List<KnowledgeDetailEntity> commentItems;
    private String article_id;
    /**
     * Expected to be "normal", "atlas" or "other_platform". Each request branches on these three
     * values to choose its endpoint name, cont_type, and whether domain is sent.
     */
    private String essayType = "normal";
    private String domain = "0";
    private LoadingDialog loadingDialog;
    private String web_url;
    /**
     * Zero-based comment page. 0 means the list is rebuilt from relatedItems, and higher values
     * append.
     */
    private int nowpage = 0;
    private DialogShare popShare;
    private KnowledgeShareEntity shareEntity;
    private boolean isPause = false;
    private boolean isCollection = false;
    /**
     * Collection record id, stored whenever checking or adding a collection returns status 1.
     * Removing a collection sends only this id and the user id.
     */
    private String cid;
    /**
     * Reply target for the next comment sent. When it is null or empty,
     * onFlowerCommentReplyListener posts a top-level comment instead of a reply.
     */
    private String pid;
    private FlowerDetailCommentDialog flowerCommentDialog;
    private Handler handler = new Handler();
    /**
     * True only while a load-more page is in flight, so an empty or failed response can roll
     * nowpage back by one.
     */
    private boolean isLoadMore = false;
    private boolean isAsc = true;
    private PopReplyShow popReply;
    /**
     * True when the comment dialog was opened from the page itself, so success reloads the page's
     * comment list. It is false when the dialog was opened from the reply popup, which refreshes
     * its own list instead.
     */
    private boolean isThisReply = true;
    private TTAdNative mTTAdNative;
    private AudioManager mAudioManager;
    /**
     * Default path segment, replaced by the "data4" extra on the launcher path. It is only read
     * when essayType is "other_platform".
     */
    private String htmlurl = "Contentwenda/artiHtml/articleid/";

    /**
     * Views are bound and self is set before super.onCreate, so anything the base class runs
     * during its own onCreate already sees them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_knowledge_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        relatedItems = new ArrayList<>();
        commentItems = new ArrayList<>();
        // Pull-to-refresh is off. Only load-more paging is used, and it calls onLoadMore.
        srlKnowledgeDetail.setEnableRefresh(false);
        // A finish duration of 0 makes the footer leave its finished state without lingering after
        // each page arrives.
        cfKnowledgeDetail.setFinishDuration(0);
        srlKnowledgeDetail.setOnLoadMoreListener(self);
        ivKnowledgeDetailCollection.setOnClickListener(self);
        ivKnowledgeDetailComment.setOnClickListener(self);
        ivKnowledgeDetailShare.setOnClickListener(self);
        ivKnowledgeDetailPraise.setOnClickListener(self);
        llKnowledgeDetail.setOnClickListener(self);
        rlPraise.setVisibility(View.GONE);
        // A logged-in user sees their own avatar in the comment bar, and anyone else sees the
        // default head image.
        if (UserUtil.getLoginStatus()) {
            GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, ivKnowledgeDetailAvatar, UserUtil.getUserInfo().getAvatar(), -1);
        } else {
            GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, ivKnowledgeDetailAvatar, R.mipmap.head_pic, -1);
        }

        // There are two launch forms. When a non-empty "type" extra is present, the id comes from
        // "id" and type "0" means normal while any other value means atlas. Otherwise every value
        // comes from the data…data4 extras that qiDongKnowledgeDetailActivity writes.
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        if (type != null && !type.isEmpty()) {
            article_id = intent.getStringExtra("id");
            if ("0".equals(type)) {
                essayType = "normal";
            } else {
                essayType = "atlas";
            }
        } else {
            article_id = intent.getStringExtra("data");
            domain = intent.getStringExtra("data2");
            essayType = intent.getStringExtra("data3");
            htmlurl = intent.getStringExtra("data4");
        }

        // The web row's URL depends on essayType. atlas and normal use fixed paths plus the id,
        // and other_platform inserts htmlurl before the id. Any other value leaves web_url null.
        if (essayType.equals("atlas")) {
            web_url = "https://appapi.example/index.php/V5/Content/tkHtml/articleid/" + article_id;
        } else if (essayType.equals("normal")) {
            web_url = "https://appapi.example/index.php/V5/Content/artiHtml/articleid/" + article_id;
        } else if (essayType.equals("other_platform")) {
            web_url = "https://appapi.example/index.php/V5/" + htmlurl + article_id;
        }
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvKnowledgeDetail.setLayoutManager(manager);
        // The adapter wraps the same items list object, so later changes to items show up as soon
        // as a notify call is made.
        adapter = new KnowledgeDetailAdapter(items, self, true);
        adapter.setReplyListener(self);
        adapter.setPraiseListener(self);
        adapter.setAnswerShowListener(self);
        adapter.setOrderListener(self);
        adapter.setDelListener(self);
        rlvKnowledgeDetail.setAdapter(adapter);
        adapter.setWebUrl(web_url);
        adapter.setLoadingDialog(loadingDialog);
        adapter.setShowDialogListener(self);

        // The ad SDK is only initialised and an ad requested when this global switch is 1.
        // Otherwise mTTAdNative stays null.
        if (Global.SHOW_ARTICLE_ADVERT == 1) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            TTAdManagerHolder.get().requestPermissionIfNecessary(this);
            loadListAd();
        }

        // These requests run in parallel and finish in any order. Only the comment list depends on
        // another one, because it is started from the related-readings response.
        getRelatedReadingsPost();
        getSharePost();
        if (UserUtil.getLoginStatus()) {
            checkCollection();
        }
        getCommentNum();
        // The comment dialog is created once and reused. pid and isThisReply decide what each send
        // does.
        flowerCommentDialog = new FlowerDetailCommentDialog(self, R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
        flowerCommentDialog.setOnFlowerCommentAtListener(this);
        // Both calls fire and forget. The points call may show a toast, and the history call
        // ignores its response.
        addJiFenPost();
        addHistoryPost();
    }

    @Override
    public void onClick(View view) {
        // Both share entries behave the same. When share data has not arrived yet, they request it
        // again and ask the user to retry instead of showing a dialog.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.right_image_include: //分享
                if (shareEntity != null) {
                    popShare.setKnowledgeInfo(article_id, shareEntity);
                    popShare.show();
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_knowledge_detail_collection: //收藏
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
            case R.id.iv_knowledge_detail_comment: //评论
            case R.id.ll_knowledge_detail: //评论框
                if (UserUtil.getLoginStatus()) {
                    // Only when both Global checks pass does the dialog open. pid is cleared and
                    // isThisReply set, so the send becomes a top-level comment followed by a page
                    // reload.
                    if (Global.onCloseUser() && Global.onNotSpeak()) {
                        isThisReply = true;
                        pid = null;
                        showPop(null);
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_knowledge_detail_share: //分享
                if (shareEntity != null) {
                    popShare.setKnowledgeInfo(article_id, shareEntity);
                    popShare.show();
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
        }
    }

    /**
     * Fills the comment badge. A count from 1 to 99 is shown as digits, for example 42 shows "42".
     * Anything above 99, for example 150, shows "..". Zero hides the badge, and a negative count
     * leaves it untouched. Errors are ignored.
     */
    private void getCommentNum() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("articleid", article_id);
        if (essayType.equals("atlas")) {
            hashMap.put("cont_type", 2);
        } else if (essayType.equals("normal")) {
            hashMap.put("cont_type", 0);
        } else if (essayType.equals("other_platform")) {
            hashMap.put("cont_type", 0);
            hashMap.put("domain", domain);
        }
        String param = Global.getGson().toJson(hashMap);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                if (resultEntity != null) {
                    int rNum = resultEntity.getQuantity();
                    if (rNum > 0 && rNum <= 99) {
                        tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                        tvKnowledgeDetailCommentNum.setText(rNum + "");
                    } else if (rNum > 99) {
                        tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                        tvKnowledgeDetailCommentNum.setText("..");
                    } else if (rNum == 0) {
                        tvKnowledgeDetailCommentNum.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getCommentNum(Global.getHeaders(param), param));
    }

    /**
     * Sets the collection icon from the server state. Status 1 marks the article collected and
     * keeps its cid, status 0 marks it not collected, and other statuses change nothing.
     */
    private void checkCollection() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", UserUtil.getUserID());
        hashMap.put("artiid", article_id);
        if (essayType.equals("atlas")) {
            hashMap.put("cont_type", 2);
        } else if (essayType.equals("normal")) {
            hashMap.put("cont_type", 0);
        } else if (essayType.equals("other_platform")) {
            hashMap.put("cont_type", 0);
            hashMap.put("domain", domain);
        }
        String param = Global.getGson().toJson(hashMap);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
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
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().checkCollection(Global.getHeaders(param), param));
    }

    /**
     * Adds the article to collections. The server message is always toasted, but state and icon
     * only change on status 1, which also returns the cid that removal needs.
     */
    private void addCollectionPost() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", UserUtil.getUserID());
        hashMap.put("artiid", article_id);
        if (essayType.equals("atlas")) {
            hashMap.put("cont_type", 2);
        } else if (essayType.equals("normal")) {
            hashMap.put("cont_type", 0);
        } else if (essayType.equals("other_platform")) {
            hashMap.put("cont_type", 0);
            hashMap.put("domain", domain);
        }
        String param = Global.getGson().toJson(hashMap);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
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
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().addCollection(Global.getHeaders(param), param));
    }

    /**
     * Removes the collection identified by cid alone, so it relies on an earlier check or add
     * having stored cid. Status 1 flips the icon back to not collected.
     */
    private void delCollectionPost() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", UserUtil.getUserID());
        hashMap.put("cid", cid);
        String param = Global.getGson().toJson(hashMap);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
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
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().delCollection(Global.getHeaders(param), param));
    }

    /**
     * Builds the list head and then chains to the first comment page. For example, 3 related
     * articles give relatedItems of 7 rows: web at 0, advert at 1, recommended header at 2, the 3
     * related rows, then the all-replies header. The loading dialog started here is stopped here
     * only on a null response or an error.
     */
    public void getRelatedReadingsPost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("articleid", article_id);
        String param = Global.getGson().toJson(hashMap);
        String url = null;
        if (essayType.equals("atlas")) {
            url = "tkrel";
        } else if (essayType.equals("normal")) {
            url = "artirel";
        } else if (essayType.equals("other_platform")) {
            url = "wdtuijian";
        }

        // The related-articles endpoint segment is tkrel, artirel or wdtuijian, chosen by
        // essayType.
        widgetDataSource.execute(new DisposableObserver<List<KnowledgeDetailEntity>>() {
            @Override
            public void onNext(List<KnowledgeDetailEntity> resultEntity) {

                if (resultEntity != null) {
                    for (int i = 0; i < resultEntity.size(); i++) {
                        resultEntity.get(i).setType(KnowledgeDetailEntity.RELATED_TYPE);
                    }
                    KnowledgeDetailEntity webEntity = new KnowledgeDetailEntity();
                    webEntity.setType(KnowledgeDetailEntity.WEB_TYPE);
                    resultEntity.add(0, webEntity);

                    KnowledgeDetailEntity advertEntity = new KnowledgeDetailEntity();
                    advertEntity.setType(KnowledgeDetailEntity.ADVERT_TYPE);
                    resultEntity.add(1, advertEntity);

                    KnowledgeDetailEntity relatedLineEntity = new KnowledgeDetailEntity();
                    relatedLineEntity.setType(KnowledgeDetailEntity.WEB_RELATED_LINE);
                    relatedLineEntity.setTitle("推荐阅读");
                    resultEntity.add(2, relatedLineEntity);
                    relatedItems.clear();
                    relatedItems.addAll(resultEntity);
                    KnowledgeDetailEntity relatedReplyEntity = new KnowledgeDetailEntity();
                    relatedReplyEntity.setType(KnowledgeDetailEntity.RELATED_REPLY_LINE);
                    relatedReplyEntity.setTitle("全部回复");
                    relatedItems.add(relatedReplyEntity);
                    getCommentPost();
                } else {
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getRelatedReadingsPost(Global.getHeaders(param), url, param));
    }

    /**
     * Loads one page of comments for nowpage in the current isAsc order, sending uid only when
     * logged in. Every returned row is typed as REPLY_TYPE before it is merged into items.
     */
    private void getCommentPost() {
        Map<String, Object> hashMap = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            hashMap.put("uid", UserUtil.getUserID());
        }
        hashMap.put("articleid", article_id);
        hashMap.put("nowpage", nowpage);
        if (essayType.equals("atlas")) {
            hashMap.put("cont_type", 2);
        } else if (essayType.equals("normal")) {
            hashMap.put("cont_type", 0);
        } else if (essayType.equals("other_platform")) {
            hashMap.put("cont_type", 0);
            hashMap.put("domain", domain);
        }
        if (isAsc) {
            hashMap.put("order", "asc");
        } else {
            hashMap.put("order", "desc");
        }
        String param = Global.getGson().toJson(hashMap);
        widgetDataSource.execute(new DisposableObserver<List<KnowledgeDetailEntity>>() {
            @Override
            public void onNext(List<KnowledgeDetailEntity> resultEntity) {
                srlKnowledgeDetail.finishLoadMore();
                if (resultEntity != null) {
                    for (int i = 0; i < resultEntity.size(); i++) {
                        resultEntity.get(i).setType(KnowledgeDetailEntity.REPLY_TYPE);
                    }
                    // On page 0 the list is rebuilt as relatedItems plus comments. An empty first
                    // page gets a single NO_CONTENT row and disables load-more, and a non-empty
                    // one turns load-more back on.
                    if (nowpage == 0) { //代表刷新
                        if (items != null) {
                            items.clear();
                        }
                        if (resultEntity.size() == 0) {
                            KnowledgeDetailEntity noContentEntity = new KnowledgeDetailEntity();
                            noContentEntity.setType(KnowledgeDetailEntity.NO_CONTENT);
                            resultEntity.add(noContentEntity);
                            srlKnowledgeDetail.setEnableLoadMore(false);
                        } else {
                            srlKnowledgeDetail.setEnableLoadMore(true);
                        }
                        items.addAll(relatedItems);
                    }
                    items.addAll(resultEntity);
                    adapter.notifyDataSetChanged();
                }
                // An empty or null load-more page undoes the increment made by onLoadMore. For
                // example, asking for page 3 and getting nothing leaves nowpage at 2, so the next
                // pull asks for page 3 again.
                if ((resultEntity == null || resultEntity.size() == 0) && isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                srlKnowledgeDetail.finishLoadMore();
                // A failed load-more page rolls nowpage back the same way. A failed page-0 load
                // leaves nowpage unchanged.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getCommentPost(Global.getHeaders(param), param));
    }

    /**
     * Fetches share data. normal and other_platform share the newartiShare endpoint, and only
     * other_platform adds domain. shareEntity and popShare are set together from the first result,
     * so a non-null shareEntity means the dialog exists.
     */
    private void getSharePost() {
        Map<String, Object> hashMap = new HashMap<>();
        String url = "";
        if (essayType.equals("atlas")) {
            url = "newtkShare";
        } else if (essayType.equals("normal")) {
            url = "newartiShare";
        } else if (essayType.equals("other_platform")) {
            url = "newartiShare";
            hashMap.put("domain", domain);
        }
        hashMap.put("articleid", article_id);
        if (UserUtil.getLoginStatus()) {
            hashMap.put("uid", UserUtil.getUserID());
        }
        String param = Global.getGson().toJson(hashMap);

        widgetDataSource.execute(new DisposableObserver<List<KnowledgeShareEntity>>() {
            @Override
            public void onNext(List<KnowledgeShareEntity> resultEntity) {
                if (resultEntity != null && resultEntity.size() != 0 && self != null) {
                    shareEntity = resultEntity.get(0);
                    popShare = new DialogShare(self, 2, R.style.dialog_invite_share, widgetDataSource);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getSharePost(Global.getHeaders(param), url, param));
    }

    /**
     * Increments the page before requesting it. getCommentPost undoes the increment if the page
     * comes back empty or fails.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        nowpage += 1;
        getCommentPost();
    }

    /**
     * Records a view in history, keyed by a device id and adding uid when logged in. The response
     * is ignored.
     */
    private void addHistoryPost() {
        Map<String, Object> hashMap = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            hashMap.put("uid", UserUtil.getUserID());
        }
        hashMap.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        hashMap.put("aid", article_id);
        if (essayType.equals("atlas")) {
            hashMap.put("cont_type", 2);
        } else if (essayType.equals("normal")) {
            hashMap.put("cont_type", 0);
        } else if (essayType.equals("other_platform")) {
            hashMap.put("cont_type", 0);
            hashMap.put("domain", domain);
        }
        String param = new Gson().toJson(hashMap);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                                     @Override
                                     public void onNext(ResultEntity resultEntity) {
                                     }

                                     @Override
                                     public void onError(Throwable e) {

                                     }

                                     @Override
                                     public void onComplete() {
                                     }
                                 }
                , widgetDataSource.getNetworkService().removeOrAddHistory(Global.getHeaders(param), param));
    }

    /**
     * Asks for reading points. Unlike the other requests, atlas is sent with cont_type 1 here. A
     * toast appears only when both the message and the points text are non-empty.
     */
    private void addJiFenPost() {
        Map<String, Object> hashMap = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            hashMap.put("uid", UserUtil.getUserID());
        }
        hashMap.put("id", article_id);
        if (essayType.equals("atlas")) {
            hashMap.put("cont_type", 1);
        } else if (essayType.equals("normal")) {
            hashMap.put("cont_type", 0);
        } else if (essayType.equals("other_platform")) {
            hashMap.put("cont_type", 0);
            hashMap.put("domain", domain);
        }
        String param = new Gson().toJson(hashMap);
        widgetDataSource.execute(new DisposableObserver<IntegralEntity>() {
                                     @Override
                                     public void onNext(IntegralEntity resultEntity) {
                                         if (resultEntity != null && !resultEntity.getMessage().isEmpty() && !resultEntity.getJifen().isEmpty()) {
                                             ToastUtil.showMessageBottom(self, resultEntity.getName(), resultEntity.getJifen());
                                         }
                                     }

                                     @Override
                                     public void onError(Throwable e) {

                                     }

                                     @Override
                                     public void onComplete() {
                                     }
                                 }
                , widgetDataSource.getNetworkService().addJiFenPost(Global.getHeaders(param), param));
    }

    /**
     * The row's pid is trimmed and parsed as an int, so it must be numeric. The delete request
     * only goes out after the user confirms the dialog.
     */
    @Override
    public void onDelListener(View view, int position) {
        int commentPid = Integer.parseInt(items.get(position).getPid().trim());
        UtilDialog.showAlertDialog(self, "提示", "确定要删除该评论吗？", "取消", "确定", null, new UtilDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                delCommentPost(commentPid, position);
            }
        });
    }

    /**
     * On status 1 the row is removed locally without reloading. notifyItemRangeChanged rebinds the
     * rows after it so they pick up their new positions. For example, deleting position 4 of 10
     * rows leaves 9 rows and refreshes positions 4 to 8.
     */
    private void delCommentPost(final int commentPid, final int position) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("pid", commentPid);
        hashMap.put("uid", UserUtil.getUserID());
        String param = new Gson().toJson(hashMap);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                                     @Override
                                     public void onNext(ResultEntity resultEntity) {
                                         LoadingUtil.stopLoading(loadingDialog);
                                         ToastUtil.showMessage(self, resultEntity.getMsg());
                                         if (resultEntity.getStatus() == 1) {
                                             items.remove(position);
                                             adapter.notifyItemRemoved(position);
                                             adapter.notifyItemRangeChanged(position, items.size() - position);
                                         }
                                     }

                                     @Override
                                     public void onError(Throwable e) {
                                         LoadingUtil.stopLoading(loadingDialog);
                                     }

                                     @Override
                                     public void onComplete() {
                                     }
                                 }
                , widgetDataSource.getNetworkService().delComment(Global.getHeaders(param), param));
    }

    /**
     * Praising needs a login. Otherwise the login dialog opens instead.
     */
    @Override
    public void setOnPraiseListener(LottieAnimationView lottieAnimationView, int position) {
        if (UserUtil.getLoginStatus()) {
            String uid = UserUtil.getUserInfo().getUid();
            praisePost(lottieAnimationView, uid, position);
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * Toggles a like on the reply at position. Status 1 or 2 is copied into likestatus and plays
     * the view's animation. The like count is always replaced with the server's value, even for
     * other statuses.
     */
    public void praisePost(final LottieAnimationView view, String uid, int position) {
        final KnowledgeDetailEntity item = items.get(position);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("rid", item.getPid());
        String param = Global.getGson().toJson(hashMap);
        System.out.println("点赞传参：" + param);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                if (resultEntity.getStatus() == 1) {
                    item.setLikestatus(1);
                    view.playAnimation();
                } else if (resultEntity.getStatus() == 2) {
                    item.setLikestatus(2);
                    view.playAnimation();
                }
                item.setLike_count(resultEntity.getRecommend_add());
                // The partial rebind is delayed by the animation's duration so it does not
                // interrupt the animation. The payload lets the adapter update the row without a
                // full bind.
                handler.postDelayed(() -> adapter.notifyItemChanged(position, "123"), view.getDuration());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().likeComment(Global.getHeaders(param), param));
    }

    /**
     * Flips the sort order and gives the header the other order's label. It then resets paging and
     * reloads from page 0, which rebuilds the whole list.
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
     * Opens the reply popup for the comment at position. Replying to the comment itself or to a
     * nested reply clears isThisReply and targets that entry's pid, so a successful send refreshes
     * the popup instead of the page.
     */
    @Override
    public void onAnswerShowListener(int position) {
        KnowledgeDetailEntity item = items.get(position);
        popReply = new PopReplyShow(self, null, item, essayType, widgetDataSource);
        popReply.setMainReplyListener((view, tag) -> {
            isThisReply = false;
            pid = tag.getPid();
            showPop(tag.getUsername());
        });
        popReply.setReplyListener((view, tag) -> {
            isThisReply = false;
            pid = tag.getPid();
            showPop(tag.getUsername());
        });
        popReply.setAnimationStyle(R.style.pop_anim);
        popReply.showAtLocation(ivKnowledgeDetailAvatar, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * A reply started from a row in the page list keeps isThisReply true, so after sending, the
     * page comment list reloads from page 0.
     */
    @Override
    public void setOnReplyListener(View view, String name, String rid) {
        isThisReply = true;
        pid = rid;
        showPop(name);
    }

    /**
     * The name is handed to the dialog as the reply target, and the top-level comment button
     * passes null.
     */
    private void showPop(String name) {
        flowerCommentDialog.setRepname(name);
        flowerCommentDialog.show();
    }

    /**
     * Posts to the UI thread, so the image preview opens even when the adapter calls this from
     * another thread.
     */
    @Override
    public void setOnShowDialogListener(final ArrayList<String> listImgs, final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PreviewPicturesDialog(self, R.style.dialog_preview, listImgs, index).show();
            }
        });
    }

    /**
     * Request code 29 is matched in onActivityResult to insert the chosen users as mentions.
     */
    @Override
    public void onFlowerCommentAtListener(View view) {
        Intent intent = new Intent(self, AtListActivity.class);
        startActivityForResult(intent, 29);
    }

    /**
     * A non-empty pid sends a reply, with pid as rid, to the reply endpoint. Otherwise a top-level
     * comment goes to the send endpoint. Both include cont_type and domain as usual and the
     * message text.
     */
    @Override
    public void onFlowerCommentReplyListener(View view, String message) {
        LoadingUtil.startLoading(loadingDialog);
        if (pid != null && !pid.isEmpty()) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("uid", UserUtil.getUserID());
            hashMap.put("articleid", article_id);
            hashMap.put("rid", pid);
            // Mentioned user ids are parsed from the dialog's text and only sent, under the
            // "metion" key, when there is at least one.
            ArrayList<String> ids = AtFormat.getFormatMention(flowerCommentDialog.getEditText());
            if (ids != null && ids.size() > 0) {
                hashMap.put("metion", ids);
            }
            if (essayType.equals("atlas")) {
                hashMap.put("cont_type", 2);
            } else if (essayType.equals("normal")) {
                hashMap.put("cont_type", 0);
            } else if (essayType.equals("other_platform")) {
                hashMap.put("cont_type", 0);
                hashMap.put("domain", domain);
            }
            hashMap.put("message", message);
            String param = Global.getGson().toJson(hashMap);
            widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                @Override
                public void onNext(ResultEntity resultEntity) {
                    LoadingUtil.stopLoading(loadingDialog);
                    if (resultEntity != null) {
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // On status 1 the badge is set directly from the returned quantity and the
                        // page reloads from page 0, or the popup refreshes when the dialog came
                        // from it. Any other status only shows the message.
                        if (resultEntity.getStatus() == 1) {
                            if (isThisReply) {
                                tvKnowledgeDetailCommentNum.setText(resultEntity.getQuantity() + "");
                                nowpage = 0;
                                isLoadMore = false;
                                getCommentPost();
                            } else {
                                if (popReply != null) {
                                    popReply.refreshList();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LoadingUtil.stopLoading(loadingDialog);
                }

                @Override
                public void onComplete() {
                }
            }, widgetDataSource.getNetworkService().replyComment(Global.getHeaders(param), param));
        } else {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("uid", UserUtil.getUserID());
            hashMap.put("articleid", article_id);
            if (essayType.equals("atlas")) {
                hashMap.put("cont_type", 2);
            } else if (essayType.equals("normal")) {
                hashMap.put("cont_type", 0);
            } else if (essayType.equals("other_platform")) {
                hashMap.put("cont_type", 0);
                hashMap.put("domain", domain);
            }
            ArrayList<String> ids = AtFormat.getFormatMention(flowerCommentDialog.getEditText());
            if (ids != null && ids.size() > 0) {
                hashMap.put("metion", ids);
            }
            hashMap.put("message", message);
            String param = Global.getGson().toJson(hashMap);
            widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                @Override
                public void onNext(ResultEntity resultEntity) {
                    LoadingUtil.stopLoading(loadingDialog);
                    if (resultEntity != null) {
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            if (isThisReply) {
                                tvKnowledgeDetailCommentNum.setText(resultEntity.getQuantity() + "");
                                nowpage = 0;
                                isLoadMore = false;
                                getCommentPost();
                            } else {
                                if (popReply != null) {
                                    popReply.refreshList();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LoadingUtil.stopLoading(loadingDialog);
                }

                @Override
                public void onComplete() {
                }
            }, widgetDataSource.getNetworkService().sendComment(Global.getHeaders(param), param));
        }
    }

    /**
     * 启动文章详情页
     */
    public static void qiDongKnowledgeDetailActivity(
            Context context, String artiId, String type, String domain, String htmlUrl) {
        // Launches the detail screen through the data-extras form. A null or "0" domain maps type
        // "0" to normal and anything else to atlas. Any other domain, such as "5", becomes
        // other_platform and also passes htmlUrl as data4.
        Intent intent = new Intent(context, KnowledgeDetailActivity.class);
        intent.putExtra("data", artiId);
        intent.putExtra("data2", domain);
        if (domain != null) {
            if ("0".equals(domain)) {
                if ("0".equals(type)) {
                    intent.putExtra("data3", "normal");
                } else {
                    intent.putExtra("data3", "atlas");
                }
            } else {
                intent.putExtra("data3", "other_platform");
                intent.putExtra("data4", htmlUrl);
            }
        } else {
            if ("0".equals(type)) {
                intent.putExtra("data3", "normal");
            } else {
                intent.putExtra("data3", "atlas");
            }
        }
        // A receiver (PushReceiver, type 1) passes a non-activity context, which needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the mention picker are handled. The extra is a list of "name,id"
        // strings.
        if (requestCode == 29 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> userInfos = data.getStringArrayListExtra("data");
                for (int i = 0; i < userInfos.size(); i++) {
                    // The first comma-separated part is the name and the second is the id. An
                    // entry with no comma has no second part to read.
                    String[] info = userInfos.get(i).split(",");
                    String name = info[0];
                    String id = info[1];
                    boolean have = false;
                    // The existing mentions are re-read for every entry, so a name already in the
                    // text is skipped. Two identical entries in the same result are also only
                    // inserted once.
                    ArrayList<String> ids = AtFormat.getFormatMention(flowerCommentDialog.getEditText());
                    for (int j = 0; j < ids.size(); j++) {
                        if (name.equals(ids.get(j))) {
                            have = true;
                            break;
                        }
                    }
                    if (!have) {
                        User user = new User(id, name);
                        if (flowerCommentDialog.getEditText() != null) {
                            flowerCommentDialog.getEditText().insert(user, 100);
                        }
                    }
                }
            }
        }
    }

    /**
     * Back first closes a showing reply popup. With no popup, or one that is not showing, the
     * activity finishes.
     */
    private void isBack() {
        if (popReply != null && (popReply == null || popReply.isShowing())) {
            if (popReply != null && popReply.isShowing()) {
                popReply.dismiss();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        isBack();
    }

    /**
     * isPause follows the resume and pause cycle so the audio focus listener knows whether the
     * screen is in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Tears down the adapter's WebView only if one was created. Clients and the image JavaScript
     * bridge are detached and the view is removed from its parent before destroy. Audio focus is
     * abandoned only on this branch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter.webView != null) {
            adapter.webView.setWebViewClient(null);
            adapter.webView.setWebChromeClient(null);
            adapter.webView.removeJavascriptInterface("imagelistner");
            adapter.webView.clearHistory();
            ((ViewGroup) adapter.webView.getParent()).removeView(adapter.webView);
            adapter.webView.destroy();
            adapter.webView = null;
            mAudioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    // 暂停时失去音频焦点则重新申请
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = focusChange -> {
        // While the screen is paused, a permanent focus loss triggers a new transient focus
        // request. Losses in the foreground, or transient losses, are left alone.
        if (isPause && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            requestAudioFocus();
        }
    };

    /**
     * Requests transient focus on the music stream with the shared listener, so later focus
     * changes arrive at the same callback.
     */
    private void requestAudioFocus() {
        mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Requests one express feed ad. Its accepted width is the screen width, or 350 when that
     * lookup throws, and its height is 0. Load errors and an empty list are ignored, so the advert
     * row simply gets no ad.
     */
    private void loadListAd() {
        float width = 350;
        try {
            width = DisplayUtil.getScreenWidth();
        } catch (Exception e) {
        }

        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, 0) //期望模板广告view的size,单位dp
                .setAdCount(1) //请求广告数量
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    bindAdListener(ads);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Only the first ad is used. It reaches the adapter only after render() succeeds, so a failed
     * render never puts a half-built ad into the list.
     */
    private void bindAdListener(List<TTNativeExpressAd> ads) {
        final TTNativeExpressAd adTmp = ads.get(0);
        adTmp.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                adapter.setAdTmp(adTmp);
            }
        });
        adTmp.render();
    }
}
