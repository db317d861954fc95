/*
 * Shows the user's works as a paged list with pull-to-refresh and load-more. Each fetch posts the
 * page number as JSON, plus the user id when logged in, and merges the reply into one items list
 * that feeds OpusAdapter: page 0 replaces the list and later pages append to it. The refresh,
 * load-more and return-from-preview paths set nowpage and isLoadMore before calling getOpus, and
 * the reply handlers undo a load-more that fails or comes back empty. Tapping a row opens either
 * the detail screen or the preview screen, depending on the work's status.
 */
package com.ixnemex.huabaike.mine.draft;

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
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.OpusEntity;
import com.ixnemex.huabaike.utils.Global;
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
 * 功能：我的作品
 */

public class OpusActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    ImageView ivDraft;
    RecyclerView rlvDraftList;
    ClassicsFooter cfDraftList;
    SmartRefreshLayout srlDraft;
    TextView tvNoContentDes;
    LinearLayout llNoContent;
    private OpusActivity self;
    /**
     * Zero-based page of the latest request. Load-more increments it before asking, and the
     * handlers step it back when that page fails or is empty.
     */
    private int nowpage = 0;
    private OpusAdapter adapter;
    private List<OpusEntity> items;
    /**
     * Only the first request shows the blocking loading dialog; whichever handler runs first
     * clears the flag after stopping it.
     */
    private boolean isFirstLoad = true;
    /**
     * Marks the pending request as a load-more, so that an empty or failed reply can roll nowpage
     * back.
     */
    private boolean isLoadMore = false;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so the bound fields are already set
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_draft);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("我的作品");
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        cfDraftList.setFinishDuration(0);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivDraft);
        srlDraft.setOnRefreshListener(this);
        srlDraft.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        rlvDraftList.setLayoutManager(linearLayoutManager);
        adapter = new OpusAdapter(self, R.layout.item_opus);
        adapter.setOnItemClickListener(this);
        rlvDraftList.setAdapter(adapter);
        getOpus();
    }

    private void getOpus() {
        if (isFirstLoad)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> data = new HashMap<>();
        if (UserUtil.getLoginStatus())
            data.put("uid", UserUtil.getUserID());
        data.put("page", nowpage);
        String json = new Gson().toJson(data);
        widgetDataSource.execute(new DisposableObserver<List<OpusEntity>>() {
            @Override
            public void onNext(List<OpusEntity> entity) {
                srlDraft.finishLoadMore();
                srlDraft.finishRefresh();
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Page 0 comes from the first load, a refresh or a return from preview, so the old
                // rows are dropped before the new ones are added.
                if (nowpage == 0) {
                    items.clear();
                }
                if (entity != null && entity.size() > 0) {
                    items.addAll(entity);
                    adapter.setDatas(items);
                } else {
                    // An empty load-more reply moves nowpage back, so the next load-more asks for
                    // the same page again. For example, with pages 0 and 1 loaded, load-more asks
                    // for 2, gets nothing, and nowpage returns to 1.
                    if (isLoadMore) {
                        isLoadMore = false;
                        nowpage--;
                    }
                }
                // With no rows, the refresh layout is hidden and the empty-state view with its
                // message is shown in its place.
                if (items == null || items.size() == 0) {
                    srlDraft.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                    tvNoContentDes.setText("啊哦，你的文章页空空的哦");
                } else {
                    srlDraft.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlDraft.finishLoadMore();
                srlDraft.finishRefresh();
                // A failed load-more is rolled back the same way; a failed refresh leaves the
                // current rows on screen.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getOpusList(Global.getHeaders(json), json));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowpage = 0;
        isLoadMore = false;
        getOpus();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        isLoadMore = true;
        getOpus();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Positions index items, the list handed to the adapter. Status "3" opens details, while
        // "1" or "2" start the preview for a result with request code 35. Any other status ignores
        // the tap.
        OpusEntity entity = items.get(position);
        String status = entity.getStatus();
        if ("3".equals(status))//已发布,跳详情
            startActivity(new Intent(self, OpuDetailsActivity.class).putExtra("data", entity.getCid()));
        if ("2".equals(status) || "1".equals(status))//未通过或审核中，跳预览
            startActivityForResult(new Intent(self, PreviewActivity.class).putExtra("data", entity.getCid()), 35);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview request reloads from page 0, so changes made there
        // appear in the list.
        if (requestCode == 35 && resultCode == RESULT_OK) {
            nowpage = 0;
            isLoadMore = false;
            getOpus();
        }
    }
}
