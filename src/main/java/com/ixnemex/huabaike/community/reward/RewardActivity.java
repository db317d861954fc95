/*
 * Shows a paged list of reward question posts. initWeight picks the title from the "data" intent
 * extra, sets up the adapter and loads page 0, and getMainListPost fetches pages of ten from the
 * community list service into the shared items list. Pull-to-refresh resets nowpage to 0 and
 * load-more increments it; the response handler clears, de-duplicates and appends to items before
 * notifying the adapter. An RxBus subscription keyed by the simple class name can trigger a
 * refresh or a reload, and tapping an item opens RewardDetailActivity with that post's tid.
 */
package com.ixnemex.huabaike.community.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.CommunityFragment;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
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
 * 悬赏问答
 */
public class RewardActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener, RewardListAdapter.OnItemClickListener {

    ImageView ivRewardCommunityList;
    RecyclerView rlvRewardCommunityList;
    ClassicsFooter cfRewardCommunityList;
    SmartRefreshLayout srlRewardCommunityList;
    TextView tvNoContentDes;
    LinearLayout llNoContent;

    private RewardListAdapter adapter;
    /**
     * Zero-based page index sent to the server. onLoadMore advances it and onError rolls it back
     * when a load-more fails.
     */
    private int nowpage = 0;

    /**
     * Set by pull-to-refresh so that its page-0 request skips the loading dialog. Load-more and
     * the bus reload clear it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private Observable observable;
    private RewardActivity self;
    /**
     * Backing list shared with the adapter. It is assigned once in initWeight and afterwards only
     * changed in place, so notifyDataSetChanged shows the changes.
     */
    private List<CommunityEntity> items;

    private String rewardtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before the superclass onCreate, so the view fields
        // are filled before any setup that method runs.
        setContentView(R.layout.activity_reward);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("悬赏问答");

        // Registered under the simple class name; onDestroy unregisters with the same key and
        // observable.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket messageSocket) throws Exception {
                rxBusCall(messageSocket);
            }
        });

        cfRewardCommunityList.setFinishDuration(0);
        srlRewardCommunityList.setOnRefreshListener(self);
        srlRewardCommunityList.setOnLoadMoreListener(self);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivRewardCommunityList);

        items = new ArrayList<>();


        // Extras "1" and "2" choose the two special titles, and any other value, including null,
        // keeps the generic one. The same value is sent as rewardtype in every request.
        rewardtype = getIntent().getStringExtra("data");
        if ("1".equals(rewardtype)) {
            setTitle("高分悬赏");
        } else if ("2".equals(rewardtype)) {
            setTitle("官方悬赏");
        } else {
            setTitle("悬赏问答");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(self);
        rlvRewardCommunityList.setLayoutManager(layoutManager);
        adapter = new RewardListAdapter(self, items);
        adapter.setOnItemClickListener(this);
        rlvRewardCommunityList.setAdapter(adapter);

        getMainListPost();
    }

    /**
     * 获取帖子列表
     */
    private void getMainListPost() {
        // The dialog shows only for a page-0 load that is not a pull-to-refresh, such as the first
        // load or the bus reload.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(CommunityFragment.loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        // uid is sent only for a logged-in user. fid 29 matches the neirong value that rxBusCall
        // checks before reloading.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("type", 1);
        map.put("fid", 29);
        map.put("rewardtype", rewardtype);

        final String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<CommunityEntity>>() {
            @Override
            public void onNext(List<CommunityEntity> datas) {
                LoadingUtil.stopLoading(CommunityFragment.loadingDialog);
                if (srlRewardCommunityList != null) {
                    srlRewardCommunityList.finishLoadMore();
                    srlRewardCommunityList.finishRefresh();
                }
                // Page 0 replaces the list, so a refresh or reload does not append to the old
                // posts.
                if (nowpage == 0) {
                    items.clear();
                }
                if (isLoadMore) isLoadMore = false;
                if (datas != null) {
                    //之前的 10 条帖子的话题ID 如果和新返回的有重复的数据，就把重复的数据移除
                    if (items != null && items.size() > 10 && datas != null && datas.size() > 0) {
                        // Compares the last ten loaded entries with the new page by tid. With 12
                        // items (two markers plus ten posts), indices 2 to 11 are checked; after
                        // remove(j), the j-- stops the loop from skipping the element that shifted
                        // into slot j.
                        int dateSize = items.size();
                        for (int i = dateSize - 10; i < dateSize; i++) {
                            String tidID = items.get(i).getTid();
                            for (int j = 0; j < datas.size(); j++) {
                                if (tidID != null && tidID.equals(datas.get(j).getTid())) {
                                    datas.remove(j);
                                    j--;
                                }
                            }
                        }
                    }
                    //如果加载的是第一页
                    if ((items == null || items.size() == 0) && datas.size() > 0) {
                        // An empty list gets two typed marker entries ahead of the posts. A first
                        // page of ten posts therefore gives twelve items, which passes the size
                        // check on the next page.
                        CommunityEntity stickTypeEntity = new CommunityEntity();
                        stickTypeEntity.setType(CommunityEntity.STICKTYPE);
                        items.add(stickTypeEntity);

                        CommunityEntity pagerTypeEntity = new CommunityEntity();
                        pagerTypeEntity.setType(CommunityEntity.PAGERTYPE);
                        items.add(pagerTypeEntity);
                    }
                    items.addAll(datas);
                    // An empty list shows the no-content view and turns off load-more, so the
                    // footer stops asking for pages.
                    if (items.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlRewardCommunityList.setEnableLoadMore(false);
                    } else {
                        if (llNoContent != null)
                            llNoContent.setVisibility(View.GONE);
                        srlRewardCommunityList.setEnableLoadMore(true);
                    }
                }
                // Runs even when datas is null, so the adapter still reflects the page-0 clear.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(CommunityFragment.loadingDialog);
                if (srlRewardCommunityList != null) {
                    srlRewardCommunityList.finishLoadMore(false);
                    srlRewardCommunityList.finishRefresh();
                }
                // Only a failed load-more rolls the page back: nowpage 2 returns to 1, so the next
                // load-more asks for page 2 again.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getCommunityList(Global.getHeaders(json), json));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        srlRewardCommunityList.setHeaderMaxDragRate(1.5f);
        refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        isLoadMore = true;
        // The page advances before the request is sent, and onError undoes it if the request
        // fails.
        nowpage++;
        getMainListPost();
    }

    private void refresh() {
        nowpage = 0;
        isLoadMore = false;
        getMainListPost();
    }

    private int clickPos = -1;

    @Override
    public void onItemClick(View view, int position) {
        clickPos = position;
        // position is used directly as an index into items, the same list given to the adapter.
        CommunityEntity entity = items.get(position);
        Intent intent = new Intent(self, RewardDetailActivity.class);
        intent.putExtra("data", entity.getTid());
        startActivity(intent);

    }

    public void rxBusCall(MessageSocket socket) {
        // Ids 101 and 102 start a pull-to-refresh through the layout only when the network is
        // available and the layout is bound. The drag rate is 1 for the autoRefresh call and is
        // set back to 1.5 afterwards.
        if (socket.id == 101 || socket.id == 102) {
            if (NetworkUtil.isNetworkAvailable(self) && srlRewardCommunityList != null) {
                srlRewardCommunityList.setHeaderMaxDragRate(1);
                srlRewardCommunityList.finishRefresh();
                srlRewardCommunityList.autoRefresh();
                srlRewardCommunityList.setHeaderMaxDragRate(1.5f);
            }
        } else if (socket.id == 105) {
            // Id 105 reloads page 0 only when neirong is "29". Because isRefresh is cleared first,
            // that reload shows the loading dialog.
            if ("29".equals(socket.neirong)) {
                isRefresh = false;
                isLoadMore = false;
                nowpage = 0;
                getMainListPost();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observable stays null if initWeight never ran, and then unregistering is skipped.
        if (observable != null) {
            RxBus.getInstance().unregister(this.getClass().getSimpleName(), observable);
        }
    }
}
