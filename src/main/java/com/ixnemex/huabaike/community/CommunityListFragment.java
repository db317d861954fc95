/*
 * Shows one forum tab of community posts as a paged RecyclerView feed with pull-to-refresh,
 * load-more, autoplaying videos, and like and share actions. initData wires the views, subscribes
 * to RxBus messages and calls getMainListPost. That method's callback rebuilds items: page 0
 * clears the list, adds two header rows and fetches either recommendations or pager banners,
 * depending on fid_top. onRefresh, onLoadMore and rxBusCall only adjust nowpage, isRefresh and
 * isLoadMore before calling getMainListPost again, so those fields must be set before each
 * request. The scroll listener and autoPlayVideo1 share playPosition so that one video plays at a
 * time, and onItemClick stores clickPos so that later RxBus updates land on the opened post.
 */
package com.ixnemex.huabaike.community;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyFragment;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.entity.ForumscrollEntity;
import com.ixnemex.huabaike.community.entity.RecommendEntity;
import com.ixnemex.huabaike.community.reward.RewardListAdapter;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.WebViewActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.integral.PrizeDrawActivity;
import com.ixnemex.huabaike.update.AppUpgradeManager;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's listener for likes, shares, item clicks and advert clicks, and as the
 * refresh layout's listener for refresh and load-more.
 */
public class CommunityListFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener,
        CommunityListAdapter.CommunityInteractListener, CommunityListAdapter.OnItemClickListener, RBaseAdapter.OnItemClickListener, RewardListAdapter.OnItemClickListener, CommunityListAdapter.AdvertClickListener{
    /**
     * These view fields are assigned by CommunityListFragment$$ViewBinder in onCreateView and set
     * to null again by ButterKnife.unbind in onDestroyView.
     */
    ImageView ivFmCommunityList;
    RecyclerView rlvFmCommunityList;
    ClassicsFooter cfFmCommunityList;
    SmartRefreshLayout srlFmCommunityList;
    TextView tvNoContentDes;
    LinearLayout llNoContent;
    TextView tvRefresh;

    private Observable observable;
    private CommunityListAdapter adapter;
    /**
     * Zero-based page index sent as nowpage. A response for page 0 replaces the whole list instead
     * of appending to it.
     */
    private int nowpage = 0;
    /**
     * Sent as the request type unless fid_top is "-2", which forces type 2 instead.
     */
    private int type = 1;

    private List<CommunityEntity> items;
    /**
     * Forum id taken from the "data" argument. The values "-1" and "-2" select tabs that send no
     * fid, and "-1" also loads recommendations and unread info.
     */
    private String fid_top = "-1";

    /**
     * True only for pull-to-refresh requests, so a page-0 refresh skips the blocking loading
     * dialog and relies on the refresh header instead.
     */
    private boolean isRefresh=false;

    /**
     * Gates getUnreadInfoPost: RxBus message 104 is acted on only after this turns false in
     * initData.
     */
    private boolean isFirstLoad=true;
    private boolean isLoadMore=false;
    private Handler handler = new Handler();
    /**
     * Adapter position of the last opened post, or -1 before any click. rxBusCall writes message
     * 107's values into this row.
     */
    private int clickPos=-1;
    private DialogShare popCommunityShare;

    private AppUpgradeManager instance;

    /**
     * Creates a tab for one forum. title is stored under "data" and read back into fid_top in
     * onCreateView.
     */
    public static CommunityListFragment getInstance(String title) {
        CommunityListFragment sf = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", title);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_community_list, container, false);
        // fid_top decides both the request parameters and which RxBus messages this instance
        // reacts to.
        fid_top=getArguments().getString("data");
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Adapter position of the row whose video should be playing. It is compared before each
     * autoplay so the same row is not restarted on every scroll event.
     */
    int playPosition = 0;

    @Override
    protected void initData() {

        popCommunityShare = new DialogShare(getContext(), 1, R.style.dialog_invite_share, widgetDataSource);
        // Registered under the class's simple name. onDestroyView unregisters with the same key,
        // and messages 103 to 105 carry a fid in neirong so each tab reacts only to its own.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket mess) throws Exception {
               rxBusCall(mess);
            }
        });
        items = new ArrayList<>();
        tvRefresh.setVisibility(View.GONE);
        // Both settings are static on Jzvd, so they apply to every player in the app, not just
        // this list.
        Jzvd.setVideoImageDisplayType(2);
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        srlFmCommunityList.setOnRefreshListener(this);
        srlFmCommunityList.setOnLoadMoreListener(this);
        cfFmCommunityList.setFinishDuration(0);
        Glide.with(getActivity()).asGif().load(R.mipmap.loading).into(ivFmCommunityList);

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvFmCommunityList.setLayoutManager(manager);
        adapter = new CommunityListAdapter(getContext(), items);

        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setAdvertClickListener(this);

        rlvFmCommunityList.setAdapter(adapter);
        // First request: nowpage is 0 and isRefresh is false, so the loading dialog is shown.
        getMainListPost(); //获得数据
        // Only the "-1" tab fetches unread info here, and only once. Other tabs clear isFirstLoad
        // immediately so that message 104 can trigger the fetch later.
        if ("-1".equals(fid_top)){

            if (isFirstLoad){
                if (adapter!=null){
                    getUnreadInfoPost((MainActivity) getActivity(), adapter);
                }
                isFirstLoad=false;
            }

        }else {
            isFirstLoad=false;
        }
        // 滑动时自动播放显示得最多的视频
        rlvFmCommunityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Picks the row to autoplay from the first visible row and how much of it is still on
            // screen. getTop() + h is the visible height of that row, since its top is zero or
            // negative.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getBaseline();
                LinearLayoutManager linearLayoutManager;
                if (manager != null) {
                    linearLayoutManager = manager;
                    //获取第一个可见的item位置
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    if (dy > 0) {
                        View lastVisibleView = manager.findViewByPosition(firstVisible);
                        if (lastVisibleView != null) {
                            // Scrolling down: once at most a third of the first row remains, the
                            // next row becomes the target. With h = 300 and top = -220, 80 px
                            // remain, which is at most 300 / 3 = 100, so firstVisible + 1 plays.
                            // With top = -150, 150 px remain, so the first row stays the target.
                            int h = lastVisibleView.getHeight();
                            //第一个item只剩不到1/3可见时播放下一个
                            if ((h / 3) >= (lastVisibleView.getTop() + h)) {
                                // Fewer than two attached children means the layout is still being
                                // rebuilt, so this callback is ignored.
                                if (manager.getChildCount() < 2) {
                                    return;//表示重新布局，未稳定时忽略此刻的回调
                                }
                                // Already targeting this row: returning here avoids releasing and
                                // restarting its video.
                                if (playPosition == firstVisible + 1) {
                                    return;
                                }
                                playPosition = firstVisible + 1;
                                lastVisibleView = manager.findViewByPosition(playPosition);
                                autoPlayVideo1(recyclerView);

                            } else {

                                if (playPosition == firstVisible) {
                                    return;
                                }
                                playPosition = firstVisible;
                                autoPlayVideo1(recyclerView);
                            }
                        }
                    }
                    if (dy < 0) {
                        View firstVisibleView = manager.findViewByPosition(firstVisible);
                        if (firstVisibleView != null) {
                            int h = firstVisibleView.getHeight();
                            // Scrolling up: the first row becomes the target again once at least
                            // two thirds of it is visible. With h = 300 and top = -50, 250 >= 200,
                            // so firstVisible plays. With top = -150, 150 < 200, so firstVisible +
                            // 1 stays the target.
                            if ((firstVisibleView.getTop() + h) >= (h * 2 / 3)) {
                                if (manager.getChildCount() < 2) {
                                    return;
                                }
                                if (playPosition == firstVisible) {
                                    return;
                                }
                                playPosition = firstVisible;
                                autoPlayVideo1(recyclerView);
                            } else { //下滑回
                                if (playPosition == firstVisible + 1) {
                                    return;
                                }
                                playPosition = firstVisible + 1;
                                autoPlayVideo1(recyclerView);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Stops every Jzvd player first, so at most one video plays. It then starts the player in row
     * playPosition only if that item's attachment is "1" and either Global.isAutoPlay is set or
     * NetworkUtil.isYiDong returns false. Nothing starts if the row is off screen, lacks the
     * sjp_item_community_only view, or has a hidden player or a currentState other than 0, 7 or 1.
     */
    void autoPlayVideo1(RecyclerView view) {
        Jzvd.releaseAllVideos();
        if (items != null) {
            if (items.size() > playPosition && "1".equals(items.get(playPosition).getAttachment())&& (Global.isAutoPlay|| !NetworkUtil.isYiDong(getContext()))){
                RecyclerView.LayoutManager m = view.getLayoutManager();
                if (m != null) {
                    if (m.findViewByPosition(playPosition) != null && m.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only) != null) {
                        JCVideoPlayerStandard v = m.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only);
                        if (v.getVisibility() == View.VISIBLE && (v.currentState == 0 || v.currentState == 7 || v.currentState == 1)) {
                            // Clicking the start button runs the same start handling as a user tap
                            // on the player.
                            v.startButton.performClick();
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the request as a pull-to-refresh so getMainListPost skips the loading dialog. It then
     * resets paging through refresh().
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        isRefresh=true;
        srlFmCommunityList.setHeaderMaxDragRate(1.5f); // 设置下拉时最大下拉高度为原始高度的1.5倍
        refresh();
    }

    /**
     * Advances to the next page and appends the results. If this request fails, onError in
     * getMainListPost steps nowpage back, so the next attempt asks for the same page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        isRefresh=false;
        isLoadMore=true;
        nowpage++;
        getMainListPost();
    }

    /**
     * Resets paging and load-more state. isRefresh is left as each caller set it.
     */
    private void refresh() {
        nowpage = 0;
        isLoadMore=false;
        getMainListPost();
    }

    /**
     * Logged-out users get the login dialog instead of a like request.
     */
    @Override
    public void onPraiseClickListener(final LottieAnimationView lottieAnimationView, int pos) {

        if (UserUtil.getLoginStatus()) {
            praisePost(lottieAnimationView, pos);
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onCommentClickListener(int pos) {

    }

    /**
     * Shares need a login, and the post's tid is read from items at the adapter position.
     */
    @Override
    public void onShareClickListener(int pos) {
        if (UserUtil.getLoginStatus()){
            sharePost(items.get(pos).getTid());
        }else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Fetches share data for post tid and opens the share dialog with it. A null response or a
     * network error shows nothing.
     */
    private void sharePost(final String tid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity items) {
                if (items != null) {
                    popCommunityShare.setInfo(tid, items);
                    popCommunityShare.show();
                }
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().shareCommunity(Global.getHeaders(json), json));
    }

    /**
     * Toggles the like on the post at pos, according to the server's reply.
     */
    private void praisePost(final LottieAnimationView lottieAnimationView, final int pos) {
        final CommunityEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                // Status 1 counts as a new like and status 2 as a removed one. Both play the
                // animation, and any other status leaves the item unchanged. Points are shown in a
                // toast only when jf_res has a non-empty message.
                int likecount = item.getLike_count();
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jfRes = resultEntity.getJf_res();
                    if (jfRes != null && !jfRes.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(getContext(), jfRes.getName(), jfRes.getJifen());
                    }
                    item.setLike_count(likecount + 1);
                    item.setLikestatus("1");
                    lottieAnimationView.playAnimation();
                } else if (resultEntity.getStatus() == 2) {
                    item.setLike_count(likecount - 1);
                    item.setLikestatus("2");
                    lottieAnimationView.playAnimation();
                }

                // The row refresh is delayed by the animation's duration, so the like animation
                // has time to play before the row is rebound. The "123" payload is passed to the
                // adapter as a partial-change payload.
                handler.postDelayed(() -> adapter.notifyItemChanged(pos, "123"), lottieAnimationView.getDuration());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }


        }, widgetDataSource.getNetworkService().praiseCommunity(Global.getHeaders(json), json));
    }

    @Override
    protected void initPrepare() {

    }

    /**
     * Flashes tvRefresh after a fresh load: it fades in over 500 ms, starts fading out 1000 ms
     * after the call over another 500 ms, and the hide listener then sets it GONE.
     */
    private void setAnimation(){
        if(tvRefresh!=null){
            tvRefresh.setVisibility(View.VISIBLE);
            setShowAnimation(tvRefresh,500);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setHideAnimation(tvRefresh,500);
                }
            },1000);
        }
    }

    private AlphaAnimation mHideAnimation=null;
    private AlphaAnimation mShowAnimation=null;

    /**
     * A null view or a negative duration does nothing. A running hide animation is cancelled
     * before a new one starts, so repeated loads do not stack fades.
     */
    private void setHideAnimation(View view, int duration){
        if(null==view || duration<0){
            return;
        }
        if(null!=mHideAnimation){
            mHideAnimation.cancel();
        }
        mHideAnimation=new AlphaAnimation(1.0f,0.0f);
        mHideAnimation.setDuration(duration);
        view.startAnimation(mHideAnimation);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides tvRefresh directly, whichever view was passed in.
                tvRefresh.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same guard and cancel-then-restart pattern as setHideAnimation, with alpha running from 0 to
     * 1. The view's visibility is left to the caller.
     */
    private void setShowAnimation(View view, int duration){
        if(null==view || duration<0){
            return;
        }
        if(null!=mShowAnimation){
            mShowAnimation.cancel();
        }
        mShowAnimation=new AlphaAnimation(0.0f,1.0f);
        mShowAnimation.setDuration(duration);
        view.startAnimation(mShowAnimation);
    }
    /**
     * Requests one page of 10 posts for this tab and merges the reply into items.
     */
    private void getMainListPost() {
        // The blocking loading dialog appears only for a first page that is not a pull-to-refresh,
        // such as the initial load or message 105.
        if (nowpage == 0&&!isRefresh) {
            LoadingUtil.startLoading(CommunityFragment.loadingDialog);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // Tab "-2" always sends type 2. Every other tab sends the type field.
        if ("-2".equals(fid_top)){

            map.put("type", 2);
        }else {

            map.put("type", type);
        }
        // A real forum id is sent as fid. Empty, "-1" and "-2" send none.
        if (!fid_top.isEmpty()&&!"-1".equals(fid_top)&&!"-2".equals(fid_top)){
            map.put("fid", fid_top);
        }
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<CommunityEntity>>() {
            @Override
            public void onNext(List<CommunityEntity> items) {

                // The "refreshed" flash runs for every non-load-more reply, including the initial
                // load.
                if (!isLoadMore){
                    setAnimation();

                }

                // With a login and a self unread count of zero or less, the first badge on
                // MainActivity is cleared.
                if(UserUtil.getLoginStatus()&&Global.unread!=null&&Global.unread.getBbs_self()<=0){
                    ((MainActivity)getActivity()).badgeView1.setBadgeNumber(0);
                }
                CeShiShuChu.dayin(Global.getGson().toJson(items));
                LoadingUtil.stopLoading(CommunityFragment.loadingDialog);
                if (srlFmCommunityList != null) {
                    srlFmCommunityList.finishLoadMore();
                    srlFmCommunityList.finishRefresh();
                }
                // A page-0 reply replaces the list. The "-1" tab then fetches recommendations, and
                // every other tab fetches pager banners, both of which the adapter keeps
                // separately from items.
                if (nowpage == 0) {
                    CommunityListFragment.this.items.clear();
                    if ("-1".equals(fid_top)){
                        getRecommendPost();
                    }else {
                        getViewPagerPost();
                    }
                }
                if(isLoadMore){
                    isLoadMore=false;
                }
                if (items != null && getContext() != null) {
                    // An empty list first gets a sticky row and a pager row, so posts always start
                    // at position 2.
                    if (CommunityListFragment.this.items==null||CommunityListFragment.this.items.size()==0){
                        //添加置顶item
                        CommunityEntity communityEntity=new CommunityEntity();
                        communityEntity.setType(CommunityEntity.STICKTYPE);
                        CommunityListFragment.this.items.add(communityEntity);

                        CommunityEntity entity=new CommunityEntity();
                        entity.setType(CommunityEntity.PAGERTYPE);
                        CommunityListFragment.this.items.add(entity);

                    }
                    // 去掉与最后10条重复的帖子
                    if (CommunityListFragment.this.items!=null&&CommunityListFragment.this.items.size()>10){
                        // Drops new posts whose tid matches one of the last 10 rows already shown.
                        // For example, with 12 rows (2 headers and 10 posts), j runs from 2 to 11
                        // over the 10 posts. Rows whose tid is null are skipped, and i-- rechecks
                        // the index after a removal.
                        if (items!=null&&items.size()>0){
                            for (int j = CommunityListFragment.this.items.size()-10; j < CommunityListFragment.this.items.size(); j++) {
                                String tid = CommunityListFragment.this.items.get(j).getTid();
                                for (int i = 0; i < items.size(); i++) {
                                    if (tid != null && tid.equals(items.get(i).getTid())){
                                        items.remove(i);
                                        i--;
                                    }
                                }
                            }
                        }

                    }
                    CommunityListFragment.this.items.addAll(items);
                    // Exactly 2 rows means only the headers are present, so the empty view is
                    // shown and load-more is turned off.
                    if (CommunityListFragment.this.items.size()==2){
                        llNoContent.setVisibility(View.VISIBLE);
                        srlFmCommunityList.setEnableLoadMore(false);
                    }else{
                        if(llNoContent!=null){
                            llNoContent.setVisibility(View.GONE);
                        }

                        srlFmCommunityList.setEnableLoadMore(true);
                    }
                }
                // A full rebind is used because rows may have been cleared, inserted or appended.
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onComplete() {

            }

            // Errors stop the dialog and the refresh header. A failed load-more is reported as
            // unsuccessful, and its page number is stepped back.
            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(CommunityFragment.loadingDialog);
                if (srlFmCommunityList != null) {
                    srlFmCommunityList.finishLoadMore(false);
                    srlFmCommunityList.finishRefresh();
                }
                if(isLoadMore){
                    isLoadMore=false;
                    nowpage--;
                }

            }

        }, widgetDataSource.getNetworkService().getCommunityList(Global.getHeaders(json), json));
    }

    @Override
    protected void onVisible() {

    }

    /**
     * Views are unbound first, then the RxBus subscription is removed under the same key used in
     * initData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Records the position so that message 107 can update this row after the detail screen.
     * Logged-in users also see the post marked as read at once.
     */
    @Override
    public void onItemClick(View view, int pos) {
        clickPos=pos;
        CommunityEntity item = items.get(pos);
        if (UserUtil.getLoginStatus()){
            item.setRead(true);
            if (adapter!=null){
                adapter.notifyItemChanged(pos);
            }
        }

        // Global.COMMUNITY_SEND_TYPE is set to 0 before the detail screen opens.
        Global.COMMUNITY_SEND_TYPE = 0;
        Intent intent1 = new Intent(getContext(), CommunityDetailActivity.class);
        intent1.putExtra("data", item.getTid());
        startActivity(intent1);
    }

    /**
     * Dispatches RxBus messages by id.
     */
    public void rxBusCall(MessageSocket mess){
        if(mess.id==107){
            // Message 107 writes neirong into the like status, imgSize into the like count and pos
            // into the reply count of the last clicked row. This is skipped if no row was clicked
            // or the list has shrunk below that position.
            if(clickPos>=0&&items.size()>clickPos){

                CommunityEntity commentEntity=items.get(clickPos);
                commentEntity.setLikestatus(mess.neirong);
                commentEntity.setLike_count(mess.imgSize);
                commentEntity.setReplies(mess.pos);

                if (adapter!=null){
                    adapter.notifyItemChanged(clickPos);
                }
            }

        }
        else if(mess.id==101
                ||(mess.id==103&& fid_top.equals(mess.neirong))
        ){
            // Message 101, or 103 with this tab's fid, scrolls to the top and pulls to refresh.
            // This happens only while online and while the view is bound.
            if (NetworkUtil.isNetworkAvailable(getContext()) && srlFmCommunityList != null) {
                rlvFmCommunityList.scrollToPosition(0);
                // The drag rate is 1.0 while autoRefresh starts and 1.5 afterwards. autoRefresh
                // leads to onRefresh, which also sets 1.5.
                srlFmCommunityList.setHeaderMaxDragRate(1.0f); // 设置下拉时最大下拉高度为原始高度的1倍
                srlFmCommunityList.finishRefresh();
                srlFmCommunityList.autoRefresh();
                srlFmCommunityList.setHeaderMaxDragRate(1.5f); // 设置下拉时最大下拉高度为原始高度的1.5倍
            }
        }else if (mess.id==104&&fid_top.equals(mess.neirong)&&!isFirstLoad){
            // Message 104 reloads unread info for this tab only after initData has cleared
            // isFirstLoad.
            if(adapter!=null) {
                getUnreadInfoPost((MainActivity) getActivity(),adapter);
            }
        }else if(mess.id==105&&fid_top.equals(mess.neirong)){
            // Message 105 reloads page 0 as a plain load rather than a refresh, so the loading
            // dialog is shown.
            isRefresh=false;
            isLoadMore=false;
            nowpage = 0;
            getMainListPost();
        }
    }
    /**
     * Loads this forum's pager banners with isad 1. An empty or failed reply leaves the adapter's
     * previous pager data in place.
     */
    private void getViewPagerPost() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid",fid_top);
        map.put("isad",1);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<ForumscrollEntity>>() {
            @Override
            public void onNext(List<ForumscrollEntity> data) {
                if (data!=null&&data.size()>0){
                    adapter.setPagerData(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getViewPagerPost(Global.getHeaders(json), json));
    }

    /**
     * Loads recommendations for the "-1" tab with headers built from an empty body. An empty or
     * failed reply changes nothing.
     */
    private void getRecommendPost() {
        widgetDataSource.execute(new DisposableObserver<List<RecommendEntity>>() {
            @Override
            public void onNext(List<RecommendEntity> data) {
                if (data!=null&&data.size()>0){
                    adapter.setRecommendData(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getRecommendPost(Global.getHeaders("")));
    }

    /**
     * Target "0" opens the web view with the advert data, "1" opens the prize draw for logged-in
     * users and the login dialog otherwise, and any other target starts the update check.
     */
    @Override
    public void onAdvertClick(String targetType, String data) {
        if ("0".equals(targetType)){
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("data","advert");
            intent.putExtra("data2",data);
            startActivity(intent);
        }else if ("1".equals(targetType)){
            if (UserUtil.getLoginStatus()){
            Intent intent = new Intent(getContext(), PrizeDrawActivity.class);
            startActivity(intent);
        }else{
            UtilDialog.login(getContext());
        }
        }else{
            showUpdate();
        }
    }

    /**
     * From API 23 on, the check runs only with the listed permissions granted; otherwise they are
     * requested with code 1003. API 26 and later also require REQUEST_INSTALL_PACKAGES.
     */
    private void showUpdate(){
        // Kept in a field so onRequestPermissionsResult can run the check after the permission
        // prompt.
        instance = AppUpgradeManager.getInstance(widgetDataSource);
        instance.init(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mPermissionList = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES
                };
            } else {
                mPermissionList = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.REQUEST_INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                instance.checkLatestVersion(getContext());
            } else {
                requestPermissions(mPermissionList, 1003);
            }
        } else {
            instance.checkLatestVersion(getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1003) {
            // For code 1003, the version check runs once if any requested permission was granted.
            // If none were granted, nothing happens.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    instance.checkLatestVersion(getContext());
                    return;
                }
            }
        }
    }
}
