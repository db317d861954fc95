/*
 * Shows the user's profile page: a header, counters with unread badges, a map preview of the
 * current location, up to four garden plants, an advert, and a top bar that fades in while
 * scrolling. initView inflates and binds the views. initData builds the badges, hooks up the
 * scroll and map listeners, then sends the network requests. onVisible and onResume refresh the
 * page when the user comes back. Requests run through the inherited widgetDataSource and write
 * into the bound fields from their callbacks. Taps go to onViewClicked, which requires login for
 * most targets and uses startActivityForResult for screens that change data, so onActivityResult
 * can reload.
 */
package com.ixnemex.huabaike.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyLoadFragment;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.login.WebViewActivity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.AdvertEntity;
import com.ixnemex.huabaike.mine.entity.GardenListEntity;
import com.ixnemex.huabaike.mine.garden.AddPlantActivity;
import com.ixnemex.huabaike.mine.garden.GardenActivity;
import com.ixnemex.huabaike.mine.integral.IntegralActivity;
import com.ixnemex.huabaike.mine.integral.PrizeDrawActivity;
import com.ixnemex.huabaike.mine.moment.FansActivity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.mine.near.NearActivity;
import com.ixnemex.huabaike.mine.privateletter.MyPrivateLetterActivity;
import com.ixnemex.huabaike.mine.systemconfig.SystemConfigActivity;
import com.ixnemex.huabaike.utils.BdLocationUtil;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.GuideTools;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.MyScrollView;
import com.ixnemex.huabaike.wedgit.badgeview.BadgeView;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Implements UtilDialog.ConfirmListener so the login dialog, shown for taps made while logged out,
 * can call back into onConfirmClick.
 */
public class MineFragment extends BaseLazyLoadFragment implements UtilDialog.ConfirmListener {
    
    /**
     * Action string for the system app-details screen. startNotification sends it with a package
     * URI for this app so the user can turn notifications on there.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    /**
     * Set once in initView and used for views, Glide and intents. Code that runs before initView
     * would see null.
     */
    private Context context;
    /**
     * Latest user shown in the header; updateUserInfo reloads it from UserUtil and getUserInfoPost
     * sets it from the server reply.
     */
    public UserInfo userInfo;
    MyScrollView scMine;
    ImageView civMineHeadpic;
    TextView tvMineUsername;
    TextView tvMineLoginDes;
    ImageView ivMineLevel;
    ImageView ivMineChat;
    ImageView ivMineSysConfig;
    /**
     * These badges are static, so one set is shared by every instance, other classes can reach it
     * without a fragment reference, and each run of initData replaces it. The Top variants sit on
     * the fading top bar and mirror their in-page twins.
     */
    public static BadgeView badgeViewPrivately;
    public static BadgeView badgeViewPrivatelyTop;
    /**
     * Update dots on the two settings icons. updateDot dereferences both, so it can only run after
     * initData has created them.
     */
    public BadgeView badgeViewUpdate;
    public BadgeView badgeViewUpdateTop;
    TextViewFont tvMinePraiseNum;
    LinearLayout llMinePraise;
    TextViewFont tvMineFollowNum;
    LinearLayout llMineFollow;
    TextViewFont tvMineNoticeNum;
    public static BadgeView badgeViewMsg;
    LinearLayout llMineNotice;
    TextViewFont tvMineFansNum;
    public static BadgeView badgeViewFans;
    LinearLayout llMineFans;
    LinearLayout llMineCollection;
    LinearLayout llMineReadingHis;
    LinearLayout llMineIntegration;
    LinearLayout llMineCommunity;
    LinearLayout llMineFlower;
    LinearLayout llMineReward;
    LinearLayout llMineOrders;
    LinearLayout llMineMyDraft;
    RelativeLayout rlMineNear;
    RelativeLayout rlMineGarden;
    TextView tvMineUsernameT;
    ImageView ivMineChatT;
    public static BadgeView badgeViewLikes;
    ImageView ivMineSysConfigT;
    ImageView ivMineBackT;
    RelativeLayout rlMineHeadT;
    RelativeLayout rlMineHead;
    MapView bmapView;
    ImageView ivMineGarden1;
    TextView tvMineGarden1;
    LinearLayout llMineGarden1;
    ImageView ivMineGarden2;
    TextView tvMineGarden2;
    LinearLayout llMineGarden2;
    ImageView ivMineGarden3;
    TextView tvMineGarden3;
    LinearLayout llMineGarden3;
    ImageView ivMineGarden4;
    TextView tvMineGarden4;
    LinearLayout llMineGarden4;
    LinearLayout llMineGardenAdd;
    TextView tvMineGardenNo;
    TextView tvMineGardenNum;
    RelativeLayout rlMapview;
    View viewMapMask;
    View viewNoMapMask;
    TextView tvMapMask;
    ImageView ivMineAdmin;
    TextView tvMineAdmin;
    LinearLayout llMineInvite;
    ImageView ivMineAdvert;

    /**
     * Set by mineAdvert when the response arrives. onViewClicked ignores advert taps while this is
     * null.
     */
    private AdvertEntity advertEntity;
    /**
     * Cached update_version preference, default true. updateDot's callers and setBadgeNumber read
     * the preference again before using it.
     */
    private boolean showUpdateDot;

    @Override
    protected void initPrepare() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // ButterKnife.bind fills every view field through the ViewBinder and fails on a missing
        // id, so it has to run before any field is read.
        ButterKnife.bind(this, view);
        context = getContext();
        return view;
    }

    @Override
    protected void onInvisible() {
        // Called when the base class reports the page hidden; onVisible resumes the map. The null
        // check covers calls made before binding or after unbind.
        if (bmapView != null) {
            bmapView.onPause();
        }
    }

    //手动跳转系统页打开系统通知
    private void startNotification() {
        // Opens this app's details page in system settings, where notifications can be turned on.
        // It runs only from the confirm button of the dialog shown in initData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            startActivity(new Intent().setAction(SETTINGS_ACTION)
                    .setData(Uri.fromParts("package", MyApplication.getAppContext().getPackageName(), null)));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(new Intent().setAction(SETTINGS_ACTION)
                    .setData(Uri.fromParts("package", MyApplication.getAppContext().getPackageName(), null)));
        }
    }

    //未读信息
    private void setBadgeView(BadgeView badgeView, View targetView, int initNumber, int dis) {
        // Attaches badgeView to targetView and sets its starting number. dis picks one of two
        // gravity values: 0 gives the first, any other value the second. Every call in this class
        // passes 0 as the number and 1 as dis.
        badgeView.bindTarget(targetView);
        badgeView.setShowShadow(true);
        if (dis == 0) {
            badgeView.setBadgeGravity(8388629);
        } else {
            badgeView.setBadgeGravity(8388661);
        }
        badgeView.setBadgeNumber(initNumber);
    }

    @Override
    protected void onVisible() {
        // Runs each time the page becomes visible. It resumes the map, reads the update preference
        // again so a change made elsewhere shows at once, refreshes unread counts when logged in,
        // and reloads the header through initUserInfo.
        if (bmapView != null) {
            bmapView.onResume();
        }
        showUpdateDot = SPHelper.getBoolean(getContext(), "update_version", true);
        updateDot();
        //未读信息刷新
        if (UserUtil.getLoginStatus()) {
            getUnreadInfoPost((MainActivity) getActivity(), null);
        }
        //设置用户信息
        initUserInfo();
    }

    private void updateDot() {
        // The update dot shows only while the stored preference is still true and
        // Global.NEW_VERSION is set. The in-page and top-bar settings icons always get the same
        // value, so the two stay in step.
        if (showUpdateDot && Global.NEW_VERSION) {//有新版本
            badgeViewUpdate.setBadgeNumber(-1);
            badgeViewUpdateTop.setBadgeNumber(-1);
        } else {
            badgeViewUpdate.setBadgeNumber(0);
            badgeViewUpdateTop.setBadgeNumber(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBaiduMap stays null until initData has set up the map, so the first resume skips this.
        // isLocal is false after a denied permission, which stops a new prompt on every resume
        // until the user taps the near entry again.
        if (mBaiduMap != null && isLocal) {
            location();
        }
    }

    @Override
    protected void initData() {
        // Badges are created first because updateDot below dereferences the update badges and
        // initUserInfo may reset badgeViewMsg. Each target view must already be bound, which
        // initView ensures.
        badgeViewLikes = new BadgeView(context);
        setBadgeView(badgeViewLikes, tvMinePraiseNum, 0, 1);
        badgeViewFans = new BadgeView(context);
        setBadgeView(badgeViewFans, tvMineFansNum, 0, 1);
        badgeViewPrivately = new BadgeView(context);
        setBadgeView(badgeViewPrivately, ivMineChat, 0, 1);
        badgeViewPrivatelyTop = new BadgeView(context);
        setBadgeView(badgeViewPrivatelyTop, ivMineChatT, 0, 1);
        badgeViewMsg = new BadgeView(context);
        badgeViewMsg.setBadgePadding(3, true);
        setBadgeView(badgeViewMsg, tvMineNoticeNum, 0, 1);

        badgeViewUpdate = new BadgeView(context);
        badgeViewUpdate.setGravityOffset(0, 3, true);
        // Both update badges start at 0; updateDot right after sets their real state from the
        // preference and Global.NEW_VERSION.
        setBadgeView(badgeViewUpdate, ivMineSysConfig, 0, 1);
        badgeViewUpdateTop = new BadgeView(context);
        badgeViewUpdateTop.setGravityOffset(0, 5, true);
        setBadgeView(badgeViewUpdateTop, ivMineSysConfigT, 0, 1);

        showUpdateDot = SPHelper.getBoolean(getContext(), "update_version", true);
        updateDot();
        //用户信息刷新
        if (UserUtil.getLoginStatus()) {
            // When logged in, the header is first filled from the stored user so it is not empty.
            // initUserInfo below then asks the server for a fresh copy.
            updateUserInfo();
            //未读信息刷新
            getUnreadInfoPost((MainActivity) getActivity(), null);
        }
        initUserInfo();
        //获取广告
        mineAdvert();
        //通知
        if(GuideTools.startNotification(context)) {
            // The dialog appears only when GuideTools.startNotification allows a prompt and
            // notifications are off for this app. Its confirm action opens the app's settings
            // page.
            if (! NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                UtilDialog.showAlertDialog(getContext(), "提示", "是否开启系统通知？", "取消", "去开启", null, () -> startNotification());
            }
        }

        /*
         * 滑动顶部渐变
         */
        scMine.setmOnScrollViewListenner((scrollView, x, y, oldx, oldy) -> {
            // Top bar fade: at y <= 0 the bar is hidden and transparent. Between 0 and dp2px(90)
            // every part's alpha is y / dp2px(90), and past that the bar is fully opaque. Example:
            // if dp2px(90) returned 270, then y = 135 gives radio 0.5, icon alpha 0.5, and a color
            // alpha of (int)(127.5) = 127.
            if (y <= 0) {
                rlMineHeadT.setVisibility(View.GONE);
                rlMineHeadT.setBackgroundColor(Color.argb(0, 255, 255, 255));
                ivMineBackT.setAlpha(0f);
                ivMineChatT.setAlpha(0f);
                badgeViewPrivatelyTop.setAlpha(0f);
                ivMineSysConfigT.setAlpha(0f);
                tvMineUsernameT.setTextColor(Color.argb(0, 0, 0, 0));
            } else if (y > 0 && y < DisplayUtil.dp2px(90)) {
                rlMineHeadT.setVisibility(View.VISIBLE);
                // The float cast keeps the ratio fractional. Integer division would give 0 for
                // every y below the threshold, so the bar would jump from clear to opaque.
                float radio = ((float) y / DisplayUtil.dp2px(90));
                ivMineBackT.setAlpha(radio);
                ivMineChatT.setAlpha(radio);
                badgeViewPrivatelyTop.setAlpha(radio);
                ivMineSysConfigT.setAlpha(radio);
                tvMineUsernameT.setTextColor(Color.argb((int) (255 * radio), 0, 0, 0));
                rlMineHeadT.setBackgroundColor(Color.argb((int) (255 * radio), 255, 255, 255));
            } else {
                // Past the threshold the colors come from resources, so the fully scrolled look is
                // set by R.color.white and R.color.c33_70 and not by the fade formula.
                rlMineHeadT.setBackgroundColor(getResources().getColor(R.color.white));
                ivMineBackT.setAlpha(1f);
                ivMineChatT.setAlpha(1f);
                badgeViewPrivatelyTop.setAlpha(1f);
                ivMineSysConfigT.setAlpha(1f);
                tvMineUsernameT.setTextColor(getResources().getColor(R.color.c33_70));
            }
        });

        // The map is a still preview: scale and zoom controls are hidden and every gesture is off,
        // so the only interaction left is the tap handled by mListener.
        mBaiduMap = bmapView.getMap();
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);
        mBaiduMap.setOnMapClickListener(mListener);
        UiSettings mapSetting = mBaiduMap.getUiSettings();
        mapSetting.setAllGesturesEnabled(false);
        mapSetting.setOverlookingGesturesEnabled(false);
        mapSetting.setRotateGesturesEnabled(false);

        // location() may show a permission prompt. The answer comes back through
        // onRequestPermissionsResult with code 1004.
        location();

        // Garden tiles are requested only when logged in. When logged out, initUserInfo has
        // already reset them to the empty state.
        if (UserUtil.getLoginStatus()) {
            //获取园子状态
            getGardenPlantPost();
        }
    }

    /**
     * POI taps do nothing here. Any other tap on the map opens NearActivity, with no login check,
     * unlike rl_mine_near in onViewClicked.
     */
    BaiduMap.OnMapClickListener mListener = new BaiduMap.OnMapClickListener() {
        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
        @Override
        public void onMapClick(LatLng latLng) {
            Intent intent = new Intent(getContext(), NearActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Controls whether onResume may start location again. It is set to false when the permission
     * is denied and back to true when the user opens the near screen from the page.
     */
    private boolean isLocal = true;

    private void location() {
        // On API 23 and above the prompt appears only when neither location permission is granted.
        // If either one is held, location starts at once. Code 1004 is matched in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 1004);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        // The is_location preference, default false, controls the map. When it is off, the mask
        // and its text cover the map, and tapping the mask leads to the near screen. When it is
        // on, the masks are hidden and one location request is made.
        if (SPHelper.getBoolean(getContext(), "is_location", false)) {
            viewMapMask.setVisibility(View.GONE);
            tvMapMask.setVisibility(View.GONE);
            //重新定位
            BdLocationUtil.getInstance().requestLocation(location -> {
                if (location != null) {
                    // The fix can arrive after onDestroyView has unbound the map, so a null
                    // bmapView ends the callback before mBaiduMap is used.
                    if(bmapView == null) return;
                    // Coordinates are kept in fields because getMapMark reads them from there.
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(100)
                            .latitude(latitude)
                            .longitude(longitude)
                            .build();
                    mBaiduMap.setMyLocationData(locData);

                    // The map is first animated to center on the fix, then the zoom is set to 15
                    // in a separate status update.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
                    mBaiduMap.animateMapStatus(u);
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));

                    // The marker is rebuilt on every successful fix.
                    getMapMark();
                }
            });
        } else {
            viewMapMask.setVisibility(View.VISIBLE);
            tvMapMask.setVisibility(View.VISIBLE);
        }
    }

    private double longitude;
    private double latitude;
    private BaiduMap mBaiduMap;

    //地图标记
    private void getMapMark() {
        // Clears all overlays first so repeated fixes leave only one marker. The marker is then
        // built from the item_marker layout with the avatar loaded by Glide. The overlay is added
        // only when the image arrives, so a failed load leaves the map with no marker.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        // The position is taken now, so a later fix that changes latitude and longitude does not
        // move this marker.
        LatLng point_me = new LatLng(latitude, longitude);
        View popMarker_me = View.inflate(context, R.layout.item_marker, null);
        ImageView iv_avatar = popMarker_me.findViewById(R.id.iv_marker_avatar);
        // CircleCrop makes the avatar round. dontAnimate has Glide deliver the image without a
        // fade transition.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate();
        if (UserUtil.getLoginStatus()) {
            Glide.with(context).load(UserUtil.getUserInfo().getAvatar()).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    iv_avatar.setImageDrawable(resource);
                    // The avatar has to be set before getViewBitmap takes its snapshot of the
                    // layout, or the marker icon would show an empty image view.
                    BitmapDescriptor bitmap_me = BitmapDescriptorFactory.fromBitmap(getViewBitmap(popMarker_me));
                    MarkerOptions markOptions_me = new MarkerOptions().position(point_me).icon(bitmap_me);
                    Marker mMarker_me = (Marker) mBaiduMap.addOverlay(markOptions_me);
                }
            });
        } else {
            // With no user logged in, the bundled head_pic image goes through the same path, so
            // the marker looks the same either way.
            Glide.with(context).load(R.mipmap.head_pic).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    iv_avatar.setImageDrawable(resource);
                    BitmapDescriptor bitmap_me = BitmapDescriptorFactory.fromBitmap(getViewBitmap(popMarker_me));
                    MarkerOptions markOptions_me = new MarkerOptions().position(point_me).icon(bitmap_me);
                    Marker mMarker_me = (Marker) mBaiduMap.addOverlay(markOptions_me);
                }
            });
        }
    }

    private Bitmap getViewBitmap(View addViewContent) {
        // The inflated marker layout is never attached to a window, so it has no size yet.
        // Measuring with UNSPECIFIED lets it take its natural size, layout places it at 0,0, and
        // only then can the drawing cache be built. Bitmap.createBitmap returns an immutable
        // bitmap made from that cache.
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        return Bitmap.createBitmap(cacheBitmap);
    }

    //初始化userInfo
    private void initUserInfo() {
        // When logged in, this asks the server for fresh user data, whose callback refreshes the
        // header, and shows the notice count from Global.unread when it is present. The message
        // badge is cleared only when that count is 0.
        if (UserUtil.getLoginStatus()) {
            getUserInfoPost();//刷新userInfo 对应updateUserInfo()

            ivMineLevel.setVisibility(View.VISIBLE);
            tvMineLoginDes.setVisibility(View.GONE);
            if (Global.unread != null) {
                tvMineNoticeNum.setText(Global.unread.getSysmsgcount() + "");
                if (Global.unread.getSysmsgcount() == 0) {
                    badgeViewMsg.setBadgeNumber(0);
                }
            }
        } else {
            // When logged out, the avatar, both name views, counters, admin badge and garden tiles
            // are all reset to their defaults.
            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, civMineHeadpic, R.mipmap.head_pic, -1);
            tvMineUsername.setText("点击登录");
            tvMineUsernameT.setText("点击登录");

            ivMineLevel.setVisibility(View.GONE);
            tvMineLoginDes.setVisibility(View.VISIBLE);

            tvMinePraiseNum.setText("0");
            tvMineFollowNum.setText("0");
            tvMineFansNum.setText("0");
            tvMineNoticeNum.setText("0");
            tvMineAdmin.setVisibility(View.INVISIBLE);
            ivMineAdmin.setVisibility(View.INVISIBLE);
            llMineGarden1.setVisibility(View.GONE);
            llMineGarden2.setVisibility(View.GONE);
            llMineGarden3.setVisibility(View.GONE);
            llMineGarden4.setVisibility(View.GONE);
            // With no user, only the add tile and the empty-garden text stay visible, and the
            // plant total is cleared.
            llMineGardenAdd.setVisibility(View.VISIBLE);
            tvMineGardenNo.setVisibility(View.VISIBLE);
            tvMineGardenNum.setText("");
        }
    }

    public void onViewClicked(View view) {
        // Handles every bound click by view id. Most targets need login. When logged out they call
        // UtilDialog.login with this fragment as listener, and its confirm button leads to
        // onConfirmClick, which starts login with request code 3.
        switch (view.getId()) {
            case R.id.iv_mine_advert:
                // The tap is ignored until mineAdvert has stored a response. Index "1" opens the
                // prize draw, which needs login. Any other index opens the advert URL in
                // WebViewActivity, with data set to advert and the URL in data2.
                if (advertEntity != null) {
                    if("1".equals(advertEntity.getIndex())){
                        if (UserUtil.getLoginStatus()) {
                            startActivity(new Intent(getContext(), PrizeDrawActivity.class));
                        } else {
                            UtilDialog.login(context, this);//此页面有回调
                        }
                    }else{
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("data", "advert");
                        intent.putExtra("data2", advertEntity.getUrl());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_mine_invite:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(getContext(), InviteActivity.class));
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            case R.id.iv_mine_back_t:
                // The top-bar back arrow shows the header views again and scrolls to the top. The
                // level icon comes back only when logged in.
                civMineHeadpic.setVisibility(View.VISIBLE);
                if (UserUtil.getLoginStatus()) {
                    ivMineLevel.setVisibility(View.VISIBLE);
                }
                tvMineUsername.setVisibility(View.VISIBLE);
                scMine.scrollTo(0, 0);
                break;
            case R.id.tv_mine_login_des:
                // When logged in, the login hint opens the user's own moments. When logged out it
                // starts login directly with code 3, without the dialog.
                if (UserUtil.getLoginStatus()) {
                    Intent intent55 = new Intent(context, MomentsActivity.class);
                    intent55.putExtra("data", UserUtil.getUserID());
                    context.startActivity(intent55);
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), 3);
                }
                break;
            case R.id.ll_mine_my_draft://我的草稿
                if (UserUtil.getLoginStatus()) {
                    // Drafts open in WebViewActivity, selected by the data extra draft_ask.
                    Intent intent22 = new Intent(context, WebViewActivity.class);
                    intent22.putExtra("data", "draft_ask");
                    context.startActivity(intent22);
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            case R.id.ll_mine_notice://消息通知
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, MyNewsActivity.class));
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            case R.id.iv_mine_chat_t:
            case R.id.iv_mine_chat:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, MyPrivateLetterActivity.class));
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            case R.id.iv_mine_sys_config_t:
            case R.id.iv_mine_sys_config://系统设置SystemConfigActivity
                // No login is needed here. Settings returns with code 18, which clears the badges
                // through setBadgeNumber.
                startActivityForResult(new Intent(context, SystemConfigActivity.class), 18);
                break;
            case R.id.civ_mine_headpic:
            case R.id.iv_mine_level:
            case R.id.tv_mine_username_t:
            case R.id.tv_mine_username://用户信息栏
                // The avatar, the level icon and both username views share this action: the user's
                // own moments when logged in, or login with code 3 when not.
                if (UserUtil.getLoginStatus()) {
                    Intent intent55 = new Intent(context, MomentsActivity.class);
                    intent55.putExtra("data", UserUtil.getUserID());
                    context.startActivity(intent55);
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), 3);
                }
                break;
            //点赞
            case R.id.ll_mine_praise:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, PraiseActivity.class));
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            //关注
            case R.id.ll_mine_follow:
                if (UserUtil.getLoginStatus()) {
                    Intent intent2 = new Intent(context, FansActivity.class);
                    // FansActivity gets data 1 from the follow row and 2 from the fans row, with
                    // the user ID as data2.
                    intent2.putExtra("data", 1);
                    intent2.putExtra("data2", UserUtil.getUserID());
                    context.startActivity(intent2);
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            //粉丝
            case R.id.ll_mine_fans:
                if (UserUtil.getLoginStatus()) {
                    Intent intent3 = new Intent(context, FansActivity.class);
                    intent3.putExtra("data", 2);
                    intent3.putExtra("data2", UserUtil.getUserID());
                    context.startActivity(intent3);
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            //收藏
            case R.id.ll_mine_collection:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, CollectionActivity.class));
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            //阅读历史
            case R.id.ll_mine_reading_his:
                // Reading history is the only list here that opens without login.
                startActivity(new Intent(context, HistoryActivity.class));
                break;
            //积分
            case R.id.ll_mine_integration:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, IntegralActivity.class));
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            //社区
            case R.id.ll_mine_community:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, MyCommunityActivity.class));
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            //鲜花
            case R.id.ll_mine_flower:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, MyFlowerActivity.class));
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            //打赏
            case R.id.ll_mine_reward:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, MyRewardActivity.class));
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            //订单
            case R.id.ll_mine_orders:
                break;
            //我的园子
            case R.id.rl_mine_garden:
                if (UserUtil.getLoginStatus()) {
                    // Opened for result 28 so that changes made in the garden reload the tiles
                    // when the user returns.
                    startActivityForResult(new Intent(context, GardenActivity.class),28);
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            //进入mapview
            case R.id.rl_mine_near:
            case R.id.view_map_mask:
                if (UserUtil.getLoginStatus()) {
                    Intent intent7 = new Intent(getContext(), NearActivity.class);
                    startActivity(intent7);
                    // isLocal is set back to true so onResume tries location again when the user
                    // returns.
                    isLocal = true;
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            case R.id.ll_mine_garden_add:
                if (UserUtil.getLoginStatus()) {
                    // Adding a plant returns code 25, which reloads the garden tiles.
                    startActivityForResult(new Intent(getContext(), AddPlantActivity.class),25);
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
            case R.id.ll_mine_garden_1:
            case R.id.ll_mine_garden_2:
            case R.id.ll_mine_garden_3:
            case R.id.ll_mine_garden_4:
                if (UserUtil.getLoginStatus()) {
                    // Every garden tile opens the same garden screen; the tile that was tapped is
                    // not passed on.
                    startActivityForResult(new Intent(context, GardenActivity.class),28);
                } else {
                    UtilDialog.login(context, this);//此页面有回调
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Code 3, after login, reloads the user and the garden. Code
        // 18, after settings, clears the badges. Codes 25 and 28, after garden changes, reload the
        // tiles. Code 2 reloads the header.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    updateUserInfo();
                    getGardenPlantPost();
                    break;
                case 18:
                    setBadgeNumber();
                    break;
                case 25://新增花园
                case 28:
                    getGardenPlantPost();
                    break;
                case 2:
                    initUserInfo();
                    break;
            }
        }
    }

    //点击系统设置红点消失
    private void setBadgeNumber() {
        // Casts the host to MainActivity, so this fragment has to live in that activity. It clears
        // the first two MainActivity badges and sets the third to the update dot state. It then
        // zeroes all page badges and removes the launcher icon count through ShortcutBadger. Each
        // block runs only when every badge it touches exists.
        MainActivity activity = (MainActivity) getActivity();
        if (activity.badgeView1 != null && activity.badgeView2 != null && activity.badgeView3 != null) {
            activity.badgeView1.setBadgeNumber(0);
            activity.badgeView2.setBadgeNumber(0);
            showUpdateDot = SPHelper.getBoolean(getContext(), "update_version", true);
            if (showUpdateDot && Global.NEW_VERSION) {//有确认更新的版本
                activity.badgeView3.setBadgeNumber(-1);
                activity.badgeView3.setGravityOffset(18, 4, true);
            } else {
                activity.badgeView3.setBadgeNumber(0);
            }
        }

        // The static page badges are null until initData has run, so the check skips this block in
        // that case.
        if (badgeViewLikes != null && badgeViewFans != null && badgeViewMsg != null && badgeViewPrivately != null && badgeViewPrivatelyTop != null) {
            //我的页面
            badgeViewLikes.setBadgeNumber(0);
            badgeViewFans.setBadgeNumber(0);
            badgeViewMsg.setBadgeNumber(0);
            badgeViewPrivately.setBadgeNumber(0);
            badgeViewPrivatelyTop.setBadgeNumber(0);
        }
        ShortcutBadger.removeCount(getContext());
    }

    //获取广告
    public void mineAdvert() {
        // The body is the JSON {"index":0,"ispoint":"1"}. The headers come from Global.getHeaders
        // over that same string, so both have to be built from one string. Errors are ignored,
        // which leaves the image empty and advert taps doing nothing.
        Map map = new HashMap();
        map.put("index", 0);
        map.put("ispoint", "1");
        String data = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<AdvertEntity>() {
            @Override
            public void onNext(AdvertEntity advertEntity) {
                MineFragment.this.advertEntity = advertEntity;
                // The entity is stored before this check; a null image view means the view was
                // unbound, so only the image load is skipped.
                if (ivMineAdvert == null) return;
                RequestOptions options = new RequestOptions().dontAnimate();//不展示动画
                Glide.with(context).load(advertEntity.getImagurl()).apply(options).into(ivMineAdvert);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().mineAdvert(Global.getHeaders(data), data));
    }

    //获取用户信息
    public void getUserInfoPost() {
        // Sends the current user ID as uid and, when logged in, also as aid. A reply is accepted
        // only if it has a non-empty uid. It is saved through UserUtil and then shown by
        // updateUserInfo, which reads it back from there. Errors are ignored.
        Map map = new HashMap();
        map.put("uid", UserUtil.getUserID());
        if (UserUtil.getLoginStatus()) {
            map.put("aid", UserUtil.getUserID());
        }
        String dataUser = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                if (userInfo != null && userInfo.getUid() != null && !userInfo.getUid().isEmpty()) {
                    MineFragment.this.userInfo = userInfo;
                    UserUtil.saveUserInfo(userInfo);
                    // A null view means onDestroyView has unbound the page; the data is still
                    // saved, and only the display is skipped.
                    if (tvMineUsername != null) {
                        updateUserInfo();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getUserInfo(Global.getHeaders(dataUser), dataUser));
    }

    //刷新用户信息
    private void updateUserInfo() {
        // Reads the stored user, not the field, so this also works right after login before any
        // request has returned.
        userInfo = UserUtil.getUserInfo();
        if (context != null) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .error(R.mipmap.head_pic).dontAnimate();
            // Appending "?" plus the current time gives a new URL on each call. Together with no
            // disk cache and skipMemoryCache, this makes Glide fetch a changed avatar again even
            // when the server path stays the same. Example: avatar.jpg becomes
            // avatar.jpg?<millis>.
            Glide.with(context).load(userInfo.getAvatar() + "?" + System.currentTimeMillis()).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    civMineHeadpic.setImageDrawable(resource);
                }
            });
        }
        tvMineUsername.setText(userInfo.getUsername());
        tvMineUsernameT.setText(userInfo.getUsername());
        // No badge when the user is not an admin and daren is "0". An admin with medalindex "0"
        // shows the level; an admin with medalindex "1" and a non-"0" daren shows the daren badge.
        // A non-admin with a non-"0" daren shows the daren badge. An admin matching neither case
        // keeps whatever the views showed before.
        if (!"1".equals(userInfo.getIsadmin()) && "0".equals(userInfo.getDaren())) {
            ivMineAdmin.setVisibility(View.INVISIBLE);
            tvMineAdmin.setVisibility(View.INVISIBLE);
        } else {
            if ("1".equals(userInfo.getIsadmin())) {
                if ("0".equals(userInfo.getMedalindex())) {//管理
                    tvMineAdmin.setVisibility(View.VISIBLE);
                    ivMineAdmin.setVisibility(View.VISIBLE);
                    String level = userInfo.getLevel();
                    tvMineAdmin.setText(level);
                    // Three level strings each pick an icon and a text color. Any other level
                    // shows its text with the icon and color left from before.
                    if ("超级管理员".equals(level)) {
                        ivMineAdmin.setImageResource(R.mipmap.icon_super_admin);
                        tvMineAdmin.setTextColor(getResources().getColor(R.color.del_red));
                    } else {
                        if ("管理员".equals(level)) {
                            ivMineAdmin.setImageResource(R.mipmap.icon_admin);
                            tvMineAdmin.setTextColor(getResources().getColor(R.color.admin_blue));
                        } else {
                            if ("版主".equals(level)) {
                                ivMineAdmin.setImageResource(R.mipmap.icon_bank);
                                tvMineAdmin.setTextColor(getResources().getColor(R.color.yellow));
                            }
                        }
                    }
                } else if (!"0".equals(userInfo.getDaren()) && "1".equals(userInfo.getMedalindex())) {//达人
                    ivMineAdmin.setVisibility(View.VISIBLE);
                    ivMineAdmin.setImageResource(R.mipmap.icon_daren);
                    tvMineAdmin.setVisibility(View.VISIBLE);
                    tvMineAdmin.setText(userInfo.getDarenname());
                    tvMineAdmin.setTextColor(getResources().getColor(R.color.system_color));
                }
            } else {
                if (!"0".equals(userInfo.getDaren())) {
                    ivMineAdmin.setVisibility(View.VISIBLE);
                    ivMineAdmin.setImageResource(R.mipmap.icon_daren);
                    tvMineAdmin.setVisibility(View.VISIBLE);
                    tvMineAdmin.setText(userInfo.getDarenname());
                    tvMineAdmin.setTextColor(getResources().getColor(R.color.system_color));
                }
            }
        }
        //等级
        if (userInfo.getLevelindex() == 1) {
            // Each levelindex from 1 to 18 picks the lv image with the same number, for example 7
            // shows lv7.
            ivMineLevel.setImageResource(R.mipmap.lv1);
        } else {
            if (userInfo.getLevelindex() == 2) {
                ivMineLevel.setImageResource(R.mipmap.lv2);
            } else {
                if (userInfo.getLevelindex() == 3) {
                    ivMineLevel.setImageResource(R.mipmap.lv3);
                } else {
                    if (userInfo.getLevelindex() == 4) {
                        ivMineLevel.setImageResource(R.mipmap.lv4);
                    } else {
                        if (userInfo.getLevelindex() == 5) {
                            ivMineLevel.setImageResource(R.mipmap.lv5);
                        } else {
                            if (userInfo.getLevelindex() == 6) {
                                ivMineLevel.setImageResource(R.mipmap.lv6);
                            } else {
                                if (userInfo.getLevelindex() == 7) {
                                    ivMineLevel.setImageResource(R.mipmap.lv7);
                                } else {
                                    if (userInfo.getLevelindex() == 8) {
                                        ivMineLevel.setImageResource(R.mipmap.lv8);
                                    } else {
                                        if (userInfo.getLevelindex() == 9) {
                                            ivMineLevel.setImageResource(R.mipmap.lv9);
                                        } else {
                                            if (userInfo.getLevelindex() == 10) {
                                                ivMineLevel.setImageResource(R.mipmap.lv10);
                                            } else {
                                                if (userInfo.getLevelindex() == 11) {
                                                    ivMineLevel.setImageResource(R.mipmap.lv11);
                                                } else {
                                                    if (userInfo.getLevelindex() == 12) {
                                                        ivMineLevel.setImageResource(R.mipmap.lv12);
                                                    } else {
                                                        if (userInfo.getLevelindex() == 13) {
                                                            ivMineLevel.setImageResource(R.mipmap.lv13);
                                                        } else {
                                                            if (userInfo.getLevelindex() == 14) {
                                                                ivMineLevel.setImageResource(R.mipmap.lv14);
                                                            } else {
                                                                if (userInfo.getLevelindex() == 15) {
                                                                    ivMineLevel.setImageResource(R.mipmap.lv15);
                                                                } else {
                                                                    if (userInfo.getLevelindex() == 16) {
                                                                        ivMineLevel.setImageResource(R.mipmap.lv16);
                                                                    } else {
                                                                        if (userInfo.getLevelindex() == 17) {
                                                                            ivMineLevel.setImageResource(R.mipmap.lv17);
                                                                        } else {
                                                                            if (userInfo.getLevelindex() == 18) {
                                                                                ivMineLevel.setImageResource(R.mipmap.lv18);
                                                                            } else {
                                                                                // Any other levelindex, such as 0 or 19, clears the
                                                                                // image by setting resource 0.
                                                                                ivMineLevel.setImageResource(0);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Counts are turned into text by string concatenation, so whatever the getters return is
        // shown as it is.
        tvMinePraiseNum.setText(userInfo.getZan_count() + "");
        tvMineFollowNum.setText(userInfo.getGz_count() + "");
        tvMineFansNum.setText(userInfo.getFs_count() + "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1004 is handled, and only grantResults[0] decides. That is the coarse
        // permission, first in the array built in location(). An empty array, as when the request
        // is cancelled, counts as denied and sets isLocal to false.
        if (requestCode == 1004) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                ToastUtil.showMessage(context, "授权失败");
                isLocal = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map is paused here as well as in onInvisible, so it stops when the host activity
        // pauses, not only when the page is hidden.
        bmapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed before unbind sets bmapView to null. Callbacks still in flight
        // afterwards find null fields, which the null checks in the request and location callbacks
        // handle.
        bmapView.onDestroy();
        ButterKnife.unbind(this);
    }

    //获取园子数量
    private void getGardenPlantPost() {
        // Asks for the first page, with at most 4 plants, for the current user, one per tile. The
        // total is shown from getCount as text, or the fallback label when it is empty. Example: a
        // list of 2 shows tiles 1 and 2 and the add tile, and hides tiles 3 and 4 and the empty
        // text; 4 or more also hides the add tile.
        Map map = new HashMap();
        map.put("uid", UserUtil.getUserID());
        map.put("page", 0);
        map.put("count", 4);
        String data =  new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<GardenListEntity>() {
            @Override
            public void onNext(GardenListEntity gardenListEntity) {
                // The total label and the tiles are checked separately; both are null once the
                // view has been unbound.
                if(tvMineGardenNum != null) {
                    if (gardenListEntity.getCount() != null && ! gardenListEntity.getCount().isEmpty()) {
                        tvMineGardenNum.setText("共" + gardenListEntity.getCount() + "棵植物");
                    } else {
                        tvMineGardenNum.setText("查看更多");
                    }
                }
                if (llMineGarden1 == null) return;
                // A null or empty list falls to the else branch, which shows only the add tile and
                // the empty-garden text.
                if(gardenListEntity != null && gardenListEntity.getList() != null && gardenListEntity.getList().size() > 0){
                    List<GardenListEntity.ListBean> listBeans = gardenListEntity.getList();
                    if(listBeans.size() == 1){
                        llMineGardenAdd.setVisibility(View.VISIBLE);
                        llMineGarden1.setVisibility(View.VISIBLE);
                        llMineGarden2.setVisibility(View.GONE);
                        llMineGarden3.setVisibility(View.GONE);
                        llMineGarden4.setVisibility(View.GONE);
                        tvMineGardenNo.setVisibility(View.GONE);
                        setData(listBeans,0,ivMineGarden1,tvMineGarden1);
                    }
                    if(listBeans.size() == 2){
                        llMineGardenAdd.setVisibility(View.VISIBLE);
                        llMineGarden1.setVisibility(View.VISIBLE);
                        llMineGarden2.setVisibility(View.VISIBLE);
                        llMineGarden3.setVisibility(View.GONE);
                        llMineGarden4.setVisibility(View.GONE);
                        tvMineGardenNo.setVisibility(View.GONE);
                        setData(listBeans,0,ivMineGarden1,tvMineGarden1);
                        setData(listBeans,1,ivMineGarden2,tvMineGarden2);
                    }
                    if(listBeans.size() == 3){
                        llMineGardenAdd.setVisibility(View.VISIBLE);
                        llMineGarden1.setVisibility(View.VISIBLE);
                        llMineGarden2.setVisibility(View.VISIBLE);
                        llMineGarden3.setVisibility(View.VISIBLE);
                        llMineGarden4.setVisibility(View.GONE);
                        tvMineGardenNo.setVisibility(View.GONE);
                        setData(listBeans,0,ivMineGarden1,tvMineGarden1);
                        setData(listBeans,1,ivMineGarden2,tvMineGarden2);
                        setData(listBeans,2,ivMineGarden3,tvMineGarden3);
                    }
                    // Using >= 4 also covers a longer list; items after the fourth are not shown.
                    if(listBeans.size() >= 4){
                        llMineGardenAdd.setVisibility(View.GONE);
                        llMineGarden1.setVisibility(View.VISIBLE);
                        llMineGarden2.setVisibility(View.VISIBLE);
                        llMineGarden3.setVisibility(View.VISIBLE);
                        llMineGarden4.setVisibility(View.VISIBLE);
                        tvMineGardenNo.setVisibility(View.GONE);
                        setData(listBeans,0,ivMineGarden1,tvMineGarden1);
                        setData(listBeans,1,ivMineGarden2,tvMineGarden2);
                        setData(listBeans,2,ivMineGarden3,tvMineGarden3);
                        setData(listBeans,3,ivMineGarden4,tvMineGarden4);
                    }
                }else{
                    llMineGarden1.setVisibility(View.GONE);
                    llMineGarden2.setVisibility(View.GONE);
                    llMineGarden3.setVisibility(View.GONE);
                    llMineGarden4.setVisibility(View.GONE);
                    llMineGardenAdd.setVisibility(View.VISIBLE);
                    tvMineGardenNo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getGardenPlant(Global.getHeaders(data), data));
    }

    private void setData(List<GardenListEntity.ListBean> beans, int i, ImageView imageView, TextView textView) {
        // Index i must be below beans.size(); every caller passes only indexes inside the size
        // checked in getGardenPlantPost. The image URL and name of item i go into the given tile.
        GlideUtil.displayCenterCrop(context,R.mipmap.placeholder, imageView, beans.get(i).getImageurl(),-1);
        textView.setText(beans.get(i).getName());
    }

    @Override
    public void onConfirmClick() {
        // The confirm button of the login dialog starts login with code 3, so a successful login
        // reloads the user and the garden in onActivityResult.
        startActivityForResult(new Intent(context, LoginActivity.class), 3);
    }
}
