/*
 * Shows paged plant search results for the SearchActivity keyword in a pull-to-refresh list, using
 * the same layout as the knowledge list. initPrepare sets up the refresh layout, RecyclerView and
 * PlantAdapter, then initData and onVisible call getMainListPnamePost, whose callback replaces or
 * appends to items depending on nowpage. onRefresh and onLoadMore set nowpage and isRefresh before
 * each request, and a tapped row opens the plant index screen for that plant.
 */
package com.ixnemex.huabaike.search;

import android.content.Intent;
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
import com.ixnemex.huabaike.knowledge.entity.PlantEntity;
import com.ixnemex.huabaike.knowledge.findflower.PlantIndexActivity;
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

public class PlantListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    ImageView ivSearchList;
    RecyclerView rlvSearchList;
    ClassicsFooter cfSearchList;
    SmartRefreshLayout srlSearchList;
    TextView tvNoContentDes;
    LinearLayout llNoContent;
    /**
     * Per-instance dialog, created in initPrepare and stopped in onDestroy.
     */
    private LoadingDialog loadingDialog;
    private List<PlantEntity> items;
    /**
     * Zero-based page index that is sent to the server; refresh and a new search set it to 0, and
     * load-more adds one.
     */
    private int nowpage = 0;
    private PlantAdapter adapter;
    private boolean isRefresh = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        // When the static search flag is set, the results restart at page 0 with the list scrolled
        // to the top, and the flag is then cleared so the next time the fragment becomes visible
        // it does not reload.
        if (SearchActivity.isLoad_plant) {
            isRefresh = false;
            nowpage = 0;
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            getMainListPnamePost();
            SearchActivity.isLoad_plant = false;
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPrepare() {
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        items = new ArrayList<>();
        Glide.with(getContext()).asGif().load(R.mipmap.loading).into(ivSearchList);
        //下拉刷新上拉加载初始化
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        cfSearchList.setFinishDuration(0);
        //RecyclerView初始化
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(manager);
        //Adapter
        adapter = new PlantAdapter(getContext(), R.layout.item_plant_list);
        rlvSearchList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        getMainListPnamePost();
    }

    private void getMainListPnamePost() {
        // The dialog is shown only for the first page of a new search, not for pull-to-refresh or
        // load-more.
        if (nowpage == 0 && !isRefresh)//如果没用刷新,显示加载框
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", SearchActivity.keyword);
        // The page index is sent under the key "nowpage", and no page size is included in the
        // request.
        map.put("nowpage", nowpage);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<PlantEntity>>() {
            @Override
            public void onNext(List<PlantEntity> list) {
                LoadingUtil.stopLoading(loadingDialog);
                srlSearchList.finishLoadMore();
                srlSearchList.finishRefresh();
                // Page 0 covers both a new search and a refresh, since onRefresh also resets
                // nowpage, so both of them replace the previous rows.
                if (nowpage == 0 && items != null) {
                    items.clear();
                    adapter.setDatas(items);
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
                // Fewer than 10 results are taken as the last page. For example, 4 results put the
                // footer into its no-more-data state until a refresh or a new search clears it.
                if (list == null || list.size() < 10) {
                    srlSearchList.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                if (srlSearchList != null) {
                    srlSearchList.finishLoadMore(false);
                    srlSearchList.finishRefresh(false);
                }
                // On a failed load-more, the page index steps back so the same page is requested
                // again. For example, a failure on page 2 resets nowpage to 1, and the next swipe
                // asks for 2 again.
                if (!isRefresh && nowpage > 0) nowpage--;
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().plantIndexPname(Global.getHeaders(json), json));
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        nowpage++;
        getMainListPnamePost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        nowpage = 0;
        // Clears the no-more-data state left by an earlier short page, so that load-more works
        // again after the refresh.
        srlSearchList.setNoMoreData(false);
        getMainListPnamePost();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes items, the same list given to the adapter. The plant's pid is sent
        // as the "data" extra and its pname as "data2".
        PlantEntity plantEntity = items.get(position);
        if (plantEntity != null) {
            Intent intent = new Intent(getContext(), PlantIndexActivity.class);
            intent.putExtra("data", plantEntity.getPid());
            intent.putExtra("data2", plantEntity.getPname());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if a request is still in progress when the fragment is destroyed.
        LoadingUtil.stopLoading(loadingDialog);
    }
}
