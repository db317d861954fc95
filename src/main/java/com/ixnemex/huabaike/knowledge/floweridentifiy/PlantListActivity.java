/*
 * Shows a paged, pull-to-refresh list of knowledge entries that match a keyword taken from the
 * launching intent, and opens a detail screen when an entry is tapped. initWeight wires the views,
 * adapter and listeners, then fetches page 0. onRefresh and onLoadMore set nowpage and isRefresh
 * before calling getMainListPost, whose observer merges the result into items and updates the
 * refresh layout's state. The observer, the adapter and onItemClick all share the items list, so a
 * click position indexes into it.
 */
package com.ixnemex.huabaike.knowledge.floweridentifiy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.ixnemex.huabaike.knowledge.FirstPageAdpter;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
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

public class PlantListActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {
    ImageView ivPlantList;
    RecyclerView rlvPlantList;
    ClassicsFooter cfPlantList;
    SmartRefreshLayout srlPlantList;
    TextView tvPlantList;
    private LoadingDialog loadingDialog;
    private PlantListActivity self;
    /**
     * nowpage is the zero-based page sent with each request. pagecount is both the requested page
     * size and the limit below which a result counts as the last page: 9 entries with pagecount 15
     * ends loading more.
     */
    private int nowpage = 0, pagecount = 15;
    /**
     * Tells the observer to clear the held entries before adding the new page.
     */
    private boolean isRefresh = false;
    /**
     * Only true until the first successful response, so only the first request and refreshes show
     * the loading dialog.
     */
    private boolean isFirstLoad = true;
    private FirstPageAdpter adapter;
    private String keyword;
    private List<KnowledgeListEntity> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plant_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        keyword = getIntent().getStringExtra("data");
        // When the boolean extra is true the title is fixed text; otherwise the keyword itself
        // becomes the title.
        boolean isbk = getIntent().getBooleanExtra("data2", false);
        if (isbk) {
            setTitle("百科");
        } else {
            setTitle(keyword);
        }
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivPlantList);
        //刷新布局
        srlPlantList.setOnRefreshListener(self);
        //加载更多
        srlPlantList.setOnLoadMoreListener(self);
        cfPlantList.setFinishDuration(0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        rlvPlantList.setLayoutManager(linearLayoutManager);
        adapter = new FirstPageAdpter(self, R.layout.item_first_other_page);
        rlvPlantList.setAdapter(adapter);
        adapter.setOnItemClickListener(self);
        //加载列表信息
        getMainListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before fetching. If the request fails, onError steps it back, so the
        // next load-more retries the same page.
        isRefresh = false;
        nowpage++;
        getMainListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        // Restarts from page 0 and re-enables loading more, which an earlier short page may have
        // turned off.
        nowpage = 0;
        srlPlantList.setNoMoreData(false);
        getMainListPost();
    }

    private void getMainListPost() {
        if (isRefresh || isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", nowpage);
        map.put("pagecount", pagecount);
        map.put("keyword", keyword);
        // The same JSON string goes both to Global.getHeaders and as the request argument, so both
        // carry the same page, size and keyword.
        String obstr = new Gson().toJson(map);
        DisposableObserver<List<KnowledgeListEntity>> disposableObserver = new
                DisposableObserver<List<KnowledgeListEntity>>() {
                    @Override
                    public void onNext(List<KnowledgeListEntity> itemList) {
                        LoadingUtil.stopLoading(loadingDialog);
                        srlPlantList.finishLoadMore();
                        srlPlantList.finishRefresh();
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                        // On refresh, the old entries are dropped only once the new page has
                        // arrived, so the list stays filled while the request runs.
                        if (isRefresh) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (itemList != null && itemList.size() > 0) {
                            items.addAll(itemList);
                            adapter.setDatas(items);
                        } else if (items == null || items.size() == 0) {
                            srlPlantList.setVisibility(View.GONE);
                            tvPlantList.setVisibility(View.VISIBLE);
                            tvPlantList.setText("花百科暂未收录“" + keyword + "”哦");
                        }
                        // A page shorter than pagecount means there are no further pages. A null
                        // list skips this check, so loading more stays enabled.
                        if (itemList != null && itemList.size() < pagecount) {
                            srlPlantList.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LoadingUtil.stopLoading(loadingDialog);
                        // Undoes the increment from onLoadMore. A refresh or page 0 needs no
                        // change.
                        if (!isRefresh && nowpage > 0) {
                            nowpage--;
                        }
                        // Passing false ends both indicators as failed rather than successful.
                        srlPlantList.finishLoadMore(false);
                        srlPlantList.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                };
        widgetDataSource.execute(disposableObserver, widgetDataSource.getNetworkService()
                .getPlantList(Global.getHeaders(obstr), obstr));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes items, the same list that setDatas handed to the adapter.
        KnowledgeListEntity item = items.get(position);
        KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(self, item.getId(), "0",
                item.getDomain(), item.getHtmlurl());
    }
}
