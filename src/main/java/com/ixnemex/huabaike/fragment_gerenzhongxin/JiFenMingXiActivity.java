/*
 * Shows the user's points history in pages. getDetailInfo posts the user id and nowpage, appends
 * each returned page to items, recomputes which rows show a year or date label, and hands the
 * whole list to the adapter. Pull to refresh resets nowpage to 0 and clears items before fetching
 * again. The adapter's load-more callback asks for the next page only while the adapter reports
 * more data. All three paths share nowpage and items, and a failed request steps nowpage back so
 * the same page is asked for on the next try.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.base.BaseLoadMoreHeaderAdapter;
import com.ixnemex.huabaike.mine.entity.IntegralDetailsEntity;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细页面
 */
public class JiFenMingXiActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener {
    private ImageView geren_jfmx_back;//返回按钮
    private SwipeRefreshLayout jifen_mx_srl;//刷新
    private RecyclerView jifen_mx_rcl;//内容
    private JiFenDetailAdapter adapter;//适配器
    /**
     * Holds every page loaded since the last refresh; the adapter is given this same list.
     */
    private List<IntegralDetailsEntity> items;
    private Dialog dialog;
    /**
     * Zero-based page index sent to the server. onLoadMore raises it, onRefresh resets it and a
     * failed request lowers it.
     */
    private int nowpage = 0;//默认为0

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifenmingxi);
        StatusBarCompat.setStatusBarColor(JiFenMingXiActivity.this, getResources().getColor(R.color.quan_top), false);
        dialog = CreateDialog.getDialog(JiFenMingXiActivity.this);
        items = new ArrayList<>();
        geren_jfmx_back = findViewById(R.id.geren_jfmx_back);
        jifen_mx_rcl = findViewById(R.id.jifen_mx_rcl);
        jifen_mx_srl = findViewById(R.id.jifen_mx_srl);
        geren_jfmx_back.setOnClickListener(this);
        jifen_mx_srl.setOnRefreshListener(this);
        adapter = new JiFenDetailAdapter(this, jifen_mx_rcl, R.layout.jifen_detail_item);
        jifen_mx_rcl.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(JiFenMingXiActivity.this);
        jifen_mx_rcl.setLayoutManager(manager);
        // The listener is set once the adapter and layout manager are in place, before the first
        // page is requested.
        adapter.setOnLoadMoreListener(this);
        getDetailInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.geren_jfmx_back:
                finish();
                break;
        }
    }

    /**
     * 获取积分明细的信息
     */
    public void getDetailInfo() {
        // The dialog also shows for refreshes and load-more requests, and both callbacks close it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("nowpage", nowpage);
        OkHttpUtil.postSubmitForm(URLString.JIFEN_MINGXI, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {

            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                if (jifen_mx_srl.isRefreshing()) {
                    jifen_mx_srl.setRefreshing(false);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Loading is cleared before parsing, so the adapter can ask for more again even if
                // the reply does not parse.
                adapter.setLoading(false);
                // A reply that does not parse gives null, which leaves items, the list and the
                // has-more state unchanged.
                List<IntegralDetailsEntity> datas = Global.fromJsonOrNull(OkHttpUtil.gson, json, new TypeToken<List<IntegralDetailsEntity>>() {
                    }.getType());
                if (datas != null) {
                    items.addAll(datas);
                    if (items != null && items.size() > 0) {
                        // The flags are recomputed over the whole accumulated list, so the last
                        // row of one page is compared with the first row of the next. A row after
                        // the first gets a date label when its md differs from the row above, and
                        // both a year and a date label when its y differs. For md values A, A, B
                        // only rows 0 and 2 show a date. Flags that are already set are never
                        // cleared.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(0).setShowMD(true);
                            if (i + 1 < items.size()) {
                                if (!items.get(i).getMd().equals(items.get(i + 1).getMd())) {
                                    items.get(i + 1).setShowMD(true);
                                }
                                if (!items.get(i).getY().equals(items.get(i + 1).getY())) {
                                    items.get(i + 1).setShowY(true);
                                    items.get(i + 1).setShowMD(true);
                                }
                            }
                        }
                    }
                    // A full page is taken to be 10 rows. A page of 7 stops load-more, while
                    // exactly 10 allows one more request, which may return an empty page and then
                    // stop it.
                    if (datas.size() < 10) {
                        adapter.setHasMore(false);
                    } else
                        adapter.setHasMore(true);
                    adapter.setDatas(items);
                }

            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(JiFenMingXiActivity.this);
                // Example: if page 2 fails, nowpage drops to 1, and the next onLoadMore raises it
                // to 2 again. Page 0 stays at 0.
                if (nowpage > 0) {
                    nowpage--;
                }
                adapter.setLoading(false);
                // Failures also stop the refresh spinner and close the dialog, while the rows
                // already loaded stay on screen.
                adapter.setLoading(false);
                if (jifen_mx_srl.isRefreshing()) {
                    jifen_mx_srl.setRefreshing(false);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(JiFenMingXiActivity.this)) {
            nowpage = 0;
            // Clearing and notifying first empties the list on screen before page 0 arrives. If
            // that request fails, the list stays empty.
            items.clear();
            adapter.notifyDataSetChanged();
            getDetailInfo();
        } else {
            // Without a network, only the spinner is stopped; the current rows and nowpage are
            // kept.
            if (jifen_mx_srl.isRefreshing()) {
                jifen_mx_srl.setRefreshing(false);
            }
            CeShiShuChu.tishi(JiFenMingXiActivity.this, "请检查网络");
        }
    }


    @Override
    public void onLoadMore() {
        // Checking getHasMore first keeps nowpage from moving past the last page the server
        // returned.
        if (adapter.getHasMore()) {
            nowpage++;
            adapter.setLoading(true);
            getDetailInfo();
        }
    }
}
