/*
 * Shows the user's creation-reward entries as a paged list under a header that holds a reward
 * total passed in by the caller. initWeight reads the total, builds the header, adapter and
 * load-more listener, then requests page 0. Each scroll to the bottom calls onLoadMore, which
 * advances nowpage and requests again. The observer appends the results to items, and when a
 * load-more page comes back empty or fails it steps nowpage back. Tapping a row opens
 * OpuDetailsActivity with that entry's cid.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.DraftRewardEntity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 创作激励
 */

public class DraftRewardActivity extends MBaseAty implements OnLoadMoreListener, RBaseAdapter.OnItemClickListener {


    ClassicsFooter cfDraftList;
    ImageView ivDraft;
    LinearLayout llNoContent;
    RecyclerView rlvDraftList;
    SmartRefreshLayout srlDraft;
    private List<DraftRewardEntity> items;
    private DraftRewardAdapter adapter;

    private LoadingDialog loadingDialog;
    private DraftRewardActivity self;

    private TextViewFont tvHeadDraftReward;//Head

    /**
     * Reward total read from the intent extra data and shown in the header.
     */
    private String rewardNum;

    /**
     * Zero-based page index sent as page. onLoadMore raises it before requesting, and a failed or
     * empty load-more result lowers it again.
     */
    private int nowpage = 0;//当前加载的页数
    private boolean isFirstLoad = true;
    /**
     * True once onLoadMore has started a request; only then may a failed or empty result undo the
     * page increment.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_draft);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("创作激励");
        rewardNum = getIntent().getStringExtra("data");
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        llNoContent.setVisibility(View.GONE);
        // A zero finish duration lets the footer finish at once when finishLoadMore is called.
        cfDraftList.setFinishDuration(0);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivDraft);
        srlDraft.setEnableRefresh(false);
        srlDraft.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(self);
        rlvDraftList.setLayoutManager(layoutManager);
        adapter = new DraftRewardAdapter(self, R.layout.item_draft_reward);
        adapter.setOnItemClickListener(this);
        rlvDraftList.setAdapter(adapter);
        // The header is built before the first request, so the reward total appears while the data
        // is still loading.
        initHeadView();
        getDraftReward();
    }


    /*获取数据*/
    private void getDraftReward() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("page", nowpage);
        String jsonBody = new Gson().toJson(map);
        DisposableObserver observer = new DisposableObserver<List<DraftRewardEntity>>() {
            @Override
            public void onNext(List<DraftRewardEntity> datas) {
                // Both finish calls stop the footer and header animations, whichever gesture
                // started the request.
                srlDraft.finishLoadMore();
                srlDraft.finishRefresh();
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Page 0 replaces the list instead of appending to it.
                if (nowpage == 0) {
                    items.clear();
                }
                if (datas != null && datas.size() > 0) {
                    items.addAll(datas);
                    adapter.setDatas(items);
                } else {
                    // For example, after pages 0 and 1 have loaded, a scroll raises nowpage to 2.
                    // If page 2 is empty, nowpage drops back to 1, so the next scroll requests
                    // page 2 again.
                    if (isLoadMore) {
                        isLoadMore = false;
                        nowpage--;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The loading dialog is shown only for the first request, so it is dismissed here
                // once and isFirstLoad is cleared even when that request failed.
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlDraft.finishLoadMore();
                srlDraft.finishRefresh();
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getDraftReward(Global.getHeaders(jsonBody), jsonBody));
    }

    /*设置HeadView*/
    private void initHeadView() {
        // Inflated without a parent and then handed to the adapter as its header.
        View headView = LayoutInflater.from(self).inflate(R.layout.head_draft_reward, null);
        tvHeadDraftReward = headView.findViewById(R.id.tv_head_draft_reward);
        tvHeadDraftReward.setText(rewardNum);
        adapter.setHeadView(headView);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        isLoadMore = true;
        getDraftReward();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes straight into items, and the entry's cid is passed under the extra
        // key data.
        DraftRewardEntity item = items.get(position);
        startActivity(new Intent(self, OpuDetailsActivity.class).putExtra("data", item.getCid()));
    }
}
