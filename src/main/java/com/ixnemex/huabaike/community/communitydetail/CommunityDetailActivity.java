/*
 * Shows one community post with its paged comments and handles the actions on it: liking,
 * commenting with images and mentions, replying, deleting, sharing, moderating and reporting.
 * initWeight wires the list, the comment dialog and the image picker, and reads the post id from
 * the intent. initData then loads the post, whose response builds the header rows in items_head
 * and triggers the first comment page. Comment pages are merged into items, the one list the
 * adapter renders, while nowpage and isLoadMore track paging. Adapter, dialog and popup callbacks
 * all land on this instance and share pid, isThisReply and up_imgs for the pending reply. On
 * leaving, changed counts are posted over RxBus when isEdit is set.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.BlockActivity;
import com.ixnemex.huabaike.community.CommunityListFragment;
import com.ixnemex.huabaike.community.PopTip;
import com.ixnemex.huabaike.community.communitysend.CommunitySendActivity;
import com.ixnemex.huabaike.community.entity.CommunityDetailEntity;
import com.ixnemex.huabaike.community.entity.CommunityDetailItemEntity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.community.entity.CommunityManagerStatusEntity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.entity.DelTypeEntity;
import com.ixnemex.huabaike.community.reward.PopAnswerShow;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.flower.flowersend.OSSTimeUtils;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.MyCommunityActivity;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.integral.toutiao.TTAdManagerHolder;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.mine.privateletter.ComplainActivity;
import com.ixnemex.huabaike.utils.DeviceIDUtil;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.ShareUtil;
import com.ixnemex.huabaike.utils.TopSmoothScroller;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each listener interface is satisfied by this one instance, which is handed as self to the
 * adapter, the comment dialog, the manager popup and the delete-type popup.
 */
public class CommunityDetailActivity extends MBaseAty implements CommunityDetailAdapter.CommunityDelListener,
        CommunityDetailAdapter.CommunityPraiseListener, CommunityDetailAdapter.CommunityReplyListener,
        CommunityDetailAdapter.ShowDialogListener,
        CommunityCommentDialog.CommnuityChoosePictureListener,
        CommunityCommentDialog.CommnuityCommentReplyListener,
        CommunityManagerPop.ManagerListener, CommnuityHeadAdapter.ShowImgsListener,
        PopDelType.PopDelClickListener, CommunityCommentDialog.CommnuityCommentAtListener,
        OnLoadMoreListener,CommunityManagerPop.ShareListener,
        CommunityDetailAdapter.AnswerShowListener, CommunityDetailAdapter.ClickListener,
        CommunityDetailAdapter.ShowImgsListener {

    /**
     * Set in onCreate and used as context and listener inside anonymous observers and callbacks,
     * where a plain this would refer to the inner object.
     */
    private CommunityDetailActivity self;

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate; they are null
     * before that and are cleared again by unbind.
     */
    ImageView llCommunityDetailBack;
    TextView tvCommunityDetailName;
    LinearLayout llCommunityDetailMore;
    TextView tvCommunityDetailFloorHost;
    ImageView ivCommunityDetailOption;
    RelativeLayout rlActionbar;
    ImageView ivCommunityDetailAvatar;
    LottieAnimationView ivCommunityDetailPraise;
    TextViewFont tvCommunityDetailPraiseNum;
    ImageView ivCommunityDetailReply;
    TextViewFont tvCommunityDetailReplyNum;
    ImageView ivCommunityDetailShare;
    LinearLayout llCommunityDetailComment;
    RecyclerView rlvCommunityDetail;
    ClassicsFooter cfCommunityDetail;
    SmartRefreshLayout srlCommunityDetail;

    /**
     * The adapter renders exactly this list, so every change to items must be followed by a notify
     * call.
     */
    private CommunityDetailAdapter adapter;
    /**
     * Rebuilt at comment page 0 by copying items_head and then appending comments; later pages
     * only append.
     */
    private List<CommunityDetailItemEntity> items;
    /**
     * Post rows built from the detail response, types 101, 102, 106 and 103 in that order; its
     * size is the index of the first comment in items.
     */
    private List<CommunityDetailItemEntity> items_head;
    private LoadingDialog loadingDialog;

    /**
     * Zero-based comment page sent as nowpage. onLoadMore increments it, and an empty or failed
     * load-more rolls it back so the same page is requested again next time.
     */
    private int nowpage = 0;

    /**
     * Guards the one-time reply_me scroll after the first comment response.
     */
    private boolean isFirst = true;
    /**
     * Marks that the current comment request came from load-more; only such requests roll nowpage
     * back on an empty or failed result.
     */
    private boolean isLoadMore = false;

    /**
     * Loaded post; null until getDetailPost succeeds, so click handlers check it before use.
     */
    private CommunityEntity communityEntity;
    /**
     * Cached share data; once fetched, share actions reuse it instead of requesting again.
     */
    private CommunityShareEntity communityShareEntity;
    /**
     * Hot and digest status; only loaded on the option path for level 2 or 3, and read by manager
     * cases 1 and 2.
     */
    private CommunityManagerStatusEntity communityManagerStatusEntity;

    /**
     * tid identifies the post in every request. type is the entry type from the intent and is
     * cleared after the reply_me scroll has run.
     */
    private String tid, type;
    /**
     * Target of the next reply: null for a comment on the post itself, otherwise the rid of the
     * comment or answer being replied to. replyPost sends it only when it is non-null.
     */
    private String pid;
    private int fontsize;
    /**
     * True when the pending reply belongs to the main comment list, false when it is made inside
     * the answer popup. replyPost uses it to choose between reloading the list and refreshing the
     * popup.
     */
    private boolean isThisReply = true;
    private PopTip popTip;

    //发布评论使用
    private CommunityCommentDialog communityCommentDialog;
    /**
     * Shared picker configured in initWeight; its result returns through onActivityResult with
     * request code 6.
     */
    private ImagePicker imagePicker;
    /**
     * Images chosen for the pending comment; they are cleared whenever the comment dialog is
     * opened and replaced by each picker result.
     */
    private ArrayList<ImageItem> up_imgs;
    /**
     * Index of the next image in the chained upload; reset to 0 before every comment that has
     * images.
     */
    private int ooi = 0;
    /**
     * Object paths collected by the upload and sent as img; cleared at the start of every new send
     * so paths from an earlier attempt are not resent.
     */
    private List<String> getImg_urls = new ArrayList<>();

    private CommunityManagerPop communityManagerPop;
    /**
     * isFloor switches the master filter on and isAsc selects asc or desc order. Both are sent by
     * getCommentPost, and each change reloads from page 0.
     */
    private boolean isFloor = false, isAsc = true;
    /**
     * Set after a successful main-list reply or post like; back() posts the updated counts only
     * when it is true.
     */
    private boolean isEdit = false;

    private TTAdNative mTTAdNative;
    private LinearLayoutManager manager;
    private LinearSmoothScroller topScroller;
    private PopDelType popDelType;
    private PopAnswerShow popAnswer;
    /**
     * Taken from the post entity and passed to the adapter and the manager popup. Values 2 or 3
     * make the option button fetch moderation status first. A value of 1 makes a successful reply
     * also raise floorReplies.
     */
    private int level;
    private DialogShare popShare;
    /**
     * Set before a reload that follows a new reply or a filter or order change. The next comment
     * response scrolls straight to the first comment row and clears the flag.
     */
    private boolean fisrtReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set, the views are bound and self is assigned before super.onCreate, so
        // the bound fields and self are already present when the rest of setup uses them.
        setContentView(R.layout.activity_community_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The picker instance is shared, so these settings apply to every later use of it:
        // multi-select up to 50 images, with no camera and no original-size toggle.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowOrigin(false);
        imagePicker.setShowCamera(false);
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(50);
        // Both lists are created before the adapter, because the adapter is given items itself
        // rather than a copy.
        items_head = new ArrayList<>();
        items = new ArrayList<>();
        communityCommentDialog = new CommunityCommentDialog(self, R.style.dialog_comment);
        communityCommentDialog.setCommnuityChoosePictureListener(self);
        communityCommentDialog.setOnCommnuityCommentReplyListener(self);
        communityCommentDialog.setOnCommnuityCommentAtListener(self);

        // Removes the footer's finishing delay. Pull-to-refresh is disabled, so load-more is the
        // only gesture, and full reloads happen only from code.
        cfCommunityDetail.setFinishDuration(0);
        srlCommunityDetail.setEnableRefresh( false );
        srlCommunityDetail.setOnLoadMoreListener(self);
        // Falls back to 17 when nothing has been saved; onManagerClick stores 15, 17 or 18 under
        // the same key.
        fontsize = SPHelper.getInt(self, "fontsize", 17);
        manager = new LinearLayoutManager(self);
        rlvCommunityDetail.setLayoutManager(manager);
        adapter = new CommunityDetailAdapter(self, items, widgetDataSource);
        adapter.setDelListener(self);
        adapter.setPraiseListener(self);
        adapter.setTextSize(fontsize);
        adapter.setAnswerShowListener(self);
        adapter.setReplyListener(self);
        adapter.setShowDialogListener(self);
        adapter.setOnShowImgsListener(self);
        adapter.setOnClickListener(self);
        rlvCommunityDetail.setAdapter(adapter);
        // One scroller instance is reused for both the reply_me jump and the reply-icon jump; each
        // use sets a new target position first.
        topScroller = new TopSmoothScroller(self);

        // The post id comes from "data", or from "id" when "data" is null or empty. "data2"
        // carries the optional entry type, where reply_me triggers the scroll after the first
        // comment page.
        tid = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("data2");
        if (tid == null || tid.isEmpty()) {
            tid = getIntent().getStringExtra("id");
        }
        llCommunityDetailBack.setOnClickListener(self);
        llCommunityDetailMore.setOnClickListener(self);
        tvCommunityDetailFloorHost.setOnClickListener(self);
        ivCommunityDetailOption.setOnClickListener(self);
        llCommunityDetailComment.setOnClickListener(self);
        ivCommunityDetailPraise.setOnClickListener(self);
        ivCommunityDetailReply.setOnClickListener(self);
        ivCommunityDetailShare.setOnClickListener(self);
        // Built once and reused by the share icon and by getSharePost with type 5.
        popShare =new DialogShare(self, 1, R.style.dialog_invite_share, widgetDataSource);
        //广告主动请求
        if(Global.SHOW_ARTICLE_ADVERT==1){
        //step1:创建TTAdNative对象,不要重复创建
        mTTAdNative = TTAdManagerHolder.get().createAdNative(self);
        //step2:请求广告，对请求回调的广告作渲染处理
        TTAdManagerHolder.get().requestPermissionIfNecessary(self);
        //加载信息流广告
        loadListAd();}
    }

    @Override
    public void initData() throws NullPointerException {
        // Loading the post and recording the history entry are independent requests. The first
        // comment page is requested later, from the post response, because page 0 needs the header
        // rows.
        super.initData();
        getDetailPost();
        addHistoryPost();
    }

    private void getDetailPost() {
        // The loading dialog is stopped on both success and error of this request.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityEntity>() {

            @Override
            public void onNext(@NonNull CommunityEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                // A missing or empty tid in the response is treated as a deleted post: a toast is
                // shown and the activity finishes. A network error only asks the user to retry and
                // leaves the page open.
                if (entity.getTid() != null && !entity.getTid().isEmpty()) {
                    self.communityEntity = entity;
                    // The popup may already exist from an earlier option tap. Attachment "1" hides
                    // part of it, the same check used when the popup is built.
                    if (communityManagerPop != null) {
                        if ("1".equals(entity.getAttachment())) {
                            communityManagerPop.setVisible(false);
                        } else {
                            communityManagerPop.setVisible(true);
                        }
                    }
                    level=entity.getLevel();
                    adapter.setLevel(level);
                    showDetail();
                    // One type 101 row for the post itself, then one type 102 row per attachment
                    // unless attachment is "1", then a type 106 row and a type 103 row. For a post
                    // with three images items_head holds 6 entries, so the first comment lands at
                    // index 6.
                    CommunityDetailItemEntity detail = new CommunityDetailItemEntity();
                    detail.setAttachment(entity.getAttachment());
                    detail.setSubject(entity.getSubject());
                    detail.setAvatar(entity.getAvatar());
                    detail.setDateline(entity.getDateline());
                    detail.setAuthor(entity.getAuthor());
                    detail.setAuthorid(entity.getAuthorid());
                    detail.setVideourl(entity.getVideourl());
                    detail.setMessage(entity.getMessage());
                    detail.setForumname(entity.getForumname());
                    detail.setIsfollow(entity.getIsfollow());
                    detail.setImg(entity.getImg());
                    detail.setLevelindex(entity.getLevelindex());
                    detail.setType(101);
                    items_head.add(detail);
                    if (!"1".equals(entity.getAttachment())) {
                        for (int i = 0; i < entity.getImg().size(); i++) {
                            CommunityImgEntity subzone = entity.getImg().get(i);
                            CommunityDetailItemEntity sub = new CommunityDetailItemEntity();
                            sub.setThumb(subzone.getThumb());
                            sub.setAttachment_thumb(subzone.getAttachment_thumb());
                            sub.setDes(subzone.getDes());
                            sub.setMessage(subzone.getMessage());
                            sub.setIsimage(subzone.getIsimage());
                            sub.setMetion(subzone.getMetion());
                            sub.setType(102);
                            items_head.add(sub);
                        }
                    }

                    CommunityDetailItemEntity time = new CommunityDetailItemEntity();
                    time.setType(106);
                    items_head.add(time);
                    CommunityDetailItemEntity reply = new CommunityDetailItemEntity();
                    reply.setType(103);
                    items_head.add(reply);
                    // Comments are requested only after the header rows are complete, because page
                    // 0 copies items_head into items.
                    getCommentPost();
                } else {
                    ToastUtil.showMessage(self, "帖子不存在");
                    self.finish();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getDetailPost(Global.getHeaders(json), json));
    }


    /**
     * Requests one page of 10 comments at nowpage, using the current order and master filter, and
     * merges the result into items.
     */
    private void getCommentPost() {

        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        if (isAsc) {
            map.put("order", "asc");
        } else {
            map.put("order", "desc");
        }
        if (isFloor) {
            map.put("master", "1");
        } else {
            map.put("master", "");
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<CommunityDetailItemEntity>>() {

            @Override
            public void onNext(@NonNull List<CommunityDetailItemEntity> list) {
                // Called first on every response so the footer's loading state ends even when the
                // page is empty.
                srlCommunityDetail.finishLoadMore();
                // Page 0 rebuilds the whole list from the header. An empty result adds a type 105
                // placeholder and disables load-more; a non-empty one re-enables it after a filter
                // had emptied the list.
                if (nowpage == 0) {
                    items.clear();
                    items.addAll(items_head);
                    if (list.isEmpty()) {
                        CommunityDetailItemEntity empty = new CommunityDetailItemEntity();
                        empty.setType(105);
                        items.add(empty);
                        srlCommunityDetail.setEnableLoadMore(false);
                    } else {
                        srlCommunityDetail.setEnableLoadMore(true);
                    }
                }
                // Each returned comment is tagged type 104 before being appended after the header
                // or after earlier pages.
                if (!list.isEmpty()) {

                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(104);
                    }
                    items.addAll(list);
                } else {
                    // An empty load-more page undoes the increment. For example, page 2 is raised
                    // to 3 by onLoadMore; an empty response drops it back to 2, so the next
                    // load-more asks for 3 again.
                    if (isLoadMore) {
                        isLoadMore = false;
                        nowpage--;
                    }
                }
                adapter.notifyDataSetChanged();
                // After the first response only, a reply_me entry scrolls smoothly to position 1.
                // type is cleared so the jump is not repeated.
                if (isFirst) {
                    if (type != null && "reply_me".equals(type)) {
                        topScroller.setTargetPosition(1);
                        type = "";
                        manager.startSmoothScroll(topScroller);
                    }
                    isFirst = false;
                }
                // Jumps directly, without animation, to the first comment, which sits right after
                // the header rows.
                if(fisrtReply){
                    rlvCommunityDetail.scrollToPosition(items_head.size());
                    fisrtReply=false;}
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors end the footer animation and roll nowpage back for load-more, like an
                // empty page. A failed page 0 leaves items as they were.
                srlCommunityDetail.finishLoadMore();
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getCommunityCommentPost(Global.getHeaders(json), json));
    }

    /**
     * Records that this device, and the user when logged in, viewed the post. The response and any
     * error are ignored.
     */
    private void addHistoryPost() {

        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        map.put("tid", tid);
        map.put("type", "0");
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity entity) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().addHistory(Global.getHeaders(json), json));
    }

    @Override
    public void onDelListener(View view, int pos) {

        // Captures the comment rid as an int and its index now. delCommentPost runs only from the
        // confirm button of the dialog.
        int pid = Integer.parseInt(items.get(pos).getRid());
        UtilDialog.showAlertDialog(self, "提示", "确定要删除该评论吗？", "取消", "确定", null,
                new UtilDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        delCommentPost(pid, pos);
                    }
                });
    }


    /**
     * 删除回复（含楼主和楼的）
     *
     * @param pid
     * @param pos
     */
    private void delCommentPost(int pid, int pos) {
        // On status 1 the counters are adjusted and the row is removed. Any other status only
        // shows the server message.
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity entity) {
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    // A deleted comment by the post author also lowers floorReplies; replies drops
                    // by one either way.
                    if (items.get(pos).getAuthorid().equals(communityEntity.getAuthorid())) {
                        int floorReplies = communityEntity.getFloorReplies();
                        communityEntity.setFloorReplies(floorReplies - 1);
                    }
                    int replies = communityEntity.getReplies();
                    communityEntity.setReplies(replies - 1);
                    items.remove(pos);
                    // The adapter is notified at pos + 1, one above the index in items, the same
                    // offset praiseReply uses. The range change refreshes every row after the
                    // removed one.
                    adapter.notifyItemRemoved(pos + 1);
                    adapter.notifyItemRangeChanged(pos + 1, items.size() - pos);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }

        }, widgetDataSource.getNetworkService().delReply(Global.getHeaders(json), json));
    }

    @Override
    public void onPraiseListener(LottieAnimationView view, int pos) {
        // Liking a comment requires login; otherwise only the login dialog is shown.
        if (UserUtil.getLoginStatus()) {
            praiseReply(view, UserUtil.getUserInfo().getUid(), pos);
        } else {
            UtilDialog.login(self);
        }
    }

    public void praiseReply(LottieAnimationView view, String uid, int pos) {
        // Works on a snapshot copy of the comment. Status 1 counts as liked and any other status
        // as unliked, moving the count up or down by one.
        CommunityDetailEntity entity = getCommunityDetailEntity(items.get(pos));
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", entity.getRid());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity entity2) {
                if (entity2.getStatus() == 1) {
                    entity.setLikestatus(1);
                    entity.setRecommend_add(entity.getRecommend_add() + 1);
                    view.playAnimation();
                }else{
                    entity.setLikestatus(2);
                    entity.setRecommend_add(entity.getRecommend_add() - 1);
                    view.playAnimation();
                }
                // The snapshot's new values are written back into items so the adapter sees them.
                items.get(pos).setLikestatus(entity.getLikestatus());
                items.get(pos).setRecommend_add(entity.getRecommend_add());
                // The rebind waits for the Lottie animation's duration, so the row is redrawn only
                // after the animation has played. "123" is passed to the adapter's bind as the
                // change payload.
                new Handler().postDelayed(() -> adapter.notifyItemChanged(pos+1, "123"), view.getDuration());
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().praiseReply(Global.getHeaders(json), json));
    }

    private CommunityDetailEntity getCommunityDetailEntity(CommunityDetailItemEntity item) {
        // Copies the item's fields into a new CommunityDetailEntity in constructor order. Changes
        // to the copy reach items only when written back, as praiseReply does.
        return new CommunityDetailEntity(item.getRid(), item.getTid(),
                item.getMainrepid(), item.getRepid(), item.getRepauthor(),
                item.getRepauthorid(), item.getAuthor(), item.getAuthorid(), item.getAvatar(),
                item.getUsername(), item.getMessage(), item.getPosition(),
                item.getGrouptitle(), item.getDateline(), item.getRecommend_add(),
                item.getLikestatus(), item.getLevel(), item.getImg(),
                item.getIsadmin(), item.getAdminname(), item.getDaren(), item.getDarenname(),
                item.getMedalindex(),item.getGroupid(),item.getReplycount(),item.getIscanaccept(),
                item.getIsdel(),item.getIsofficerewardbest(),item.getIsrewardbest(),
                item.getMetion());
    }

    @Override
    public void onAnswerShowListener(int pos) {
        // Opens the answer popup for the comment at pos. Both of its reply callbacks clear
        // isThisReply before calling showPop, so a successful reply refreshes the popup instead of
        // reloading the comment list.
        CommunityDetailEntity entity = getCommunityDetailEntity(items.get(pos));
        popAnswer = new PopAnswerShow(self, null, widgetDataSource,
                entity,false);
        popAnswer.setMainReplyListener((view, entity1) -> {
            isThisReply = false;
            pid = entity1.getRid();
            showPop(entity1.getAuthor());
        });
        popAnswer.setReplyListener((view, entity12) -> {
            isThisReply = false;
            pid = entity12.getRid();
            showPop(entity12.getAuthor());
        });
        popAnswer.setAnimationStyle(R.style.pop_anim);
        // Anchored to the share icon with no gravity at offset 0,0.
        popAnswer.showAtLocation(ivCommunityDetailShare, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onReplyListener(View view, int pos) {
        // A reply to a comment in the main list: pid becomes the comment's rid and the dialog is
        // addressed to its author.
        isThisReply = true;
        pid = items.get(pos).getRid();
        showPop(items.get(pos).getAuthor());
    }

    private void showPop(String replyName) {
        // The comment dialog opens only when the user is logged in, the post has loaded, the user
        // is not muted (speaking 1) and has enough points.
        if (UserUtil.getLoginStatus()) {
            if (communityEntity != null) {
                if(communityEntity.getSpeaking()==1){
                    ToastUtil.showMessage(self, "你已被管理员禁言");
                    return;
                }
                int jf = 0;
                // Points come from the user's jifen, trimmed and parsed, and stay 0 when it is
                // missing or blank. If they fall below the post's minreply, the tip popup shows
                // the required amount instead. For example, jifen "12" with minreply 20 shows the
                // tip, while "20" opens the dialog.
                if (UserUtil.getUserInfo() != null && UserUtil.getUserInfo().getJifen() != null && !UserUtil.getUserInfo().getJifen().trim().isEmpty()) {
                    jf = Integer.parseInt(UserUtil.getUserInfo().getJifen().trim());
                }
                int num = communityEntity.getMinreply();
                if (jf < num) {
                    if (popTip == null) {
                        // Created on first use and reused afterwards.
                        popTip = new PopTip(self);
                    }
                    popTip.setData(num, 1);
                    popTip.showAtLocation(llCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                } else {
                    // Images left from a previous comment are cleared before the dialog opens.
                    if (up_imgs != null && up_imgs.size() > 0) {
                        up_imgs.clear();
                    }
                    communityCommentDialog.setReplyName(replyName);
                    communityCommentDialog.show();
                }
            }
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void setOnShowDialogListener(ArrayList<String> list, int position) {
        // The preview is shown through runOnUiThread, which runs it at once when already on the
        // main thread.
        runOnUiThread(() -> {
            PreviewPicturesDialog previewPicturesDialog = new PreviewPicturesDialog(self,
                    R.style.dialog_preview, list, position);
            previewPicturesDialog.show();
        });

    }

    @Override
    public void onCommnuityChoosePictureListener(View view) {
        // Request code 6 ties the picker result to onActivityResult. The current selection is
        // passed under IMAGES.
        Intent intent_photo = new Intent(self, ImageGridActivity.class);
        intent_photo.putExtra("IMAGES", up_imgs);
        startActivityForResult(intent_photo, 6);
    }


    @Override
    public void onCommnuityCommentReplyListener(View view, String content) {
        // The loading dialog stays up until replyPost or the upload chain ends it. Mentions are
        // read from the edit text first and old upload paths are cleared. With images the upload
        // starts at index 0; without them the text is sent at once.
        LoadingUtil.startLoading(loadingDialog);
        ArrayList<String> metions = AtFormat.getFormatMention(communityCommentDialog.getEditText());
        if (getImg_urls != null) {
            getImg_urls.clear();
        }
        if (up_imgs != null && !up_imgs.isEmpty()) {
            ooi = 0;
            ossCommunityCommentPost(content, metions);
        } else {
            replyPost(content, metions);
        }

    }

    private void replyPost(String content, ArrayList<String> metions) {
        // Sends the comment with fid and tid from the loaded post. metion and img are added only
        // when they are non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        if (pid != null) {
            map.put("pid", pid);
        }
        map.put("fid", communityEntity.getFid());
        map.put("tid", communityEntity.getTid());
        map.put("message", content);
        if (metions != null && metions.size() > 0) {
            map.put("metion", metions);
        }
        if (getImg_urls != null && getImg_urls.size() != 0) {
            map.put("img", getImg_urls);
        }

        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    IntegralEntity integra = entity.getJf_res();
                    // The points reward is shown only when jf_res carries a non-empty message.
                    if (integra != null && !integra.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self,integra.getName(),integra.getJifen());
                    }
                    // A main-list reply raises the reply count and its label, then reloads page 0
                    // with fisrtReply set so the list jumps to the comments. isEdit makes back()
                    // report the new count.
                    if (isThisReply) {
                        int replies = communityEntity.getReplies();
                        int floorReplies = communityEntity.getFloorReplies();

                        // floorReplies is raised only when level is 1.
                        if(level==1){
                        communityEntity.setFloorReplies(floorReplies + 1);}
                        communityEntity.setReplies(replies + 1);
                        if (communityEntity.getReplies() > 0) {
                            tvCommunityDetailReplyNum.setVisibility(View.VISIBLE);
                            tvCommunityDetailReplyNum.setText("" + communityEntity.getReplies());
                        } else {
                            tvCommunityDetailReplyNum.setVisibility(View.GONE);
                        }
                        nowpage = 0;
                        isLoadMore = false;
                        fisrtReply=true;
                        getCommentPost();
                        isEdit = true;
                    } else {
                        // A reply made inside the answer popup only refreshes the popup's list;
                        // the counters stay unchanged.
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
        }, widgetDataSource.getNetworkService().replyCommunity(Global.getHeaders(json), json));
    }

    private void ossCommunityCommentPost(final String content, final ArrayList<String> metions) {
        // Uploads the chosen images one at a time. Each success increments ooi and recurses until
        // every image is done, then calls replyPost with the collected paths. With three images
        // the calls run with ooi 0, 1 and 2, getImg_urls ends with three entries, and replyPost
        // follows the third success.
        OSS oss = Global.getOSS(self);
        // Each call gets its own object path from OSSTimeUtils. That path, not the local file
        // path, is stored in getImg_urls on success.
        final String path = OSSTimeUtils.getCommunityOSSPath();
        final List<String> imgs_path = new ArrayList<>();
        // Local paths are rebuilt from up_imgs on every call, and imgs_path.get(ooi) picks the
        // current one.
        if (up_imgs != null && !up_imgs.isEmpty()) {
            for (ImageItem item : up_imgs) {
                imgs_path.add(item.path);
            }
        }
        PutObjectRequest put = PathToByteUtil.getPicToByte(self, path, imgs_path.get(ooi));
        // If the image cannot be turned into a request, loading stops and nothing is sent,
        // including the text.
        if (put == null) {
            runOnUiThread(() -> LoadingUtil.stopLoading(loadingDialog));
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                getImg_urls.add(path);
                ooi++;
                if (ooi < imgs_path.size()) {
                    ossCommunityCommentPost(content, metions);
                } else {
                    replyPost(content, metions);

                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException ex, ServiceException serviceException) {
                // On failure the chain stops and no reply is sent. Details from either exception
                // are logged, and loading is stopped through runOnUiThread.
                if (ex != null) {
                    ex.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                runOnUiThread(() -> LoadingUtil.stopLoading(loadingDialog));
                ToastUtil.showMessage(self, "评论失败");
            }
        });

    }

    /**
     * 选择图片返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two results. The picker (code 6 with RESULT_CODE_ITEMS) replaces up_imgs and
        // shows them in the dialog. AtListActivity (code 29 with RESULT_OK) inserts the chosen
        // users as mentions.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 6) {
                if (up_imgs != null && up_imgs.size() > 0) {
                    up_imgs.clear();
                }
                up_imgs = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                communityCommentDialog.setImgs(up_imgs);
            }
        }
        if (requestCode == 29 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Each entry is split on commas: the first piece is the uid, the second the name
            // shown. For example, "15,abc" gives uid 15 and name abc.
            ArrayList<String> retlist = data.getStringArrayListExtra("data");
            for (int i = 0; i < retlist.size(); i++) {
                String retContent = retlist.get(i);
                String[] split = retContent.split(",");
                String uid = split[0];
                String uname = split[1];
                // isNew turns true when the uid is already among the mentions in the edit text;
                // only users not yet mentioned are inserted.
                ArrayList<String> metions = AtFormat.getFormatMention(communityCommentDialog.getEditText());
                Boolean isNew = false;//判断是否存在
                for (int j = 0; j < metions.size(); j++) {
                    if (uid.equals(metions.get(j))) {
                        isNew = true;
                        break;
                    }
                }
                if (!isNew) {//不存在添加
                    User info = new User(uid, uname);
                    if (communityCommentDialog != null && communityCommentDialog.getEditText() != null) {
                        communityCommentDialog.getEditText().insert(info);
                    }
                }
            }
        }
    }

    @Override
    public void onManagerClick(View view, int pos) {

        // 1 and 2 toggle hot and digest by sending the opposite of the stored value. 3 moves the
        // post, 4 opens the author's moments, 5 collects, 6 complains. 7 to 9 set font sizes 15,
        // 17 and 18, 10 deletes, 11 edits and 12 toggles the blacklist. Other values do nothing.
        switch (pos) {
            case 1:
                // Reads communityManagerStatusEntity, which is only loaded on the option path for
                // level 2 or 3.
                if (communityManagerStatusEntity.getIshot() == 1) {
                    setCommunityManagerStatusPost("ishot", 0);
                } else {
                    setCommunityManagerStatusPost("ishot", 1);
                }
                break;
            case 2:
                if (communityManagerStatusEntity.getDigest() == 1) {
                    setCommunityManagerStatusPost("digest", 0);
                } else {
                    setCommunityManagerStatusPost("digest", 1);
                }
                break;
            case 3:
                changeBlock();
                break;
            case 4:
                Intent intent = new Intent(self, MomentsActivity.class);
                intent.putExtra("data", communityEntity.getAuthorid());
                startActivity(intent);
                break;
            case 5:
                if (UserUtil.getLoginStatus()) {
                    collectPost();
                } else {
                    UtilDialog.login(self);
                }
                break;
            case 6:
                if (UserUtil.getLoginStatus()) {
                    Intent intent2 = new Intent(self, ComplainActivity.class);
                    intent2.putExtra("data", communityEntity.getAuthorid());
                    startActivity(intent2);
                }else{
                    UtilDialog.login(self);
                }
                break;
            case 7:
                // Saved under "fontsize" so initWeight restores it next time, and the whole list
                // is refreshed to apply it.
                SPHelper.saveInt(self, "fontsize", 15);
                fontsize = 15;
                if (adapter != null) {
                    adapter.setTextSize(15);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 8:
                SPHelper.saveInt(self, "fontsize", 17);
                fontsize = 17;
                if (adapter != null) {
                    adapter.setTextSize(17);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 9:
                SPHelper.saveInt(self, "fontsize", 18);
                fontsize = 18;
                if (adapter != null) {
                    adapter.setTextSize(18);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 10:
                UtilDialog.showAlertDialog(self, "提示", "确定要删除该帖子吗？", "取消", "确定", null,
                        new UtilDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                // The author deletes directly with -1, which leaves out deltype.
                                // Anyone else first picks a reason from the delete types.
                                if (UserUtil.getUserID().equals(communityEntity.getAuthorid())) {
                                    delThemePost(-1);
                                } else {
                                    getDelType();
                                }
                            }
                        });
                break;
            case 11:
                if (Global.onCloseUser() && Global.onNotSpeak()) {
                    //销毁
                    MyApplication.addDestoryActivity(self, "CommunityDetailActivity");
                    Intent intent_edit = new Intent(self, CommunitySendActivity.class);
                    String toJson = new Gson().toJson(communityEntity);
                    intent_edit.putExtra("data5", toJson);
                    startActivity(intent_edit);
                }
                break;
            case 12:
                //拉黑
                if (UserUtil.getLoginStatus()) {
                    // isblack 0 asks for confirmation before adding. Any other value removes the
                    // author from the blacklist without asking.
                    if (communityEntity != null && communityEntity.getIsblack() == 0) {
                        UtilDialog.showAlertDialog(self, "提示", "加入黑名单后将看不到该好友动态", "取消", "加入", null, () -> addBlackListPost());
                    } else {
                        delBlackListPost();
                    }
                }else{
                    UtilDialog.login(self);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onShare(int shareType) {
        // shareType 0 to 4 maps to ShareUtil targets 1, 2, 3, 5 and 4. Type 3 uses mode 0 with no
        // path; the others use mode 1 with the page path built from tid. Without cached share
        // data, the same share runs through getSharePost, which caches the data first.
        String path = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        switch (shareType) {
            case 0:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 1, self,
                            communityShareEntity.getAttachment(), communityShareEntity.getSubject(),
                            communityShareEntity.getMessage(), communityShareEntity.getUrl_path(),path);
                } else {
                    getSharePost(shareType);
                }
                break;
            case 1:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 2, self,
                            communityShareEntity.getAttachment(), communityShareEntity.getSubject(),
                            communityShareEntity.getMessage(), communityShareEntity.getUrl_path(),path);
                } else {
                    getSharePost(shareType);
                }
                break;
            case 2:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 3, self,
                            communityShareEntity.getAttachment(), communityShareEntity.getSubject(),
                            communityShareEntity.getMessage(), communityShareEntity.getUrl_path(),path);
                } else {
                    getSharePost(shareType);
                }
                break;
            case 3:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 0, tid, 5, self,
                            communityShareEntity.getAttachment(), communityShareEntity.getSubject(),
                            communityShareEntity.getMessage(), communityShareEntity.getUrl_path(),null);
                } else {
                    getSharePost(shareType);
                }
                break;
            case 4:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 4, self,
                            communityShareEntity.getAttachment(), communityShareEntity.getSubject(),
                            communityShareEntity.getMessage(), communityShareEntity.getUrl_path(),path);
                } else {
                    getSharePost(shareType);
                }
                break;
            default:
                break;
        }
    }

    private void getDelType() {
        // Fetches the delete reasons and shows them; an error only shows a retry toast.
        widgetDataSource.execute(new DisposableObserver<List<DelTypeEntity>>() {

            @Override
            public void onNext(@NonNull List<DelTypeEntity> entity) {
                showTypeList(entity);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getDelType(Global.getHeaders("")));
    }

    private void showTypeList(List<DelTypeEntity> list) {
        // The popup is created once with this activity as click listener and reused.
        if (popDelType == null) {
            popDelType = new PopDelType(self, 0);
            popDelType.setPopDelClickListener(self);
        }
        // The first reason is preselected and all others are cleared, so each opening starts from
        // the first entry.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }
        popDelType.setDatas(list);
        popDelType.showAtLocation(llCommunityDetailComment, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setOnPopDelItemClick(View view, int id, String msg) {
        // The chosen reason id becomes deltype for the post deletion.
        delThemePost(id);
    }

    /**
     * Fetches share data and caches it in communityShareEntity so later shares skip the request.
     * It then finishes the pending action: types 0 to 4 share directly with the same targets as
     * onShare, and type 5 opens the share dialog.
     */
    private void getSharePost(int type) {
        String path = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {

            @Override
            public void onNext(@NonNull CommunityShareEntity entity) {
                self.communityShareEntity = entity;
                if (type == 0) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 1,
                            self, entity.getAttachment(),
                            entity.getSubject(), entity.getMessage()
                            , entity.getUrl_path(),path);
                } else if (type == 1) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 2,
                            self, entity.getAttachment(),
                            entity.getSubject(),
                            entity.getMessage(), entity.getUrl_path(),path);
                } else if (type == 2) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 3,
                            self, entity.getAttachment(),
                            entity.getSubject(),
                            entity.getMessage(), entity.getUrl_path(),path);
                } else if (type == 3) {
                    ShareUtil.onlyShare(widgetDataSource, 0, tid, 5,
                            self, entity.getAttachment(),
                            entity.getSubject(),
                            entity.getMessage(), entity.getUrl_path(),null);
                } else if (type == 4) {
                    // Target 4 uses mode 1 with the path, as the cached branch in onShare does.
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 4,
                            self, entity.getAttachment(),
                            entity.getSubject(),
                            entity.getMessage(), entity.getUrl_path(),path);
                }else if(type==5){
                    if (self != null) {
                        popShare.setInfo(tid, entity);
                        popShare.show();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {
            }

        }, widgetDataSource.getNetworkService().shareCommunity(Global.getHeaders(json), json));
    }

    private void getCommunityManagerStatusPost() {
        // Loads hot and digest status before showing the moderation popup; on error only loading
        // stops and no popup appears.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityManagerStatusEntity>() {

            @Override
            public void onNext(@NonNull CommunityManagerStatusEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                self.communityManagerStatusEntity = entity;
                // A new popup is built on every call. The collect, black and status values are
                // applied after show.
                communityManagerPop = new CommunityManagerPop(self, R.style.dialog,level,fontsize);
                communityManagerPop.setOnShareListener(self);
                if ("1".equals(communityEntity.getAttachment())) {
                    communityManagerPop.setVisible(false);
                } else {
                    communityManagerPop.setVisible(true);
                }
                communityManagerPop.setOnManagerClickListener(self);
                communityManagerPop.show();
                communityManagerPop.setCommunityManagerCollect(communityEntity.getCollect());
                communityManagerPop.setCommunityManagerBlack(communityEntity.getIsblack());
                communityManagerPop.setCommunityManagerStatus(entity);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService()
                .getCommunityManagerStatus(Global.getHeaders(json), json));
    }

    /**
     * The response replaces the stored status even when its status is not 1, but the popup is only
     * updated on status 1. The next toggle in case 1 or 2 reads the stored value.
     */
    private void setCommunityManagerStatusPost(String type, int value) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("type", type);
        map.put("value", value);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityManagerStatusEntity>() {

            @Override
            public void onNext(@NonNull CommunityManagerStatusEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                self.communityManagerStatusEntity = entity;
                if (entity.getStatus() == 1) {
                    communityManagerPop.setCommunityManagerStatus(entity);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService()
                .setCommunityManagerStatus(Global.getHeaders(json), json));
    }

    /**
     * A type of -1 leaves out deltype. On success, message 101 is posted to the list fragment and
     * to MyCommunityActivity, keyed by class simple name, and the page finishes. Other outcomes
     * stay on the page without notice.
     */
    private void delThemePost(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("uid", UserUtil.getUserID());
        if (type != -1) {
            map.put("deltype", type);
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity entity) {
                if (entity.getStatus() == 1) {
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(),
                            new MessageSocket(101));
                    RxBus.getInstance().post(MyCommunityActivity.class.getSimpleName(),
                            new MessageSocket(101));
                    self.finish();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }

        }, widgetDataSource.getNetworkService().delTheme(Global.getHeaders(json), json));
    }

    //  点赞
    public void praiseCardPost() {
        // Toggles the like on the post. Status 1 raises the count and plays the like animation.
        // Status 2 lowers it and plays the cancel animation. Any other status leaves the count
        // unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", communityEntity.getTid());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity entity) {
                int like_count = communityEntity.getLike_count();
                if (entity.getStatus() == 1) {
                    IntegralEntity integra= entity.getJf_res();
                    if (integra != null && !integra.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self,integra.getName(),integra.getJifen());
                    }
                    communityEntity.setLike_count(like_count + 1);
                    communityEntity.setLikestatus("1");
                    ivCommunityDetailPraise.setAnimation("praise.json");
                    ivCommunityDetailPraise.playAnimation();
                } else if (entity.getStatus() == 2) {
                    communityEntity.setLike_count(like_count - 1);
                    communityEntity.setLikestatus("2");
                    ivCommunityDetailPraise.setAnimation("praise_cancle.json");
                    ivCommunityDetailPraise.playAnimation();
                }
                // The count label is hidden at 0 or below. isEdit is set whatever the status, so
                // back() reports the counts.
                if (communityEntity.getLike_count() > 0) {
                    tvCommunityDetailPraiseNum.setVisibility(View.VISIBLE);
                    tvCommunityDetailPraiseNum.setText("" + communityEntity.getLike_count());
                } else {
                    tvCommunityDetailPraiseNum.setVisibility(View.GONE);
                }
                isEdit = true;
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().praiseCommunity(Global.getHeaders(json), json));
    }

    private void changeBlock() {
        // The array grows by one per tab, so blockStr[i] matches tabList index i and the dialog's
        // which maps straight back to a tab. Nothing is shown when tabList is null or empty.
        int size = 0;
        String[] blockStr = new String[size];

        if (MainActivity.tabList != null && MainActivity.tabList.size() > 0) {
            for (int i = 0; i < MainActivity.tabList.size(); i++) {
                blockStr = Arrays.copyOf(blockStr, blockStr.length + 1);
                blockStr[i] = MainActivity.tabList.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(self);
            builder.setTitle("请选择目标版块");
            builder.setItems(blockStr, (dialog, which) -> {
                String sid = MainActivity.tabList.get(which).getFid();
                changeBlockPost(sid);
            });
            AlertDialog chAreaDialog = builder.create();
            chAreaDialog.show();
        }
    }

    /**
     * Sends the chosen fid for this tid. Only the server message is shown; the local forum name is
     * not updated.
     */
    private void changeBlockPost(String sid) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("fid", sid);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().changeBlock(Global.getHeaders(json), json));
    }

    /**
     * On status 1 the local collect value flips between 0 and 1, and the popup is refreshed if it
     * exists. The server message is shown in every case.
     */
    private void collectPost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                if (entity.getStatus() == 1) {
                    if (communityEntity.getCollect() == 1) {
                        communityEntity.setCollect(0);
                    } else {
                        communityEntity.setCollect(1);
                    }
                    if (communityManagerPop != null) {
                        communityManagerPop.setCommunityManagerCollect(communityEntity.getCollect());
                    }
                }
                ToastUtil.showMessage(self, entity.getMsg());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().collectCommunity(Global.getHeaders(json), json));
    }

    /**
     * 添加动态黑名单
     */
    private void addBlackListPost() {
        // black_uid is sent only when the post has loaded. On status 1, isblack becomes 1 and the
        // popup's blacklist state is refreshed.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        if (communityEntity != null) {
            map.put("black_uid", communityEntity.getAuthorid());
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    communityEntity.setIsblack(1);
                    communityManagerPop.setCommunityManagerBlack(communityEntity.getIsblack());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().addBlackList(Global.getHeaders(json), json));
    }

    /**
     * 删除动态黑名单
     */
    private void delBlackListPost() {
        // Mirrors addBlackListPost: on status 1 isblack returns to 0 and the popup is refreshed.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        if (communityEntity != null) {
            map.put("black_uid", communityEntity.getAuthorid());
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(@NonNull ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    communityEntity.setIsblack(0);
                    communityManagerPop.setCommunityManagerBlack(communityEntity.getIsblack());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().delBlackList(Global.getHeaders(json), json));
    }

    private void showDetail() {
        // Fills the toolbar from the post. A liked post loads the cancel animation at frame 0, so
        // the next tap plays the unlike; otherwise the like animation is loaded.
        tvCommunityDetailName.setText(communityEntity.getForumname());
        if ("1".equals(communityEntity.getLikestatus())) {
            ivCommunityDetailPraise.setAnimation("praise_cancle.json");
            ivCommunityDetailPraise.setProgress(0);
        } else {
            ivCommunityDetailPraise.setAnimation("praise.json");
            ivCommunityDetailPraise.setProgress(0);
        }
        if (communityEntity.getLike_count() > 0) {
            tvCommunityDetailPraiseNum.setVisibility(View.VISIBLE);
            tvCommunityDetailPraiseNum.setText("" + communityEntity.getLike_count());
        } else {
            tvCommunityDetailPraiseNum.setVisibility(View.GONE);
        }
        // With no replies the label shows "0" instead of being hidden.
        if (communityEntity.getReplies() > 0) {
            tvCommunityDetailReplyNum.setVisibility(View.VISIBLE);
            tvCommunityDetailReplyNum.setText("" + communityEntity.getReplies());
        } else {
            tvCommunityDetailReplyNum.setText("0");
        }
    }


    @Override
    public void onShowImgsListener(int pos) {
        //多图片监听
        if (communityEntity != null && communityEntity.getImg() != null && communityEntity.getImg().size() > 0) {
            ArrayList<CommunityImgEntity> dir = communityEntity.getImg();
            List<String> mData = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < dir.size(); i++) {
                if (dir.get(i).getIsimage() == 1) {
                    if (pos == i) {
                        position = mData.size();
                    }
                    mData.add(dir.get(i).getAttachment());
                }
            }
            PreviewPicturesDialog previewPicturesDialog = new PreviewPicturesDialog(self, R.style.dialog_preview, mData, position);
            previewPicturesDialog.show();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // isLoadMore is set before the increment so an empty or failed page can undo it.
        isLoadMore = true;
        nowpage++;
        getCommentPost();

    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        // Routed through back() so the system back key and the toolbar back button behave the
        // same.
        back();
    }

    private void back() {
        // The condition holds only when the answer popup exists and is showing; back then just
        // dismisses it. Otherwise the changed counts are posted as message 107 when isEdit is set,
        // and the page finishes.
        if (popAnswer != null && (popAnswer == null || popAnswer.isShowing())) {
            if (popAnswer != null && popAnswer.isShowing()) {
                popAnswer.dismiss();
            }
        } else {
            if (isEdit) {
                RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(),
                        new MessageSocket(107, communityEntity.getLike_count(),
                                communityEntity.getLikestatus(),communityEntity.getReplies()));
            }
            self.finish();
        }
    }

    @Override
    public void onCommnuityCommentAtListener(View view) {
        // Request code 29 sends the selection to onActivityResult for mention insertion.
        Intent intent_at = new Intent(self, AtListActivity.class);
        startActivityForResult(intent_at, 29);
    }

    @Override
    public void onItemClick(View view) {
        // Clicks on the header rows are delivered here by the adapter.
        String path = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        switch (view.getId()) {
            // Avatar and name share one action through the fall-through.
            case R.id.civ_commnuity_head_avatar:
                //点头像
            case R.id.tv_commnuity_head_name:
                //点名字
                if (communityEntity != null ) {
                    Intent intent = new Intent(self, MomentsActivity.class);
                    intent.putExtra("data", communityEntity.getAuthorid());
                    startActivity(intent);
                }
                break;
            case R.id.tv_commnuity_head_block:
                //版块入口
                if (communityEntity != null) {
                    Intent intent_block = new Intent(this, BlockActivity.class);
                    intent_block.putExtra("data", communityEntity.getFid());
                    intent_block.putExtra("data2", communityEntity.getForumname());
                    startActivity(intent_block);
                }
                break;
            case R.id.tv_commnuity_head_order:
                // The label switches to name the order the next tap selects. The list then reloads
                // from page 0 and jumps to the comments.
                if (isAsc) {
                    ((TextView) view).setText("正序");
                    isAsc = false;
                } else {
                    ((TextView) view).setText("倒序");
                    isAsc = true;
                }
                nowpage = 0;
                isLoadMore = false;
                fisrtReply=true;
                getCommentPost();
                break;
            default:
                break;
        }
    }

    private void loadListAd() {
        // Width falls back to 350 if the screen width lookup throws. A height of 0 is passed with
        // it, and one ad is requested. mTTAdNative exists only when the advert flag is 1, the same
        // condition under which this method is called.
        float expressViewWidth = 350;
        try {
            expressViewWidth = DisplayUtil.getScreenWidth();
        }catch (Exception ignore){
        }
        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth,0)
                .setAdCount(1)
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is ignored.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                bindAdListener(ads);
            }
        });
    }

    private void bindAdListener(List<TTNativeExpressAd> ad) {
        //ad 是从上面的onNativeExpressAdLoad 中获取
        TTNativeExpressAd  adTmp = ad.get(0);
        // Only the first ad is used, and the adapter receives it only after rendering succeeds.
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
                //渲染成功后交给列表展示
                adapter.setAdTmp(adTmp);
            }
        });
        adTmp.render();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the toolbar and bottom-bar clicks wired in initWeight; each handler that
        // reads the post checks communityEntity first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_community_detail_back:
                back();
                break;
            case R.id.ll_community_detail_more:
                //版块入口
                if (communityEntity != null) {
                    Intent intent = new Intent(this, BlockActivity.class);
                    intent.putExtra("data", communityEntity.getFid());
                    intent.putExtra("data2", communityEntity.getForumname());
                    startActivity(intent);
                }
                break;
            case R.id.tv_community_detail_floor_host:
                if (communityEntity != null) {
                    // Toggles the master filter, switches the label, and reloads from page 0 with
                    // fisrtReply set.
                    if (isFloor) {
                        tvCommunityDetailFloorHost.setText("楼主");
                        isFloor = false;
                    } else {
                        tvCommunityDetailFloorHost.setText("全部");
                        isFloor = true;
                    }
                    nowpage = 0;
                    isLoadMore = false;
                    fisrtReply=true;
                    getCommentPost();
                }
                break;
            case R.id.iv_community_detail_option:
                if (communityEntity != null) {
                    // Levels 2 and 3 fetch moderation status before the popup appears; other
                    // levels build it at once without status.
                    if (level == 2 || level == 3) {
                        getCommunityManagerStatusPost();
                    } else {
                        communityManagerPop = new CommunityManagerPop(self, R.style.dialog,level,fontsize);
                        communityManagerPop.setOnShareListener(self);
                        if ("1".equals(communityEntity.getAttachment())) {
                            communityManagerPop.setVisible(false);
                        } else {
                            communityManagerPop.setVisible(true);
                        }
                        communityManagerPop.setOnManagerClickListener(self);
                        communityManagerPop.show();
                        communityManagerPop.setCommunityManagerCollect(communityEntity.getCollect());
                        communityManagerPop.setCommunityManagerBlack(communityEntity.getIsblack());

                    }
                }
                break;
            case R.id.ll_community_detail_comment:
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser() && Global.onNotSpeak()) {
                        // pid is cleared and isThisReply is set so the new text is a comment on
                        // the post itself. The Global checks must both pass first.
                        pid = null;
                        isThisReply = true;
                        showPop(null);
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_community_detail_praise:
                if (UserUtil.getLoginStatus()) {
                    if (communityEntity != null) {
                        praiseCardPost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_community_detail_reply:
                // The jump to the first comment runs only while the list is still on page 0.
                if (nowpage == 0) {
                    if (items != null && items.size() >= 1) {
                        //置顶初始化并移动到相应位置
                        topScroller.setTargetPosition(items_head.size());
                        manager.startSmoothScroll(topScroller);
                    }
                }
                break;
            case R.id.iv_community_detail_share:
                // Cached share data is reused; otherwise getSharePost with type 5 fetches it and
                // then opens the same dialog.
                if (communityShareEntity != null) {
                    popShare.setInfo(tid, communityShareEntity);
                    popShare.show();
                } else {
                    getSharePost(5);
                }
                break;
            default:
                break;
        }
    }
}
