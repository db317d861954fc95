/*
 * Shows a paged list of PlantIndexEntity.ClassBean.ListBean for the "pid" and "type" extras, with
 * "type_name" as the title. getMainListPost sends pid, type, the page index and a page size of 10,
 * then appends the parsed page to items, which ZhiWuIndexItemAdapter also holds. isLoading is set
 * while a request is in flight and cleared by the response, by a failure, or by the back key on
 * the modal dialog. onScrolled uses isLoading and the size of the last page to decide whether to
 * load more. Pull-to-refresh resets to page 0 and reloads.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.PlantIndexEntity;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能： 同类分页详情页面
 */
public class TypeDetailActivity extends Activity implements DialogInterface.OnKeyListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private TextView tv_title;
    private ImageView iv_type_detail_back;
    private SwipeRefreshLayout srl_type_detail_list;
    private RecyclerView rlv_type_detail_list;

    private String pid;
    private String type;
    private String type_name;
    /**
     * Shared with the adapter, so it is changed only in place with addAll and clear.
     */
    private List<PlantIndexEntity.ClassBean.ListBean> items;
    private ZhiWuIndexItemAdapter adapter;
    /**
     * Holds only the most recently parsed page; it is null before the first response, and a size
     * of at least 10 means another page may exist.
     */
    private List<PlantIndexEntity.ClassBean.ListBean> datas;
    private LinearLayoutManager manager;
    /**
     * Blocks load-more on scroll while a request is in flight.
     */
    private boolean isLoading = false;


    private Dialog dialog;

    private int nowpage = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_detail);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        dialog = CreateDialog.getDialog(this);
        // The dialog cannot be cancelled, so the back key reaches onKey, which also clears the
        // refresh and loading state.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);

        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        type = intent.getStringExtra("type");
        type_name = intent.getStringExtra("type_name");
        items = new ArrayList<>();
        initView();
        initData();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_type_detail_back = findViewById(R.id.iv_type_detail_back);
        srl_type_detail_list = findViewById(R.id.srl_type_detail_list);
        rlv_type_detail_list = findViewById(R.id.rlv_type_detail_list);

        srl_type_detail_list.setOnRefreshListener(this);
        iv_type_detail_back.setOnClickListener(this);

        tv_title.setText(type_name);
        manager = new LinearLayoutManager(this);
        rlv_type_detail_list.setLayoutManager(manager);
        adapter = new ZhiWuIndexItemAdapter(this, items);
        rlv_type_detail_list.setAdapter(adapter);
    }

    private void initData() {
        rlv_type_detail_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the last fully visible row, so the end of the list must be fully on screen
                // before loading more.
                int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                // Example: with 10 rows, a fully visible index of 9 gives 9 + 1 == 10; dy >= 0
                // ignores upward scrolls.
                if (!isLoading && dy >= 0 && ((lastVisibleItemPosition + 1) == adapter.getItemCount())) {
                    recyclerView.stopScroll();
                    nowpage++;
                    // Requests only when the last page was full; after a page of 6 no request is
                    // sent.
                    if (datas != null && datas.size() >= 10) {
                        getMainListPost();
                    }
                }
            }
        });
        // The first page is requested after the scroll listener is attached.
        getMainListPost();
    }

    /**
     * 获取 列表 信息
     */
    private void getMainListPost() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Set before the request so onScrolled cannot start a second one while this one is
        // pending.
        isLoading = true;
        final Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("type", type);
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        OkHttpUtil.postSubmitForm(URLString.ZHIWU_LIST, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (srl_type_detail_list.isRefreshing()) {
                    srl_type_detail_list.setRefreshing(false);
                }
                // Cleared before parsing, so a parse failure cannot leave loading stuck.
                isLoading = false;
                try {
                    //解析
                    CeShiShuChu.dayin(json);
                    // Any exception from parsing or from appending a null result is caught below;
                    // items keeps its previous contents.
                    datas = OkHttpUtil.gson.fromJson(json, new TypeToken<List<PlantIndexEntity.ClassBean.ListBean>>() {
                    }.getType());
                    if (items != null) {
                        items.addAll(datas);
                    }
                    // The video flag is turned on when the title equals this literal and is never
                    // turned off here.
                    if ("视频".equals(type_name)) {
                        adapter.setIsVideoFlag(true);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    CeShiShuChu.dayin("ZhiWuIndexActivity 植物首页请求数据异常");
                }
            }

            @Override
            public void onFailure(String url, String error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (srl_type_detail_list.isRefreshing()) {
                    srl_type_detail_list.setRefreshing(false);
                }
                // Rolls the page back so the next load-more retries the same page.
                if (nowpage > 0) {
                    nowpage--;
                }
                isLoading = false;
            }
        });

    }


    /**
     * 当弹窗的时候 点击返回键，如果此时有刷新，停止刷新
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Acts only on ACTION_DOWN, so one back press is handled once rather than for both down
        // and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (srl_type_detail_list.isRefreshing()) {
                srl_type_detail_list.setRefreshing(false);
            }
            isLoading = false;
        }
        // Returning false does not consume the key, so the dialog's own key handling still runs.
        return false;
    }


    @Override
    public void onRefresh() {
        // Resets to the first page and empties the shared list before reloading, so the fresh page
        // replaces the old rows.
        nowpage = 0;
        items.clear();
        adapter.notifyDataSetChanged();
        getMainListPost();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_type_detail_back:
                finish();
                break;
        }
    }
}
