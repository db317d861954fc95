/*
 * Shows a paged, refreshable list of plant entries for one category, named by the intent extras
 * data, data2 and data3. initWeight sets up the views and adapter, and initData requests page 0.
 * Pull-to-refresh resets to page 0 and clears the list on the next non-empty reply. Load-more
 * moves to the next page and appends to it. Each reply goes through one shared items list, which
 * is handed to the adapter, and the page size of 10 also decides when load-more stops.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.PlantIndexEntity;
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

public class PlantTypeActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener {

    ImageView ivPlantType;
    RecyclerView rlvPlantType;
    ClassicsFooter cfPlantType;
    SmartRefreshLayout srlPlantType;
    LinearLayout llNoContent;//无内容整体布局

    private List<PlantIndexEntity.ClassBean.ListBean> items;
    private PlantIndexItemAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Zero-based page index. It goes up before each load-more and is rolled back if that load-more
     * fails.
     */
    private int nowpage = 0;
    /**
     * True until the first reply arrives. Only that reply decides between the empty view and the
     * list.
     */
    private boolean isFirstLoad = true;
    /**
     * When true, the next non-empty reply replaces the list instead of appending to it.
     */
    private boolean isRefresh = false;
    private PlantTypeActivity self;
    private String type_name;
    private String type;
    private String pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view fields are ready, and self is set, before super.onCreate runs. Any
        // setup reached from there therefore finds them populated.
        setContentView(R.layout.activity_plant_type);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        Intent intent = getIntent();
        type_name = intent.getStringExtra("data");
        type=intent.getStringExtra("data2");
        pid=intent.getStringExtra("data3");
        setTitle(type_name);
        items = new ArrayList<>();
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivPlantType);
        srlPlantType.setOnRefreshListener(self);
        srlPlantType.setOnLoadMoreListener(self);
        cfPlantType.setFinishDuration(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(self);
        rlvPlantType.setLayoutManager(layoutManager);
        adapter = new PlantIndexItemAdapter(self, R.layout.item_plant_index_child);
        rlvPlantType.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        getMainListPost();
    }
    private void getMainListPost() {
        // The dialog appears only for the first load and for pull-to-refresh; load-more relies on
        // the footer instead.
        if (isFirstLoad||isRefresh) LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("type", type);
        map.put("nowpage", nowpage);
        // Must match the size check against 10 in onNext, which marks the last page.
        map.put("pagecount", 10);
        String req = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<PlantIndexEntity.ClassBean.ListBean>>() {
            @Override
            public void onNext(List<PlantIndexEntity.ClassBean.ListBean> listBeans) {
                LoadingUtil.stopLoading(loadingDialog);
                srlPlantType.finishRefresh();
                srlPlantType.finishLoadMore();
                // An empty reply to a later refresh does not bring back the empty view; it only
                // marks that no more data is available.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    if (listBeans!=null&&listBeans.size()>0){
                        llNoContent.setVisibility(View.GONE);
                        srlPlantType.setVisibility(View.VISIBLE);
                    }else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlPlantType.setVisibility(View.GONE);
                    }
                }
                if (listBeans != null && listBeans.size() > 0) {
                    if (items != null) {
                        // The clear happens only when the reply has entries, so an empty refresh
                        // keeps the old rows on screen.
                        if (isRefresh) items.clear();
                        // A short page ends paging. For example, 7 entries means no more data. A
                        // full page of 10 allows one more load-more, which an empty reply then
                        // ends in the else-if branch below.
                        if (listBeans.size() < 10) srlPlantType.finishLoadMoreWithNoMoreData();
                        items.addAll(listBeans);
                    }
                    // Video mode is chosen from the category title and is only ever switched on
                    // here, never off.
                    if ("视频".equals(type_name)){
                        adapter.setIsVideoFlag(true);
                    }
                    adapter.setDatas(items);
                } else if (items != null && items.size() > 0) {
                    srlPlantType.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                srlPlantType.finishRefresh(false);
                srlPlantType.finishLoadMore(false);
                // With nowpage at 2, a failed load-more returns it to 1, so the next load-more
                // asks for page 2 again. A failed refresh leaves it at 0.
                if (!isRefresh && nowpage > 0) nowpage--;
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getTypeList(Global.getHeaders(req), req));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data state left by an earlier short page, so load-more works again
        // after a refresh.
        srlPlantType.setNoMoreData(false);
        nowpage = 0;
        isRefresh = true;
        getMainListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        isRefresh = false;
        getMainListPost();
    }

}
