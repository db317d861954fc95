/*
 * Shows the "all" tab of search results as a paged RecyclerView list of HomePageMomentEntity items
 * for SearchActivity.keyword, fetched through the inherited widgetDataSource. initData builds the
 * list and fetches page 0, and onVisible refetches from page 0 when SearchActivity.isLoad_all is
 * set. Pull-to-refresh and load-more set nowpage, isRefresh and isLoadMore before calling
 * getAllListPost, whose observer replaces or appends to items. The adapter reports row clicks,
 * likes, shares and follows back here. Likes, shares and follows each check login, send a JSON
 * string that also feeds Global.getHeaders, and update the matching items in place.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyLoadFragment;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.knowledge.HomePageAdapter;
import com.ixnemex.huabaike.knowledge.entity.HomePageMomentEntity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */

public class AllListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, HomePageAdapter.OnItemClickListener, HomePageAdapter.CommunityInteractListener {

    /**
     * Assigned by AllListFragment$$ViewBinder during initView and set to null by
     * ButterKnife.unbind in onDestroyView.
     */
    ImageView ivSearchList;
    RecyclerView rlvSearchList;
    ClassicsFooter cfSearchList;
    SmartRefreshLayout srlSearchList;
    TextView tvNoContentDes;
    LinearLayout llNoContent;
    /**
     * Static, so all instances share one reference. It is created in initData with this fragment's
     * context and nulled only in onDestroy.
     */
    public static LoadingDialog loadingDialog;
    private HomePageAdapter adapter;
    private List<HomePageMomentEntity> items;
    /**
     * Zero-based page sent as "page". When a response arrives and this is 0, items is replaced
     * instead of appended to.
     */
    private int nowpage = 0;// 页码
    /**
     * Records which gesture started the current list request. isRefresh suppresses the loading
     * dialog on page 0, and isLoadMore lets onError step the page back.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private DialogShare popShare;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onVisible() {
        // SearchActivity sets this static flag to request a new search. The page and flags are
        // reset and the list scrolled to the top. Clearing the flag afterwards keeps later
        // visibility changes from refetching until it is set again.
        if (SearchActivity.isLoad_all) {
            isRefresh = false;
            isLoadMore = false;
            nowpage = 0;
            rlvSearchList.scrollToPosition(0);
            getAllListPost();
            SearchActivity.isLoad_all = false;
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // 加载dialog
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        items = new ArrayList<>();
        // The share dialog gets the same data source this fragment uses for its requests.
        popShare = new DialogShare(getContext(), 3, R.style.dialog_invite_share, widgetDataSource);
        //添加加载动画
        Glide.with(getContext()).asGif().load(R.mipmap.loading).into(ivSearchList);
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        // A zero finish duration ends the footer's load-more state as soon as finishLoadMore is
        // called.
        cfSearchList.setFinishDuration(0);
        LinearLayoutManager homeManager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(homeManager);
        adapter = new HomePageAdapter(getContext(), "follow", items);
        adapter.setOnItemClickListener(this);
        adapter.setInteractListener(this);
        rlvSearchList.setAdapter(adapter);
        // First fetch runs with nowpage 0 and both flags false, so the loading dialog appears.
        getAllListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        isLoadMore = true;
        // The page advances before the request, and onError steps it back on failure. For example,
        // 2 becomes 3 and returns to 2 if that page fails, so the next load-more asks for page 3
        // again.
        nowpage = nowpage + 1;
        getAllListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        isLoadMore = false;
        // Refresh restarts at page 0 with isRefresh set, so the pull header shows progress instead
        // of the dialog.
        nowpage = 0;
        getAllListPost();
    }

    private void getAllListPost() {
        // The dialog shows only for a first page not started by a pull. The initial load and
        // onVisible reset show it; a refresh (isRefresh true) or any load-more (page above 0) does
        // not.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> allMap = new HashMap<>();
        allMap.put("page", nowpage);
        // uid is added only for a logged-in user; the keyword is always sent, even when null.
        if (UserUtil.getLoginStatus()) {
            allMap.put("uid", UserUtil.getUserID());
        }
        allMap.put("keyword", SearchActivity.keyword);
        // This one string is both the request body and the input to Global.getHeaders, so the
        // headers are computed from exactly the body sent.
        String s = new Gson().toJson(allMap);

        DisposableObserver<List<HomePageMomentEntity>> disposableObserver = new DisposableObserver<List<HomePageMomentEntity>>() {

            @Override
            public void onNext(List<HomePageMomentEntity> entity) {
                // ButterKnife.unbind nulls the views in onDestroyView, so a response arriving
                // after that is dropped before it touches them.
                if (srlSearchList == null) {
                    return;
                }
                LoadingUtil.stopLoading(loadingDialog);
                srlSearchList.finishLoadMore();
                srlSearchList.finishRefresh();
                // A null list still ends both spinners above but leaves the current items
                // unchanged.
                if (entity == null) {
                    return;
                }
                // nowpage is read when the response arrives. Page 0 (first load, refresh or
                // onVisible reset) replaces the list; later pages are appended.
                if (nowpage == 0) {
                    items.clear();
                }
                items.addAll(entity);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                if (null != srlSearchList) {
                    srlSearchList.finishLoadMore();
                    srlSearchList.finishRefresh();
                }
                // 加载更多失败时回退页码
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage -= 1;
                }
            }

            @Override
            public void onComplete() {

            }
        };
        Api searchService = widgetDataSource.getNetworkService();
        widgetDataSource.execute(disposableObserver, searchService.getSearchAllList(Global.getHeaders(s), s));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is stopped before unbinding, because the static dialog reference outlives the
        // views.
        LoadingUtil.stopLoading(loadingDialog);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onDestroyView, so the dialog survives a view rebuild while
        // the fragment itself lives.
        loadingDialog = null;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position past the end (for example, a click during a list replace) is ignored.
        if (items == null || items.size() <= position) {
            return;
        }
        HomePageMomentEntity entity = items.get(position);
        int type = entity.getType();
        // Type selects the screen: 0 knowledge detail, 1 post, 2 flower detail, 4 the author's
        // moments. Any other type does nothing.
        if (type == 0) {
            //知识
            KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(getContext(), entity.getId(), "0", entity.getDomain(), entity.getHtmlurl());
        } else if (type == 1) {
            //帖子
            Global.COMMUNITY_SEND_TYPE = 1;
            // A post whose isreward is exactly "1" opens the reward detail. Anything else,
            // including null, opens the community detail; both get the post's tid.
            if (entity.getIsreward() != null && "1".equals(entity.getIsreward())) {
                Intent intent = new Intent(getContext(), RewardDetailActivity.class);
                intent.putExtra("data", entity.getTid());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
                intent.putExtra("data", entity.getTid());
                startActivity(intent);
            }

        } else if (type == 2) {
            Intent intent = new Intent(getContext(), FlowerDetailActivity.class);
            intent.putExtra("data", entity.getTid());
            startActivity(intent);
        } else if (type == 4) {
            Intent intent = new Intent(getContext(), MomentsActivity.class);
            intent.putExtra("data", entity.getUid());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onPraiseClickListener(LottieAnimationView view, int position) {
        // Logged-out users get the login dialog and no request is sent.
        if (UserUtil.getLoginStatus()) {
            praisePost(view, position);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void praisePost(LottieAnimationView view, int pos) {
        // The observer later updates this captured item and row pos, even if the list has changed
        // by the time the reply arrives.
        HomePageMomentEntity item = items.get(pos);
        Map<String, String> praiseMap = new HashMap<>();
        praiseMap.put("uid", UserUtil.getUserID());
        praiseMap.put("tid", item.getTid());
        String s = Global.getGson().toJson(praiseMap);
        DisposableObserver<ResultEntity> disposableObserver = new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(ResultEntity entity) {
                // A null count is treated as 0. For a count of "5", status 1 stores "6" and status
                // 2 stores "4".
                int like_count = 0;
                if (item.getLike_count() != null) {
                    like_count = Integer.parseInt(item.getLike_count());
                }
                // Status 1 means liked and status 2 means unliked. Any other status leaves the
                // item unchanged, but the row is still rebound below.
                if (entity.getStatus() == 1) {
                    IntegralEntity jf_res = entity.getJf_res();
                    // The points toast appears only when jf_res exists and its message is
                    // non-empty; it shows the name and jifen values.
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(getContext(), jf_res.getName(), jf_res.getJifen());
                    }
                    item.setLike_count(String.valueOf(like_count + 1));
                    item.setLikestatus(1);
                    view.playAnimation();
                } else if (entity.getStatus() == 2) {
                    item.setLike_count(String.valueOf(like_count - 1));
                    item.setLikestatus(0);
                    view.playAnimation();
                }
                // The row rebind is delayed by the animation's duration so the animation finishes
                // first. The non-null payload is handed to the adapter's payload-aware bind.
                new Handler().postDelayed(() -> adapter.notifyItemChanged(pos, "123"), view.getDuration());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
        Api searchService = widgetDataSource.getNetworkService();
        widgetDataSource.execute(disposableObserver, searchService.praisePost(Global.getHeaders(s), s));
    }

    @Override
    public void onShareClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // The tid is read now; a position past the end of items throws here.
            sharePost(items.get(position).getTid());
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void sharePost(String tid) {
        Map<String, String> shareMap = new HashMap<>();
        shareMap.put("tid", tid);
        // Always true when reached from onShareClickListener, which checks login first.
        if (UserUtil.getLoginStatus()) {
            shareMap.put("uid", UserUtil.getUserID());
        }
        String s = Global.getGson().toJson(shareMap);
        DisposableObserver<CommunityShareEntity> disposableObserver = new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity communityShareEntity) {
                // The dialog opens only for a non-null reply and receives both the tid and the
                // returned share data.
                if (communityShareEntity != null) {
                    popShare.setInfo(tid, communityShareEntity);
                    popShare.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any request failure asks the user to try again; the share dialog is not shown.
                ToastUtil.showMessage(getContext(), "请重试");
            }

            @Override
            public void onComplete() {

            }
        };
        Api usercenterService = widgetDataSource.getNetworkService();
        widgetDataSource.execute(disposableObserver, usercenterService.getSharePost(Global.getHeaders(s), s));
    }

    @Override
    public void onFollowClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // Both Global checks must pass. Otherwise the click does nothing: no dialog, no
            // request and no message.
            if (Global.onCloseUser() && Global.onNotSpeak()) {
                LoadingUtil.startLoading(loadingDialog);
                Map<String, String> followMap = new HashMap<>();
                String authorid = items.get(position).getAuthorid();
                followMap.put("uid", UserUtil.getUserID());
                followMap.put("fid", authorid);
                String s = new Gson().toJson(followMap);
                DisposableObserver<ResultEntity> disposableObserver = new DisposableObserver<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(getContext(), entity.getMsg());
                        // Every row by the same author is updated, since one author can appear in
                        // several results. Status 1 sets isfollow and state to 1, status 2 sets
                        // both to 2, and other statuses change nothing.
                        for (int i = 0; i < items.size(); i++) {
                            if (authorid.equals(items.get(i).getAuthorid())) {
                                if (entity.getStatus() == 1) {
                                    items.get(i).setIsfollow(1);
                                    items.get(i).setState(1);
                                } else if (entity.getStatus() == 2) {
                                    items.get(i).setIsfollow(2);
                                    items.get(i).setState(2);
                                }
                            }
                        }
                        // A full refresh is used because the matching rows can be anywhere in the
                        // list.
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
                Api usercenterService = widgetDataSource.getNetworkService();
                widgetDataSource.execute(disposableObserver, usercenterService.followFriend(Global.getHeaders(s), s));
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

}
