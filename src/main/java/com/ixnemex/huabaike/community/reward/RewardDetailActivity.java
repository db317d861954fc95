/*
 * Shows one reward question-and-answer post: a header with author, title, text, images or video
 * and share buttons; a paged list of answers below it; and a best-answer list when the post's
 * rewardstatus is "1". initWeight builds the views, adapters and comment dialog and reads the post
 * id from the intent. initData then requests the detail, and only the detail response starts the
 * first answer page and, if the reward is settled, the best-answer request. Adapter, popup, dialog
 * and menu callbacks all route back into this activity. They share mutable state (nowpage,
 * pagecount, isLoadMore, pid, isThisReply) that decides which page is fetched and what is
 * refreshed after a reply is posted. Accepting an answer, posting a main reply or returning from
 * the answer screen resets nowpage to 0, so the answer list reloads from the start.
 */
package com.ixnemex.huabaike.community.reward;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.jzvd.JZDataSource;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.CommunityRewardFragment;
import com.ixnemex.huabaike.community.communitydetail.CommnuityHeadAdapter;
import com.ixnemex.huabaike.community.communitydetail.CommunityCommentDialog;
import com.ixnemex.huabaike.community.communitydetail.CommunityManagerPop;
import com.ixnemex.huabaike.community.communitydetail.PopDelType;
import com.ixnemex.huabaike.community.communitysend.CommunitySendActivity;
import com.ixnemex.huabaike.community.entity.CommunityDetailEntity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.community.entity.CommunityManagerStatusEntity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.entity.DelTypeEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.VideoPlayActivity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.MyRewardActivity;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.mine.privateletter.ComplainActivity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.utils.DeviceIDUtil;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.NoUnderlineSpan;
import com.ixnemex.huabaike.utils.ShareUtil;
import com.ixnemex.huabaike.utils.TopSmoothScroller;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 悬赏帖子-详情
 */

public class RewardDetailActivity extends MBaseAty implements CommunityRewardDetailAdapter.CommunityPraiseListener,
                                                              CommunityRewardDetailAdapter.CommunityReplyListener,
                                                              CommunityRewardDetailAdapter.ShowDialogListener,
                                                              CommnuityHeadAdapter.ShowImgsListener,
                                                              CommunityManagerPop.ManagerListener,
                                                              PopDelType.PopDelClickListener,
                                                              CommunityCommentDialog.CommnuityCommentReplyListener,
                                                              CommunityCommentDialog.CommnuityCommentAtListener,
                                                              OnLoadMoreListener,
                                                              CommunityRewardDetailAdapter.AnswerShowListener,
                                                              CommunityRewardDetailAdapter.AcceptResponseListener,
                                                              CommunityManagerPop.ShareListener,
                                                              CommunityRewardDetailAdapter.CommunityDelListener {

    /**
     * Assigned by the generated view binder during ButterKnife.bind in onCreate; they are null
     * before that call and after unbind.
     */
    RecyclerView rlvRewardDetail;
    ClassicsFooter cfRewardDetail;
    SmartRefreshLayout srlRewardDetail;
    DrawableCenterTextView tvRewardDetailAnswer;//回答

    /**
     * Same object as this, set in onCreate; the anonymous observers and listeners use it where a
     * bare this would mean the inner class.
     */
    private RewardDetailActivity self;
    /**
     * Created when the activity object is constructed; praiseReply uses it to delay a row refresh
     * until the like animation has run.
     */
    private Handler handler = new Handler();
    private CommunityRewardDetailAdapter adapter;
    /**
     * Zero-based page index sent by both the detail and the answer requests. onLoadMore increments
     * it, an empty or failed load-more page steps it back, and page 0 replaces the whole list.
     */
    private int nowpage = 0;//分页
    /**
     * Only getDetailPost sends this value; getCommentPost always sends 10 and sets this back to 10
     * when page 0 arrives.
     */
    private int pagecount = 10;
    /**
     * tid falls back to the "id" extra when the "data" extra is missing or empty.
     */
    private String tid, type;//帖子标识tid，是否是@me进来的，是的话为“reply_me”
    /**
     * Targets adapter position 1, the first row after the header.
     */
    private TopSmoothScroller topScroller;//滚动到@me的位置
    private LinearLayoutManager manager;//滚动
    /**
     * Backing list shared with the answer adapter. Because the adapter has a header view, the row
     * for items index i sits at adapter position i + 1, which is why the notify calls below add
     * one.
     */
    private List<CommunityDetailEntity> items;
    /**
     * Read from SPHelper under "fontsize" with a default of 17; menu options 7, 8 and 9 overwrite
     * it with 15, 17 and 18.
     */
    private int fontsize;//字体大小
    /**
     * Cleared after the first answer page arrives, so the reply_me scroll happens once per screen.
     */
    private boolean isFirst = true; // 首次加载
    private CommunityCommentDialog communityCommentDialog;
    /**
     * True only while a load-more request is in flight, so an empty or failed response knows to
     * undo the nowpage increment.
     */
    private boolean isLoadMore = false;//是否加载更多
    /**
     * Reply target sent by replyPost. It is set from the tapped row's rid before the comment
     * dialog opens, and replyPost leaves it out of the request while it is null.
     */
    private String pid;//回复主贴或楼层贴标识
    /**
     * True for replies started from the main answer list, where a successful reply reloads page 0.
     * False for replies started inside PopAnswerShow, where only that popup refreshes.
     */
    private boolean isThisReply = true;//回复或评论
    private LoadingDialog loadingDialog;

    /**
     * Levels 2 and 3 fetch manager status before the menu opens; any other level opens the menu
     * directly.
     */
    private int level;// 0：普通 2：版主 3：超级版主
    /**
     * Null until the detail request succeeds; most handlers check it before reading post data.
     */
    private CommunityEntity communityEntity;//帖子所有信息
    private RecyclerView rlvRewardHead;
    private JCVideoPlayerStandard sjpRewardHeadVideo;//视频
    private CommnuityHeadAdapter ysAdapter;//图片列表
    private DialogShare popShare;//分享pop
    private CommunityManagerPop communityManagerPop;
    private CommunityManagerStatusEntity communityManagerStatusEntity;
    private PopDelType popDelType;//删帖类型
    private ImageView civRewardHeadAvatar;//头像
    private ImageView ivRewardHeadRank;//勋章
    private TextView tvRewardHeadName;//昵称
    private ImageView ivRewardHeadLevel;//等级
    private TextView tvRewardHeadAddress;//位置
    private TextView tvRewardHeadTime;//时间
    private TextViewFont tvRewardHeadInter;//悬赏积分
    private TextView tvRewardHeadCon;//悬赏内容
    private LinearLayout llRewardHeadWeibo;//微博
    private LinearLayout llRewardHeadWechat;//微信
    private LinearLayout llRewardHeadMoments;//朋友圈
    private LinearLayout llRewardHeadQq;//QQ
    /**
     * Cached by the first successful getSharePost; once set, share taps call ShareUtil directly
     * without another request.
     */
    private CommunityShareEntity communityShareEntity;
    private TextView tvRewardHeadTitle;//标题
    private LinearLayout llBestAnswer;//最佳回答布局
    private RecyclerView rlvRewardBest;//最佳回答列表
    private BestRewardAnswerAdapter adapterBest;//最佳回答
    /**
     * Holds the most recently opened answer popup. isBack dismisses it when it is showing, and
     * replyPost refreshes it after a popup reply.
     */
    private PopAnswerShow popAnswer;//回答查看Pop

    /**
     * Sets the layout and binds the view fields, then hands over to the base class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward_detail);
        ButterKnife.bind(this);
        self = this;
        // The layout and bindings are in place before super.onCreate runs, so the bound view
        // fields are already non-null by the time the base class's onCreate executes.
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires the screen before any data arrives: title and menu icon, the loading dialog, the
     * comment dialog with image picking hidden, load-more only, and the answer adapter with this
     * activity as every listener. It then inflates the header and reads tid and type from the
     * intent. initData depends on tid, adapter and items, so this setup has to come first.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("问答详情");
        setImg(R.mipmap.icon_community_option);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // The floating answer button shares onClick with the header views and the base class's
        // title bar.
        tvRewardDetailAnswer.setOnClickListener(self);
        items = new ArrayList<CommunityDetailEntity>();
        communityCommentDialog = new CommunityCommentDialog(self, R.style.dialog_comment);
        communityCommentDialog.setImgVisible(false);//隐藏图片
        communityCommentDialog.setOnCommnuityCommentReplyListener(this);
        communityCommentDialog.setOnCommnuityCommentAtListener(this);
        // Finish duration 0 removes the footer's pause after a load completes.
        cfRewardDetail.setFinishDuration(0);
        // Pull-down refresh is off, so the answer list only grows through load-more or is reset by
        // code that sets nowpage to 0.
        srlRewardDetail.setEnableRefresh(false);//屏蔽下拉刷新
        srlRewardDetail.setOnLoadMoreListener(self);
        manager = new LinearLayoutManager(self);
        rlvRewardDetail.setLayoutManager(manager);
        adapter = new CommunityRewardDetailAdapter(self, items);
        adapter.setAcceptResponseListener(self);
        adapter.setPraiseListener(self);
        adapter.setAnswerShowListener(self);
        adapter.setDelListener(self);
        adapter.setReplyListener(self);
        adapter.setShowDialogListener(self);
        rlvRewardDetail.setAdapter(adapter);
        rlvRewardDetail.setFocusableInTouchMode(false);
        rlvRewardDetail.requestFocus();
        topScroller = new TopSmoothScroller(self);
        // Must run after the adapter exists, because initHeadView ends by calling
        // adapter.setHeaderView.
        initHeadView();
        tid = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("data2");
        if (tid == null || tid.isEmpty()) {
            tid = getIntent().getStringExtra("id");
        }
        System.out.println("tid---------------------------->" + tid);
        // Small upward scrolls show the answer button and small downward ones hide it. A single
        // scroll step of 40dp or more in either direction leaves it as it is. For example, if 40dp
        // is 120px, dy = -30 shows the button, dy = 30 hides it, and dy = -300 changes nothing.
        rlvRewardDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0 && Math.abs(dy) < DisplayUtil.dp2px(40)) {
                    tvRewardDetailAnswer.setVisibility(View.VISIBLE);
                } else if (dy > 0 && dy < DisplayUtil.dp2px(40)) {
                    tvRewardDetailAnswer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The detail and history requests are sent together; the answer page is requested later, from
     * the detail response.
     */
    @Override
    public void initData() throws NullPointerException {
        super.initData();
        getDetailPost();
        addHistoryPost();
    }

    /**
     * head view
     */
    private void initHeadView() {
        // Inflated with the RecyclerView as parent but not attached, so it takes that parent's
        // layout params; the adapter later adds it as its header row.
        View view = LayoutInflater.from(self).inflate(R.layout.head_reward_detail, rlvRewardDetail, false);
        tvRewardHeadTitle = view.findViewById(R.id.tv_reward_head_title);
        sjpRewardHeadVideo = view.findViewById(R.id.sjp_reward_head_video);
        civRewardHeadAvatar = view.findViewById(R.id.civ_reward_head_avatar);
        ivRewardHeadRank = view.findViewById(R.id.iv_reward_head_rank);
        tvRewardHeadName = view.findViewById(R.id.tv_reward_head_name);
        ivRewardHeadLevel = view.findViewById(R.id.iv_reward_head_level);
        tvRewardHeadAddress = view.findViewById(R.id.tv_reward_head_address);
        tvRewardHeadTime = view.findViewById(R.id.tv_reward_head_time);
        tvRewardHeadInter = view.findViewById(R.id.tv_reward_head_inter);
        tvRewardHeadCon = view.findViewById(R.id.tv_reward_head_con);
        rlvRewardHead = view.findViewById(R.id.rlv_reward_head);
        llRewardHeadWeibo = view.findViewById(R.id.ll_reward_head_weibo);
        llRewardHeadWechat = view.findViewById(R.id.ll_reward_head_wechat);
        llRewardHeadMoments = view.findViewById(R.id.ll_reward_head_moments);
        llRewardHeadQq = view.findViewById(R.id.ll_reward_head_qq);
        llBestAnswer = view.findViewById(R.id.ll_best_answer);
        rlvRewardBest = view.findViewById(R.id.rlv_reward_best);
        // This local manager shadows the field of the same name; the best-answer list gets its own
        // layout manager, separate from the main list's.
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvRewardBest.setLayoutManager(manager);
        adapterBest = new BestRewardAnswerAdapter(self, R.layout.item_reward_comment_reply,
                widgetDataSource);
        // Tapping a best answer opens PopAnswerShow. Replies started inside it set isThisReply to
        // false, so after a successful post only the popup reloads and the main list does not.
        adapterBest.setAnswerShowListener(new BestRewardAnswerAdapter.AnswerShowListener() {
            @Override
            public void onAnswerShowListener(CommunityDetailEntity entity) {
                popAnswer = new PopAnswerShow(self, null, widgetDataSource, entity, false);
                popAnswer.setMainReplyListener(new PopAnswerShow.CommunityMainReplyListener() {
                    @Override
                    public void onMainReplyListener(View view, CommunityDetailEntity entity) {
                        isThisReply = false;
                        pid = entity.getRid();
                        showPop(entity.getAuthor());
                    }
                });
                popAnswer.setReplyListener(new PopAnswerShow.CommunityReplyListener() {
                    @Override
                    public void onReplyListener(View view, CommunityDetailEntity entity) {
                        isThisReply = false;
                        pid = entity.getRid();
                        showPop(entity.getAuthor());
                    }
                });
                popAnswer.setAnimationStyle(R.style.pop_anim);//加载动画
                popAnswer.showAtLocation(tvRewardDetailAnswer, Gravity.NO_GRAVITY, 0, 0);
            }
        });
        // This reply path checks login, Global.onCloseUser and Global.onNotSpeak. It does not
        // touch isThisReply, so the value left by the last reply path decides what refreshes after
        // posting.
        adapterBest.setReplyListener(new BestRewardAnswerAdapter.CommunityReplyListener() {
            @Override
            public void onReplyListener(View view, CommunityDetailEntity entity) {
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser() && Global.onNotSpeak()) {
                        pid = entity.getRid();
                        showPop(entity.getAuthor());
                    }
                } else {
                    UtilDialog.login(self);
                }
            }
        });
        rlvRewardBest.setAdapter(adapterBest);
        // LinkMovementMethod lets the clickable spans that AtFormat puts into the content react to
        // taps.
        tvRewardHeadCon.setMovementMethod(new LinkMovementMethod());
        civRewardHeadAvatar.setOnClickListener(self);
        tvRewardHeadName.setOnClickListener(self);
        llRewardHeadWeibo.setOnClickListener(self);
        llRewardHeadWechat.setOnClickListener(self);
        llRewardHeadMoments.setOnClickListener(self);
        llRewardHeadQq.setOnClickListener(self);
        adapter.setHeaderView(view);
        // The stored size also sets line spacing: 15 gets a 1.4 multiplier and every other size
        // gets 1.3, the same rule menu options 7 to 9 apply.
        fontsize = SPHelper.getInt(self, "fontsize", 17);
        tvRewardHeadCon.setTextSize(fontsize);
        if (fontsize == 15) {
            tvRewardHeadCon.setLineSpacing(0f, 1.4f);
        } else if (fontsize == 17) {
            tvRewardHeadCon.setLineSpacing(0f, 1.3f);
        } else {
            tvRewardHeadCon.setLineSpacing(0f, 1.3f);
        }
    }

    /**
     * Handles the title bar, the header avatar and name, the four share buttons and the answer
     * button. Each share button uses cached share data when it exists; otherwise it fetches the
     * data with key 0 for QQ, 1 for WeChat, 2 for moments or 3 for Weibo, and getSharePost then
     * shares with the same arguments.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Passed as the last share argument for WeChat, moments and QQ; Weibo passes null instead.
        String path = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        switch (v.getId()) {
            case R.id.left_image_include:
                isBack();
                break;
            // Nothing happens until the detail has loaded. Levels 2 and 3 first fetch manager
            // status, and getCommunityManagerStatusPost then builds the same menu with that status
            // added.
            case R.id.right_image_include:
                if (communityEntity != null) {
                    if (level != 2 && level != 3) {//普通权限
                        communityManagerPop = new CommunityManagerPop(self, R.style.dialog, level, fontsize);
                        communityManagerPop.setOnShareListener(self);
                        // The menu's visible flag is false for video posts (attachment "1") and
                        // true for all others, the same rule getDetailPost and
                        // getCommunityManagerStatusPost apply.
                        if ("1".equals(communityEntity.getAttachment())) {
                            communityManagerPop.setVisible(false);
                        } else {
                            communityManagerPop.setVisible(true);
                        }
                        communityManagerPop.setOnManagerClickListener(self);
                        communityManagerPop.show();
                        communityManagerPop.setCommunityManagerCollect(communityEntity.getCollect());
                        communityManagerPop.setCommunityManagerBlack(communityEntity.getIsblack());
                    } else {
                        getCommunityManagerStatusPost();
                    }
                }
                break;
            // The avatar and the name both open the author's moments page, keyed by authorid.
            case R.id.civ_reward_head_avatar:
            case R.id.tv_reward_head_name:
                if (communityEntity != null) {
                    Intent intent1 = new Intent(self, MomentsActivity.class);
                    intent1.putExtra("data", communityEntity.getAuthorid());
                    startActivity(intent1);
                }
                break;
            case R.id.ll_reward_head_weibo:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 0, tid, 5, self, communityShareEntity.getAttachment(),
                            communityShareEntity.getSubject(), communityShareEntity.getMessage(),
                            communityShareEntity.getUrl_path(), null);
                } else {
                    getSharePost(3);
                }
                break;
            case R.id.ll_reward_head_wechat:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 2, self, communityShareEntity.getAttachment(),
                            communityShareEntity.getSubject(), communityShareEntity.getMessage(),
                            communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost(1);
                }
                break;
            case R.id.ll_reward_head_moments:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 3, self, communityShareEntity.getAttachment(),
                            communityShareEntity.getSubject(), communityShareEntity.getMessage(),
                            communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost(2);
                }
                break;
            case R.id.ll_reward_head_qq:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 1, self, communityShareEntity.getAttachment(),
                            communityShareEntity.getSubject(), communityShareEntity.getMessage(),
                            communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost(0);
                }
                break;
            case R.id.tv_reward_detail_answer:
                if (UserUtil.getLoginStatus()) {
                    if (communityEntity != null) {
                        Intent intent = new Intent(self, AnswerActivity.class);
                        intent.putExtra("data", communityEntity.getSubject());
                        intent.putExtra("data2", communityEntity.getTid());
                        intent.putExtra("data3", communityEntity.getAuthorid());
                        // Request code 7 is handled in onActivityResult, where RESULT_OK reloads
                        // the answer list from page 0.
                        startActivityForResult(intent, 7);
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 帖子详情
     */
    private void getDetailPost() {
        // The loading dialog opened here is closed in both onNext and onError. uid is only sent
        // while the user is logged in.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<String, Object>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        map.put("pagecount", pagecount);
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<CommunityEntity> observer = new DisposableObserver<CommunityEntity>() {
            @Override
            public void onNext(CommunityEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                // A missing or empty tid in the response is treated as a deleted post: the user
                // sees a toast and the screen finishes.
                if (entity.getTid() == null || entity.getTid().isEmpty()) {
                    ToastUtil.showMessage(self, "帖子不存在");
                    self.finish();
                } else {
                    self.communityEntity = entity;
                    // A menu created before this response is brought into line with the post's
                    // current attachment value.
                    if (communityManagerPop != null) {
                        if ("1".equals(entity.getAttachment())) {
                            communityManagerPop.setVisible(false);
                        } else {
                            communityManagerPop.setVisible(true);
                        }
                    }
                    // The level is stored for the menu decision in onClick and passed to the
                    // adapter.
                    level = entity.getLevel();
                    adapter.setLevel(level);
                    showDetail();
                    tvRewardDetailAnswer.setVisibility(View.VISIBLE);
                    if (entity != null) {
                        tvRewardHeadInter.setText(entity.getRewardpoint());
                    }
                }
                // Answers are requested only after a detail response has arrived, so both requests
                // use the same nowpage.
                getCommentPost();
                // rewardstatus "1" shows the best-answer block and fetches its entries; any other
                // value hides the block.
                if ("1".equals(entity.getRewardstatus())) {
                    llBestAnswer.setVisibility(View.VISIBLE);
                    getBestAnswer();
                } else {
                    llBestAnswer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.getDetailPost(Global.getHeaders(json), json));
    }

    /**
     * 评论区
     */
    private void getCommentPost() {
        // The request always asks for 10 rows, whatever pagecount holds.
        Map<String, Object> map = new HashMap<String, Object>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<List<CommunityDetailEntity>> observer = new DisposableObserver<List<CommunityDetailEntity>>() {
            @Override
            public void onNext(List<CommunityDetailEntity> entity) {
                // Every response ends the footer's loading state, whatever the outcome.
                srlRewardDetail.finishLoadMore();
                // Page 0 replaces the list rather than appending, which is how accepting an
                // answer, replying and returning from the answer screen show fresh data.
                if (nowpage == 0) {
                    items.clear();
                    pagecount = 10;
                }
                // An empty page during load-more steps nowpage back. For example, at nowpage 2 a
                // load-more moves it to 3; if page 3 comes back empty, nowpage returns to 2 and
                // the next load-more asks for 3 again.
                if (entity == null || entity.size() == 0) {
                    if (isLoadMore) {
                        isLoadMore = false;
                        nowpage--;
                    }
                } else {
                    // Each answer is tagged with row type 102 before being added; the adapter
                    // reads this type.
                    for (int i = 0; i < entity.size(); i++) {
                        entity.get(i).setType(102);
                    }
                    items.addAll(entity);
                }
                // With no answers at all, a single row of type 103 is added and load-more is
                // switched off; any real answer turns load-more back on.
                if (items == null || items.size() == 0) {
                    CommunityDetailEntity s = new CommunityDetailEntity();
                    s.setType(103);
                    items.add(s);
                    srlRewardDetail.setEnableLoadMore(false);
                } else {
                    srlRewardDetail.setEnableLoadMore(true);
                }
                adapter.notifyDataSetChanged();
                // Only on the first page load, and only when the screen was opened with type
                // "reply_me", does the list scroll to adapter position 1.
                if (isFirst) {
                    if (type != null && "reply_me".equals(type)) {
                        topScroller.setTargetPosition(1);
                        manager.startSmoothScroll(topScroller);
                    }
                    isFirst = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load-more undoes the page increment and leaves the list as it is.
                srlRewardDetail.finishLoadMore();
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, api.getRewardCommentPost(Global.getHeaders(json), json));
    }

    /**
     * 增加历史
     */
    private void addHistoryPost() {
        // The device id is always sent as key, uid only when logged in, and type is fixed at "1";
        // all responses and errors are ignored.
        Map<String, Object> map = new HashMap<String, Object>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        map.put("tid", tid);
        map.put("type", "1");
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, api.addHistory(Global.getHeaders(json), json));
    }

    /**
     * 详情赋值
     */
    private void showDetail() {
        // Any exception from the avatar load is swallowed, so the rest of the header is still
        // filled.
        try {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().
                    placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic);
            // Adding "?" and the current time makes each request URL distinct, so Glide's
            // URL-keyed cache cannot return an older avatar.
            Glide.with(self).load(communityEntity.getAvatar() + "?" + System.currentTimeMillis())
                    .apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    civRewardHeadAvatar.setImageDrawable(resource);
                }
            });
        } catch (Exception e) {
        }
        // Global.medalShow picks the rank icon from the admin, daren, medal index and group
        // values.
        Global.medalShow(communityEntity.getIsadmin(), communityEntity.getDaren(), communityEntity
                .getMedalindex(), communityEntity.getGroupid(), ivRewardHeadRank);
        // Values 1 to 18 pick the lv1 to lv18 image; any other value, including 0, clears the
        // image with resource id 0.
        int levelindex = communityEntity.getLevelindex();
        if (levelindex == 1) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv1);
        } else if (levelindex == 2) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv2);
        } else if (levelindex == 3) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv3);
        } else if (levelindex == 4) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv4);
        } else if (levelindex == 5) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv5);
        } else if (levelindex == 6) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv6);
        } else if (levelindex == 7) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv7);
        } else if (levelindex == 8) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv8);
        } else if (levelindex == 9) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv9);
        } else if (levelindex == 10) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv10);
        } else if (levelindex == 11) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv11);
        } else if (levelindex == 12) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv12);
        } else if (levelindex == 13) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv13);
        } else if (levelindex == 14) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv14);
        } else if (levelindex == 15) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv15);
        } else if (levelindex == 16) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv16);
        } else if (levelindex == 17) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv17);
        } else if (levelindex == 18) {
            ivRewardHeadLevel.setImageResource(R.mipmap.lv18);
        } else {
            ivRewardHeadLevel.setImageResource(0);
        }
        tvRewardHeadName.setText(communityEntity.getAuthor());
        tvRewardHeadTime.setText(communityEntity.getDateline());
        tvRewardHeadTitle.setText(communityEntity.getSubject());
        // A null or empty message hides the text view. Otherwise AtFormat renders the text with
        // the post's mention list, and NoUnderlineSpan is applied in system_color.
        if (communityEntity.getMessage() != null && !communityEntity.getMessage().isEmpty()) {
            tvRewardHeadCon.setVisibility(View.VISIBLE);
            List<MentionEntity> metion = communityEntity.getMetion();
            AtFormat.getTopicContent(communityEntity.getMessage(), tvRewardHeadCon, metion);
            NoUnderlineSpan.setSpan(tvRewardHeadCon, R.color.system_color);
        } else {
            tvRewardHeadCon.setVisibility(View.GONE);
        }
        String imgthumb;
        // Video posts show the player and hide the image list; every other attachment value takes
        // the image branch.
        if ("1".equals(communityEntity.getAttachment())) {//视频
            sjpRewardHeadVideo.setVisibility(View.VISIBLE);
            rlvRewardHead.setVisibility(View.GONE);
            LinkedHashMap map = new LinkedHashMap();
            sjpRewardHeadVideo.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE,
                    View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
            map.clear();
            // The video URL goes through the application's proxy and is offered under a single
            // "高清" entry.
            map.put("高清", MyApplication.getProxy(this).getProxyUrl(communityEntity.getVideourl()));
            JZDataSource jzDataSource = new JZDataSource(map, "");
            jzDataSource.looping = true;//循环
            jzDataSource.headerMap.put("key", "value");
            sjpRewardHeadVideo.setUp(jzDataSource, 0);
            // Video posts take their thumbnail from the first entry of getImg, so this branch
            // expects at least one image entry.
            imgthumb = communityEntity.getImg().get(0).getAttachment();
            if (imgthumb != null && !imgthumb.isEmpty()) {
                GlideUtil.displayCenterCrop(self, 0, sjpRewardHeadVideo.thumbImageView, communityEntity.getImg().get(0).getAttachment(), 0);
            }
            // The video starts on its own only when NetworkUtil.isYiDong returns true; otherwise
            // it waits for the user.
            if (NetworkUtil.isYiDong(self)) {
                sjpRewardHeadVideo.startVideo();
            }
            // Tapping the video surface or the thumbnail opens VideoPlayActivity with the video
            // URL and thumbnail, using a fade transition.
            sjpRewardHeadVideo.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(self, VideoPlayActivity.class);
                    intent.putExtra("data", communityEntity.getVideourl());
                    intent.putExtra("data2", imgthumb);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            sjpRewardHeadVideo.thumbImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(self, VideoPlayActivity.class);
                    intent.putExtra("data", communityEntity.getVideourl());
                    intent.putExtra("data2", imgthumb);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        } else {//图片
            sjpRewardHeadVideo.setVisibility(View.GONE);
            rlvRewardHead.setVisibility(View.VISIBLE);
            // The image adapter is only built when the post has at least one image entry; it takes
            // the current font size and reports taps to onShowImgsListener.
            if (communityEntity.getImg() != null && communityEntity.getImg().size() != 0) {
                LinearLayoutManager manager = new LinearLayoutManager(self);
                rlvRewardHead.setLayoutManager(manager);
                ysAdapter = new CommnuityHeadAdapter(self, communityEntity.getImg());
                rlvRewardHead.setAdapter(ysAdapter);
                ysAdapter.setTextSize(fontsize);
                ysAdapter.setOnShowImgsListener(this);
            }
        }
    }

    /**
     * 获取最佳回答
     */
    private void getBestAnswer() {
        // uid is only sent while the user is logged in.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<List<CommunityDetailEntity>> observer = new DisposableObserver<List<CommunityDetailEntity>>() {
            @Override
            public void onNext(List<CommunityDetailEntity> entity) {
                // A null list is ignored and errors are dropped, so the best-answer block keeps
                // whatever it showed before.
                if (entity != null) {
                    adapterBest.setDatas(entity);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.getBestAnswer(Global.getHeaders(json), json));
    }


    /**
     * 获取管理员管理类型
     */
    private void getCommunityManagerStatusPost() {
        // The menu is only built once this status arrives; on error the loading dialog closes and
        // no menu appears.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tid", tid);
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<CommunityManagerStatusEntity> observer = new DisposableObserver<CommunityManagerStatusEntity>() {
            @Override
            public void onNext(CommunityManagerStatusEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                self.communityManagerStatusEntity = entity;
                // The menu is built the same way as in onClick for ordinary users, with the
                // manager status added at the end.
                communityManagerPop = new CommunityManagerPop(self, R.style.dialog, level, fontsize);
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
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.getCommunityManagerStatus(Global.getHeaders(json), json));
    }

    /**
     * 收藏
     */
    private void collectPost() {
        // uid is only sent while the user is logged in.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                // The collect flag is flipped locally only when the server returns status 1, with
                // 1 becoming 0 and anything else becoming 1. The server's message is shown in
                // every case.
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
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.collectCommunity(Global.getHeaders(json), json));
    }

    /**
     * 加入黑名单
     */
    private void addBlackListPost() {
        // black_uid is left out while the post has not loaded. On status 1, isblack becomes 1 and
        // the menu's blacklist state is updated.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", UserUtil.getUserID());
        if (communityEntity != null) {
            map.put("black_uid", communityEntity.getAuthorid());
        }
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    communityEntity.setIsblack(1);
                    communityManagerPop.setCommunityManagerBlack(communityEntity.getIsblack());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.addBlackList(Global.getHeaders(json), json));
    }

    /**
     * 解除黑名单
     */
    private void delBlackListPost() {
        // Mirrors addBlackListPost, but on status 1 it sets isblack back to 0.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", UserUtil.getUserID());
        if (communityEntity != null) {
            map.put("black_uid", communityEntity.getAuthorid());
        }
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    communityEntity.setIsblack(0);
                    communityManagerPop.setCommunityManagerBlack(communityEntity.getIsblack());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.delBlackList(Global.getHeaders(json), json));
    }


    /**
     * 获取分享
     */
    private void getSharePost(int type) {
        // Built exactly as in onClick and onShare, so a share made after the fetch carries the
        // same path as one made from cached data.
        String path = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<CommunityShareEntity> observer = new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity entity) {
                // Every successful response is cached, so later share taps skip this request.
                self.communityShareEntity = entity;
                // Keys 0 QQ, 1 WeChat, 2 moments and 3 Weibo use the same share arguments as
                // onClick, and key 4 those of onShare. Other keys only cache the data.
                if (type == 0) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 1, self, entity.getAttachment(), entity.getSubject(), entity.getMessage(), entity.getUrl_path(), path);
                } else if (type == 1) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 2, self, entity.getAttachment(), entity.getSubject(), entity.getMessage(), entity.getUrl_path(), path);
                } else if (type == 2) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 3, self, entity.getAttachment(), entity.getSubject(), entity.getMessage(), entity.getUrl_path(), path);
                } else if (type == 3) {
                    ShareUtil.onlyShare(widgetDataSource, 0, tid, 5, self, entity.getAttachment(), entity.getSubject(), entity.getMessage(), entity.getUrl_path(), null);
                } else if (type == 4) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 4, self, entity.getAttachment(), entity.getSubject(), entity.getMessage(), entity.getUrl_path(), path);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.shareCommunity(Global.getHeaders(json), json));
    }

    /**
     * 获取删帖类型
     */
    private void getDelType() {
        // The request has no body, so the headers are computed from an empty string.
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<List<DelTypeEntity>> observer = new DisposableObserver<List<DelTypeEntity>>() {
            @Override
            public void onNext(List<DelTypeEntity> entity) {
                showTypeList(entity);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {

            }
        };
        // A successful response opens the delete-type popup through showTypeList.
        widgetDataSource.execute(observer, api.getDelType(Global.getHeaders("")));
    }

    /**
     * 删帖
     *
     * @param list
     */
    private void showTypeList(List<DelTypeEntity> list) {
        // The popup is created once and reused, with its data replaced on each call.
        if (popDelType == null) {
            popDelType = new PopDelType(self, 0);
            popDelType.setPopDelClickListener(self);
        }
        // The first type is preselected and all others are cleared, whatever checked state the
        // server sent.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }
        popDelType.setDatas(list);
        popDelType.showAtLocation(tvRewardDetailAnswer, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setOnPopDelItemClick(View view, int position, String typeName) {
        // The chosen row's index in the list, not a field of DelTypeEntity, is sent as deltype.
        delThemePost(position);
    }

    @Override
    public void onShowImgsListener(int position) {
        // position counts all attachments, but the preview gets only the image entries (isimage ==
        // 1), so the index is remapped. For example, with [image, video, image] and position 2,
        // listImgs holds two URLs and index is 1. A position that points at a non-image leaves
        // index at 0.
        if (communityEntity != null && communityEntity.getImg() != null && communityEntity.getImg().size() > 0) {
            ArrayList<CommunityImgEntity> coverImg = communityEntity.getImg();
            List<String> listImgs = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < coverImg.size(); i++) {
                if (coverImg.get(i).getIsimage() == 1) {
                    if (position == i) {
                        index = listImgs.size();
                    }
                    listImgs.add(coverImg.get(i).getAttachment());
                }
            }
            new PreviewPicturesDialog(this, R.style.dialog_preview, listImgs, index).show();
        }
    }

    /**
     * 评论点赞
     *
     * @param view
     * @param position
     */
    @Override
    public void onPraiseListener(final LottieAnimationView view, final int position) {
        // Logged-in users send a like toggle with their own uid; everyone else gets the login
        // dialog.
        if (UserUtil.getLoginStatus()) {
            praiseReply(view, UserUtil.getUserInfo().getUid(), position);
        } else {
            UtilDialog.login(self);
        }
    }

    public void praiseReply(final LottieAnimationView view, final String uid, final int position) {
        // The row object is captured when the request starts, so the result is written to that
        // object even if the list changes before the response arrives.
        final CommunityDetailEntity item = items.get(position);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("pid", item.getRid());
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                // Status 1 marks the row liked (likestatus 1) and adds one to its count; any other
                // status sets likestatus 2 and subtracts one. The animation plays in both cases.
                if (entity.getStatus() == 1) {
                    item.setLikestatus(1);
                    item.setRecommend_add(item.getRecommend_add() + 1);
                    view.playAnimation();//播放动画
                } else {
                    item.setLikestatus(2);
                    item.setRecommend_add(item.getRecommend_add() - 1);
                    view.playAnimation();//播放动画
                }
                // The row is refreshed only after the animation's duration has passed, at position
                // + 1 because of the header, with a "123" payload so the adapter can update the
                // row in part.
                handler.postDelayed(() -> adapter.notifyItemChanged(position + 1, "123"), view.getDuration());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.praiseReply(Global.getHeaders(json), json));
    }

    /**
     * 删除帖子
     */
    private void delThemePost(int deltype) {
        // deltype -1, used when the author deletes their own post, leaves the field out of the
        // request.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tid", tid);
        map.put("uid", UserUtil.getUserID());
        if (deltype != -1) {
            map.put("deltype", deltype);
        }
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.getStatus() == 1) {
                    // On success, RewardActivity, CommunityRewardFragment and MyRewardActivity are
                    // each sent message 101 through RxBus before this screen closes.
                    RxBus.getInstance().post(RewardActivity.class.getSimpleName(), new MessageSocket(101));
                    RxBus.getInstance().post(CommunityRewardFragment.class.getSimpleName(), new MessageSocket(101));
                    // 悬赏我的跟着刷新
                    RxBus.getInstance().post(MyRewardActivity.class.getSimpleName(), new MessageSocket(101));
                    self.finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.delTheme(Global.getHeaders(json), json));
    }

    /**
     * 删除评论
     */
    @Override
    public void onDelListener(View view, int position) {
        // The row's rid is read now, before the confirm dialog opens; Integer.parseInt throws if
        // rid is not a decimal integer.
        final int replyId = Integer.parseInt(items.get(position).getRid());
        UtilDialog.showAlertDialog(self, "提示", "确定要删除该评论吗？", "取消", "确定", null, new UtilDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                delCommentPost(replyId);
            }
        });
    }

    /**
     * 删除评论
     *
     * @param replyId
     */
    private void delCommentPost(int replyId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pid", replyId);
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(self, entity.getMsg());
                // The list may have been reloaded or changed while the request was in flight, so
                // the row is looked up by its reply id rather than by the old index.
                int position = -1;
                for (int i = 0; i < items.size(); i++) {
                    if (String.valueOf(replyId).equals(items.get(i).getRid())) {
                        position = i;
                        break;
                    }
                }
                if (entity.getStatus() == 1 && position >= 0) {
                    // Only answers written by the post's own author lower floorReplies, while
                    // every successful delete lowers replies by one.
                    if (items.get(position).getAuthorid().equals(communityEntity.getAuthorid())) {
                        int floorReplies = communityEntity.getFloorReplies();
                        communityEntity.setFloorReplies(floorReplies - 1);
                    }
                    int replies = communityEntity.getReplies();
                    communityEntity.setReplies(replies - 1);
                    items.remove(position);
                    // Positions shift by one for the header. For example, with five answers and
                    // index 2 deleted, four remain: adapter position 3 is removed and a change is
                    // sent for positions 3 and 4 so they rebind.
                    adapter.notifyItemRemoved(position + 1);
                    adapter.notifyItemRangeChanged(position + 1, (items.size() - position));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.delReply(Global.getHeaders(json), json));
    }

    @Override
    public void onReplyListener(View view, int position) {
        // Replies from the main list set isThisReply to true, so a successful post reloads page 0.
        isThisReply = true;
        pid = items.get(position).getRid();
        showPop(items.get(position).getAuthor());
    }

    /**
     * 首评、回复
     *
     * @param replyName
     */
    private void showPop(String replyName) {
        // Logged-out users get the login dialog. Users with speaking == 1 are told they are muted
        // and the dialog does not open. Nothing happens before the detail has loaded.
        if (UserUtil.getLoginStatus()) {
            if (communityEntity != null) {
                if (communityEntity.getSpeaking() == 1) {
                    ToastUtil.showMessage(self, "你已被管理员禁言");
                    return;
                }
                communityCommentDialog.setReplyName(replyName);
                communityCommentDialog.show();
            }
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void setOnShowDialogListener(final ArrayList<String> listImgs, final int position) {
        // The preview is shown on the UI thread, so this callback may be invoked from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PreviewPicturesDialog(self, R.style.dialog_preview, listImgs, position).show();
            }
        });
    }

    /**
     * 回答
     *
     * @param position
     */
    @Override
    public void onAnswerShowListener(int position) {
        // Opens the answer popup for a main-list row with the same reply wiring as the best-answer
        // list: replies inside it set isThisReply to false and target the chosen entry's rid.
        CommunityDetailEntity entity = items.get(position);
        popAnswer = new PopAnswerShow(self, null, widgetDataSource, entity, false);
        popAnswer.setMainReplyListener(new PopAnswerShow.CommunityMainReplyListener() {
            @Override
            public void onMainReplyListener(View view, CommunityDetailEntity entity) {
                isThisReply = false;
                pid = entity.getRid();
                showPop(entity.getAuthor());
            }
        });
        popAnswer.setReplyListener(new PopAnswerShow.CommunityReplyListener() {
            @Override
            public void onReplyListener(View view, CommunityDetailEntity entity) {
                isThisReply = false;
                pid = entity.getRid();
                showPop(entity.getAuthor());
            }
        });
        popAnswer.setAnimationStyle(R.style.pop_anim);//加载动画
        popAnswer.showAtLocation(tvRewardDetailAnswer, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 采纳回答
     *
     * @param position
     */
    @Override
    public void onAcceptResponseListener(int position) {
        // The position is used directly as an index into items.
        acceptResponse(items.get(position));
    }

    private void acceptResponse(CommunityDetailEntity entity) {
        // Sends the post, the chosen answer's rid and that answer's authorid; uid only while
        // logged in.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("pid", entity.getRid());
        map.put("authorid", entity.getAuthorid());
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    // On success the post is marked settled locally, the answer list reloads from
                    // page 0, and the best-answer block is shown and refetched.
                    communityEntity.setRewardstatus("1");
                    nowpage = 0;
                    isLoadMore = false;
                    getCommentPost();
                    if ("1".equals(communityEntity.getRewardstatus())) {
                        llBestAnswer.setVisibility(View.VISIBLE);
                        getBestAnswer();
                    } else {
                        llBestAnswer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.acceptResponse(Global.getHeaders(json), json));
    }

    /**
     * 分享
     *
     * @param position
     */
    @Override
    public void onShare(int position) {
        // Positions 0 to 4 match getSharePost's keys. Position 4 shares with 1/4.
        String path = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        switch (position) {
            case 0:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 1, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost(position);
                }
                break;
            case 1:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 2, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost(position);
                }
                break;
            case 2:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 3, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost(position);
                }
                break;
            case 3:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 0, tid, 5, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), null);
                } else {
                    getSharePost(position);
                }
                break;
            case 4:
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 1, tid, 4, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost(position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 右上角功能
     *
     * @param view
     * @param position
     */
    @Override
    public void onManagerClick(View view, int position) {
        // Menu positions: 4 opens the author's moments and 5 toggles collect; 6 opens a complaint
        // and 7 to 9 set the font size; 10 deletes the post and 11 edits it; 12 toggles the
        // blacklist. Positions 5, 6 and 12 need login; 4 and 6 read communityEntity without a null
        // check.
        switch (position) {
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
                    Intent intent1 = new Intent(this, ComplainActivity.class);
                    intent1.putExtra("data", communityEntity.getAuthorid());
                    startActivity(intent1);
                } else {
                    UtilDialog.login(self);
                }
                break;
            case 7:
                // The size is saved to SPHelper, so initHeadView uses it next time, and it is
                // applied at once to the header text and the image adapter.
                SPHelper.saveInt(this, "fontsize", 15);
                fontsize = 15;
                tvRewardHeadCon.setTextSize(15);
                tvRewardHeadCon.setLineSpacing(0f, 1.4f);
                if (ysAdapter != null) {
                    ysAdapter.setTextSize(15);
                    ysAdapter.notifyDataSetChanged();
                }
                break;
            case 8:
                SPHelper.saveInt(this, "fontsize", 17);
                fontsize = 17;
                tvRewardHeadCon.setTextSize(17);
                tvRewardHeadCon.setLineSpacing(0f, 1.3f);
                if (ysAdapter != null) {
                    ysAdapter.setTextSize(17);
                    ysAdapter.notifyDataSetChanged();
                }
                break;
            case 9:
                SPHelper.saveInt(this, "fontsize", 18);
                fontsize = 18;
                tvRewardHeadCon.setTextSize(18);
                tvRewardHeadCon.setLineSpacing(0f, 1.3f);
                if (ysAdapter != null) {
                    ysAdapter.setTextSize(18);
                    ysAdapter.notifyDataSetChanged();
                }
                break;
            case 10:
                // Opens a confirmation dialog first; nothing is deleted unless the user confirms.
                UtilDialog.showAlertDialog(self, "确定删除该悬赏问答帖子",
                        "没有任何回答的帖子，删除后归还所悬赏的积分；已有回答删除帖子时，系统将不会返还积分",
                        "取消",
                        "确定",
                        null,
                        new UtilDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                // The post's own author deletes at once with no deletion type;
                                // anyone else must first choose a type, and the chosen index is
                                // sent as deltype.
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
                    if (communityEntity != null) {
                        // isCanEdit "0" blocks editing with a message. Any other value opens
                        // CommunitySendActivity with the whole post serialized as JSON in "data5".
                        if ("0".equals(communityEntity.getIsCanEdit())) {
                            ToastUtil.showMessage(self, "该悬赏问答帖子已有回答，无法重新编辑");
                        } else {
                            // Registers this activity with MyApplication under
                            // "RewardDetailActivity" before the editor opens.
                            MyApplication.addDestoryActivity(this, "RewardDetailActivity");
                            Intent intent2 = new Intent(self, CommunitySendActivity.class);
                            intent2.putExtra("data5", new Gson().toJson(communityEntity));
                            startActivity(intent2);
                        }
                    }
                }
                break;
            case 12:
                if (UserUtil.getLoginStatus()) {
                    // Only isblack == 0 asks for confirmation before adding. Any other value, or a
                    // post that has not loaded, calls delBlackListPost directly.
                    if (communityEntity != null && communityEntity.getIsblack() == 0) {
                        UtilDialog.showAlertDialog(self, "提示", "加入黑名单后将看不到该好友动态", "取消", "加入", null,
                                () -> addBlackListPost());
                    } else {
                        delBlackListPost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @我
     *
     * @param dialog
     */
    @Override
    public void onCommnuityCommentAtListener(View dialog) {
        // Request code 29 is handled in onActivityResult, which inserts the picked users into the
        // comment box.
        startActivityForResult(new Intent(self, AtListActivity.class), 29);
    }

    @Override
    public void onCommnuityCommentReplyListener(View dialog, String message) {
        // The loading dialog opened here is closed by replyPost's onNext or onError.
        LoadingUtil.startLoading(loadingDialog);
        replyPost(message, AtFormat.getFormatMention(communityCommentDialog.getEditText()));
    }

    /**
     * 回复
     *
     * @param message
     * @param metions
     */
    private void replyPost(String message, final ArrayList<String> metions) {
        // pid is left out while null and metion only when the list is non-empty; fid and tid come
        // from the loaded post, so the detail must have arrived.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", UserUtil.getUserID());
        if (pid != null) {
            map.put("pid", pid);
        }
        map.put("fid", communityEntity.getFid());
        map.put("tid", communityEntity.getTid());
        map.put("message", message);
        if (metions != null && metions.size() > 0) {
            map.put("metion", metions);
        }
        String json = new Gson().toJson(map);
        Api api = widgetDataSource.getNetworkService();
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    // The points toast appears only when jf_res exists and its message is not
                    // empty.
                    IntegralEntity jf_res = entity.getJf_res();
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, jf_res.getName(), jf_res.getJifen());
                    }
                    // A main-list reply adds one to the reply count and reloads page 0. A popup
                    // reply only reloads the popup, and only if one has been opened.
                    if (isThisReply) {
                        int replies = communityEntity.getReplies();
                        communityEntity.setReplies(replies + 1);
                        nowpage = 0;
                        isLoadMore = false;
                        getCommentPost();
                    } else {
                        if (popAnswer != null) {
                            popAnswer.refreshList();//加载某个评论与回复
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "回复失败");
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, api.replyCommunity(Global.getHeaders(json), json));
    }

    /**
     * 帖子详情评论区加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The flag is set before the increment so that getCommentPost can undo the step if the
        // page is empty or fails.
        isLoadMore = true;
        nowpage++;
        getCommentPost();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 comes from AnswerActivity; RESULT_OK reloads the answer list from page 0.
        if (resultCode == RESULT_OK && requestCode == 7) {
            nowpage = 0;
            pagecount = items.size() + 1;
            isLoadMore = false;
            getCommentPost();
        }
        if (requestCode == 29 && resultCode == RESULT_OK) {
            if (data != null) {
                // Code 29 comes from AtListActivity: each returned entry is "uid,name", for
                // example "12,abc" gives uid "12" and name "abc".
                ArrayList<String> arrayList = data.getStringArrayListExtra("data");
                for (int i = 0; i < arrayList.size(); i++) {
                    String s = arrayList.get(i);
                    String[] split = s.split(",");
                    String uid = split[0];
                    String n = split[1];
                    ArrayList<String> metions = AtFormat.getFormatMention(communityCommentDialog.getEditText());
                    boolean isExist = false;
                    // Users already mentioned in the edit text are skipped, so picking the same
                    // user twice inserts them once.
                    for (int j = 0; j < metions.size(); j++) {
                        if (uid.equals(metions.get(j))) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        final User user = new User(uid, n);
                        if (communityCommentDialog != null && communityCommentDialog.getEditText() != null) {
                            communityCommentDialog.getEditText().insert(user);
                        }
                    }
                }
            }
        }
    }

    /**
     * close pop
     */
    private void isBack() {
        // This amounts to: if the answer popup exists and is showing, dismiss it; otherwise finish
        // the screen.
        if (popAnswer != null && (popAnswer == null || popAnswer.isShowing())) {
            if (popAnswer != null && popAnswer.isShowing()) {
                popAnswer.dismiss();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through isBack rather than super, so the hardware back key and the
        // title-bar back image behave the same way.
        isBack();
    }
}
