/*
 * A screen listing the user's records. initWeight prepares the views and adapter, initData sends
 * one request keyed by the user id and switches between the list and an empty-state panel, and
 * clicking a row opens OrderDetailActivity for that record. The refresh layout is wired up but
 * both of its gestures are turned off, so the list comes from that single load.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.RecordEntity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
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

public class RecordActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    /**
     * These fields are package-private rather than private so RecordActivity$$ViewBinder can
     * assign them.
     */
    ImageView ivRecord;
    RecyclerView rlvRecord;
    ClassicsFooter cfRecord;
    SmartRefreshLayout srlRecord;
    TextView tvNoContentDes;
    LinearLayout llNoContent;

    private YXWidgetDataSource yxWidgetDataSource;
    private RecordAdapter adapter;

    private List<RecordEntity> list;
    private LoadingDialog loadingDialog;

    /**
     * Holds this activity as the Context used inside the anonymous observer and when building
     * views.
     */
    private RecordActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and bound before super.onCreate, so the bound fields are ready
        // by the time the base class's creation logic runs.
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("兑换记录");
        tvNoContentDes.setText("暂无兑换记录");
        yxWidgetDataSource = new YXWidgetDataSource();
        loadingDialog = LoadingUtil.creatLoadingDialog(this);


        list = new ArrayList<>();

        //下拉刷新，上拉加载
        cfRecord.setFinishDuration(0);
        // Pull-to-refresh and load-more are both disabled, so gestures do not reach the empty
        // onRefresh and onLoadMore handlers.
        srlRecord.setEnableRefresh(false);
        srlRecord.setEnableLoadMore(false);
        srlRecord.setOnRefreshListener(this);
        srlRecord.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        rlvRecord.setLayoutManager(linearLayoutManager);
        adapter = new RecordAdapter(self, R.layout.item_record);
        rlvRecord.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> param = new HashMap<>();
        // The body is a JSON object with only the uid, and the same string serves as both the
        // header input and the request data.
        param.put("uid", UserUtil.getUserID());
        String data = new Gson().toJson(param);
        yxWidgetDataSource.execute(new DisposableObserver<List<RecordEntity>>() {
            @Override
            public void onNext(List<RecordEntity> recordEntities) {
                LoadingUtil.stopLoading(loadingDialog);
                // A null or empty reply leaves the list as it was. On the first load the list is
                // therefore still empty, and the empty-state panel replaces the refresh layout.
                if (recordEntities != null && recordEntities.size() > 0) {
                    list.clear();
                    list.addAll(recordEntities);
                    adapter.setDatas(list);
                }
                if (list.isEmpty()) {
                    llNoContent.setVisibility(View.VISIBLE);
                    srlRecord.setVisibility(View.GONE);
                } else {
                    llNoContent.setVisibility(View.GONE);
                    srlRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error only closes the dialog and shows a toast, leaving the list and the
                // panel visibility unchanged.
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "加载失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        }, yxWidgetDataSource.getNetworkService().getRecord(Global.getShopHeaders(data), data));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(self, OrderDetailActivity.class);
        // The record's getNewOID value is passed under the extra key "data".
        intent.putExtra("data", list.get(position).getNewOID());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initWeight has created the data source.
        super.onDestroy();
        if (yxWidgetDataSource != null) {
            yxWidgetDataSource.unsubscribe();
        }
    }
}
