/*
 * Shows one post, chosen by the tid read from the intent: a header with the author, body text with
 * clickable topics and mentions, one video or up to nine images, and a paged list below it that
 * switches between comments and likes. initWeight wires the views and then sends the header, first
 * comment page and view-history requests together through widgetDataSource. The header reply is
 * stored in flower, which most later actions read and several change in place before updating the
 * header views. nowpage and COMMENT_PRAISE are shared by both list loaders: a tab tap resets the
 * page, load-more advances it and a failed load steps it back.
 */
package com.ixnemex.huabaike.flower;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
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
import com.ixnemex.huabaike.community.communitydetail.PopDelType;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.entity.DelTypeEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.entity.FlowerCommentEntity;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.flower.entity.PraiseEntity;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.flower.topic.TopicActivity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.MyFlowerActivity;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.mine.privateletter.ComplainActivity;
import com.ixnemex.huabaike.utils.DeviceIDUtil;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.ShareUtil;
import com.ixnemex.huabaike.utils.TopSmoothScroller;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;
import com.ixnemex.huabaike.wedgit.RoundImageView;
import com.ixnemex.huabaike.wedgit.SquareImageView;
import com.ixnemex.huabaike.wedgit.SquareLinearLayout;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the listeners of the adapter, the comment dialog, the delete-reason popup and the
 * management popup. Their callbacks land here and can use flower, items and the paging fields
 * directly.
 */
public class FlowerDetailActivity extends MBaseAty implements FlowerDetailAdapter.FlowerReplyListener,
        FlowerDetailCommentDialog.FlowerCommentReplyListener, OnLoadMoreListener, PopDelType.PopDelClickListener,
        FlowerDetailAdapter.CommentDelClickListener, FlowerDetailCommentDialog.FlowerCommentAtListener,
        FlowerManagerPop.ShareListener, FlowerManagerPop.ManagerListener {
    /**
     * The bottom bar and list views are bound by ButterKnife from activity_flower_detail. The
     * header fields further down are looked up by hand because the header is a separate layout
     * that is handed to the adapter.
     */
    @BindView(R.id.srl_flower_detail)
    SmartRefreshLayout srlFlowerDetail;
    @BindView(R.id.rlv_flower_detail)
    RecyclerView rlvFlowerDetail;
    @BindView(R.id.cf_flower_detail)
    ClassicsFooter cfFlowerDetail;
    @BindView(R.id.iv_flower_detail_avatar)
    ImageView ivFlowerDetailAvatar;
    @BindView(R.id.ll_flower_detail_comment)
    LinearLayout llFlowerDetailComment;
    @BindView(R.id.iv_flower_detail_comment)
    ImageView ivFlowerDetailComment;
    /**
     * Both are Lottie views. praisePost and showHeader swap the praise button between the
     * praise.json and praise_cancle.json animations, so the next tap plays the matching like or
     * unlike motion.
     */
    @BindView(R.id.iv_flower_detail_share)
    LottieAnimationView ivFlowerDetailShare;
    @BindView(R.id.iv_flower_detail_praise)
    LottieAnimationView ivFlowerDetailPraise;

    /**
     * Holds the activity so anonymous observers and click listeners can pass it as a Context,
     * where a bare this would refer to the inner object.
     */
    private FlowerDetailActivity self;
    private LoadingDialog loadingDialog;
    /**
     * Post id from the "data" extra, falling back to the "id" extra. It is sent with nearly every
     * request, so it must be set before the requests at the end of initWeight.
     */
    private String tid;
    /**
     * Taken from the "data2" extra. Only the value "reply_me" has an effect: it makes the first
     * non-empty comment load scroll to adapter position 1.
     */
    private String type;
    /**
     * repid and repname name the comment being replied to. Null means a top-level comment.
     * onFlowerReplyListener sets them and the bottom-bar comment buttons clear them.
     */
    private String repid;
    private String repname;
    /**
     * Post loaded by headerPost; null until that reply arrives. Praise, follow, collect, blacklist
     * and cream replies flip its fields locally instead of reloading it.
     */
    private FlowerListEntity flower;
    /**
     * Share data cached by the first successful sharePost, so later share taps call ShareUtil or
     * show the dialog without another request.
     */
    private CommunityShareEntity shareEntity;
    /**
     * Backing list shared with the adapter. It holds comment entries tagged 102, like entries
     * tagged 103, or one placeholder tagged 104 when a load leaves it empty.
     */
    private List<FlowerCommentEntity> items;
    private FlowerDetailAdapter adapter;
    private LinearLayoutManager manager;
    private PopDelType popDelType;
    private FlowerDetailCommentDialog flowerCommentDialog;
    private FlowerManagerPop flowerManagerPop;
    private DialogShare popShare;
    /**
     * Zero-based page of the open list. Page 0 means the reply replaces items and the loading
     * dialog is shown.
     */
    private int nowpage = 0;
    /**
     * Selects the open tab: 0 is comments and 1 is likes. It decides which loader onLoadMore calls
     * and whether praise or comment replies reload the list.
     */
    private int COMMENT_PRAISE = 0;
    /**
     * Cleared after the first comment page with entries arrives, so the reply_me scroll happens at
     * most once per screen.
     */
    private boolean isFirst = true;
    /**
     * Body text size in sp, read from the SPHelper key "fontsize" with default 17. It is also
     * passed to FlowerManagerPop and replaced by the font options in onManagerClick.
     */
    private int fontsize;

    /**
     * Header views filled in setHeaderView from head_flower_detail. They live inside the adapter's
     * header, not in the activity layout.
     */
    private ImageView civHeadFlowerDetailAvatar;
    private RelativeLayout rlHeadFlowerDetail;
    private ImageView ivHeadFlowerDetailRank;
    private TextView tvHeadFlowerDetailName;
    private ImageView ivHeadFlowerDetailLevel;
    private TextView tvHeadFlowerDetailTime;
    private TextView tvHeadFlowerDetailAddress;
    private TextView tvHeadFlowerDetailFollow;
    private TextView tvHeadFlowerDetailCon;
    private TextView tvHeadFlowerDetailDel;
    private TextView tvHeadFlowerDetailCommentWord;
    private TextViewFont tvHeadFlowerDetailCommentWordNum;
    private ImageView ivHeadFlowerDetailCommentLine;
    private RelativeLayout llHeadFlowerDetailComment;
    private TextView tvHeadFlowerDetailPraiseWord;
    private TextViewFont tvHeadFlowerDetailPraiseWordNum;
    private ImageView ivHeadFlowerDetailPraiseLine;
    private RelativeLayout llHeadFlowerDetailPraise;

    /**
     * Both are hidden in setHeaderView and not touched again in this class.
     */
    private View viewImgOnly;
    private View viewImgTwo;

    /**
     * Slot for a lone attachment. showHeader shows either the square image or the video container
     * here, depending on the post's attachment value.
     */
    private SquareImageView ivFlowerImgOnly;
    private RelativeLayout srlFlowerVideoOnly;
    private JCVideoPlayerStandard sjpFlowerVideoOnly;
    private LinearLayout rlFlowerImgOnly;

    /**
     * One container per image count from two to nine. showHeader makes exactly one of them, or the
     * single slot, visible for counts one to nine.
     */
    private SquareImageView ivFlowerTwoImg1;
    private SquareImageView ivFlowerTwoImg2;
    private LinearLayout llFlowerImgTwo;

    private SquareImageView ivFlowerThreeImg1;
    private SquareImageView ivFlowerThreeImg2;
    private SquareImageView ivFlowerThreeImg3;
    private LinearLayout llFlowerImgThree;

    private SquareImageView ivFlowerFourImg1;
    private SquareImageView ivFlowerFourImg2;
    private SquareImageView ivFlowerFourImg3;
    private SquareImageView ivFlowerFourImg4;
    private LinearLayout llFlowerImgFour;

    private SquareImageView ivFlowerFiveImg1;
    private SquareImageView ivFlowerFiveImg2;
    private SquareImageView ivFlowerFiveImg3;
    private SquareImageView ivFlowerFiveImg4;
    private SquareImageView ivFlowerFiveImg5;
    private LinearLayout llFlowerImgFive;

    /**
     * The six-image grid mixes view types. Slots 1, 2, 3 and 6 are RoundImageView loaded through
     * setRoundImages, while slots 4 and 5 are plain ImageView loaded through setImages.
     */
    private RoundImageView ivFlowerSixImg1;
    private RoundImageView ivFlowerSixImg2;
    private RoundImageView ivFlowerSixImg3;
    private ImageView ivFlowerSixImg4;
    private ImageView ivFlowerSixImg5;
    private RoundImageView ivFlowerSixImg6;
    private SquareLinearLayout llFlowerImgSix;

    private SquareImageView ivFlowerSevenImg1;
    private SquareImageView ivFlowerSevenImg2;
    private SquareImageView ivFlowerSevenImg3;
    private SquareImageView ivFlowerSevenImg4;
    private SquareImageView ivFlowerSevenImg5;
    private SquareImageView ivFlowerSevenImg6;
    private SquareImageView ivFlowerSevenImg7;
    private LinearLayout llFlowerImgSeven;

    private SquareImageView ivFlowerEightImg1;
    private SquareImageView ivFlowerEightImg2;
    private SquareImageView ivFlowerEightImg3;
    private SquareImageView ivFlowerEightImg4;
    private SquareImageView ivFlowerEightImg5;
    private SquareImageView ivFlowerEightImg6;
    private SquareImageView ivFlowerEightImg7;
    private SquareImageView ivFlowerEightImg8;
    private LinearLayout llFlowerImgEight;

    private SquareImageView ivFlowerNineImg1;
    private SquareImageView ivFlowerNineImg2;
    private SquareImageView ivFlowerNineImg3;
    private SquareImageView ivFlowerNineImg4;
    private SquareImageView ivFlowerNineImg5;
    private SquareImageView ivFlowerNineImg6;
    private SquareImageView ivFlowerNineImg7;
    private SquareImageView ivFlowerNineImg8;
    private SquareImageView ivFlowerNineImg9;
    private LinearLayout llFlowerImgNine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before super.onCreate, so any base-class code that
        // super.onCreate runs already sees the ButterKnife fields.
        setContentView(R.layout.activity_flower_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        // Calls the base setup first, then sets the title and the right title-bar icon. That
        // icon's id is right_image_include, which onClick handles to open the management popup.
        super.initWeight();
        setTitle("详情");
        setImg(R.mipmap.icon_community_option);
        // Marks the Jzvd Wi-Fi warning as already shown, so the header video can start without
        // that prompt.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // The id arrives under "data" from most callers. An absent or empty value falls back to
        // "id", so either extra opens the same post.
        tid = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("data2");
        if (tid == null || tid.isEmpty()) {
            tid = getIntent().getStringExtra("id");
        }

        items = new ArrayList<>();
        // Built once with the shared widgetDataSource and reused. The bottom share button fills it
        // through setInfo before each show.
        popShare = new DialogShare(self, 3, R.style.dialog_invite_share, widgetDataSource);
        // A zero finish duration makes the footer drop its loading state at once when
        // finishLoadMore is called.
        cfFlowerDetail.setFinishDuration(0);
        srlFlowerDetail.setOnLoadMoreListener(self);
        // Pull-to-refresh is off; the lists reload only through tab taps or after a post, comment
        // or praise action resets nowpage.
        srlFlowerDetail.setEnableRefresh(false);

        llFlowerDetailComment.setOnClickListener(self);
        ivFlowerDetailComment.setOnClickListener(self);
        ivFlowerDetailShare.setOnClickListener(self);
        ivFlowerDetailPraise.setOnClickListener(self);
        // The bottom-bar avatar shows the signed-in user's picture, or the head_pic placeholder
        // resource when nobody is signed in.
        if (UserUtil.getLoginStatus()) {
            GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, ivFlowerDetailAvatar,
                    UserUtil.getUserInfo().getAvatar(), -1);
        } else {
            GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, ivFlowerDetailAvatar, R.mipmap.head_pic, -1);
        }
        // Kept as a field because the reply_me scroll in getCommentListPost starts its smooth
        // scroller through this manager.
        manager = new LinearLayoutManager(this);
        rlvFlowerDetail.setLayoutManager(manager);
        // The adapter gets the same items list, so loaders change items and then call
        // notifyDataSetChanged instead of passing new data.
        adapter = new FlowerDetailAdapter(this, items);
        rlvFlowerDetail.setAdapter(adapter);
        adapter.setReplyListener(this);
        adapter.setOnCommentDelClickListener(self);
        // One dialog is reused for every comment and reply. Its text listener feeds addCommentPost
        // and its @ listener opens AtListActivity.
        flowerCommentDialog = new FlowerDetailCommentDialog(self, R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
        flowerCommentDialog.setOnFlowerCommentAtListener(this);

        // The header views are created before the requests go out, because the header reply calls
        // showHeader, which writes into those fields.
        setHeaderView();
        headerPost();
        getCommentListPost();
        addHistoryPost();
    }

    private void setHeaderView() {
        // Inflated against the RecyclerView with attachToRoot false, so it gets list layout params
        // but is only added when the adapter takes it through setHeaderView.
        View header = LayoutInflater.from(this).inflate(R.layout.head_flower_detail, rlvFlowerDetail, false);
        civHeadFlowerDetailAvatar = header.findViewById(R.id.civ_head_flower_detail_avatar);
        rlHeadFlowerDetail = header.findViewById(R.id.rl_head_flower_detail);
        ivHeadFlowerDetailRank = header.findViewById(R.id.iv_head_flower_detail_rank);
        tvHeadFlowerDetailName = header.findViewById(R.id.tv_head_flower_detail_name);
        ivHeadFlowerDetailLevel = header.findViewById(R.id.iv_head_flower_detail_level);
        tvHeadFlowerDetailTime = header.findViewById(R.id.tv_head_flower_detail_time);
        tvHeadFlowerDetailAddress = header.findViewById(R.id.tv_head_flower_detail_address);
        tvHeadFlowerDetailFollow = header.findViewById(R.id.tv_head_flower_detail_follow);
        tvHeadFlowerDetailCon = header.findViewById(R.id.tv_head_flower_detail_con);
        tvHeadFlowerDetailDel = header.findViewById(R.id.tv_head_flower_detail_del);
        tvHeadFlowerDetailCommentWord = header.findViewById(R.id.tv_head_flower_detail_comment_word);
        tvHeadFlowerDetailCommentWordNum = header.findViewById(R.id.tv_head_flower_detail_comment_word_num);
        ivHeadFlowerDetailCommentLine = header.findViewById(R.id.iv_head_flower_detail_comment_line);
        llHeadFlowerDetailComment = header.findViewById(R.id.ll_head_flower_detail_comment);
        tvHeadFlowerDetailPraiseWord = header.findViewById(R.id.tv_head_flower_detail_praise_word);
        tvHeadFlowerDetailPraiseWordNum = header.findViewById(R.id.tv_head_flower_detail_praise_word_num);
        ivHeadFlowerDetailPraiseLine = header.findViewById(R.id.iv_head_flower_detail_praise_line);
        llHeadFlowerDetailPraise = header.findViewById(R.id.ll_head_flower_detail_praise);

        viewImgOnly = header.findViewById(R.id.view_img_only);
        viewImgTwo = header.findViewById(R.id.view_img_two);

        // These views start hidden. showHeader controls only the image and video containers, never
        // these two.
        viewImgOnly.setVisibility(View.GONE);
        viewImgTwo.setVisibility(View.GONE);

        ivFlowerImgOnly = header.findViewById(R.id.iv_flower_img_only);
        srlFlowerVideoOnly = header.findViewById(R.id.srl_flower_video_only);
        sjpFlowerVideoOnly = header.findViewById(R.id.sjp_flower_video_only);
        rlFlowerImgOnly = header.findViewById(R.id.rl_flower_img_only);

        ivFlowerTwoImg1 = header.findViewById(R.id.iv_flower_two_img1);
        ivFlowerTwoImg2 = header.findViewById(R.id.iv_flower_two_img2);
        llFlowerImgTwo = header.findViewById(R.id.ll_flower_img_two);

        ivFlowerThreeImg1 = header.findViewById(R.id.iv_flower_three_img1);
        ivFlowerThreeImg2 = header.findViewById(R.id.iv_flower_three_img2);
        ivFlowerThreeImg3 = header.findViewById(R.id.iv_flower_three_img3);
        llFlowerImgThree = header.findViewById(R.id.ll_flower_img_three);

        ivFlowerFourImg1 = header.findViewById(R.id.iv_flower_four_img1);
        ivFlowerFourImg2 = header.findViewById(R.id.iv_flower_four_img2);
        ivFlowerFourImg3 = header.findViewById(R.id.iv_flower_four_img3);
        ivFlowerFourImg4 = header.findViewById(R.id.iv_flower_four_img4);
        llFlowerImgFour = header.findViewById(R.id.ll_flower_img_four);

        ivFlowerFiveImg1 = header.findViewById(R.id.iv_flower_five_img1);
        ivFlowerFiveImg2 = header.findViewById(R.id.iv_flower_five_img2);
        ivFlowerFiveImg3 = header.findViewById(R.id.iv_flower_five_img3);
        ivFlowerFiveImg4 = header.findViewById(R.id.iv_flower_five_img4);
        ivFlowerFiveImg5 = header.findViewById(R.id.iv_flower_five_img5);
        llFlowerImgFive = header.findViewById(R.id.ll_flower_img_five);

        ivFlowerSixImg1 = header.findViewById(R.id.iv_flower_six_img1);
        ivFlowerSixImg2 = header.findViewById(R.id.iv_flower_six_img2);
        ivFlowerSixImg3 = header.findViewById(R.id.iv_flower_six_img3);
        ivFlowerSixImg4 = header.findViewById(R.id.iv_flower_six_img4);
        ivFlowerSixImg5 = header.findViewById(R.id.iv_flower_six_img5);
        ivFlowerSixImg6 = header.findViewById(R.id.iv_flower_six_img6);
        llFlowerImgSix = header.findViewById(R.id.ll_flower_img_six);

        ivFlowerSevenImg1 = header.findViewById(R.id.iv_flower_seven_img1);
        ivFlowerSevenImg2 = header.findViewById(R.id.iv_flower_seven_img2);
        ivFlowerSevenImg3 = header.findViewById(R.id.iv_flower_seven_img3);
        ivFlowerSevenImg4 = header.findViewById(R.id.iv_flower_seven_img4);
        ivFlowerSevenImg5 = header.findViewById(R.id.iv_flower_seven_img5);
        ivFlowerSevenImg6 = header.findViewById(R.id.iv_flower_seven_img6);
        ivFlowerSevenImg7 = header.findViewById(R.id.iv_flower_seven_img7);
        llFlowerImgSeven = header.findViewById(R.id.ll_flower_img_seven);

        ivFlowerEightImg1 = header.findViewById(R.id.iv_flower_eight_img1);
        ivFlowerEightImg2 = header.findViewById(R.id.iv_flower_eight_img2);
        ivFlowerEightImg3 = header.findViewById(R.id.iv_flower_eight_img3);
        ivFlowerEightImg4 = header.findViewById(R.id.iv_flower_eight_img4);
        ivFlowerEightImg5 = header.findViewById(R.id.iv_flower_eight_img5);
        ivFlowerEightImg6 = header.findViewById(R.id.iv_flower_eight_img6);
        ivFlowerEightImg7 = header.findViewById(R.id.iv_flower_eight_img7);
        ivFlowerEightImg8 = header.findViewById(R.id.iv_flower_eight_img8);
        llFlowerImgEight = header.findViewById(R.id.ll_flower_img_eight);

        ivFlowerNineImg1 = header.findViewById(R.id.iv_flower_nine_img1);
        ivFlowerNineImg2 = header.findViewById(R.id.iv_flower_nine_img2);
        ivFlowerNineImg3 = header.findViewById(R.id.iv_flower_nine_img3);
        ivFlowerNineImg4 = header.findViewById(R.id.iv_flower_nine_img4);
        ivFlowerNineImg5 = header.findViewById(R.id.iv_flower_nine_img5);
        ivFlowerNineImg6 = header.findViewById(R.id.iv_flower_nine_img6);
        ivFlowerNineImg7 = header.findViewById(R.id.iv_flower_nine_img7);
        ivFlowerNineImg8 = header.findViewById(R.id.iv_flower_nine_img8);
        ivFlowerNineImg9 = header.findViewById(R.id.iv_flower_nine_img9);
        llFlowerImgNine = header.findViewById(R.id.ll_flower_img_nine);

        // Header taps go to onClick through the same listener as the bottom bar: the tab switches,
        // the follow button, the author row and the delete label.
        llHeadFlowerDetailPraise.setOnClickListener(this);
        llHeadFlowerDetailComment.setOnClickListener(this);
        tvHeadFlowerDetailFollow.setOnClickListener(this);
        rlHeadFlowerDetail.setOnClickListener(this);
        tvHeadFlowerDetailDel.setOnClickListener(this);

        // The saved size picks the line spacing: 15 gets 1.4, 17 gets 1.3, and anything else gets
        // 1.2. That includes 18 from the font menu, so smaller text gets looser spacing, matching
        // cases 7 to 9 of onManagerClick.
        fontsize = SPHelper.getInt(self, "fontsize", 17);
        tvHeadFlowerDetailCon.setTextSize(fontsize);
        if (fontsize == 15) {
            tvHeadFlowerDetailCon.setLineSpacing(0.0f, 1.4f);
        } else if (fontsize == 17) {
            tvHeadFlowerDetailCon.setLineSpacing(0.0f, 1.3f);
        } else {
            tvHeadFlowerDetailCon.setLineSpacing(0.0f, 1.2f);
        }

        // The adapter owns the header from here on; the activity keeps only its own references to
        // the child views.
        adapter.setHeaderView(header);
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first, then the id switch handles this screen's views; ids
        // that no case matches do nothing here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_flower_detail_comment:
            case R.id.ll_flower_detail_comment:
                // Commenting needs a signed-in user and both Global checks to pass. If either
                // check fails nothing opens; a signed-out user gets the login dialog instead.
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser() && Global.onNotSpeak()) {
                        // Clearing the reply target turns the next submission into a top-level
                        // comment, not a reply to whichever comment was tapped last.
                        repid = null;
                        repname = null;
                        flowerCommentDialog.setRepname(repname);
                        flowerCommentDialog.show();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_flower_detail_praise:
                if (UserUtil.getLoginStatus()) {
                    // Ignored until the header has loaded, because praisePost reads and updates
                    // the like count and list on flower.
                    if (flower != null) {
                        praisePost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_flower_detail_share:
                if (UserUtil.getLoginStatus()) {
                    // With share data cached the dialog opens at once. Otherwise sharePost(5)
                    // fetches it, caches it and then opens the same dialog.
                    if (shareEntity != null) {
                        popShare.setInfo(tid, shareEntity);
                        popShare.show();
                    } else {
                        sharePost(5);
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.ll_head_flower_detail_comment:
                // Switches to the comments tab. The selected-style colours and sizes move to the
                // comment label, and the list restarts at page 0.
                COMMENT_PRAISE = 0;
                ivHeadFlowerDetailCommentLine.setVisibility(View.VISIBLE);
                ivHeadFlowerDetailPraiseLine.setVisibility(View.INVISIBLE);
                // The selected label uses c33_70 with sizes 17/19 and the other uses c66_70 with
                // 14/16.
                tvHeadFlowerDetailCommentWord.setTextColor(getResources().getColor(R.color.c33_70));
                tvHeadFlowerDetailCommentWord.setTextSize(17f);
                tvHeadFlowerDetailCommentWordNum.setTextColor(getResources().getColor(R.color.c33_70));
                tvHeadFlowerDetailCommentWordNum.setTextSize(19f);
                tvHeadFlowerDetailPraiseWord.setTextColor(getResources().getColor(R.color.c66_70));
                tvHeadFlowerDetailPraiseWord.setTextSize(14f);
                tvHeadFlowerDetailPraiseWordNum.setTextColor(getResources().getColor(R.color.c66_70));
                tvHeadFlowerDetailPraiseWordNum.setTextSize(16f);
                // Clearing the no-more-data flag re-enables load-more after the other tab may have
                // used it up.
                srlFlowerDetail.setNoMoreData(false);
                nowpage = 0;
                getCommentListPost();
                break;
            case R.id.ll_head_flower_detail_praise:
                // Mirror of the comments case for the likes tab: it sets COMMENT_PRAISE to 1,
                // restyles the labels and loads page 0 of likes.
                COMMENT_PRAISE = 1;
                ivHeadFlowerDetailCommentLine.setVisibility(View.INVISIBLE);
                ivHeadFlowerDetailPraiseLine.setVisibility(View.VISIBLE);
                tvHeadFlowerDetailCommentWord.setTextColor(getResources().getColor(R.color.c66_70));
                tvHeadFlowerDetailCommentWord.setTextSize(14f);
                tvHeadFlowerDetailCommentWordNum.setTextColor(getResources().getColor(R.color.c66_70));
                tvHeadFlowerDetailCommentWordNum.setTextSize(16f);
                tvHeadFlowerDetailPraiseWord.setTextColor(getResources().getColor(R.color.c33_70));
                tvHeadFlowerDetailPraiseWord.setTextSize(17f);
                tvHeadFlowerDetailPraiseWordNum.setTextColor(getResources().getColor(R.color.c33_70));
                tvHeadFlowerDetailPraiseWordNum.setTextSize(19f);
                srlFlowerDetail.setNoMoreData(false);
                nowpage = 0;
                getPraiseListPost();
                break;
            case R.id.right_image_include:
                // A new popup is built on each tap from the post's level and the current fontsize.
                // It only opens once flower is loaded, which the popup's own callbacks depend on.
                if (flower != null) {
                    flowerManagerPop = new FlowerManagerPop(self, R.style.dialog, flower.getLevel(), fontsize);
                    flowerManagerPop.setOnShareListener(this);
                    flowerManagerPop.setOnManagerClickListener(self);
                    flowerManagerPop.show();
                    // The cream, collect and blacklist states are pushed after show(), using the
                    // values currently held on flower.
                    flowerManagerPop.setManagerCream(flower.getIshot());
                    flowerManagerPop.setManagerCollect(flower.getCollect());
                    flowerManagerPop.setManagerBlack(flower.getIsblack());
                }
                break;
            case R.id.rl_head_flower_detail:
                // Tapping the author row opens MomentsActivity for the post's author, only once
                // the author id is known.
                if (flower != null && flower.getAuthorid() != null) {
                    Intent intentUser = new Intent(self, MomentsActivity.class);
                    intentUser.putExtra("data", flower.getAuthorid());
                    startActivity(intentUser);
                }
                break;
            case R.id.tv_head_flower_detail_del:
                // Asks for confirmation and then lets getDelType choose between a direct delete
                // and the reason list.
                UtilDialog.showAlertDialog(self, "提示", "确定要删除该帖子吗？", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        getDelType();
                    }
                });
                break;
            case R.id.tv_head_flower_detail_follow:
                // Following has the same sign-in and Global gates as commenting; followPost also
                // reads the author id from flower.
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser() && Global.onNotSpeak()) {
                        followPost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
        }
    }

    @Override
    public void onManagerClick(View view, int pos) {
        // The popup reports options by number: 3 cream, 4 author page, 5 collect, 6 complaint, 7
        // to 9 font size, 10 delete, 11 blacklist. Other numbers do nothing here.
        switch (pos) {
            case 3:
                setFlowerCreamStatusPost();
                break;
            case 4:
                // flower is read without a check here because this popup is only created in
                // onClick after flower was found non-null.
                Intent intent = new Intent(self, MomentsActivity.class);
                intent.putExtra("data", flower.getAuthorid());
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
                    Intent intentUser = new Intent(this, ComplainActivity.class);
                    intentUser.putExtra("data", flower.getAuthorid());
                    startActivity(intentUser);
                } else {
                    UtilDialog.login(self);
                }
                break;
            case 7:
                // Saving to SPHelper makes setHeaderView pick up 15 the next time any post opens.
                // Cases 8 and 9 do the same for 17 and 18.
                SPHelper.saveInt(self, "fontsize", 15);
                fontsize = 15;
                tvHeadFlowerDetailCon.setTextSize(15);
                tvHeadFlowerDetailCon.setLineSpacing(0.0f, 1.4f);
                break;
            case 8:
                SPHelper.saveInt(self, "fontsize", 17);
                tvHeadFlowerDetailCon.setLineSpacing(0.0f, 1.3f);
                fontsize = 17;
                tvHeadFlowerDetailCon.setTextSize(17);
                break;
            case 9:
                SPHelper.saveInt(self, "fontsize", 18);
                fontsize = 18;
                tvHeadFlowerDetailCon.setLineSpacing(0.0f, 1.2f);
                tvHeadFlowerDetailCon.setTextSize(18);
                break;
            case 10:
                UtilDialog.showAlertDialog(self, "提示", "确定要删除该花现吗？", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // The author's own post is deleted at once with deltype -1, which leaves
                        // the key out of the request. Anyone else goes through getDelType and the
                        // reason list.
                        if (UserUtil.getUserID().equals(flower.getAuthorid())) {
                            delThemePost(-1);
                        } else {
                            getDelType();
                        }
                    }
                });
                break;
            case 11:
                if (UserUtil.getLoginStatus()) {
                    // An isblack of 0 asks for confirmation before adding. Any other value removes
                    // the author from the blacklist without asking.
                    if (flower != null && flower.getIsblack() == 0) {
                        UtilDialog.showAlertDialog(self, "提示", "加入黑名单后将看不到该好友动态", "取消", "加入", null, new UtilDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                addBlackListPost();
                            }
                        });
                    } else {
                        delBlackListPost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
        }
    }

    public void headerPost() {
        // Fetches the post. uid is included only when signed in, presumably so the reply can carry
        // per-user fields such as likestatus, isfollow and isdel that showHeader reads.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        String json = Global.getGson().toJson(map);
        DisposableObserver<FlowerListEntity> observer = new DisposableObserver<FlowerListEntity>() {
            @Override
            public void onNext(FlowerListEntity value) {
                if (value != null) {
                    // A reply with an empty or null tid means the post no longer exists, so the
                    // screen closes. A null reply leaves the header blank; an error asks to retry.
                    if (value.getTid() == null || value.getTid().isEmpty()) {
                        ToastUtil.showMessage(self, "帖子不存在");
                        self.finish();
                    } else {
                        flower = value;
                        showHeader();
                    }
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
        // Each request here is sent the same way: widgetDataSource runs the service call with
        // headers built from the JSON body and delivers the reply to the observer.
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().flowerDetail(Global.getHeaders(json), json));
    }

    private void getCommentListPost() {
        // Only a first-page load blocks the screen with the loading dialog; later pages rely on
        // the footer's spinner.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        String json = Global.getGson().toJson(map);
        DisposableObserver<List<FlowerCommentEntity>> observer = new DisposableObserver<List<FlowerCommentEntity>>() {
            @Override
            public void onNext(List<FlowerCommentEntity> value) {
                // A page-0 reply replaces the list, which covers both the first load and every tab
                // switch or refresh after posting.
                if (nowpage == 0) {
                    items.clear();
                    LoadingUtil.stopLoading(loadingDialog);
                }
                // Ends the footer's load-more state before the data is merged, so the footer is
                // reset whether or not entries came back.
                srlFlowerDetail.finishLoadMore();
                if (value != null) {
                    for (int i = 0; i < value.size(); i++) {
                        // Tags every entry as a comment (102) before it joins items, so the shared
                        // adapter can tell comment rows from like rows.
                        value.get(i).setType(102);
                    }
                    items.addAll(value);
                }
                // An empty list after merging gets one type-104 entry, which the adapter can draw
                // as an empty state instead of showing nothing under the header.
                if (items != null && items.size() == 0) {
                    FlowerCommentEntity entity = new FlowerCommentEntity();
                    entity.setType(104);
                    items.add(entity);
                }
                adapter.notifyDataSetChanged();

                // Pages hold up to 10 entries, and a short page stops further loads. For example,
                // 23 comments arrive as 10, 10 and then 3, and the third reply sets no-more-data.
                if (value.size() < 10) {
                    srlFlowerDetail.finishLoadMoreWithNoMoreData();
                }
                // Only the first reply that has entries can scroll. For "reply_me" it
                // smooth-scrolls with TopSmoothScroller so adapter position 1 lands at the top.
                if (isFirst && value.size() > 0) {
                    if (type != null && "reply_me".equals(type)) {
                        LinearSmoothScroller scroller = new TopSmoothScroller(self);
                        scroller.setTargetPosition(1);
                        manager.startSmoothScroll(scroller);
                    }
                    isFirst = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load steps nowpage back, so the next load-more asks for the same page
                // again; page 0 stays at 0.
                LoadingUtil.stopLoading(loadingDialog);
                srlFlowerDetail.finishLoadMore(false);
                if (nowpage > 0) {
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getCommentList(Global.getHeaders(json), json));
    }

    private void getPraiseListPost() {
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // Unlike the comment list, this request carries no uid, only the post id and page.
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        String json = Global.getGson().toJson(map);
        DisposableObserver<List<FlowerCommentEntity>> observer = new DisposableObserver<List<FlowerCommentEntity>>() {
            @Override
            public void onNext(List<FlowerCommentEntity> value) {
                if (nowpage == 0) {
                    items.clear();
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlFlowerDetail.finishLoadMore();
                if (value != null) {
                    for (int i = 0; i < value.size(); i++) {
                        // Likes are tagged 103, so the same adapter and items list can hold them
                        // in place of comments.
                        value.get(i).setType(103);
                    }
                    items.addAll(value);
                }
                if (items != null && items.size() == 0) {
                    FlowerCommentEntity entity = new FlowerCommentEntity();
                    entity.setType(104);
                    items.add(entity);
                }
                adapter.notifyDataSetChanged();

                // Same 10-per-page rule as comments: a reply with fewer than 10 likes ends paging
                // for this tab.
                if (value != null && value.size() < 10) {
                    srlFlowerDetail.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Here the loading dialog is stopped only for page 0, the only case in which
                // getPraiseListPost started it.
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlFlowerDetail.finishLoadMore(false);
                if (nowpage > 0) {
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getPraiseList(Global.getHeaders(json), json));
    }

    private void praisePost() {
        // The server toggles the like. The reply status tells which way it went: 1 means now liked
        // and 2 means now unliked. flower is then updated locally to match.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", tid);
        String json = Global.getGson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                // like_count is held as a string. A null count is treated as 0 before adding or
                // subtracting one.
                int likeNum = 0;
                if (flower.getLike_count() != null) {
                    likeNum = Integer.parseInt(flower.getLike_count());
                }
                // On a new like a non-empty points message is shown first. Then the signed-in user
                // is added to flower's like list and likestatus becomes 1.
                if (value.getStatus() == 1) {
                    IntegralEntity entity = value.getJf_res();
                    if (entity != null && !entity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, entity.getName(), entity.getJifen());
                    }
                    PraiseEntity pe = new PraiseEntity();
                    UserInfo userInfo = UserUtil.getUserInfo();
                    pe.setAuthorid(userInfo.getUid());
                    pe.setAvatar(userInfo.getAvatar());
                    pe.setDaren(userInfo.getDaren());
                    pe.setGroupid(userInfo.getGroupid());
                    pe.setGrouptitle(userInfo.getGrouptitle());
                    pe.setUsername(userInfo.getUsername());
                    // The user is inserted at the head of the list, or starts a new list when the
                    // post had none.
                    if (flower.getLikelist() == null) {
                        List<PraiseEntity> list = new ArrayList<>();
                        list.add(pe);
                        flower.setLikelist(list);
                    } else {
                        flower.getLikelist().add(0, pe);
                    }
                    // For example, a count of "12" becomes "13" after a like, and a later unlike
                    // turns it back into "12".
                    flower.setLike_count(String.valueOf(likeNum + 1));
                    flower.setLikestatus(1);
                    ivFlowerDetailPraise.setAnimation("praise.json");
                    ivFlowerDetailPraise.playAnimation();
                } else if (value.getStatus() == 2) {
                    flower.setLike_count(String.valueOf(likeNum - 1));
                    if (flower.getLikelist() != null && flower.getLikelist().size() > 0) {
                        UserInfo userInfo = UserUtil.getUserInfo();
                        for (int i = 0; i < flower.getLikelist().size(); i++) {
                            if (flower.getLikelist().get(i).getAuthorid().equals(userInfo.getUid())) {
                                flower.getLikelist().remove(i);
                            }
                        }
                    }
                    flower.setLikestatus(0);
                    ivFlowerDetailPraise.setAnimation("praise_cancle.json");
                    ivFlowerDetailPraise.playAnimation();
                }
                // Only the like number in the header is rewritten; the rest of the header is not
                // redrawn.
                if (flower != null && flower.getLike_count() != null) {
                    tvHeadFlowerDetailPraiseWordNum.setText(flower.getLike_count());
                }
                // When the likes tab is open it reloads from page 0, so the list shows the
                // server's current likers.
                if (COMMENT_PRAISE == 1) {
                    nowpage = 0;
                    srlFlowerDetail.setNoMoreData(false);
                    getPraiseListPost();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().praisePost(Global.getHeaders(json), json));
    }

    private void collectPost() {
        // Toggles the collect state of the post, sending uid only when signed in. onManagerClick
        // only calls it for signed-in users.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                if (value.getStatus() == 1) {
                    // On success the local collect flag flips between 1 and 0 and the popup's
                    // collect item is updated, if a popup was built.
                    if (flower.getCollect() == 1) {
                        flower.setCollect(0);
                    } else {
                        flower.setCollect(1);
                    }
                    if (flowerManagerPop != null) {
                        flowerManagerPop.setManagerCollect(flower.getCollect());
                    }
                }
                // The server message is shown for every reply, success or not.
                ToastUtil.showMessage(self, value.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().collectFlower(Global.getHeaders(json), json));
    }

    private void addBlackListPost() {
        // Blacklists the post's author. black_uid is added only when flower is loaded.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        if (flower != null) {
            map.put("black_uid", flower.getAuthorid());
        }
        String json = new Gson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, value.getMsg());
                // On success isblack becomes 1 and the popup is updated; the popup exists because
                // this is only reached from its blacklist option.
                if (value.getStatus() == 1) {
                    flower.setIsblack(1);
                    flowerManagerPop.setManagerBlack(flower.getIsblack());
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().addBlackList(Global.getHeaders(json), json));
    }

    private void delBlackListPost() {
        // Reverse of addBlackListPost: on success it sets isblack back to 0 and updates the
        // popup's blacklist item.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        if (flower != null) {
            map.put("black_uid", flower.getAuthorid());
        }
        String json = new Gson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, value.getMsg());
                if (value.getStatus() == 1) {
                    flower.setIsblack(0);
                    flowerManagerPop.setManagerBlack(flower.getIsblack());
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().delBlackList(Global.getHeaders(json), json));
    }

    private void setFlowerCreamStatusPost() {
        // Toggles the cream (ishot) mark of the post. On status 1 the local ishot flips between 1
        // and 0.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                if (value.getStatus() == 1) {
                    if (flower.getIshot() == 1) {
                        flower.setIshot(0);
                    } else {
                        flower.setIshot(1);
                    }
                }
                // The popup is refreshed whatever the status, so after a refused request it still
                // shows the unchanged ishot value.
                flowerManagerPop.setManagerCream(flower.getIshot());
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().setFlowerCreamStatus(Global.getHeaders(json), json));
    }

    @Override
    public void onShare(int pos) {
        // The same post path is used by sharePost for its first three targets; only the tid query
        // value changes between posts.
        String path = "pages/tab-page/tab-quan/huaxian-detail/huaxian-detail?tid=" + tid;
        // Popup positions map to ShareUtil target numbers: 0 to 1, 1 to 2, 2 to 3, 3 to 5 and 4 to
        // 4. Without cached data, sharePost is called with the same position and handles it after
        // fetching.
        switch (pos) {
            case 0:
                if (shareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 3, tid, 1, self, shareEntity.getAttachment(), shareEntity.getSubject(), shareEntity.getMessage(), shareEntity.getUrl_path(), path);
                } else {
                    sharePost(pos);
                }
                break;
            case 1:
                if (shareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 3, tid, 2, self, shareEntity.getAttachment(), shareEntity.getSubject(), shareEntity.getMessage(), shareEntity.getUrl_path(), path);
                } else {
                    sharePost(pos);
                }
                break;
            case 2:
                if (shareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 3, tid, 3, self, shareEntity.getAttachment(), shareEntity.getSubject(), shareEntity.getMessage(), shareEntity.getUrl_path(), path);
                } else {
                    sharePost(pos);
                }
                break;
            case 3:
                if (shareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 3, tid, 5, self, shareEntity.getAttachment(), shareEntity.getSubject(), shareEntity.getMessage(), shareEntity.getUrl_path(), path);
                } else {
                    sharePost(pos);
                }
                break;
            case 4:
                if (shareEntity != null) {
                    ShareUtil.onlyShare(widgetDataSource, 3, tid, 4, self, shareEntity.getAttachment(), shareEntity.getSubject(), shareEntity.getMessage(), shareEntity.getUrl_path(), path);
                } else {
                    sharePost(pos);
                }
                break;
        }
    }

    private void sharePost(final int pos) {
        // Fetches share data for this post and stores it in shareEntity, then handles pos: 0 to 4
        // share straight away, and 5 opens the share dialog.
        final String path = "pages/tab-page/tab-quan/huaxian-detail/huaxian-detail?tid=" + tid;
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = Global.getGson().toJson(map);
        DisposableObserver<CommunityShareEntity> observer = new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(final CommunityShareEntity value) {
                if (value != null) {
                    // The cached data stays in shareEntity, so later onShare and share-button taps
                    // skip this request.
                    shareEntity = value;
                    // On this path, positions 0 to 2 pass 1 as the second ShareUtil argument with
                    // the post path. Positions 3 and 4 pass 0 and a null path. onShare passes 3
                    // for every cached position.
                    if (pos == 0) {
                        ShareUtil.onlyShare(widgetDataSource, 1, tid, 1, self, value.getAttachment(), value.getSubject(), value.getMessage(), value.getUrl_path(), path);
                    } else if (pos == 1) {
                        ShareUtil.onlyShare(widgetDataSource, 1, tid, 2, self, value.getAttachment(), value.getSubject(), value.getMessage(), value.getUrl_path(), path);
                    } else if (pos == 2) {
                        ShareUtil.onlyShare(widgetDataSource, 1, tid, 3, self, value.getAttachment(), value.getSubject(), value.getMessage(), value.getUrl_path(), path);
                    } else if (pos == 3) {
                        ShareUtil.onlyShare(widgetDataSource, 0, tid, 5, self, value.getAttachment(), value.getSubject(), value.getMessage(), value.getUrl_path(), null);
                    } else if (pos == 4) {
                        ShareUtil.onlyShare(widgetDataSource, 0, tid, 4, self, value.getAttachment(), value.getSubject(), value.getMessage(), value.getUrl_path(), null);
                    } else if (pos == 5) {
                        if (self != null) {
                            popShare.setInfo(tid, value);
                            popShare.show();
                        }
                    }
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
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getSharePost(Global.getHeaders(json), json));
    }

    private void followPost() {
        // Toggles following the post's author; fid is flower's author id, so the header must have
        // loaded.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", flower.getAuthorid());
        String json = Global.getGson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, value.getMsg());
                // Status 1 sets isfollow to 1 and status 2 sets it to 2. Other statuses leave it
                // unchanged, and the button is redrawn from whatever value results.
                if (value.getStatus() == 1) {
                    flower.setIsfollow(1);
                } else if (value.getStatus() == 2) {
                    flower.setIsfollow(2);
                }
                // The static flag MomentsActivity.GENGXIN is set after every follow reply,
                // whatever the status.
                MomentsActivity.GENGXIN = true;
                // An isfollow of 1 or 3 shows the followed style; any other value shows the green
                // follow button. showHeader uses the same rule.
                if (flower.getIsfollow() == 1 || flower.getIsfollow() == 3) {
                    tvHeadFlowerDetailFollow.setText("已关注");
                    tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.c99_46));
                    tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                } else {
                    tvHeadFlowerDetailFollow.setText("关注");
                    tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.word_white));
                    tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(json), json));
    }

    private void getDelType() {
        // Loads the delete reasons. When the signed-in user wrote the post, the list is ignored
        // and the post is deleted directly.
        DisposableObserver<List<DelTypeEntity>> observer = new DisposableObserver<List<DelTypeEntity>>() {
            @Override
            public void onNext(List<DelTypeEntity> value) {
                if (UserUtil.getUserID().equals(flower.getAuthorid())) {
                    delThemePost(-1);
                } else {
                    showTypeList(value);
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
        // This call has no JSON body, so its headers are built from an empty string.
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getDelType(Global.getHeaders("")));
    }

    private void showTypeList(List<DelTypeEntity> list) {
        // The reason popup is created once and reused for later deletes.
        if (popDelType == null) {
            popDelType = new PopDelType(self, 0);
            popDelType.setPopDelClickListener(self);
        }
        // The first reason is pre-checked and all others unchecked, so a reused popup never keeps
        // an older choice.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }
        popDelType.setDatas(list);
        // Shown at the bottom of the window, anchored through the bottom-bar comment view.
        popDelType.showAtLocation(llFlowerDetailComment, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setOnPopDelItemClick(View view, int position, String typeText) {
        // The tapped position in the reason list is sent as deltype, not an id taken from a
        // DelTypeEntity.
        delThemePost(position);
    }

    private void delThemePost(int deltype) {
        // Deletes the post. deltype is sent only for a chosen reason; -1 means the author's own
        // delete with no reason.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", tid);
        if (deltype != -1) {
            map.put("deltype", deltype);
        }
        String json = Global.getGson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, value.getMsg());
                if (value.getStatus() == 1) {
                    // On success it notifies MyFlowerActivity through RxBus with message 101, sets
                    // the GENGXIN flag, returns RESULT_OK to the caller and closes. On failure the
                    // screen stays open.
                    RxBus.getInstance().post(MyFlowerActivity.class.getSimpleName(), new MessageSocket(101));
                    MomentsActivity.GENGXIN = true;
                    setResult(RESULT_OK);
                    self.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().delThemePost(Global.getHeaders(json), json));
    }


    @Override
    public void onFlowerReplyListener(View view, int pos) {
        // pos is used directly as an index into items, so the adapter must report item indices.
        // The chosen comment's pid and author become the reply target.
        repid = items.get(pos).getPid();
        repname = items.get(pos).getAuthor();
        flowerCommentDialog.setRepname(repname);
        flowerCommentDialog.show();
    }

    @Override
    public void onFlowerCommentAtListener(View view) {
        Intent intent = new Intent(self, AtListActivity.class);
        // Request code 29 is matched in onActivityResult, which inserts the picked users into the
        // comment text.
        startActivityForResult(intent, 29);
    }

    @Override
    public void onFlowerCommentReplyListener(View view, String contentText) {
        // The dialog's text is posted with the current reply target, or as a top-level comment
        // when repid is null.
        addCommentPost(contentText);
    }

    /**
     * tid is read from the loaded post rather than the intent, so this needs headerPost to have
     * succeeded; until then it only asks to retry. repid is sent only for replies, and mention
     * ids go under the key "metion" only when there are any.
     */
    public void addCommentPost(String contentText) {
        if (flower == null) {
            ToastUtil.showMessage(self, "请重试");
            return;
        }
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // The body sends flower's own tid and the signed-in user's id as authorid.
        map.put("tid", flower.getTid());
        map.put("authorid", UserUtil.getUserID());
        if (repid != null) {
            map.put("repid", repid);
        }
        // Mention ids are read from the dialog's edit text, so they match the @ entries the user
        // inserted.
        ArrayList<String> mentions = AtFormat.getFormatMention(flowerCommentDialog.getEditText());
        if (mentions != null && mentions.size() > 0) {
            map.put("metion", mentions);
        }
        map.put("message", contentText);
        String json = Global.getGson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, value.getMsg());
                if (value.getStatus() == 1) {
                    IntegralEntity entity = value.getJf_res();
                    if (entity != null && !entity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, entity.getName(), entity.getJifen());
                    }
                    // The comment count string is parsed and increased by one, for example "5" to
                    // "6", and the header number is rewritten.
                    flower.setComment_count((Integer.parseInt(flower.getComment_count()) + 1) + "");
                    tvHeadFlowerDetailCommentWordNum.setText(flower.getComment_count());
                    // Only the comments tab reloads from page 0. On the likes tab the new comment
                    // appears after switching back.
                    if (COMMENT_PRAISE == 0) {
                        nowpage = 0;
                        srlFlowerDetail.setNoMoreData(false);
                        getCommentListPost();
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
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().addCommentPost(Global.getHeaders(json), json));
    }

    @Override
    public void onCommentDelClick(View view, final int postion) {
        // Only signed-in users get the prompt, and only for comments whose isdel is "1"; other
        // taps are ignored.
        if (UserUtil.getLoginStatus()) {
            if ("1".equals(items.get(postion).getIsdel())) {
                UtilDialog.showAlertDialog(self, "提示", "确定要删除该评论吗？", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        delCommentPost(postion);
                    }
                });
            }
        }
    }

    private void delCommentPost(final int pos) {
        // pos is fixed when the confirm dialog opens and used as the index into items when the
        // reply arrives.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("pid", items.get(pos).getPid());
        String json = Global.getGson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, value.getMsg());
                if (value.getStatus() == 1) {
                    // On success the count drops by one, for example "6" to "5". The comment is
                    // removed at pos and the header number updated.
                    int num = Integer.parseInt(flower.getComment_count()) - 1;
                    flower.setComment_count(num + "");
                    items.get(pos).setRecommend_add(num + "");
                    items.remove(pos);
                    tvHeadFlowerDetailCommentWordNum.setText(num + "");
                }
                // The adapter is redrawn after every reply, whether the delete succeeded or not.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().delCommentPost(Global.getHeaders(json), json));
    }

    private void addHistoryPost() {
        // Records this view of the post. uid is added when signed in, and the device id from
        // DeviceIDUtil goes under "key" with type "1". The reply is ignored.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        map.put("tid", tid);
        map.put("type", "1");
        String json = new Gson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().addHistory(Global.getHeaders(json), json));
    }

    private void showHeader() {
        // Glide loads are skipped once the activity is destroyed, since this runs from a network
        // reply that may arrive after the screen has closed.
        if (!isDestroyed()) {
            GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, civHeadFlowerDetailAvatar,
                    flower.getAvatar(), -1);
        }
        tvHeadFlowerDetailName.setText(flower.getAuthor());

        List<TopicEntity> topicEntities = flower.getTopics();
        List<MentionEntity> mentionEntities = flower.getMetion();
        // Topics or mentions route the text through getTopicContent to build clickable spans.
        // Plain non-empty text is set as is, and empty or null text hides the view.
        if ((topicEntities != null && topicEntities.size() > 0) || (mentionEntities != null && mentionEntities.size() > 0)) {
            tvHeadFlowerDetailCon.setVisibility(View.VISIBLE);
            getTopicContent(flower.getMessage(), tvHeadFlowerDetailCon, topicEntities, mentionEntities);
        } else if (flower.getMessage() != null && !flower.getMessage().isEmpty()) {
            tvHeadFlowerDetailCon.setVisibility(View.VISIBLE);
            tvHeadFlowerDetailCon.setText(flower.getMessage());
        } else {
            tvHeadFlowerDetailCon.setVisibility(View.GONE);
        }

        tvHeadFlowerDetailTime.setText(flower.getDateline());
        // The address line shows only when both shengname and shiname are present, joined by two
        // spaces; otherwise it is hidden.
        if (flower.getShengname() == null || flower.getShiname() == null) {
            tvHeadFlowerDetailAddress.setVisibility(View.GONE);
        } else {
            tvHeadFlowerDetailAddress.setVisibility(View.VISIBLE);
            tvHeadFlowerDetailAddress.setText(flower.getShengname() + "  " + flower.getShiname());
        }

        //等级
        int levelIndex = flower.getLevelindex();
        // Levels 1 to 18 map to the lv1 to lv18 icons. Any other value sets resource 0, which
        // leaves the level view without an image.
        if (levelIndex == 1) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv1);
        } else if (levelIndex == 2) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv2);
        } else if (levelIndex == 3) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv3);
        } else if (levelIndex == 4) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv4);
        } else if (levelIndex == 5) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv5);
        } else if (levelIndex == 6) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv6);
        } else if (levelIndex == 7) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv7);
        } else if (levelIndex == 8) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv8);
        } else if (levelIndex == 9) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv9);
        } else if (levelIndex == 10) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv10);
        } else if (levelIndex == 11) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv11);
        } else if (levelIndex == 12) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv12);
        } else if (levelIndex == 13) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv13);
        } else if (levelIndex == 14) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv14);
        } else if (levelIndex == 15) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv15);
        } else if (levelIndex == 16) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv16);
        } else if (levelIndex == 17) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv17);
        } else if (levelIndex == 18) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv18);
        } else {
            ivHeadFlowerDetailLevel.setImageResource(0);
        }

        //勋章
        Global.medalShow(flower.getIsadmin(), flower.getDaren(), flower.getMedalindex(), flower.getGroupid(), ivHeadFlowerDetailRank);
        // The comment and like counts are shown as the server strings, which later handlers
        // increment or decrement in place.
        tvHeadFlowerDetailCommentWordNum.setText(flower.getComment_count());
        tvHeadFlowerDetailPraiseWordNum.setText(flower.getLike_count());

        // The layout follows the number of thumbnails: one container for each count from 1 to 9,
        // and none when the list is null or empty.
        List<String> img_urls = flower.getImgthumb();
        if (img_urls != null && img_urls.size() != 0) {
            if (img_urls.size() == 1) {
                rlFlowerImgOnly.setVisibility(View.VISIBLE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                // A lone attachment of "1" is treated as a video and "2" as an image. Other values
                // leave the single slot's children as they were.
                if ("1".equals(flower.getAttachment())) {
                    ivFlowerImgOnly.setVisibility(View.GONE);
                    srlFlowerVideoOnly.setVisibility(View.VISIBLE);
                    sjpFlowerVideoOnly.setVisibility(View.VISIBLE);

                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    sjpFlowerVideoOnly.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                    map.clear();
                    // The player gets the proxy URL from MyApplication.getProxy for the post's
                    // video under a single quality label, not the raw video URL.
                    map.put("高清", MyApplication.getProxy(self).getProxyUrl(flower.getVideourl()));
                    JZDataSource jzDataSource = new JZDataSource(map, "");
                    // The video loops, and its first thumbnail is used as the player's cover
                    // image.
                    jzDataSource.looping = true;
                    jzDataSource.headerMap.put("key", "value");
                    sjpFlowerVideoOnly.setUp(jzDataSource, 0);
                    if (!isDestroyed()) {
                        GlideUtil.displayCenterCrop(self, 0, sjpFlowerVideoOnly.thumbImageView, flower.getImgthumb().get(0), 0);
                    }
                    // Autoplay happens only when NetworkUtil.isYiDong(self) returns true;
                    // otherwise the cover waits for a tap.
                    if (NetworkUtil.isYiDong(self)) {
                        sjpFlowerVideoOnly.startVideo();
                    }
                    // Taps on the video surface or on its cover both open VideoPlayActivity with
                    // the raw video URL and first thumbnail, using a fade transition.
                    sjpFlowerVideoOnly.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(self, VideoPlayActivity.class);
                            intent.putExtra("data", flower.getVideourl());
                            intent.putExtra("data2", flower.getImgthumb().get(0));
                            startActivity(intent);
                            self.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    sjpFlowerVideoOnly.thumbImageView.setOnClickListener(v -> {
                        Intent intent = new Intent(self, VideoPlayActivity.class);
                        intent.putExtra("data", flower.getVideourl());
                        intent.putExtra("data2", flower.getImgthumb().get(0));
                        startActivity(intent);
                        self.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    });
                } else if ("2".equals(flower.getAttachment())) {
                    sjpFlowerVideoOnly.setVisibility(View.GONE);
                    srlFlowerVideoOnly.setVisibility(View.GONE);
                    ivFlowerImgOnly.setVisibility(View.VISIBLE);
                    // Wrap-content params with weight 1.0 replace whatever layout params the image
                    // had in the XML.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearParams.weight = 1.0f;
                    ivFlowerImgOnly.setLayoutParams(linearParams);
                    if (!isDestroyed()) {
                        setImages(img_urls.get(0), ivFlowerImgOnly);
                    }
                    ivFlowerImgOnly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview uses getImg, not the thumbnail list, so the dialog shows
                            // the full images while the header shows thumbnails.
                            new PreviewPicturesDialog(self, R.style.dialog_preview, flower.getImg(), 0).show();
                        }
                    });
                }
            } else if (img_urls.size() == 2) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.VISIBLE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                // From two images up, each slot loads its thumbnail and then gets a preview
                // listener with its own index. For example, the second slot opens image 1.
                setImages(img_urls.get(0), ivFlowerTwoImg1);
                setImages(img_urls.get(1), ivFlowerTwoImg2);
                setClick(ivFlowerTwoImg1, flower.getImg(), 0);
                setClick(ivFlowerTwoImg2, flower.getImg(), 1);
            } else if (img_urls.size() == 3) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.VISIBLE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img_urls.get(0), ivFlowerThreeImg1);
                setImages(img_urls.get(1), ivFlowerThreeImg2);
                setImages(img_urls.get(2), ivFlowerThreeImg3);
                setClick(ivFlowerThreeImg1, flower.getImg(), 0);
                setClick(ivFlowerThreeImg2, flower.getImg(), 1);
                setClick(ivFlowerThreeImg3, flower.getImg(), 2);
            } else if (img_urls.size() == 4) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.VISIBLE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img_urls.get(0), ivFlowerFourImg1);
                setImages(img_urls.get(1), ivFlowerFourImg2);
                setImages(img_urls.get(2), ivFlowerFourImg3);
                setImages(img_urls.get(3), ivFlowerFourImg4);
                setClick(ivFlowerFourImg1, flower.getImg(), 0);
                setClick(ivFlowerFourImg2, flower.getImg(), 1);
                setClick(ivFlowerFourImg3, flower.getImg(), 2);
                setClick(ivFlowerFourImg4, flower.getImg(), 3);
            } else if (img_urls.size() == 5) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.VISIBLE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img_urls.get(0), ivFlowerFiveImg1);
                setImages(img_urls.get(1), ivFlowerFiveImg2);
                setImages(img_urls.get(2), ivFlowerFiveImg3);
                setImages(img_urls.get(3), ivFlowerFiveImg4);
                setImages(img_urls.get(4), ivFlowerFiveImg5);
                setClick(ivFlowerFiveImg1, flower.getImg(), 0);
                setClick(ivFlowerFiveImg2, flower.getImg(), 1);
                setClick(ivFlowerFiveImg3, flower.getImg(), 2);
                setClick(ivFlowerFiveImg4, flower.getImg(), 3);
                setClick(ivFlowerFiveImg5, flower.getImg(), 4);
            } else if (img_urls.size() == 6) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.VISIBLE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                // Slots 1, 2, 3 and 6 go through setRoundImages and slots 4 and 5 through
                // setImages, matching the declared view types of this grid.
                setRoundImages(img_urls.get(0), ivFlowerSixImg1);
                setRoundImages(img_urls.get(1), ivFlowerSixImg2);
                setRoundImages(img_urls.get(2), ivFlowerSixImg3);
                setImages(img_urls.get(3), ivFlowerSixImg4);
                setImages(img_urls.get(4), ivFlowerSixImg5);
                setRoundImages(img_urls.get(5), ivFlowerSixImg6);
                setClick(ivFlowerSixImg1, flower.getImg(), 0);
                setClick(ivFlowerSixImg2, flower.getImg(), 1);
                setClick(ivFlowerSixImg3, flower.getImg(), 2);
                setClick(ivFlowerSixImg4, flower.getImg(), 3);
                setClick(ivFlowerSixImg5, flower.getImg(), 4);
                setClick(ivFlowerSixImg6, flower.getImg(), 5);
            } else if (img_urls.size() == 7) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.VISIBLE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img_urls.get(0), ivFlowerSevenImg1);
                setImages(img_urls.get(1), ivFlowerSevenImg2);
                setImages(img_urls.get(2), ivFlowerSevenImg3);
                setImages(img_urls.get(3), ivFlowerSevenImg4);
                setImages(img_urls.get(4), ivFlowerSevenImg5);
                setImages(img_urls.get(5), ivFlowerSevenImg6);
                setImages(img_urls.get(6), ivFlowerSevenImg7);
                setClick(ivFlowerSevenImg1, flower.getImg(), 0);
                setClick(ivFlowerSevenImg2, flower.getImg(), 1);
                setClick(ivFlowerSevenImg3, flower.getImg(), 2);
                setClick(ivFlowerSevenImg4, flower.getImg(), 3);
                setClick(ivFlowerSevenImg5, flower.getImg(), 4);
                setClick(ivFlowerSevenImg6, flower.getImg(), 5);
                setClick(ivFlowerSevenImg7, flower.getImg(), 6);
            } else if (img_urls.size() == 8) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.VISIBLE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img_urls.get(0), ivFlowerEightImg1);
                setImages(img_urls.get(1), ivFlowerEightImg2);
                setImages(img_urls.get(2), ivFlowerEightImg3);
                setImages(img_urls.get(3), ivFlowerEightImg4);
                setImages(img_urls.get(4), ivFlowerEightImg5);
                setImages(img_urls.get(5), ivFlowerEightImg6);
                setImages(img_urls.get(6), ivFlowerEightImg7);
                setImages(img_urls.get(7), ivFlowerEightImg8);
                setClick(ivFlowerEightImg1, flower.getImg(), 0);
                setClick(ivFlowerEightImg2, flower.getImg(), 1);
                setClick(ivFlowerEightImg3, flower.getImg(), 2);
                setClick(ivFlowerEightImg4, flower.getImg(), 3);
                setClick(ivFlowerEightImg5, flower.getImg(), 4);
                setClick(ivFlowerEightImg6, flower.getImg(), 5);
                setClick(ivFlowerEightImg7, flower.getImg(), 6);
                setClick(ivFlowerEightImg8, flower.getImg(), 7);
            } else if (img_urls.size() == 9) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.VISIBLE);
                setImages(img_urls.get(0), ivFlowerNineImg1);
                setImages(img_urls.get(1), ivFlowerNineImg2);
                setImages(img_urls.get(2), ivFlowerNineImg3);
                setImages(img_urls.get(3), ivFlowerNineImg4);
                setImages(img_urls.get(4), ivFlowerNineImg5);
                setImages(img_urls.get(5), ivFlowerNineImg6);
                setImages(img_urls.get(6), ivFlowerNineImg7);
                setImages(img_urls.get(7), ivFlowerNineImg8);
                setImages(img_urls.get(8), ivFlowerNineImg9);
                setClick(ivFlowerNineImg1, flower.getImg(), 0);
                setClick(ivFlowerNineImg2, flower.getImg(), 1);
                setClick(ivFlowerNineImg3, flower.getImg(), 2);
                setClick(ivFlowerNineImg4, flower.getImg(), 3);
                setClick(ivFlowerNineImg5, flower.getImg(), 4);
                setClick(ivFlowerNineImg6, flower.getImg(), 5);
                setClick(ivFlowerNineImg7, flower.getImg(), 6);
                setClick(ivFlowerNineImg8, flower.getImg(), 7);
                setClick(ivFlowerNineImg9, flower.getImg(), 8);
            }
        } else {
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.GONE);
        }

        // The follow button uses the same rule as followPost: isfollow 1 or 3 shows the followed
        // style, anything else the follow button.
        if (flower.getIsfollow() == 1 || flower.getIsfollow() == 3) {
            tvHeadFlowerDetailFollow.setText("已关注");
            tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.c99_46));
            tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
        } else {
            tvHeadFlowerDetailFollow.setText("关注");
            tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.word_white));
            tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
        }

        // The header delete label shows only for a signed-in user when the post's isdel is "1".
        if (UserUtil.getLoginStatus()) {
            if ("1".equals(flower.getIsdel())) {
                tvHeadFlowerDetailDel.setVisibility(View.VISIBLE);
            } else {
                tvHeadFlowerDetailDel.setVisibility(View.GONE);
            }
        } else {
            tvHeadFlowerDetailDel.setVisibility(View.GONE);
        }
        // A post already liked loads the cancel animation at frame 0, so the first tap plays the
        // unlike motion. Otherwise the like animation waits at frame 0.
        if (flower.getLikestatus() == 1) {
            ivFlowerDetailPraise.setAnimation("praise_cancle.json");
            ivFlowerDetailPraise.setProgress(0.00f);
        } else {
            ivFlowerDetailPraise.setAnimation("praise.json");
            ivFlowerDetailPraise.setProgress(0.00f);
        }

    }

    /**
     * Each listener captures the full image list and its own index. Index i of the thumbnails is
     * assumed to be the same picture as index i of getImg.
     */
    private void setClick(ImageView imageView, List<String> img_urls, int i) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PreviewPicturesDialog(self, R.style.dialog_preview, img_urls, i).show();
            }
        });
    }

    /**
     * setImages and setRoundImages differ only in the last GlideUtil argument, 3 here and 0 for
     * round views. Both use the placeholder resource while loading.
     */
    private void setImages(String url, ImageView imageView) {
        if (self != null) {
            GlideUtil.displayCenterCrop(self, R.mipmap.placeholder, imageView, url, 3);
        }
    }

    /**
     * Used for the round slots of the six-image grid; the rounding comes from RoundImageView
     * itself.
     */
    private void setRoundImages(String url, RoundImageView imageView) {
        if (self != null) {
            GlideUtil.displayCenterCrop(self, R.mipmap.placeholder, imageView, url, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request. A failed load steps it back in the loader's
        // onError, so a retry asks for the same page.
        nowpage++;
        if (COMMENT_PRAISE == 0) {
            getCommentListPost();
        } else {
            getPraiseListPost();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 29 with RESULT_OK and data is handled. Each entry of the "data" list is one
        // picked user.
        if (requestCode == 29 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("data");
            for (int i = 0; i < list.size(); i++) {
                // Each entry is "id,name". Index 0 is the user id and index 1 the display name, so
                // an entry like "42,name" inserts a mention for id 42.
                String[] strs = list.get(i).split(",");
                String uId = strs[0];
                String uName = strs[1];
                boolean isHave = false;
                // Mentions are re-read from the edit text for every entry, so a user already in
                // the text is skipped, and so is a repeated entry in the same result once the
                // first copy is inserted.
                ArrayList<String> mentions = AtFormat.getFormatMention(flowerCommentDialog.getEditText());
                for (int j = 0; j < mentions.size(); j++) {
                    if (uId.equals(mentions.get(j))) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    User user = new User(uId, uName);
                    if (flowerCommentDialog.getEditText() != null) {
                        // New users are inserted into the dialog's edit text as mention objects,
                        // passing 100 with each, and only when the edit text exists.
                        flowerCommentDialog.getEditText().insert(user, 100);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all Jzvd players when the screen leaves the foreground, so the looping header
        // video does not keep playing.
        Jzvd.releaseAllVideos();
    }

    /**
     * 加载话题和@用户
     */
    public SpannableString getTopicContent(String message, TextView commentText, List<TopicEntity> topicEntities, List<MentionEntity> mentions) {
        // Builds the spans over the post text, sets the result on the given view and also returns
        // it.
        SpannableString spannableString = new SpannableString(message);
        // Matches a hash, one or more CJK ideographs or word characters, then a closing hash. For
        // example, "#rose#" matches, while "#rose" without the closing hash does not.
        String regexTopic = "#[\u4e00-\u9fa5\\w]+#";
        Pattern patternTopic = Pattern.compile(regexTopic);
        Matcher matcherTopic = patternTopic.matcher(spannableString);

        // Spans are added only when the text has a topic match or there are mentions.
        // LinkMovementMethod is set so the clickable spans receive taps.
        if (matcherTopic.find() || mentions != null && mentions.size() != 0) {
            commentText.setMovementMethod(LinkMovementMethod.getInstance());
            // The find() in the condition moved the matcher forward, so it is reset to scan topics
            // from the start of the text.
            matcherTopic.reset();
            //循环话题添加点击事件
            if (topicEntities != null) {
                while (matcherTopic.find()) {
                    final String topic_name = matcherTopic.group(0);
                    final String topic_id;
                    boolean isHave = false;
                    String id = null;
                    for (int i = 0; i < topicEntities.size(); i++) {
                        // The matched text includes both hashes, so a topic becomes clickable only
                        // when an entity name equals it hash and all.
                        if (topic_name.equals(topicEntities.get(i).getName())) {
                            id = topicEntities.get(i).getId();
                            isHave = true;
                            break;
                        }
                    }
                    topic_id = id;

                    if (topic_name != null && topic_id != null && isHave) {
                        // The span covers exactly the matched topic, from its start through its
                        // length; SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing over adjacent
                        // text.
                        final int start = matcherTopic.start(0);
                        int end = start + topic_name.length();
                        spannableString.setSpan(new MyClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Opens TopicActivity with the topic id and its hashed name.
                                Intent intent5 = new Intent(self, TopicActivity.class);
                                intent5.putExtra("data", topic_id);
                                intent5.putExtra("data2", topic_name);
                                startActivity(intent5);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            if (mentions != null && mentions.size() > 0) {
                for (int i = 0; i < mentions.size(); i++) {
                    final MentionEntity entity = mentions.get(i);
                    if (entity != null) {
                        // Each mention marks only the first "@username" occurrence found by
                        // indexOf. A name that never appears in the text gets no span.
                        String mToUser = "@" + entity.getUsername();
                        int start = message.indexOf(mToUser);
                        if (start != -1) {
                            int end = start + mToUser.length();
                            spannableString.setSpan(new MyClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(self, MomentsActivity.class);
                                    intent.putExtra("data", entity.getUid());
                                    startActivity(intent);
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Mentions also get the address_blue colour; topics get only the
                            // clickable span.
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.address_blue)),
                                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        // The text is set even when no spans were added, so the view always shows the whole
        // message.
        commentText.setText(spannableString);
        return spannableString;
    }

}
