/*
 * Shows community posts that match SearchActivity's keyword as a paged list with pull-to-refresh
 * and load-more, and autoplays the video of the row that scrolling brings into focus. initData
 * wires the list, adapter, listeners and share dialog, then fetches page 0. onRefresh, onLoadMore
 * and onVisible change nowpage and isRefresh before calling searchCommunityPost, whose callback
 * either replaces or extends the shared items list. Item, like and share taps read items by
 * adapter position and call the network service, and like results are written back into the
 * entities. An RxBus subscription forwards MessageSocket events to the progress view until
 * onDestroyView unregisters it.
 */
package com.ixnemex.huabaike.search;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyLoadFragment;
import com.ixnemex.huabaike.community.CommunityListAdapter;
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
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view fields are package-private so the generated binder can assign them; they are null
 * before initView and after onDestroyView.
 */
public class CommunityListSFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, CommunityListAdapter.OnItemClickListener, CommunityListAdapter.CommunityInteractListener {
    ImageView ivSearchList;
    RecyclerView rlvSearchList;
    ClassicsFooter cfSearchList;
    SmartRefreshLayout srlSearchList;
    TextView tvNoContentDes;
    LinearLayout llNoContent;
    /**
     * Zero-based page index sent to the server: reset to 0 by refresh or a new search, raised by
     * load-more, and lowered again when a load-more request fails.
     */
    private int nowpage = 0;
    /**
     * True only during pull-to-refresh; it suppresses the loading dialog for page 0 and keeps
     * onError from rolling back nowpage.
     */
    private boolean isRefresh = false;
    private CommunityListAdapter adapter;
    private List<CommunityEntity> items;
    private DialogShare popCommunityShare;
    private Handler handler = new Handler();
    /**
     * Static, so it is shared by every instance; it is created in initData and nulled in
     * onDestroy.
     */
    public static LoadingDialog loadingDialog;
    /**
     * Kept so the same subscription can be unregistered in onDestroyView.
     */
    private Observable observable;
    ProgressView pvUpProgress;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.fragment_search, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {

    }


    /**
     * Adapter position of the row last chosen for autoplay; the scroll listener compares against
     * it so the same row is not restarted on every scroll event.
     */
    int playPosition = 0;//记录当前的position  --> 列表播放
    private int clickPos = -1;

    /**
     * 自动播放
     */
    void autoPlayVideo1(RecyclerView rv) {
        // Stops all players first, so at most one video plays. When Global.isAutoPlay is false and
        // NetworkUtil.isYiDong reports true, nothing is started afterwards.
        Jzvd.releaseAllVideos();
        if (!Global.isAutoPlay && NetworkUtil.isYiDong(getContext())) {

        } else {
            // Each early return covers a target row that is not attached, or whose layout has no
            // player view.
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager == null) return;
            if (layoutManager.findViewByPosition(playPosition) == null) return;

            if (layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only) == null)
                return;
            JCVideoPlayerStandard viewByPosition = layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only);
            // 只在未播放、出错或准备中的状态下触发播放
            if (viewByPosition.currentState == 0 || viewByPosition.currentState == 7 || viewByPosition.currentState == 1) {
                // Starts playback by simulating a tap on the player's own start button.
                viewByPosition.startButton.performClick();
            }
        }
    }

    @Override
    protected void initData() {
        // The tag is the class's simple name, and onDestroyView must unregister under the same
        // tag.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                // Events can arrive after the views have been unbound, hence the null check.
                if (pvUpProgress != null) {
                    pvUpProgress.rxBusCall(1, message);
                }
            }
        });
        // The share dialog is built once here and reused by sharePost, so sharePost relies on
        // initData having run.
        popCommunityShare = new DialogShare(getContext(), 1, R.style.dialog_invite_share, widgetDataSource);
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        Jzvd.setVideoImageDisplayType(2);
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        // The adapter holds this same list, so every later change mutates it and then notifies the
        // adapter.
        items = new ArrayList<>();
        Glide.with(getContext()).asGif().load(R.mipmap.loading).into(ivSearchList);
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        cfSearchList.setFinishDuration(0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(manager);
        adapter = new CommunityListAdapter(getContext(), items);
        adapter.setOnItemClickListener(this);
        adapter.setInteractListener(this);
        rlvSearchList.setAdapter(adapter);
        rlvSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int baseline = recyclerView.getBaseline();

                // Picks the autoplay row from how much of the first visible row is still on
                // screen, using a different threshold for each scroll direction.
                LinearLayoutManager layoutManager = manager;
                if (layoutManager == null) return;
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View viewByPosition = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (viewByPosition == null) return;
                // Scrolling down, the next row takes over once the first row's bottom edge is
                // within a third of its height: with height 300, top -210 gives bottom 90, and 90
                // <= 100 switches; top -150 gives bottom 150, so the first row stays.
                if (dy > 0) {
                    //大于0 向下
                    int top = viewByPosition.getTop();
                    int height = viewByPosition.getHeight();
                    if (top + height <= height / 3) {
                        // With fewer than two attached children there is no next row to play.
                        if (layoutManager.getChildCount() < 2) return;
                        if (playPosition == firstVisibleItemPosition + 1) return;
                        playPosition = firstVisibleItemPosition + 1;
                        layoutManager.findViewByPosition(playPosition);
                        autoPlayVideo1(recyclerView);
                    } else {
                        if (playPosition == firstVisibleItemPosition) return;
                        playPosition = firstVisibleItemPosition;
                        autoPlayVideo1(recyclerView);

                    }
                }
                if (dy < 0) {
                    int top = viewByPosition.getTop();
                    int height = viewByPosition.getHeight();
                    // Scrolling up, the first row regains focus once its bottom edge is at least
                    // two thirds of its height (height 300: top -100 or higher). Between one third
                    // and two thirds, the chosen row therefore depends on direction.
                    if (top + height >= height * 2 / 3) {
                        if (layoutManager.getChildCount() < 2) return;
                        if (playPosition == firstVisibleItemPosition) return;
                        playPosition = firstVisibleItemPosition;
                        autoPlayVideo1(recyclerView);
                    } else {
                        if (playPosition == firstVisibleItemPosition + 1) return;
                        playPosition = firstVisibleItemPosition + 1;
                        autoPlayVideo1(recyclerView);
                    }
                }
            }


        });
        // Loads page 0 with the loading dialog, since isRefresh starts false.
        searchCommunityPost();
    }

    @Override
    protected void onVisible() {
        // SearchActivity sets this flag for a new search; the reload starts from page 0 with the
        // dialog, and the flag is cleared so the next visibility does not reload again.
        if (SearchActivity.isLoad_community) {
            isRefresh = false;
            nowpage = 0;
            // Re-enables load-more after an earlier short page had switched it off.
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchCommunityPost();
            SearchActivity.isLoad_community = false;
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        // The page is raised before the request; onError lowers it again if the request fails.
        nowpage++;
        searchCommunityPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        nowpage = 0;
        srlSearchList.setNoMoreData(false);//恢复上拉状态
        searchCommunityPost();
    }

    private void searchCommunityPost() {
        // Only a first-page load that is not a pull-to-refresh shows the dialog; refresh and
        // load-more have their own header and footer indicators.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("keyword", SearchActivity.keyword);
        map.put("pagecount", 10);
        // The same JSON string is used both for the request body and to build the headers through
        // Global.getHeaders.
        String gsonString = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<CommunityEntity>>() {
            @Override
            public void onNext(@NonNull List<CommunityEntity> list) {
                LoadingUtil.stopLoading(loadingDialog);
                // The response may arrive after the views are unbound; in that case only the
                // dialog is stopped.
                if (srlSearchList != null) {
                    srlSearchList.finishLoadMore();
                    srlSearchList.finishRefresh();
                    // Page 0 replaces the list, so old results are cleared before the new ones are
                    // appended.
                    if (nowpage == 0 && items != null) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (list != null && list.size() > 0) {
                        srlSearchList.setVisibility(View.VISIBLE);
                        llNoContent.setVisibility(View.GONE);
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else if (items == null || items.size() == 0) {
                        srlSearchList.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                    }
                    // A page shorter than pagecount 10 is taken as the last page. With 7 results,
                    // load-more is disabled; with exactly 10, one more request is made, which
                    // returns fewer.
                    if (list == null || list.size() < 10) {
                        srlSearchList.finishLoadMoreWithNoMoreData();
                    }
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                if (srlSearchList != null) {
                    srlSearchList.finishLoadMore(false);
                    srlSearchList.finishRefresh(false);
                }
                // Undoes the increment from onLoadMore: if loading page 3 fails, nowpage goes back
                // to 2, so the next pull asks for page 3 again.
                if (!isRefresh && nowpage > 0) nowpage--;
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getCommunityList(Global.getHeaders(gsonString), gsonString));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The dialog is stopped before the views are unbound, and the RxBus subscription is
        // dropped together with the views.
        LoadingUtil.stopLoading(loadingDialog);
        ButterKnife.unbind(this);
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static dialog reference so it is not kept after this fragment is destroyed.
        loadingDialog = null;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is the adapter position, which indexes items directly because the adapter
        // shares that list.
        CommunityEntity entity = items.get(position);
        Global.COMMUNITY_SEND_TYPE = 8;
        // Posts whose isreward is "1" open RewardDetailActivity and all others open
        // CommunityDetailActivity; both receive the post's tid as "data".
        if (entity.getIsreward() != null && "1".equals(entity.getIsreward())) {//打赏帖子
            clickPos = position;
            Intent intent = new Intent(getContext(), RewardDetailActivity.class);
            intent.putExtra("data", entity.getTid());
            startActivity(intent);
        } else {
            clickPos = position;
            if (UserUtil.getLoginStatus()) {
                // The row is marked read only for a logged-in user, and only that row is redrawn.
                entity.setRead(true);
                adapter.notifyItemChanged(position);
            }
            Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
            intent.putExtra("data", entity.getTid());
            startActivity(intent);
        }
    }

    @Override
    public void onCommentClickListener(int position) {

    }

    @Override
    public void onPraiseClickListener(LottieAnimationView view, int position) {
        // Liking requires login; otherwise the login dialog is shown instead.
        if (UserUtil.getLoginStatus()) {
            praisePost(view, position);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void praisePost(LottieAnimationView view, int position) {
        CommunityEntity entity = items.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", entity.getTid());
        String gsonString = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                // Status 1 adds one like and status 2 removes one; for any other status the count
                // is left unchanged, but the row is still redrawn.
                int like_count = entity.getLike_count();
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jf_res = resultEntity.getJf_res();
                    if (jf_res != null) {
                        // The points toast appears only when the response carries a non-empty
                        // message.
                        if (!jf_res.getMessage().isEmpty()) {
                            //弹出气泡
                            ToastUtil.showMessageBottom(getContext(), jf_res.getName(), jf_res.getJifen());
                        }
                    }
                    entity.setLike_count(like_count + 1);
                    entity.setLikestatus("1");
                    view.playAnimation();
                } else if (resultEntity.getStatus() == 2) {
                    entity.setLike_count(like_count - 1);
                    entity.setLikestatus("2");
                    view.playAnimation();
                }
                // The redraw waits for the animation's duration so that rebinding the row does not
                // cut the animation short; the non-null payload sends the rebind through the
                // adapter's payload overload.
                handler.postDelayed(() -> {
                    adapter.notifyItemChanged(position, "123");
                }, view.getDuration());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showMessage(getContext(), "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().praiseCommunity(Global.getHeaders(gsonString), gsonString));
    }

    @Override
    public void onShareClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // The post is looked up by position here, and only its tid is passed on to sharePost.
            sharePost(items.get(position).getTid());
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void sharePost(String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String gsonString = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(@NonNull CommunityShareEntity entity) {
                // The reused dialog is filled with this post's tid and the server's share data
                // before it is shown.
                if (entity != null) {
                    popCommunityShare.setInfo(tid, entity);
                    popCommunityShare.show();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request only shows a retry toast, and the dialog is not opened.
                ToastUtil.showMessage(getContext(), "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().shareCommunity(Global.getHeaders(gsonString), gsonString));
    }
}
