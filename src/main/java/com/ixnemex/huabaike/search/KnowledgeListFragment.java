/*
 * Shows paged knowledge-article search results for the current SearchActivity keyword in a
 * pull-to-refresh list. initPrepare wires the refresh layout, RecyclerView and adapter, then
 * initData and onVisible call searchKnowledgePost, which posts a JSON page request and fills the
 * shared items list in the response callback. onRefresh and onLoadMore adjust nowpage and
 * isRefresh before each request, and the callback reads both to decide whether to replace or
 * append rows and to roll back a failed page. Tapping a row opens the article detail screen.
 */
package com.ixnemex.huabaike.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyLoadFragment;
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

public class KnowledgeListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    TextView tvNoContentDes;
    LinearLayout llNoContent;
    ImageView ivSearchList;
    RecyclerView rlvSearchList;
    ClassicsFooter cfSearchList;
    SmartRefreshLayout srlSearchList;
    /**
     * Static, so every instance shares one dialog: each initPrepare replaces it, and onDestroy
     * sets it to null.
     */
    public static LoadingDialog loadingDialog;
    /**
     * Zero-based page index of the most recent request; onLoadMore raises it by one, and refresh
     * or a new search resets it to 0.
     */
    private int nowpage = 0;
    private FirstPageAdpter adapter;
    private List<KnowledgeListEntity> items;
    /**
     * True only for a pull-to-refresh request; it keeps the loading dialog hidden and makes the
     * response replace the list.
     */
    private boolean isRefresh = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        // The flag is only cleared in this class. When it is set, the search restarts from page 0
        // at the top of the list with load-more enabled again, and clearing it afterwards stops
        // later visibility changes from reloading.
        if (SearchActivity.isLoad_knowledge) {
            isRefresh = false;
            nowpage = 0;
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchKnowledgePost();
            SearchActivity.isLoad_knowledge = false;
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPrepare() {
        // The dialog is created here and shown by searchKnowledgePost, so it exists before the
        // first request from initData.
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        items = new ArrayList<>();
        //Gif加载图
        Glide.with(getContext()).asGif().load(R.mipmap.loading).into(ivSearchList);
        //下拉刷新上拉加载初始化
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        // A zero finish duration makes the footer return to idle as soon as a load finishes.
        cfSearchList.setFinishDuration(0);
        //RecyclerView初始化
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(manager);
        //Adapter
        adapter = new FirstPageAdpter(getContext(), R.layout.item_first_other_page);
        rlvSearchList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        searchKnowledgePost();
    }

    private void searchKnowledgePost() {
        // The blocking dialog appears only for a fresh search at page 0; refresh and load-more
        // rely on the refresh layout's own header and footer indicators.
        if (nowpage == 0 && !isRefresh)//如果没用刷新,显示加载框
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("page", nowpage);
        // The page size of 10 here matches the size < 10 end-of-data check in onNext.
        map.put("pagecount", 10);
        map.put("keyword", SearchActivity.keyword);
        // The same JSON string serves both as the body of the request and as the input to
        // Global.getHeaders.
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<KnowledgeListEntity>>() {
            @Override
            public void onNext(List<KnowledgeListEntity> list) {
                LoadingUtil.stopLoading(loadingDialog);
                // The view fields are null once onDestroyView has unbound them, so a late response
                // skips all UI work and only the dialog is stopped.
                if (srlSearchList != null) {
                    srlSearchList.finishLoadMore();
                    srlSearchList.finishRefresh();
                    // Page 0 and refresh replace the old rows, while load-more appends. For
                    // example, a refresh after 30 loaded rows clears all 30 before the new 10 are
                    // added.
                    if (nowpage == 0 || isRefresh) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (list != null && list.size() > 0) {
                        srlSearchList.setVisibility(View.VISIBLE);
                        llNoContent.setVisibility(View.GONE);
                        items.addAll(list);
                        adapter.setDatas(items);
                    } else if (items == null || items.size() == 0) {
                        srlSearchList.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                    }
                    // A page shorter than the requested 10 marks the end. For example, 7 results
                    // on page 2 put the footer into its no-more-data state until onRefresh or
                    // onVisible clears it.
                    if (list == null || list.size() < 10) {
                        srlSearchList.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                if (srlSearchList != null) {
                    srlSearchList.finishLoadMore(false);
                    srlSearchList.finishRefresh(false);
                }
                // Undoes onLoadMore's increment so that the next load-more retries the same page.
                // For example, if page 3 fails, nowpage drops to 2 and the next swipe requests
                // page 3 again, while refreshes and page 0 stay at 0.
                if (!isRefresh && nowpage > 0) nowpage--;
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getPlantList(Global.getHeaders(json), json));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        nowpage++;
        searchKnowledgePost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        nowpage = 0;
        // The no-more-data state from an earlier short page must be cleared, or load-more would
        // stay disabled after refreshing.
        srlSearchList.setNoMoreData(false);
        searchKnowledgePost();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoadingUtil.stopLoading(loadingDialog);
        // After unbinding, the view fields are null, which the response callbacks check for.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDialog = null;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes items directly, which holds because the adapter is always given
        // this same list through setDatas.
        KnowledgeListEntity knowledgeListEntity = items.get(position);
        KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(getContext(), knowledgeListEntity.getId(), "0", knowledgeListEntity.getDomain(), knowledgeListEntity.getHtmlurl());
    }
}
