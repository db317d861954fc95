/*
 * Shows the user's prize redemption records as a paged list with pull-to-refresh and load-more.
 * nowpage is the shared cursor: refresh resets it to 0, load-more advances it, and
 * lotteryRecordList sends it with the user id. The response replaces the list on page 0 and is
 * appended on later pages. Tapping a row opens the order form for prizes with no order yet and the
 * order detail for placed orders; it does nothing for type "1" records.
 */
package com.ixnemex.huabaike.mine.integral;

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
import com.ixnemex.huabaike.mine.entity.PrizeRecordEntity;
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
 * 兑换记录
 */
public class PrizeRecordActivity extends MBaseAty implements OnLoadMoreListener, RBaseAdapter.OnItemClickListener, OnRefreshListener {

    RecyclerView rlvPrizeRecard;
    ClassicsFooter cfPrizeRecard;
    SmartRefreshLayout srlPrizeRecard;
    ImageView ivPrizeList;
    TextView tvNoContentDes;
    LinearLayout llNoContent;
    /**
     * Zero-based page index sent with every request. It starts at 0, and a failed load-more steps
     * it back so the same page is requested again.
     */
    private int nowpage;
    private List<PrizeRecordEntity> items;
    private PrizeRecordAdapter adapter;
    /**
     * True until the first successful response. While it is true the modal loading dialog is
     * shown; later loads rely on the refresh layout's own indicators.
     */
    private boolean isFirstLoad = true;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_prize_record);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("兑换记录");
        tvNoContentDes.setText("暂无兑换数据");
        items = new ArrayList<>();
        srlPrizeRecard.setOnRefreshListener(this);
        srlPrizeRecard.setOnLoadMoreListener(this);
        // A zero finish duration lets the footer leave its finished state at once after each
        // load-more.
        cfPrizeRecard.setFinishDuration(0);
        Glide.with(this).asGif().load(R.mipmap.loading).into(ivPrizeList);
        loadingDialog = LoadingUtil.creatLoadingDialog(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvPrizeRecard.setLayoutManager(manager);
        adapter = new PrizeRecordAdapter(PrizeRecordActivity.this, R.layout.item_prize_record);
        rlvPrizeRecard.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        lotteryRecordList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        nowpage = 0;
        lotteryRecordList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        nowpage++;
        lotteryRecordList();
    }

    /**
     * Type "1" rows are ignored. For the rest, orderid "0" means no order has been placed yet, so
     * the full record goes to the order form; any other orderid is passed alone to the order
     * detail screen.
     */
    @Override
    public void onItemClick(View v, int position) {
        PrizeRecordEntity entity = items.get(position);
        if (!"1".equals(entity.getType())) {
            if ("0".equals(entity.getOrderid())) {
                Intent intent = new Intent(this, PrizeOrderActivity.class);
                intent.putExtra("data", entity);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PrizeDetailActivity.class);
                intent.putExtra("data", entity.getOrderid());
                startActivity(intent);
            }
        }
    }

    /**
     * 查询兑换记录
     */
    public void lotteryRecordList() {
        // The body is {"uid":..., "nowpage":n}. The request runs on the base class's
        // widgetDataSource, with headers derived from the same JSON.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("nowpage", nowpage);
        String jsonString = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<List<PrizeRecordEntity>>() {

            @Override
            public void onNext(List<PrizeRecordEntity> entities) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Both finish calls are made because the response may answer either a
                // pull-to-refresh or a load-more.
                srlPrizeRecard.finishLoadMore();
                srlPrizeRecard.finishRefresh();
                // Page 0 replaces the list: old items are dropped, and an empty first page swaps
                // the list for the empty-state panel. Later pages only append, so an empty later
                // page leaves the list unchanged.
                if (nowpage == 0) {
                    items.clear();
                    if (entities.isEmpty()) {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlPrizeRecard.setVisibility(View.GONE);
                    } else {
                        llNoContent.setVisibility(View.GONE);
                        srlPrizeRecard.setVisibility(View.VISIBLE);
                    }
                }
                if (!entities.isEmpty()) {
                    items.addAll(entities);
                }
                // The same items list, holding every page loaded so far, is handed to the adapter
                // each time.
                adapter.setDatas(items);
            }

            @Override
            public void onError(Throwable e) {
                // isFirstLoad is not cleared here, so after a failed first load the next request
                // shows the dialog again.
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlPrizeRecard.finishLoadMore();
                srlPrizeRecard.finishRefresh();
                // Undoes the increment from onLoadMore. At page 2, a load-more requests 3; if that
                // fails, nowpage returns to 2 and the next load-more requests 3 again. Page 0 is
                // never decremented.
                if (nowpage > 0) {
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().lotteryRecordList(Global.getHeaders(jsonString), jsonString));
    }
}
