/*
 * Fetches the points explanation once and shows it as a list of titled sections. initWeight
 * creates the dialog, the list and the adapter. initData then calls the service through the data
 * source provided by the base class and hands the result to the adapter. The loading dialog opens
 * before the request and closes on success or on error.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.IntegralIntroEntity;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分说明界面
 */
public class IntegralIntroActivity extends MBaseAty {

    RecyclerView rlvIntegralIntro;
    private IntegralIntroActivity self;
    private LoadingDialog loadingDialog;
    private List<IntegralIntroEntity> list;
    private IntegralIntroAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Here self is set before binding. Neither step depends on the other; only both finishing
        // before super.onCreate matters.
        setContentView(R.layout.activity_integral_intro);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("积分说明");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvIntegralIntro.setLayoutManager(manager);
        adapter = new IntegralIntroAdapter(self, R.layout.item_integral_intro);
        rlvIntegralIntro.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        LoadingUtil.startLoading(loadingDialog);
        widgetDataSource.execute(new DisposableObserver<List<IntegralIntroEntity>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onNext(List<IntegralIntroEntity> result) {
                LoadingUtil.stopLoading(loadingDialog);
                // A null or empty result leaves the current rows on screen, so a blank reply never
                // wipes the content.
                if (result != null && result.size() > 0) {
                    list.clear();
                    list.addAll(result);
                    adapter.setDatas(list);
                }
            }
        }, widgetDataSource.getNetworkService().getIntegralIntro(Global.getHeaders("")));
    }
}
