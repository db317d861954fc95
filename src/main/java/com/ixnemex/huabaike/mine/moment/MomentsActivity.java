/*
 * Shows one user's profile page: header details, a background image that zooms on pull, and a
 * tabbed, paged feed of either moments (tabs 0 and 1) or garden entries (tab 2) for the uid given
 * in the launching intent's "data" extra. onCreate binds the views, initWeight wires listeners,
 * adapters and the image picker, and initData then requests the profile and the first moments
 * page. Each request turns a parameter map into JSON, passes that string both to Global.getHeaders
 * and as the body, and runs through widgetDataSource.execute, whose observer updates the views.
 * nowpage, isLoadMore and type hold the paging state; tab clicks, load-more, onResume and the
 * reply and error callbacks all read and reset it. Login state, and a comparison of uid with the
 * logged-in id, decide whether owner actions (edit, change background) or visitor actions (follow,
 * private chat, admin popup) are offered.
 */
package com.ixnemex.huabaike.mine.moment;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.SwipMBaseAty;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.entity.SpeakingStatusEntity;
import com.ixnemex.huabaike.jmessage.Event;
import com.ixnemex.huabaike.jmessage.EventType;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.PraiseActivity;
import com.ixnemex.huabaike.mine.editprofile.EditProfileActivity;
import com.ixnemex.huabaike.mine.entity.GardenListEntity;
import com.ixnemex.huabaike.mine.entity.MomentsTimeEntity;
import com.ixnemex.huabaike.mine.garden.GardenListAdapter;
import com.ixnemex.huabaike.mine.garden.GardenMomentActivity;
import com.ixnemex.huabaike.mine.privateletter.ChatActivity;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.DialogMybk;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.ProgressView;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人详细信息页
 */

public class MomentsActivity extends SwipMBaseAty implements OnLoadMoreListener, RBaseAdapter.OnItemClickListener, DialogMybk.PopMybkClickListener {

    /**
     * App key passed to the chat screen, and used to look up or create the single JMessage
     * conversation with this profile's user.
     */
    private static final String JIGUANG_APP_KEY = "YOUR_JPUSH_APP_KEY";

    /**
     * Private-message entry, shown only when a logged-in visitor views someone else's profile; its
     * visibility is decided in initWeight and decided again once the profile arrives.
     */
    @BindView(R.id.ll_moment_privately)
    RelativeLayout rlMomentPrivately;
    @BindView(R.id.rl_moment_list)
    RelativeLayout rlList;
    @BindView(R.id.moments_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    RelativeLayout rlAllinfo;
    @BindView(R.id.srl_moment)
    SmartRefreshLayout srlMoment;
    /**
     * Load-more footer; initWeight sets its finish duration to 0 so it closes as soon as a page
     * request ends.
     */
    @BindView(R.id.cf_moment_list)
    ClassicsFooter cfMomentList;
    /**
     * Single-column moments list for tabs 0 and 1, backed by items through adapter.
     */
    @BindView(R.id.rlv_moment_list)
    RecyclerView rlvMomentList;
    /**
     * Two-column grid for the garden tab, backed by items_garden through gardenAdapter; it starts
     * hidden and is shown only when that tab is picked.
     */
    @BindView(R.id.rlv_moment_comment_list)
    RecyclerView rlvMomentCommentList;
    @BindView(R.id.tv_moment_follow)
    TextView tvMomentFollow;
    /**
     * Tapping either viewBk or viewHe opens the background dialog; viewHe's measured height also
     * feeds the offset at which the pinned tab row appears.
     */
    @BindView(R.id.view_bk)
    View viewBk;
    @BindView(R.id.view_he)
    View viewHe;
    @BindView(R.id.iv_moment_back)
    ImageView ivMomentBack;
    @BindView(R.id.tv_moment_title)
    TextView tvMomentTitle;
    @BindView(R.id.tv_moment_edit)
    TextView tvMomentEdit;
    /**
     * Header background image; its first laid-out size is stored in width and height, and setZoom
     * resizes it from that base.
     */
    @BindView(R.id.iv_moment_parallax)
    ImageView ivMomentParallax;
    @BindView(R.id.iv_moment_head)
    ImageView ivMomentHead;
    @BindView(R.id.tv_moment_name)
    TextView tvMomentName;
    @BindView(R.id.iv_moment_sex)
    ImageView ivMomentSex;
    @BindView(R.id.iv_moment_level)
    ImageView ivMomentLevel;
    @BindView(R.id.view_address_line)
    View viewAddressLine;
    @BindView(R.id.tv_moment_area)
    TextView tvMomentArea;
    @BindView(R.id.tv_moment_praise_num)
    TextViewFont tvMomentPraiseNum;
    @BindView(R.id.tv_moment_follow_num)
    TextViewFont tvMomentFollowNum;
    @BindView(R.id.tv_moment_fans_num)
    TextViewFont tvMomentFansNum;
    @BindView(R.id.tv_moment_des)
    TextView tvMomentDes;
    @BindView(R.id.ll_moment_community)
    RelativeLayout llMomentCommunity;
    @BindView(R.id.tv_moment_community)
    TextView tvMomentCommunity;
    @BindView(R.id.iv_moment_community_line)
    ImageView ivMomentCommunityLine;
    @BindView(R.id.ll_moment_flower)
    RelativeLayout llMomentFlower;
    @BindView(R.id.tv_moment_flower)
    TextView tvMomentFlower;
    @BindView(R.id.iv_moment_flower_line)
    ImageView ivMomentFlowerLine;
    @BindView(R.id.ll_moment_comment)
    RelativeLayout llMomentComment;
    @BindView(R.id.tv_moment_comment)
    TextView tvMomentComment;
    @BindView(R.id.iv_moment_comment_line)
    ImageView ivMomentCommentLine;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.tv_no_des)
    TextView tvNoDes;
    @BindView(R.id.tv_no_send)
    TextView tvNoSend;

    @BindView(R.id.tv_moment_admin)
    TextView tvMomentAdmin;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_moment_admin)
    LinearLayout llMomentAdmin;
    @BindView(R.id.iv_moment_admin_n)
    ImageView ivMomentAdminN;
    @BindView(R.id.tv_moment_admin_n)
    TextView tvMomentAdminN;

    @BindView(R.id.tv_moment_data)
    TextView tvMomentData;

    /**
     * The views ending in 02 make up a second tab row that mirrors the first; every tab click
     * restyles both rows the same way.
     */
    @BindView(R.id.ll_moment_comment02)
    RelativeLayout llMomentComment02;
    @BindView(R.id.tv_moment_comment02)
    TextView tvMomentComment02;
    @BindView(R.id.iv_moment_comment_line02)
    ImageView ivMomentCommentLine02;
    @BindView(R.id.ll_moment_community02)
    RelativeLayout llMomentCommunity02;
    @BindView(R.id.tv_moment_community02)
    TextView tvMomentCommunity02;
    @BindView(R.id.iv_moment_community_line02)
    ImageView ivMomentCommunityLine02;
    @BindView(R.id.ll_moment_flower02)
    RelativeLayout llMomentFlower02;
    @BindView(R.id.tv_moment_flower02)
    TextView tvMomentFlower02;
    @BindView(R.id.iv_moment_flower_line02)
    ImageView ivMomentFlowerLine02;
    /**
     * Pinned tab row, shown once the app bar has scrolled at least height_info + height_view, so
     * the tabs stay reachable after the header has collapsed.
     */
    @BindView(R.id.ll_02)
    LinearLayout llMoment02;

    /**
     * Progress view that receives every MessageSocket posted on RxBus under this class's simple
     * name.
     */
    @BindView(R.id.pv_up_progress)
    ProgressView pvUpProgress;
    /**
     * Scroll container for the empty-state view; the reply callbacks show it in place of rlList
     * whenever the current list is empty.
     */
    @BindView(R.id.scroll)
    NestedScrollView scScroll;

    /**
     * Checked in onResume: when true, the page is reset, the profile and the current tab are
     * fetched again, and the flag is cleared. It is public and static, so it can be set without a
     * reference to this instance.
     */
    public static boolean GENGXIN;

    /**
     * Kept so that onDestroy can unregister the same stream under the same key it was registered
     * with.
     */
    private Observable<MessageSocket> observable;

    /**
     * Moments gathered across all loaded pages; only a page-0 reply clears it, and later pages are
     * appended.
     */
    private List<MomentsTimeEntity> items;
    private MomentAdapter adapter;

    private DialogMybk popMybk;
    private PopMoment popMoment;

    /**
     * Zero-based page index shared by the moments and garden requests. Load-more adds 1, a tab
     * change or onResume sets it to 0, and a failed load-more takes it back by 1.
     */
    private int nowpage = 0;
    /**
     * True while a load-more request is in flight; the reply callback clears it, and the error
     * callback also uses it to decide whether nowpage must be rolled back.
     */
    private boolean isLoadMore = false;

    /**
     * Profile owner's id from the intent; comparing it with UserUtil.getUserID() decides between
     * the owner's view and a visitor's view.
     */
    private String uid;
    private MomentsActivity self;

    private LoadingDialog loadingDialog;

    private UserInfo userInfo;
    /**
     * Sent as "type" in the moments request, and a value of 2 switches to the garden request
     * instead; it starts at 1, so the first getMomentsPost from initData asks for type 1.
     */
    private int type = 1;//0社区//1鲜花//2花园

    private GardenListAdapter gardenAdapter;
    private List<GardenListEntity.ListBean> items_garden;

    /**
     * Follow state from the last profile reply: 1 or 3 shows the followed look, 2 shows the follow
     * button, and any other value leaves the button as it was.
     */
    private int isfollow;

    /**
     * Latest speaking-status reply for the logged-in user and this profile's uid; it is static, so
     * the value outlives this instance.
     */
    public static SpeakingStatusEntity speakingStatus;
    /**
     * Pull offset × 4 × this rate gives the extra header width in pixels; at 0.5, a 50 px pull
     * widens the image by 100 px.
     */
    private float mScrollRate = 0.5f;
    /**
     * Milliseconds of spring-back per pixel of extra width; at 0.5, a 100 px over-width returns in
     * 50 ms.
     */
    private float mReplyRate = 0.5f;
    /**
     * Base size of ivMomentParallax, read once after its first layout; both stay 0 until then, and
     * setZoom does nothing while either is 0.
     */
    private int height;
    private int width;
    /**
     * Heights of rlInfo and viewHe, read after layout; their sum is the app-bar offset at which
     * llMoment02 becomes visible.
     */
    private int height_info;
    private int height_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initWeight runs, because initWeight touches the bound views
        // at once; self is set first for the same reason, since the loading dialog and the
        // listeners use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments);
        ButterKnife.bind(this);
        self = this;
        initWeight();
        initData();

    }

    /**
     * Sets up the RxBus stream, owner and visitor visibility, the image picker, the pull-to-zoom
     * and load-more listeners, both adapters and the app-bar scroll effects. It has to run before
     * initData, because the reply callbacks use the adapters and the loading dialog created here.
     */
    public void initWeight() throws NullPointerException {
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // Messages are handed to the progress view on the main thread; the null check skips them
        // if the view is not bound.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (pvUpProgress != null) pvUpProgress.rxBusCall(1, o);
                });
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // Whenever a user is logged in, equals is called on this value, so the launching intent
        // must carry the profile id under "data".
        uid = getIntent().getStringExtra("data");
        // A logged-in visitor sees the chat and follow controls. The owner, or anyone not logged
        // in, has them hidden and also loses the data button; the follow button is INVISIBLE
        // rather than GONE, so it still takes its layout space.
        if (UserUtil.getLoginStatus() && !uid.equals(UserUtil.getUserID())) {
            rlMomentPrivately.setVisibility(View.VISIBLE);
            tvMomentFollow.setVisibility(View.VISIBLE);
        } else {
            tvMomentData.setVisibility(View.GONE);
            rlMomentPrivately.setVisibility(View.GONE);
            tvMomentFollow.setVisibility(View.INVISIBLE);
        }
        // The empty-state text defaults to the visitor wording; only the logged-in owner gets the
        // prompt to publish and the edit button.
        tvNoDes.setText("他超神秘的，什么都没有留下");
        tvNoSend.setVisibility(View.GONE);
        if (UserUtil.getLoginStatus() && uid.equals(UserUtil.getUserID())) {
            tvMomentEdit.setVisibility(View.VISIBLE);
            tvNoDes.setText("快去发布你的第一条花现");
        } else {
            tvMomentEdit.setVisibility(View.GONE);
        }
        // Configures the ImagePicker instance used when the owner picks a new background: single
        // selection, no camera, and cropping turned on.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setShowOrigin(false);
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // This local width is the screen width, not the field of the same name; the crop box is a
        // square of that size, for example 1080 × 1080 px on a 1080 px screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        imagePicker.setFocusWidth(width);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）

        // Pulling the refresh header scales the background image, and releasing it animates the
        // image back to its base size.
        srlMoment.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // For example, offset 40 with mScrollRate 0.5 gives zoom 80, so the image is drawn
                // 80 px wider; a negative result is ignored.
                int zoom = (int) (offset * 4 * mScrollRate);
                if (zoom < 0) {
                    return;
                }
                setZoom(zoom);
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                replyImage();
            }

        });


        tvMomentTitle.setTextColor(Color.argb(0, 0, 0, 0));
        getHeighOfTopView(ivMomentParallax);
        getHeighOfInfoView(rlInfo);
        getHeighOfView(viewHe);
        srlMoment.setOnLoadMoreListener(self);
        // Pull-to-refresh is switched off here, so new requests come only from load-more, tab
        // clicks and onResume; the pull callbacks above are used only for the zoom effect.
        srlMoment.setEnableRefresh(false);
        cfMomentList.setFinishDuration(0);
        //主动刷新时的最大滑动距离(倍率)，遵循规范横向为宽的1/2，竖向为高的1/2，一旦滑动超出倍率，会发生回弹
        srlMoment.setHeaderMaxDragRate(1f);

        // Both lists are created before any request is made, so the reply callbacks can always
        // clear them and append to them.
        items = new ArrayList<>();
        items_garden = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlvMomentList.setLayoutManager(linearLayoutManager);
        adapter = new MomentAdapter(this, true, widgetDataSource);
        adapter.setType(2);
        rlvMomentList.setAdapter(adapter);

        rlvMomentCommentList.setVisibility(View.GONE);
        // Garden entries are laid out in a two-column grid; clicks on them are handled by
        // onItemClick in this class.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(self, 2);
        rlvMomentCommentList.setLayoutManager(gridLayoutManager);
        gardenAdapter = new GardenListAdapter(self, R.layout.item_garden);
        rlvMomentCommentList.setAdapter(gardenAdapter);
        gardenAdapter.setOnItemClickListener(this);

        // Changes the action bar in bands of app-bar offset: fully expanded, 0–70 dp (background
        // and text fading), 70–130 dp (title hidden), 130–150 dp (title shown or hidden by scroll
        // direction), and beyond 150 dp (solid bar with the title shown).
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses, so its absolute value measures how far the header has scrolled.
                int abOffset = Math.abs(verticalOffset);
                if (abOffset <= 0) {
                    ivMomentBack.setImageResource(R.mipmap.icon_white_back);
                    tvMomentAdmin.setTextColor(Color.argb(255, 255, 255, 255));
                    tvMomentData.setTextColor(Color.argb(255, 255, 255, 255));
                    tvMomentTitle.setTextColor(Color.argb(0, 0, 0, 0));
                    StatusBarUtil.setLightStatusBar(getWindow(), false);
                    rlActionbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    rlActionbar.setBackgroundResource(R.drawable.bg_tran_bw);
                } else if (abOffset > 0 && abOffset < DisplayUtil.dp2px(70)) {//上滑的过程中
                    // Alpha rises linearly across the first 70 dp; for example, if 70 dp is 210
                    // px, an offset of 105 px gives alpha 127.
                    float alpha = getAlpha(abOffset, 70);
                    rlActionbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // A value below the previous offset means the bar is collapsing further: the
                    // side texts fade in black, the dark back icon is used and the status bar gets
                    // dark icons. Moving the other way fades the texts out in white and restores
                    // the white icon.
                    if (preVerticalOffset > verticalOffset) {//往下滑，逐渐显示头部信息
                        tvMomentAdmin.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                        tvMomentData.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                        ivMomentBack.setImageResource(R.mipmap.icon_back);
                        StatusBarUtil.setLightStatusBar(getWindow(), true);
                    } else if (preVerticalOffset < verticalOffset) {//往上滑，逐渐隐藏头部信息
                        tvMomentAdmin.setTextColor(Color.argb((int) (255 - alpha), 255, 255, 255));
                        tvMomentData.setTextColor(Color.argb((int) (255 - alpha), 255, 255, 255));
                        ivMomentBack.setImageResource(R.mipmap.icon_white_back);
                        StatusBarUtil.setLightStatusBar(getWindow(), false);
                    }
                    tvMomentTitle.setTextColor(Color.argb(0, 0, 0, 0));

                } else if (abOffset > DisplayUtil.dp2px(130) && abOffset <= DisplayUtil.dp2px(150)) {
                    //改变信息栏的透明度
                    if (preVerticalOffset > verticalOffset) {//往下滑，逐渐显示自然信息
                        // In the 130–150 dp band the title turns fully visible while the bar
                        // collapses and fully transparent while it expands; in any other band the
                        // title colour is set directly.
                        tvMomentTitle.setTextColor(Color.argb(255, 0, 0, 0));
                    } else if (preVerticalOffset < verticalOffset) {//往上滑，逐渐隐藏自然信息
                        tvMomentTitle.setTextColor(Color.argb(0, 255, 255, 255));
                    }
                } else if (abOffset >= DisplayUtil.dp2px(70) && abOffset <= DisplayUtil.dp2px(130)) {
                    tvMomentTitle.setTextColor(Color.argb(0, 0, 0, 0));
                } else {
                    // Reached only for offsets above 150 dp, because every lower offset is caught
                    // by one of the branches above.
                    tvMomentTitle.setTextColor(Color.argb(255, 0, 0, 0));
                    rlActionbar.setBackgroundColor(getResources().getColor(R.color.item_bk));
                }
                // The second tab row appears when the scroll covers the info block plus viewHe,
                // for example 400 px + 20 px ≥ 420 px.
                if (abOffset >= height_info + height_view) {
                    llMoment02.setVisibility(View.VISIBLE);
                } else {
                    llMoment02.setVisibility(View.GONE);
                }
                // Stored so the next callback can tell which way the bar moved.
                preVerticalOffset = verticalOffset;
            }
        });
    }

    // 回弹动画
    private void replyImage() {
        // The distance is how much wider the image currently is than its base width; when the
        // image is already at its base width, the distance is 0 and the animation has no length.
        final float distance = ivMomentParallax.getMeasuredWidth() - width;

        // The animator runs from the current extra width down to 0 and calls setZoom on each
        // frame; with mReplyRate 0.5, 120 px of extra width takes 60 ms.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(distance, 0).setDuration((long) (distance * mReplyRate));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    //头部背景图缩放
    public void setZoom(float n) {
        // Before the first layout, width and height are 0, so zoom requests are ignored until the
        // base size is known.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams p = ivMomentParallax.getLayoutParams();
            p.width = (int) (width + n);
            // The height grows in the same ratio as the width; with base 1080 × 600 and n = 108,
            // the new size is 1188 × 660.
            p.height = (int) (height * ((width + n) / width));
            ((ViewGroup.MarginLayoutParams) p).setMargins(-(p.width - width) / 2, 0, 0, 0);
            ivMomentParallax.setLayoutParams(p);
        }
    }

    //获取图片的宽高
    private void getHeighOfTopView(final ImageView iv) {
        ViewTreeObserver vto = iv.getViewTreeObserver();
        // The listener removes itself on its first call, so the size is read only once, after the
        // first layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = iv.getHeight();
                width = iv.getWidth();
            }
        });
    }

    private void getHeighOfInfoView(final RelativeLayout rl) {
        // Same one-shot measurement, for the info block's height.
        ViewTreeObserver vto = rl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                rl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height_info = rl.getHeight();
            }
        });
    }

    private void getHeighOfView(View view) {
        // Same one-shot measurement, for viewHe's height.
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height_view = view.getHeight();
            }
        });
    }

    /**
     * Offset from the previous app-bar callback, compared with the new one to find the scroll
     * direction; it starts at 0, the fully expanded position.
     */
    private int preVerticalOffset = 0;

    /**
     * Maps an offset in pixels to an alpha value on a 0–255 scale across the given dp span;
     * offsets beyond the span would give values above 255, but the caller uses it only below 70
     * dp.
     */
    private float getAlpha(float abOffset, int dp) {
        return (abOffset / DisplayUtil.dp2px(dp)) * 255;
    }

    /**
     * Starts the profile request and the first page request together; their replies update
     * different views, so they may arrive in either order.
     */
    public void initData() throws NullPointerException {
        getUserInfoPost();
        getMomentsPost();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen with GENGXIN set reloads the profile and restarts the current
        // tab at page 0; with the flag clear, nothing is fetched.
        if (GENGXIN) {
            isLoadMore = false;
            nowpage = 0;
            getUserInfoPost();
            if (type == 2) {
                getGardenPost();
            } else {
                getMomentsPost();
            }
            GENGXIN = false;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // isLoadMore must be set before the request, so the reply appends instead of clearing and
        // the error callback knows to undo the page increment.
        isLoadMore = true;
        nowpage++;
        if (type == 2) {
            getGardenPost();
        } else {
            getMomentsPost();
        }
    }

    @OnClick({R.id.iv_moment_back, R.id.tv_moment_follow, R.id.view_bk, R.id.view_he, R.id.tv_moment_edit,
            R.id.ll_moment_community, R.id.ll_moment_flower, R.id.ll_moment_comment, R.id.tv_moment_follow_num,
            R.id.tv_moment_fans_num, R.id.rl_moment_privately, R.id.iv_moment_head, R.id.tv_moment_data,
            R.id.tv_moment_admin, R.id.tv_moment_praise_num, R.id.ll_moment_community02, R.id.ll_moment_flower02,
            R.id.ll_moment_comment02})
    public void onClick(View view) {
        // Login-gated actions call UtilDialog.login when nobody is logged in, and the actions that
        // need the profile do nothing until userInfo has arrived.
        switch (view.getId()) {
            case R.id.iv_moment_back:
                finish();
                break;
            case R.id.tv_moment_edit://编辑资料
                if (UserUtil.getLoginStatus()) {
                    // Editing also requires Global.onCloseUser() to pass; the editor is started
                    // with request code 13.
                    if (Global.onCloseUser()) {
                        Intent intent = new Intent(self, EditProfileActivity.class);
                        startActivityForResult(intent, 13);
                    }
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_moment_follow://关注
                if (UserUtil.getLoginStatus()) {
                    // Following requires both Global.onCloseUser() and Global.onNotSpeak() to
                    // pass.
                    if (Global.onCloseUser() && Global.onNotSpeak()) {
                        follow();
                    }
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.view_he:
            case R.id.view_bk: //背景
                // The logged-in owner gets the dialog in its editable form (true); a visitor gets
                // the read-only form only when a background URL exists, and otherwise the tap does
                // nothing.
                if (UserUtil.getLoginStatus() && userInfo != null && userInfo.getUid().equals(UserUtil.getUserID())) {
                    popMybk = new DialogMybk(self, R.style.dialog, true);
                    popMybk.setPopMybkClickListener(self);
                    popMybk.show();
                } else {
                    if (userInfo != null && userInfo.getUserdetailsbg() != null && !userInfo.getUserdetailsbg().isEmpty()) {
                        popMybk = new DialogMybk(self, R.style.dialog, false);
                        popMybk.setPopMybkClickListener(self);
                        popMybk.show();
                    }
                }
                break;
            case R.id.iv_moment_head://弹出头像
                List<String> imageUris = new ArrayList<>();
                // The timestamp query makes the URL differ on every tap, so the preview fetches a
                // fresh copy; without an avatar the preview is opened with an empty list.
                if (userInfo != null && userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty())
                    //只有换头像的时候才需要加戳
                    imageUris.add(userInfo.getAvatar() + "?" + System.currentTimeMillis());
                PreviewPicturesDialog previewDialog = new PreviewPicturesDialog(self, R.style.dialog_preview, imageUris, 0);
                previewDialog.show();

                break;
            case R.id.ll_moment_community://帖子
            case R.id.ll_moment_community02:
                // All three tab branches follow one pattern: set the empty-state text for owner or
                // visitor, re-enable load-more, make the chosen tab bold with its underline in
                // both rows, show the matching list and call changeLoad.
                if (UserUtil.getLoginStatus() && TextUtils.equals(uid, UserUtil.getUserID())) {
                    tvNoDes.setText("快去发布你的第一条帖子");
                } else {
                    tvNoDes.setText("他超神秘的，什么都没有留下");
                }
                srlMoment.setEnableLoadMore(true);
                tvMomentCommunity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMomentFlower.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentComment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentCommunity.setTextColor(getResources().getColor(R.color.c33_70));
                tvMomentFlower.setTextColor(getResources().getColor(R.color.c99_46));
                tvMomentComment.setTextColor(getResources().getColor(R.color.c99_46));
                ivMomentCommunityLine.setVisibility(View.VISIBLE);
                ivMomentFlowerLine.setVisibility(View.INVISIBLE);
                ivMomentCommentLine.setVisibility(View.INVISIBLE);

                tvMomentCommunity02.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMomentFlower02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentComment02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentCommunity02.setTextColor(getResources().getColor(R.color.c33_70));
                tvMomentFlower02.setTextColor(getResources().getColor(R.color.c99_46));
                tvMomentComment02.setTextColor(getResources().getColor(R.color.c99_46));
                ivMomentCommunityLine02.setVisibility(View.VISIBLE);
                ivMomentFlowerLine02.setVisibility(View.INVISIBLE);
                ivMomentCommentLine02.setVisibility(View.INVISIBLE);

                // The moments list is shown and the garden grid hidden; clearing the no-more-data
                // state lets load-more work again after a previous tab used up its pages.
                rlvMomentCommentList.setVisibility(View.GONE);
                rlvMomentList.setVisibility(View.VISIBLE);
                srlMoment.setNoMoreData(false);
                changeLoad(0);
                break;
            case R.id.ll_moment_flower://鲜花
            case R.id.ll_moment_flower02:
                if (UserUtil.getLoginStatus() && TextUtils.equals(uid, UserUtil.getUserID())) {
                    tvNoDes.setText("快去发布你的第一条花现");
                } else {
                    tvNoDes.setText("他超神秘的，什么都没有留下");
                }
                srlMoment.setEnableLoadMore(true);
                tvMomentFlower.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMomentCommunity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentComment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentFlower.setTextColor(getResources().getColor(R.color.c33_70));
                tvMomentCommunity.setTextColor(getResources().getColor(R.color.c99_46));
                tvMomentComment.setTextColor(getResources().getColor(R.color.c99_46));
                ivMomentFlowerLine.setVisibility(View.VISIBLE);
                ivMomentCommunityLine.setVisibility(View.INVISIBLE);
                ivMomentCommentLine.setVisibility(View.INVISIBLE);

                tvMomentFlower02.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMomentCommunity02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentComment02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentFlower02.setTextColor(getResources().getColor(R.color.c33_70));
                tvMomentCommunity02.setTextColor(getResources().getColor(R.color.c99_46));
                tvMomentComment02.setTextColor(getResources().getColor(R.color.c99_46));
                ivMomentFlowerLine02.setVisibility(View.VISIBLE);
                ivMomentCommunityLine02.setVisibility(View.INVISIBLE);
                ivMomentCommentLine02.setVisibility(View.INVISIBLE);

                rlvMomentCommentList.setVisibility(View.GONE);
                rlvMomentList.setVisibility(View.VISIBLE);
                changeLoad(1);
                break;
            case R.id.ll_moment_comment02://花圃
            case R.id.ll_moment_comment:
                if (UserUtil.getLoginStatus() && TextUtils.equals(uid, UserUtil.getUserID())) {
                    tvNoDes.setText("快把你的花添加到花园，记录它的生长");
                } else {
                    tvNoDes.setText("他超神秘的，什么都没有留下");
                }
                srlMoment.setEnableLoadMore(true);
                tvMomentComment.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMomentCommunity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentFlower.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentComment.setTextColor(getResources().getColor(R.color.c33_70));
                tvMomentCommunity.setTextColor(getResources().getColor(R.color.c99_46));
                tvMomentFlower.setTextColor(getResources().getColor(R.color.c99_46));
                ivMomentCommentLine.setVisibility(View.VISIBLE);
                ivMomentFlowerLine.setVisibility(View.INVISIBLE);
                ivMomentCommunityLine.setVisibility(View.INVISIBLE);

                tvMomentComment02.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMomentCommunity02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentFlower02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMomentComment02.setTextColor(getResources().getColor(R.color.c33_70));
                tvMomentCommunity02.setTextColor(getResources().getColor(R.color.c99_46));
                tvMomentFlower02.setTextColor(getResources().getColor(R.color.c99_46));
                ivMomentCommentLine02.setVisibility(View.VISIBLE);
                ivMomentFlowerLine02.setVisibility(View.INVISIBLE);
                ivMomentCommunityLine02.setVisibility(View.INVISIBLE);

                // The garden tab swaps the lists the other way round and reloads through
                // getGardenPost.
                rlvMomentCommentList.setVisibility(View.VISIBLE);
                rlvMomentList.setVisibility(View.GONE);
                srlMoment.setNoMoreData(false);
                changeLoad(2);
                break;
            case R.id.rl_moment_privately:
                if (UserUtil.getLoginStatus()) {
                    // Chat opens only after checkPrivatelyPost's server check replies with status
                    // 1.
                    checkPrivatelyPost();
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_moment_data:
                if (userInfo == null) break;
                // Hands the whole profile object to DataActivity as a Serializable extra.
                Intent intent = new Intent(this, DataActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", userInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_moment_admin:
                if (UserUtil.getLoginStatus()) {
                    // popMoment is created only in the speaking-status reply, which is also where
                    // this button's visibility is set.
                    popMoment.setStatus();
                    popMoment.showAtLocation(llMomentComment, Gravity.BOTTOM, 0, 0);
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_moment_praise_num:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(this, PraiseActivity.class));
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_moment_follow_num:
                if (UserUtil.getLoginStatus()) {
                    if (userInfo == null) break;
                    // FansActivity receives 1 for the follow list and 2 for the fans list under
                    // "data", and the profile uid under "data2".
                    Intent intent1 = new Intent(this, FansActivity.class);
                    intent1.putExtra("data", 1);
                    intent1.putExtra("data2", userInfo.getUid());
                    startActivity(intent1);
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_moment_fans_num:
                if (UserUtil.getLoginStatus()) {
                    if (userInfo == null) break;
                    Intent intent1 = new Intent(this, FansActivity.class);
                    intent1.putExtra("data", 2);
                    intent1.putExtra("data2", userInfo.getUid());
                    startActivity(intent1);
                } else {
                    UtilDialog.login(this);
                }
                break;
        }
    }

    /**
     * The parameter hides the field of the same name, so this.type is assigned explicitly. Each
     * case resets to page 0 and fetches that tab's data; a value outside 0–2 only clears
     * isLoadMore.
     */
    public void changeLoad(int type) {
        isLoadMore = false;
        switch (type) {
            case 0:
                this.type = 0;
                nowpage = 0;
                getMomentsPost();
                break;
            case 1:
                this.type = 1;
                nowpage = 0;
                getMomentsPost();
                break;
            case 2:
                this.type = 2;
                nowpage = 0;
                getGardenPost();
                break;
        }
    }

    private void getGardenPost() {
        // The blocking loading dialog appears only for the first page; load-more relies on the
        // footer instead.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        // The garden request sends the profile uid and the page index as "page", and no page size.
        params.put("uid", uid);
        params.put("page", nowpage);
        String paramsJson = new Gson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<GardenListEntity>() {
            @Override
            public void onNext(GardenListEntity entity) {
                // A page-0 reply replaces the list; a later page appends to it.
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                    items_garden.clear();
                }

                if (isLoadMore) {
                    isLoadMore = false;
                }
                // Entries are added and pushed to the adapter only when the reply has a non-empty
                // list; an empty page leaves the adapter unchanged.
                if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                    items_garden.addAll(entity.getList());
                    gardenAdapter.setDatas(items_garden);
                }
                // With no entries at all, load-more is turned off and the empty-state view is
                // shown in place of both the grid and its container.
                if (items_garden == null || (items_garden != null && items_garden.size() == 0)) {
                    srlMoment.setEnableLoadMore(false);
                    rlvMomentCommentList.setVisibility(View.GONE);
                    rlList.setVisibility(View.GONE);
                    scScroll.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.VISIBLE);
                } else {
                    rlvMomentCommentList.setVisibility(View.VISIBLE);
                    rlList.setVisibility(View.VISIBLE);
                    scScroll.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.GONE);
                }
                srlMoment.finishLoadMore();
                srlMoment.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // On failure, a load-more takes nowpage back by 1, so the next attempt asks for
                // the same page again; for example, a failed page 3 leaves nowpage at 2.
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlMoment.finishLoadMore();
                srlMoment.finishRefresh();
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getGardenPlant(Global.getHeaders(paramsJson), paramsJson));
    }

    public void getUserInfoPost() {
        // Sends the profile uid, plus the visitor's id as "aid" when someone is logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        //访客id
        if (UserUtil.getLoginStatus()) {
            params.put("aid", UserUtil.getUserID());
        }
        String paramsJson = new Gson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo entity) {
                // The reply is stored before setInfo, so the click handlers that read userInfo
                // have it. Only a logged-in visitor then asks for the speaking status; errors are
                // ignored, and userInfo stays null.
                userInfo = entity;
                setInfo(entity);
                //判断用户是否登录查看自己信息不能拉黑，获取禁言接口
                if (UserUtil.getLoginStatus() && !uid.equals(UserUtil.getUserID())) {
                    getSpeakingStatusPost();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getUserInfo(Global.getHeaders(paramsJson), paramsJson));
    }

    public void getMomentsPost() {
        // Same loading-dialog rule as the garden request: it is shown only for page 0.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        // Pages hold 10 entries, and the page index is sent as "nowpage".
        params.put("pagecount", 10);
        params.put("nowpage", nowpage);
        String paramsJson = new Gson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<List<MomentsTimeEntity>>() {
            @Override
            public void onNext(List<MomentsTimeEntity> entity) {
                // The list is cleared only when page 0 arrives, which also closes the loading
                // dialog opened for it.
                if (nowpage == 0) {
                    items.clear();
                    LoadingUtil.stopLoading(loadingDialog);
                }

                if (isLoadMore) {
                    isLoadMore = false;
                }

                if (entity != null) {
                    items.addAll(entity);
                    // Marks which entries show a date header by comparing each entry with the
                    // next. The first entry always shows month and day; the next entry shows them
                    // whenever its month or its day differs; a change of year also shows the year.
                    // Flags are only ever set to true here, and on each page every pair is checked
                    // again.
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(0).setShowMD(true);//第一条一定显示
                            int next = i + 1;
                            if (next < items.size()) {//比较下一条与这条的月日是否一致，月日一致就不显示
                                // For example, two entries with the same year, month and day leave
                                // the second unmarked, while a different day within the same month
                                // marks it to show month and day.
                                if (items.get(i).getM().equals(items.get(next).getM())) {
                                    if (!items.get(i).getD().equals(items.get(next).getD())) {
                                        items.get(next).setShowMD(true);
                                    }
                                } else {//月日不一致就要显示
                                    items.get(next).setShowMD(true);
                                }
                                //年不一致就都要显示
                                if (!items.get(i).getY().equals(items.get(next).getY())) {
                                    items.get(next).setShowY(true);
                                    items.get(next).setShowMD(true);
                                }
                            }
                        }
                    }

                    // The whole accumulated list is handed to the adapter each time, not just the
                    // new page.
                    adapter.setDatas(items);
                }
                srlMoment.finishLoadMore();
                srlMoment.finishRefresh();

                // An empty result hides the list and shows the empty-state view, and load-more is
                // switched off until a tab click turns it on again.
                if (items.size() == 0) {
                    scScroll.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.VISIBLE);
                    rlList.setVisibility(View.GONE);
                    rlvMomentList.setVisibility(View.GONE);
                    srlMoment.setEnableLoadMore(false);
                } else {
                    scScroll.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.GONE);
                    rlList.setVisibility(View.VISIBLE);
                    rlvMomentList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                // The false argument tells the layout that loading failed; the page rollback below
                // works as in the garden request.
                srlMoment.finishLoadMore(false);
                srlMoment.finishRefresh();
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getMoments(Global.getHeaders(paramsJson), paramsJson));
    }

    /**
     * 验证好友是否可以会话
     */
    private void checkPrivatelyPost() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        // Without a loaded profile, the method returns here and nothing is sent.
        if (userInfo == null) return;
        params.put("fid", userInfo.getUid());
        String paramsJson = new Gson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                // Status 1 opens the chat screen with the profile's uid, the app key and the
                // username as title; status 0 shows the server's message, and any other status
                // does nothing.
                if (entity.getStatus() == 1) {
                    Intent i = new Intent();
                    // 要跳转的目标id，根据会话类型来确定，群聊是群ID，单聊是用户名称
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("targetId", userInfo.getUid());
                    // appKey
                    i.putExtra("targetAppKey", JIGUANG_APP_KEY);
                    i.putExtra("conv_title", userInfo.getUsername());
                    i.setClass(self, ChatActivity.class);
                    startActivity(i);
                    // When JMessage has no single conversation with this user yet, one is created
                    // and announced on EventBus as a createConversation event; this happens after
                    // the chat screen has been started.
                    if (JMessageClient.getSingleConversation(userInfo.getUid(), JIGUANG_APP_KEY) == null) {
                        Conversation conversation = Conversation.createSingleConversation(userInfo.getUid(), JIGUANG_APP_KEY);
                        EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation)
                                .setConversation(conversation).build());
                    }
                } else if (entity.getStatus() == 0) {
                    ToastUtil.showMessage(self, entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().checkChat(Global.getHeaders(paramsJson), paramsJson));
    }

    //获取禁言状态
    public void getSpeakingStatusPost() {
        // Asks the server about the logged-in user and this profile's uid, sent as "black_uid".
        if (UserUtil.getLoginStatus()) {
            Map<String, Object> params = new HashMap<>();
            params.put("uid", UserUtil.getUserID());
            params.put("black_uid", uid);
            String paramsJson = new Gson().toJson(params);

            widgetDataSource.execute(new DisposableObserver<SpeakingStatusEntity>() {
                @Override
                public void onNext(SpeakingStatusEntity entity) {
                    speakingStatus = entity;
                    CeShiShuChu.dayin(Global.getGson().toJson(entity));
                    // A setspeak of 0 hides the admin button; any other value shows it.
                    if (entity.getSetspeak() == 0) {
                        tvMomentAdmin.setVisibility(View.GONE);
                    } else {
                        tvMomentAdmin.setVisibility(View.VISIBLE);
                    }
                    // Builds the popup that the admin button opens; until this reply arrives,
                    // popMoment is null.
                    popMoment = new PopMoment(self, null, uid, widgetDataSource);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            }, widgetDataSource.getNetworkService().getSpeakingStatus(Global.getHeaders(paramsJson), paramsJson));
        }
    }

    //关注好友
    public void follow() {
        // Sends the logged-in user as "uid" and the profile owner as "fid".
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("fid", uid);
        String paramsJson = new Gson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                // The server's message is always shown; status 1 switches the button to the
                // followed look, status 2 back to the follow look, and any other status leaves it
                // as it was.
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    tvMomentFollow.setText("已关注");
                    tvMomentFollow.setTextColor(getResources().getColor(R.color.word_8e));
                    tvMomentFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                } else if (entity.getStatus() == 2) {
                    tvMomentFollow.setText("关注");
                    tvMomentFollow.setTextColor(getResources().getColor(R.color.word_white));
                    tvMomentFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(paramsJson), paramsJson));
    }

    private void setInfo(UserInfo entity) {
        // A null reply changes nothing on screen.
        if (entity != null) {
            tvMomentTitle.setText(entity.getUsername());
            // Image loads are skipped when the activity has already been destroyed.
            if (self != null && !self.isDestroyed()) {
                RequestOptions options_iv = RequestOptions
                        .bitmapTransform(new CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .placeholder(R.mipmap.head_pic)
                        .error(R.mipmap.head_pic);
                // The timestamp query together with both caches turned off forces a fresh download
                // each time; a placeholder avatar is shown while loading and on error.
                Glide.with(self).load(entity.getAvatar() + "?" + System.currentTimeMillis()).apply(options_iv).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivMomentHead.setImageDrawable(resource);
                    }
                });
                // A background is loaded only when a URL is present; otherwise the image in the
                // layout stays.
                if (entity.getUserdetailsbg() != null && !entity.getUserdetailsbg().isEmpty()) {
                    RequestOptions options_bk = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate();
                    Glide.with(self).load(entity.getUserdetailsbg() + "?" + System.currentTimeMillis()).apply(options_bk).into(ivMomentParallax);
                }

            }
            tvMomentName.setText(entity.getUsername());
            tvMomentFollowNum.setText(entity.getGz_count() + "");
            tvMomentFansNum.setText(entity.getFs_count() + "");
            String sex = entity.getGender();
            // Gender "0" hides the icon, "1" and "2" show the matching icon, and any other value
            // leaves the icon as it was.
            if ("0".equals(sex)) {//隐私
                ivMomentSex.setVisibility(View.GONE);
            } else if ("1".equals(sex)) {//男
                ivMomentSex.setVisibility(View.VISIBLE);
                ivMomentSex.setImageResource(R.mipmap.icon_man);
            } else if ("2".equals(sex)) {//女
                ivMomentSex.setVisibility(View.VISIBLE);
                ivMomentSex.setImageResource(R.mipmap.icon_women);
            }
            int levelindex = entity.getLevelindex();
            // Levels 1–18 each map to their own badge image; any other value clears the image with
            // resource 0.
            if (levelindex == 1) {
                ivMomentLevel.setImageResource(R.mipmap.lv1);
            } else if (levelindex == 2) {
                ivMomentLevel.setImageResource(R.mipmap.lv2);
            } else if (levelindex == 3) {
                ivMomentLevel.setImageResource(R.mipmap.lv3);
            } else if (levelindex == 4) {
                ivMomentLevel.setImageResource(R.mipmap.lv4);
            } else if (levelindex == 5) {
                ivMomentLevel.setImageResource(R.mipmap.lv5);
            } else if (levelindex == 6) {
                ivMomentLevel.setImageResource(R.mipmap.lv6);
            } else if (levelindex == 7) {
                ivMomentLevel.setImageResource(R.mipmap.lv7);
            } else if (levelindex == 8) {
                ivMomentLevel.setImageResource(R.mipmap.lv8);
            } else if (levelindex == 9) {
                ivMomentLevel.setImageResource(R.mipmap.lv9);
            } else if (levelindex == 10) {
                ivMomentLevel.setImageResource(R.mipmap.lv10);
            } else if (levelindex == 11) {
                ivMomentLevel.setImageResource(R.mipmap.lv11);
            } else if (levelindex == 12) {
                ivMomentLevel.setImageResource(R.mipmap.lv12);
            } else if (levelindex == 13) {
                ivMomentLevel.setImageResource(R.mipmap.lv13);
            } else if (levelindex == 14) {
                ivMomentLevel.setImageResource(R.mipmap.lv14);
            } else if (levelindex == 15) {
                ivMomentLevel.setImageResource(R.mipmap.lv15);
            } else if (levelindex == 16) {
                ivMomentLevel.setImageResource(R.mipmap.lv16);
            } else if (levelindex == 17) {
                ivMomentLevel.setImageResource(R.mipmap.lv17);
            } else if (levelindex == 18) {
                ivMomentLevel.setImageResource(R.mipmap.lv18);
            } else {
                ivMomentLevel.setImageResource(0);
            }
            //地区
            if (entity.getResideprovince() == null || entity.getResideprovince().isEmpty()) {
                // A null or empty province hides both the area text and its separator.
                viewAddressLine.setVisibility(View.GONE);
                tvMomentArea.setVisibility(View.GONE);
            } else {
                viewAddressLine.setVisibility(View.VISIBLE);
                tvMomentArea.setVisibility(View.VISIBLE);
                // Province and city are joined by one space; the city is not checked for null.
                tvMomentArea.setText(entity.getResideprovince() + " " + entity.getResidecity());
            }

            tvMomentPraiseNum.setText(entity.getZan_count());
            tvMomentFollowNum.setText(entity.getGz_count());
            tvMomentFansNum.setText(entity.getFs_count());
            // An empty or null description keeps whatever text the view already holds.
            if (entity.getSightml() != null && !entity.getSightml().isEmpty()) {
                tvMomentDes.setText(entity.getSightml());
            }
            isfollow = entity.getIsfollow();
            // The same states as the follow reply use the same two looks here, so a reload and a
            // follow tap agree.
            if (isfollow == 1 || isfollow == 3) {
                tvMomentFollow.setText("已关注");
                tvMomentFollow.setTextColor(getResources().getColor(R.color.word_8e));
                tvMomentFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
            } else if (isfollow == 2) {
                tvMomentFollow.setText("关注");
                tvMomentFollow.setTextColor(getResources().getColor(R.color.word_white));
                tvMomentFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
            }

            // Decided again from the loaded uid, repeating the choice made in initWeight.
            if (UserUtil.getLoginStatus() && !entity.getUid().equals(UserUtil.getUserID())) {
                rlMomentPrivately.setVisibility(View.VISIBLE);
                tvMomentFollow.setVisibility(View.VISIBLE);
            } else {
                rlMomentPrivately.setVisibility(View.GONE);
                tvMomentFollow.setVisibility(View.INVISIBLE);
            }

            // Badge rules: isadmin and daren both "0" hide the badge row. isadmin "1" with a
            // non-"0" daren uses medalindex: "0" shows the admin badge chosen by groupid with the
            // level text, and "1" shows the expert badge with its name. Every other combination
            // shows the admin badge if isadmin is "1", and the expert badge otherwise.
            if ("0".equals(entity.getIsadmin()) && "0".equals(entity.getDaren())) {
                viewLine.setVisibility(View.GONE);
                llMomentAdmin.setVisibility(View.GONE);
            } else if ("1".equals(entity.getIsadmin()) && !"0".equals(entity.getDaren())) {
                viewLine.setVisibility(View.VISIBLE);
                llMomentAdmin.setVisibility(View.VISIBLE);
                if ("0".equals(entity.getMedalindex())) {
                    String groupid = entity.getGroupid();
                    tvMomentAdminN.setText(entity.getLevel());
                    // groupid "1", "2" and "3" choose three different admin icons; any other
                    // groupid keeps the previous icon.
                    if ("1".equals(groupid)) {
                        ivMomentAdminN.setImageResource(R.mipmap.icon_super_admin);
                    } else if ("2".equals(groupid)) {
                        ivMomentAdminN.setImageResource(R.mipmap.icon_admin);
                    } else if ("3".equals(groupid)) {
                        ivMomentAdminN.setImageResource(R.mipmap.icon_bank);
                    }
                } else if ("1".equals(entity.getMedalindex())) {
                    ivMomentAdminN.setImageResource(R.mipmap.icon_daren);
                    tvMomentAdminN.setText(entity.getDarenname());
                }
            } else {
                viewLine.setVisibility(View.VISIBLE);
                llMomentAdmin.setVisibility(View.VISIBLE);
                if ("1".equals(entity.getIsadmin())) {
                    String groupid = entity.getGroupid();
                    tvMomentAdminN.setText(entity.getLevel());
                    if ("1".equals(groupid)) {
                        ivMomentAdminN.setImageResource(R.mipmap.icon_super_admin);
                    } else if ("2".equals(groupid)) {
                        ivMomentAdminN.setImageResource(R.mipmap.icon_admin);
                    } else if ("3".equals(groupid)) {
                        ivMomentAdminN.setImageResource(R.mipmap.icon_bank);
                    }
                } else {
                    ivMomentAdminN.setImageResource(R.mipmap.icon_daren);
                    tvMomentAdminN.setText(entity.getDarenname());
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped garden entry is passed as JSON under "data", with the profile uid under
        // "data2", and started with request code 27.
        Intent intent = new Intent(self, GardenMomentActivity.class);
        GardenListEntity.ListBean bean = items_garden.get(position);
        intent.putExtra("data", new Gson().toJson(bean));
        intent.putExtra("data2", uid);
        startActivityForResult(intent, 27);
    }

    @Override
    public void setOnPopMybkItemClick(View v) {
        switch (v.getId()) {
            // The change option opens the image grid with request code 6, which onActivityResult
            // turns into an upload.
            case R.id.tv_pop_mybk:
                Intent intent = new Intent(self, ImageGridActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_pop_mybk_big:
                List<String> imageUris = new ArrayList<>();
                if (userInfo != null && userInfo.getUserdetailsbg() != null && !userInfo.getUserdetailsbg().isEmpty()) {
                    // The preview is shown only when a background URL exists, with a timestamp
                    // query so a fresh copy is fetched.
                    imageUris.add(userInfo.getUserdetailsbg() + "?" + System.currentTimeMillis());
                    PreviewPicturesDialog previewDialog = new PreviewPicturesDialog(self, R.style.dialog_preview, imageUris, 0);
                    previewDialog.show();
                }
                break;
        }
        // The dialog is closed after either option.
        popMybk.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //背景
        if (requestCode == 6 && data != null) {
            // Only the first picked image is used; a missing or empty result list leaves the
            // background unchanged.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                File file = new File(images.get(0).path);
                changeBkPost(images.get(0).path);
            }
        }
    }

    //    更换背景
    private void changeBkPost(String path) {
        // The upload bytes are read through a content URI. The image is first looked up in
        // MediaStore by path; if it is not indexed there, a MediaStore row is inserted for the
        // path and read from the returned URI. If the file is missing, the form is still sent
        // with only the uid part; a read failure cancels the upload.
        final File imgFile = new File(path);
        MediaType JPG = MediaType.parse("image/jpeg");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        ContentResolver cr = getContentResolver();
        Cursor cursor = null;
        try {
            cursor = PathToByteUtil.getImgCursor(this, path);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                Uri contentUri = Uri.parse("content://media/external/images/media");
                Uri uri = Uri.withAppendedPath(contentUri, id + "");
                builder = getBuilder(path, JPG, builder, cr, uri);
            } else {//找不到就获取系统文件
                File imageFile = new File(path);
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    // The new row records only the file path; the URI returned by insert is what
                    // getBuilder reads from.
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    builder = getBuilder(path, JPG, builder, cr, uri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage(self, "图片读取失败");
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The uid part comes from the stored logged-in user, not from this profile's uid;
        // UserUtil.getUserInfo() must return a user here.
        builder.addFormDataPart("uid", UserUtil.getUserInfo().getUid());
        widgetDataSource.execute(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    // The body is read as text and parsed into ResultEntity, and the server's
                    // message is shown in every case.
                    ResultEntity entity = new Gson().fromJson(body.string(), ResultEntity.class);
                    ToastUtil.showMessage(self, entity.getMsg());
                    if (entity.getStatus() == 1) {
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .dontAnimate();
                        // On success, the local file is shown straight away instead of downloading
                        // it again, with both caches turned off.
                        Glide.with(self).load(imgFile).apply(options).into(ivMomentParallax);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().uploadBk(Global.getHeaders(""), builder.build()));
    }

    /**
     * Reads the whole image into memory in 1 KB chunks and adds it as the "img" part, using the
     * path as the file name and image/jpeg as the type. A read error adds no img part and is
     * thrown to the caller as an IOException, as is one from closing the streams.
     */
    private MultipartBody.Builder getBuilder(String path, MediaType JPG, MultipartBody.Builder builder, ContentResolver cr, Uri uri) throws IOException {
        InputStream in = null;
        ByteArrayOutputStream bout = null;
        try {
            in = cr.openInputStream(uri);
            bout = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns −1 at the end of the stream, which ends the loop; every chunk is added
            // to bout, so the whole file is held in memory at once.
            while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                bout.write(buffer, 0, len);
            }
            // The full path is sent as the part's file name.
            builder.addFormDataPart("img", path, RequestBody.create(JPG, bout.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        } finally {
            if (in != null) {
                in.close();
            }
            if (bout != null) {
                bout.close();
            }
        }
        return builder;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters under the same simple-name key used in initWeight.
        if (observable != null) RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
    }

}
