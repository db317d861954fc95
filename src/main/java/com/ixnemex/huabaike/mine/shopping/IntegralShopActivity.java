/*
 * Shows the points-shop product grid and pages items in from the network ten at a time as the user
 * scrolls to the bottom. initWeight builds the two-column grid, the adapter and the load-more
 * footer. initData requests the page held in nowpage, and onLoadMore increments nowpage and calls
 * initData again. Every received page is appended to items, which feeds the adapter and also backs
 * item-click lookups, so list positions and items indices stay aligned. When a later page fails,
 * nowpage is rolled back so the next scroll retries that page.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.ProductListEntity;
import com.ixnemex.huabaike.mine.integral.IntegralTaskActivity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;
import com.ixnemex.huabaike.wedgit.RecyclerShopItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralShopActivity extends MBaseAty implements OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    DrawableCenterTextView dtvShopIntegral;
    DrawableCenterTextView dtvShopIntegralRecord;
    RecyclerView rlvShopList;
    ClassicsFooter cfShopList;
    SmartRefreshLayout srlShopList;
    /**
     * Zero-based page index, sent as "p". Only page 0 shows the blocking loading dialog; later
     * pages report progress through the footer.
     */
    private int nowpage = 0;
    private YXWidgetDataSource yxWidgetDataSource;
    private LoadingDialog loadingDialog;
    private IntegralShopAdapter adapter;
    /**
     * Holds every loaded page in arrival order. It is never cleared here, because pull-to-refresh
     * is turned off.
     */
    private List<ProductListEntity> items;
    private IntegralShopActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding run before super.onCreate, so the view fields are already assigned
        // when the base class's own setup runs.
        setContentView(R.layout.activity_integral_shop);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("积分商城");
        setSuretext("赚积分");
        setSureColor(R.color.c33_70);
        yxWidgetDataSource = new YXWidgetDataSource();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        // Only load-more is active, so no refresh path resets nowpage or items.
        srlShopList.setEnableRefresh(false);
        srlShopList.setOnLoadMoreListener(this);
        // A zero finish duration makes the footer leave its finished state without delay after
        // each page.
        cfShopList.setFinishDuration(0);
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 2);
        // Uses 5 dp spacing across 2 columns, matching the span count of the grid layout manager
        // above.
        RecyclerShopItemDecoration decoration = new RecyclerShopItemDecoration(DisplayUtil.dp2px(5.0F), 2);
        rlvShopList.setLayoutManager(manager);
        rlvShopList.removeItemDecoration(decoration);
        rlvShopList.addItemDecoration(decoration);
        adapter = new IntegralShopAdapter(this, R.layout.item_shop_list);
        rlvShopList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        dtvShopIntegralRecord.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is read again on every resume, so the text reflects the current UserUtil
        // value after the user returns from another screen.
        dtvShopIntegral.setText(UserUtil.getUserInfo().getActionjifen() + "积分");
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // Only the first page blocks with the dialog; onError and onNext below stop it under the
        // same nowpage == 0 test.
        if (nowpage == 0) LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("p", nowpage);
        // Page size is 10, and the size < 10 check in onNext depends on this value.
        map.put("pcount", 10);
        String postJson = Global.getGson().toJson(map);
        yxWidgetDataSource.execute(new DisposableObserver<List<ProductListEntity>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (nowpage == 0) LoadingUtil.stopLoading(loadingDialog);
                // Undoes the increment made in onLoadMore, so the next scroll asks for the same
                // page again. For example, a failed page 2 sets nowpage back to 1, and the next
                // onLoadMore requests 2 again. A failed first page leaves nowpage at 0, with no
                // footer state to finish.
                if (nowpage > 0) {
                    nowpage--;
                    srlShopList.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(List<ProductListEntity> productListEntities) {
                if (nowpage == 0) LoadingUtil.stopLoading(loadingDialog);
                if (productListEntities != null && productListEntities.size() > 0) {
                    // A short page (under 10) is the last one and turns further load-more off. A
                    // full page of 10 leaves it on. A null or empty page also turns it off.
                    if (productListEntities.size() < 10) {
                        srlShopList.finishLoadMoreWithNoMoreData();
                    } else {
                        srlShopList.finishLoadMore();
                    }
                    items.addAll(productListEntities);
                    // The adapter receives a new list holding all pages loaded so far, not just
                    // the newest page.
                    adapter.setDatas(new ArrayList<>(items));
                } else {
                    srlShopList.finishLoadMoreWithNoMoreData();
                }
            }
        }, yxWidgetDataSource.getNetworkService().getProductList(Global.getShopHeaders(postJson), postJson));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles the record link registered in initWeight and the tv_ok_include view. Any other
        // ID reaches only the base handler above.
        switch (v.getId()) {
            case R.id.dtv_shop_integral_record:
                Intent intent = new Intent(self, RecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ok_include:
                Intent intent1 = new Intent(self, IntegralTaskActivity.class);
                startActivity(intent1);
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances before fetching; onError reverts this if the page fails.
        nowpage++;
        initData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(self, ProductDetailActivity.class);
        // position indexes directly into items, which holds the same entries, in the same order,
        // that the adapter was last given.
        intent.putExtra("data", items.get(position).getProid());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initWeight created the data source.
        if (yxWidgetDataSource != null) {
            yxWidgetDataSource.unsubscribe();
        }
    }
}
