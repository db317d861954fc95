/*
 * Shows the user's points history as a list that grows page by page. initWeight sets up the
 * adapter and the refresh layout, then requests page 0 through getDetailInfo. Each load-more
 * gesture advances nowpage and requests the next page. Each reply is appended to items, the year
 * and month header flags are recomputed across the whole list, and the list goes to the adapter. A
 * short page turns further loading off, and a failure steps nowpage back.
 */
package com.ixnemex.huabaike.mine.integral;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.IntegralDetailsEntity;
import com.ixnemex.huabaike.utils.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralDetailsActivity extends MBaseAty implements OnLoadMoreListener {

    RecyclerView rlvIntegralDetail;
    ClassicsFooter cfIntegralDetail;
    SmartRefreshLayout srlIntegralDetail;
    private IntegralDetailsActivity self;
    private LoadingDialog loadingDialog;
    private IntegralDetailsAdapter adapter;
    /**
     * Zero-based page number sent in the request as nowpage. Only onLoadMore and the error handler
     * change it.
     */
    private int nowpage = 0;
    private List<IntegralDetailsEntity> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_detail);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("积分明细");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        srlIntegralDetail.setOnLoadMoreListener(this);
        // Pull-to-refresh is turned off, so only load-more triggers requests. The footer's finish
        // duration of 0 below ends its finished state with no delay.
        srlIntegralDetail.setEnableRefresh(false);
        cfIntegralDetail.setFinishDuration(0);
        items = new ArrayList<>();
        adapter = new IntegralDetailsAdapter(this, R.layout.item_integral_detail);
        rlvIntegralDetail.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlvIntegralDetail.setLayoutManager(layoutManager);
        getDetailInfo();
    }

    //获取积分明细数据
    public void getDetailInfo() {
        // The blocking dialog appears only for the first page; later pages rely on the footer's
        // load-more indicator. onNext and onError close the dialog under the same check.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("nowpage", nowpage);
        // Pages hold 10 entries, the same number onNext compares against to decide that no more
        // data exists.
        map.put("pagecount", 10);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(
                new DisposableObserver<List<IntegralDetailsEntity>>() {

                    @Override
                    public void onNext(List<IntegralDetailsEntity> list) {
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        srlIntegralDetail.finishLoadMore();//加载完成
                        if (list != null) {
                            items.addAll(list);
                            if (items != null && items.size() > 0) {
                                // The scan runs over all accumulated items on every page, so the
                                // first entry of a new page is compared with the last entry of the
                                // previous one. Item 0 always gets showMD, and flags are only ever
                                // set to true. With md values A, A, B, item 2 gets showMD; a
                                // change of y between neighbours sets both showY and showMD on the
                                // later one.
                                for (int i = 0; i < items.size(); i++) {
                                    items.get(0).setShowMD(true);//显示月份
                                    if (i + 1 < items.size()) {
                                        if (!items.get(i).getMd().equals(items.get(i + 1).getMd())) {
                                            items.get(i + 1).setShowMD(true);//显示月份
                                        }
                                        if (!items.get(i).getY().equals(items.get(i + 1).getY())) {
                                            items.get(i + 1).setShowY(true);//显示年份
                                            items.get(i + 1).setShowMD(true);//显示月份
                                        }
                                    }
                                }
                            }
                            adapter.setDatas(items);
                        }

                        // A null reply or fewer than 10 entries ends paging. Exactly 10 leaves
                        // loading on, so a last full page leads to one more request, which returns
                        // fewer.
                        if (list == null || list.size() < 10) {
                            srlIntegralDetail.finishLoadMoreWithNoMoreData();//设置加载完成，并没有更多数据
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        srlIntegralDetail.finishLoadMore(false);//加载失败
                        // Stepping back after a failed later page makes the next load-more request
                        // the same page again; page 0 never goes below zero.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }, widgetDataSource.getNetworkService().getIntegralDetails(Global.getHeaders(json), json));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // nowpage is raised before the request, so getDetailInfo sends the new page number.
        nowpage++;
        getDetailInfo();
    }

}
