/*
 * Lists the experts in a two-column grid beside a certification description, and opens
 * DarenTypeActivity for the one tapped. initWeight builds the grid and adapter, then starts two
 * independent requests: getDarenDesPost fills the description text, and getDarenListPost shows a
 * loading dialog and replaces both items and the adapter data with the reply. onItemClick reads
 * items at the tapped position, so items must hold the same list the adapter shows.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.mine.entity.DarenEntity;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人认证
 */

public class DarenListActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {

    private DarenListActivity self;
    RecyclerView rlvDarenList;
    TextView tvDarenListDes;
    private LoadingDialog loadingDialog;
    /**
     * Holds the same list passed to the adapter, so a grid position indexes the matching expert.
     */
    private List<DarenEntity> items;
    private DarenListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding precedes super.onCreate so the view fields are set while the base onCreate runs.
        setContentView(R.layout.activity_daren_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        setTitle("达人认证");
        // Span count 2 lays the experts out two per row.
        GridLayoutManager gm = new GridLayoutManager(self, 2);
        rlvDarenList.setLayoutManager(gm);
        adapter = new DarenListAdapter(self, R.layout.item_daren_list);
        rlvDarenList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getDarenDesPost();
        getDarenListPost();
    }


    /**
     * 获取达人列表
     */
    private void getDarenListPost() {
        LoadingUtil.startLoading(loadingDialog);
        widgetDataSource.execute(new DisposableObserver<List<DarenEntity>>() {
            @Override
            public void onNext(List<DarenEntity> value) {
                // The dialog is closed in onNext and in onError, so it does not stay open after a
                // failed request.
                LoadingUtil.stopLoading(loadingDialog);
                items = value;
                adapter.setDatas(value);
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {


            }
        }, widgetDataSource.getNetworkService().getDarenList(Global.getHeaders("")));
    }

    /**
     * 获取达人认证说明
     */
    private void getDarenDesPost() {
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                // The description is replaced only when the reply carries non-empty html.
                if (value.getHtml() != null && !value.getHtml().isEmpty()) {
                    tvDarenListDes.setText(value.getHtml());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {


            }
        }, widgetDataSource.getNetworkService().getDarenDes(Global.getHeaders("")));
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(self, DarenTypeActivity.class);
        // The expert's id goes under "data" and its more value under "data2" for DarenTypeActivity
        // to read.
        intent.putExtra("data", items.get(position).getId());
        intent.putExtra("data2", items.get(position).getMore());
        startActivity(intent);
    }
}
