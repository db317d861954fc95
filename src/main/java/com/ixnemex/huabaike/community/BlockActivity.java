/*
 * Shows a paged list of community posts for one block, chosen by the "data" and "data2" intent
 * extras, and plays a video automatically as the list scrolls. initWeight wires the refresh
 * layout, the adapter and a scroll listener, subscribes to an RxBus channel for upload progress,
 * and loads page 0. Pull-to-refresh resets nowpage to 0 and load-more increments it; both go
 * through getMainListPost, whose result either replaces items or extends it. Praise and share go
 * to the server only for a logged-in user, otherwise a login dialog is shown. onDestroy
 * unregisters the RxBus observable under the same class-name key used to register it.
 */
package com.ixnemex.huabaike.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.ProgressView;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子-板块
 */
public class BlockActivity extends MBaseAty
        implements OnRefreshListener, OnLoadMoreListener, CommunityListAdapter.CommunityInteractListener, CommunityListAdapter.OnItemClickListener {

    /**
     * Block id from the "data" extra. It is sent as "fid" only when it is non-empty and not "-1",
     * so "-1" lists posts without a block filter.
     */
    private String fid;
    /**
     * Block name from the "data2" extra, used both as the screen title and as the "keyword"
     * request field.
     */
    private String fourname;

    /**
     * Backing list shared with the adapter, so positions passed back by the adapter index straight
     * into it. Index 0 holds a STICKTYPE placeholder that is inserted whenever a page arrives
     * while the list is empty.
     */
    private List<CommunityEntity> items;
    private CommunityListAdapter adapter;

    /**
     * Zero-based page index. A successful page 0 replaces items, later pages append, and a failed
     * load-more rolls this value back.
     */
    private int nowpage = 0;
    private boolean isRefresh;

    /**
     * Registered in initWeight under the simple class name and unregistered in onDestroy under the
     * same key.
     */
    private Observable observable;            // rxbus
    private DialogShare popCommunityShare;
    private Handler handler = new Handler();
    /**
     * Adapter position last chosen for autoplay. The scroll handler compares against it so the
     * same video is not restarted on every scroll event.
     */
    int playPosition = 0;
    private LoadingDialog loadingDialog;

    /**
     * Assigned by BlockActivity$$ViewBinder; these fields stay null until that binding runs.
     */
    ImageView ivFmCommunityList;
    RecyclerView rlvFmCommunityList;
    ClassicsFooter cfFmCommunityList;
    SmartRefreshLayout srlFmCommunityList;
    ProgressView pvUpProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate. initWeight dereferences
        // these fields without null checks, so it must not run before this binding.
        setContentView(R.layout.activity_block);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Upload-progress messages arrive on this channel and are handed to the progress view on
        // the main thread. They are dropped once unbind has nulled the view.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (pvUpProgress != null) {
                        pvUpProgress.rxBusCall(1, (MessageSocket) o);
                    }
                });

        Intent intent = getIntent();
        loadingDialog = LoadingUtil.creatLoadingDialog(this);
        fid = intent.getStringExtra("data");
        fourname = intent.getStringExtra("data2");
        setTitle(fourname);

        items = new ArrayList<>();
        Jzvd.setVideoImageDisplayType(2);
        // Both settings are static on Jzvd, so they affect every player in the process, not just
        // this screen.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;

        popCommunityShare = new DialogShare(this, 1, R.style.dialog_invite_share, widgetDataSource);

        srlFmCommunityList.setOnRefreshListener(this);
        srlFmCommunityList.setOnLoadMoreListener(this);
        // A finish duration of 0 hides the load-more footer as soon as finishLoadMore is called.
        cfFmCommunityList.setFinishDuration(0);
        Glide.with(this).asGif().load(R.mipmap.loading).into(ivFmCommunityList);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        this.rlvFmCommunityList.setLayoutManager(manager);
        this.adapter = new CommunityListAdapter(this, items);
        this.adapter.setOnItemClickListener(this);
        this.adapter.setInteractListener(this);
        this.rlvFmCommunityList.setAdapter(this.adapter);

        // First load: nowpage is 0 and isRefresh is false, so getMainListPost shows the loading
        // dialog.
        getMainListPost();

        rlvFmCommunityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // height + top is the number of pixels of the first visible item still on screen.
                // When scrolling down, the next item is targeted once the visible part is at most
                // a third of the height; when scrolling up, the first item is targeted once at
                // least two thirds show. Example: height 300 and top -220 leave 80 visible, and 80
                // ≤ 300/3 = 100, so scrolling down sets playPosition to first+1.
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = 0;
                //推断是否滑动超过一个item

                recyclerView.getBaseline();
                if (manager != null) {
                    firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    View childAt = manager.findViewByPosition(firstVisibleItemPosition);
                    if (childAt != null) {
                        if (dy > 0) {
                            // Each early return below either skips the case where fewer than two
                            // items are laid out, so there is no next item to target, or leaves
                            // playPosition alone when it already points at the target, so the
                            // running video is not released and restarted.
                            if ((childAt.getHeight() + childAt.getTop()) <= childAt.getHeight() / 3) {
                                //让第二个完全显示的时候再播放
                                if (manager.getChildCount() < 2) {
                                    return;
                                }
                                if (playPosition == firstVisibleItemPosition + 1) {
                                    return;
                                }
                                playPosition = firstVisibleItemPosition + 1;
                                View childAt1 = manager.findViewByPosition(playPosition);
                                autoPlayVideo1(recyclerView);
                            } else {
                                if (playPosition == firstVisibleItemPosition) {
                                    return;
                                }
                                playPosition = firstVisibleItemPosition;
                                autoPlayVideo1(recyclerView);
                            }
                        }
                        if (dy < 0) {//向上滑动
                            // Integer arithmetic: for a height of 300 the threshold is 200, so top
                            // -60 (240 visible) targets the first visible item and top -150 (150
                            // visible) targets the next one.
                            if ((childAt.getHeight() + childAt.getTop()) >= childAt.getHeight() * 2 / 3) {
                                //让第二个item消失掉
                                if (manager.getChildCount() < 2) {
                                    return;
                                }
                                if (playPosition == firstVisibleItemPosition) {
                                    return;
                                }
                                playPosition = firstVisibleItemPosition;
                                autoPlayVideo1(recyclerView);
                            } else {
                                if (playPosition == firstVisibleItemPosition + 1) {
                                    return;
                                }
                                playPosition = firstVisibleItemPosition + 1;
                                autoPlayVideo1(recyclerView);
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Releases every Jzvd player first, so at most the item at playPosition is started. Nothing
     * starts when Global.isAutoPlay is false and NetworkUtil.isYiDong reports true. The method
     * also returns when the item at playPosition is not laid out or has no sjp_item_community_only
     * player, that is, when it is off screen or not a video post.
     */
    void autoPlayVideo1(RecyclerView rv) {
        Jzvd.releaseAllVideos();
        if (!Global.isAutoPlay && NetworkUtil.isYiDong(this))
            return;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();

        if (layoutManager == null)
            return;
        if (layoutManager.findViewByPosition(playPosition) == null)
            return;
        if (layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only) == null)
            return;

        JCVideoPlayerStandard videoPlayerStandard = ((JCVideoPlayerStandard) layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only));
        // Starting goes through the player's own start button, and only while currentState is 0, 1
        // or 7, so a player in any other state is left as it is.
        if (videoPlayerStandard.currentState == 0 || videoPlayerStandard.currentState == 7 || videoPlayerStandard.currentState == 1) {
            videoPlayerStandard.startButton.performClick();
        }
    }

    /**
     * 社区板块信息
     */
    private void getMainListPost() {
        // The dialog appears only for the very first load. Pull-to-refresh uses the refresh
        // header, and later pages use the footer.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // Always carries nowpage, pagecount 10 and type 1. uid, keyword and fid are added only
        // when available. The same JSON string goes to both Global.getHeaders and the request
        // body.
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        if (UserUtil.getLoginStatus())
            map.put("uid", UserUtil.getUserID());
        if (fourname != null && !fourname.isEmpty())
            map.put("keyword", fourname);
        map.put("type", 1);
        if (fid != null && !fid.isEmpty() && !"-1".equals(fid))
            map.put("fid", fid);
        final String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<CommunityEntity>>() {
            @Override
            public void onNext(List<CommunityEntity> list) {
                // Both finishLoadMore and finishRefresh are called whichever action started the
                // request, so neither indicator is left spinning.
                LoadingUtil.stopLoading(loadingDialog);
                if (srlFmCommunityList != null) {
                    srlFmCommunityList.finishLoadMore();
                    srlFmCommunityList.finishRefresh();
                }
                if (nowpage == 0)
                    items.clear();
                if (list != null) {
                    // The STICKTYPE placeholder goes in first whenever the list is empty, so the
                    // first real post lands at position 1.
                    if (items == null || items.size() == 0) {
                        CommunityEntity h = new CommunityEntity();
                        h.setType(CommunityEntity.STICKTYPE);
                        items.add(h);
                    }

                    // 去置顶去掉重复的数据
                    if (items != null && items.size() > 10) {
                        if (list != null && list.size() > 0) {
                            for (int i = items.size() - 10; i < items.size(); i++) {
                                String tid = items.get(i).getTid();
                                for (int j = 0; j < list.size(); j++) {
                                    CommunityEntity entity = list.get(j);
                                    if (tid.equals(entity.getTid())) {
                                        list.remove(j);
                                        j--;
                                    }
                                }
                            }
                        }
                    }
                    items.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                // A failed load-more moves nowpage back, so the next load-more asks for the same
                // page again. finishLoadMore(false) marks the footer as failed.
                if (!isRefresh && nowpage > 0)
                    nowpage--;
                if (srlFmCommunityList != null) {
                    srlFmCommunityList.finishLoadMore(false);
                    srlFmCommunityList.finishRefresh();
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getCommunityList(Global.getHeaders(json), json));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // isRefresh decides whether getMainListPost shows the loading dialog and whether a failed
        // request rolls nowpage back.
        isRefresh = true;
        nowpage = 0;
        getMainListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // nowpage is raised before the request; onError in getMainListPost lowers it again if the
        // request fails.
        isRefresh = false;
        nowpage++;
        getMainListPost();
    }

    @Override
    public void onPraiseClickListener(final LottieAnimationView view, final int pos) {
        if (UserUtil.getLoginStatus()) {
            praisePost(view, pos);
        } else {
            UtilDialog.login(this);
        }
    }

    /**
     * item is taken at click time. Status 1 adds a like and marks likestatus "1", status 2 removes
     * one and marks "2", and any other status leaves the item unchanged. A points toast is shown
     * only when jf_res has a non-empty message.
     */
    private void praisePost(final LottieAnimationView view, final int pos) {
        final CommunityEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        final String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                final int count = item.getLike_count();
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jf_res = resultEntity.getJf_res();
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(BlockActivity.this, jf_res.getName(), jf_res.getJifen());
                    }
                    item.setLike_count(count + 1);
                    item.setLikestatus("1");
                    view.playAnimation();
                } else if (resultEntity.getStatus() == 2) {
                    item.setLike_count(count - 1);
                    item.setLikestatus("2");
                    view.playAnimation();
                }
                // 动画播完后再刷新条目
                handler.postDelayed(() -> adapter.notifyItemChanged(pos, "123"), view.getDuration());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().praiseCommunity(Global.getHeaders(json), json));
    }

    @Override
    public void onCommentClickListener(int position) {
    }

    /**
     * The tid is read from items at the clicked position, so the placeholder row must not raise
     * this callback.
     */
    @Override
    public void onShareClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            sharePost(items.get(position).getTid());
        } else {
            UtilDialog.login(this);
        }
    }

    private void sharePost(String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus())
            map.put("uid", UserUtil.getUserID());
        final String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity entity) {
                if (entity != null) {
                    if (BlockActivity.this != null) {
                        popCommunityShare.setInfo(tid, entity);
                        popCommunityShare.show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any request failure shows a share-failed toast instead of the dialog.
                ToastUtil.showMessage(BlockActivity.this, "分享失败");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().shareCommunity(Global.getHeaders(json), json));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Both branches pass the post's tid as "data". Reward posts (isreward "1") open
        // RewardDetailActivity. Other posts open CommunityDetailActivity and, for a logged-in user
        // only, are first marked read and redrawn.
        CommunityEntity entity = items.get(position);
        Global.COMMUNITY_SEND_TYPE = 6;
        if (entity.getIsreward() != null && "1".equals(entity.getIsreward())) {
            Intent intent = new Intent(this, RewardDetailActivity.class);
            intent.putExtra("data", entity.getTid());
            startActivity(intent);
        } else {
            if (UserUtil.getLoginStatus()) {
                entity.setRead(true);
                adapter.notifyItemChanged(position);
            }
            Intent intent = new Intent(this, CommunityDetailActivity.class);
            intent.putExtra("data", entity.getTid());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same simple-class-name key that initWeight registered under.
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }

}
