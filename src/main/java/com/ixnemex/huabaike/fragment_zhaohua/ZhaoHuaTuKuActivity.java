/*
 * Shows a two-column, paged grid of images for the imgflag passed in the launching intent.
 * onCreate wires the views and adapter, and initData attaches the end-of-list scroll listener and
 * then requests page 0. Each response replaces datas with that page's URLs and appends them to
 * items, the list the adapter displays. nowpage advances when the user reaches the end and is
 * rolled back on failure, while isLoading keeps requests from overlapping. Pull-to-refresh clears
 * items and restarts from page 0.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.githang.statusbar.StatusBarCompat;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ZhaoHuaTuKuActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Dialog.OnKeyListener {
    private RecyclerView rlv_zhaohua_tuku;
    private ZhaoHuaTuKuAdapter adapter;
    /**
     * Every URL loaded so far, in page order; this is the list shown by the adapter.
     */
    private List<String> items;
    /**
     * Holds only the most recent page, and its size decides whether scrolling to the end asks for
     * another page.
     */
    private List<String> datas;
    private GridLayoutManager manager;
    private SwipeRefreshLayout srl_zhaohua_tuku;
    private Dialog dialog;
    private String imgflag;
    private ImageView iv_zhaohua_tuku_back;
    /**
     * Zero-based page index sent with each request.
     */
    private int nowpage = 0;
    /**
     * True from the moment a request is sent until it responds or fails, which keeps the scroll
     * listener from firing a second request.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaohua_tuku);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        items = new ArrayList<>();
        datas = new ArrayList<>();
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // imgflag form value.
        imgflag = getIntent().getStringExtra("imgflag");
        dialog = CreateDialog.getDialog(this);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);
        iv_zhaohua_tuku_back = findViewById(R.id.iv_zhaohua_tuku_back);
        srl_zhaohua_tuku = findViewById(R.id.srl_zhaohua_tuku);
        rlv_zhaohua_tuku = findViewById(R.id.rlv_zhaohua_tuku);
        iv_zhaohua_tuku_back.setOnClickListener(this);
        srl_zhaohua_tuku.setOnRefreshListener(this);
        manager = new GridLayoutManager(this, 2);
        rlv_zhaohua_tuku.setLayoutManager(manager);
        // The activity is passed twice, as the Activity the image viewer needs and as the Context
        // used for Glide.
        adapter = new ZhaoHuaTuKuAdapter(this, this, items);
        rlv_zhaohua_tuku.setAdapter(adapter);
        initData();
    }

    private void initData() {
        rlv_zhaohua_tuku.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获得当前屏幕完整显示的最后一个条目的position
                int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                // Fires only when no request is running, the scroll is not upward, and the last
                // fully visible cell is the final item; with 20 items, index 19 plus 1 equals
                // getItemCount.
                if (!isLoading && dy >= 0 && (lastVisibleItemPosition + 1) == adapter.getItemCount()) {
                    recyclerView.stopScroll();
                    // 加载更多
                    nowpage++;
                    // 20 matches pagecount: a page of 13 URLs gives datas.size() 13, so no further
                    // request is made, while a full page of 20 triggers one.
                    if (datas.size() >= 20) {
                        getMainListPost();
                    }
                }
            }
        });
        getMainListPost();
    }

    /**
     * 获取图库数据
     */
    private void getMainListPost() {
        // Shown for every page, including refreshes and later pages, and dismissed in either
        // callback.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        isLoading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("imgflag", imgflag);
        map.put("nowpage", nowpage);
        // Page size of 20, which the scroll listener's threshold relies on.
        map.put("pagecount", 20);
        OkHttpUtil.postSubmitForm(URLString.TUKU_LIST, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                // Cleared first so the next end-of-list scroll can request again even if parsing
                // fails.
                isLoading = false;
                CeShiShuChu.dayin(json);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (srl_zhaohua_tuku.isRefreshing()) {
                    srl_zhaohua_tuku.setRefreshing(false);
                }
                try {
                    CeShiShuChu.dayin(json);
                    try {
                        JSONArray array = new JSONArray(json);
                        // datas is emptied even when the array is empty, so an empty page drops
                        // its size to 0 and stops paging.
                        datas.clear();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                datas.add(array.getString(i));
                            }
                        }
                        if (items != null) {
                            // New URLs are appended, never replacing older ones; a refresh starts
                            // fresh only because onRefresh clears items before requesting.
                            items.addAll(datas);
                        }
                    } catch (Exception e) {
                        // Parse failures are logged, and the adapter is still notified below.
                        CeShiShuChu.dayin("找花图库数据解析异常");
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    CeShiShuChu.dayin("ZhiWuIndexActivity 植物首页请求数据异常");
                }
            }

            @Override
            public void onFailure(String url, String error) {
                isLoading = false;
                // Undoes the increment from the scroll listener so the same page is asked for
                // again, while never going below 0.
                if (nowpage > 0) {
                    nowpage--;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (srl_zhaohua_tuku.isRefreshing()) {
                    srl_zhaohua_tuku.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Returns the largest value by a linear scan starting from element 0, so an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_zhaohua_tuku_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing before requesting page 0 makes a refresh replace the list instead of appending
        // to it. The adapter is notified of the clear right away.
        items.clear();
        adapter.notifyDataSetChanged();
        // Reset together with the clear above so the reload starts from the first page.
        nowpage = 0;
        getMainListPost();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Same handling as the index fragment: ACTION_DOWN of back closes the dialog and the
        // refresh indicator, and returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (srl_zhaohua_tuku.isRefreshing()) {
                srl_zhaohua_tuku.setRefreshing(false);
            }
        }
        return false;
    }
}
