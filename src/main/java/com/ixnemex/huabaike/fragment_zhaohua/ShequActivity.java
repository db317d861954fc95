/*
 * Shows community posts matching a keyword taken from the "type_name" extra, one page at a time.
 * shequPost sends the page index, the keyword, a page size of 10 and the user id when logged in,
 * then appends the parsed posts to shequItems, the list SheQuAdapter also holds. Pull-to-refresh
 * clears that list and asks again for page 0. When scrolling stops at the last row and the
 * previous page was full, the next page is requested. A failed request steps the page index back
 * so the same page is asked for again. Tapping a post opens CommunityDetailActivity with its id.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.fragment_shequ.SheQuAdapter;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.zidingyi_view.RecyclerViewNoBugLinearLayoutManager;
import com.ixnemex.huabaike.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：社区 页面。
 */
public class ShequActivity extends Activity implements View.OnClickListener, SheQuAdapter.SheQuClickListener {
    private ImageView shequ_back;
    //刷新部分
    private SwipeRefreshLayout baike_shequ_swipe;
    /**
     * True only when the last response held at least 10 posts; load-more on scroll is gated on it.
     */
    private boolean addFlag = false;
    //recycler
    private RecyclerView shequRecycler;
    private RecyclerViewNoBugLinearLayoutManager shequManager;
    /**
     * The same instance is handed to SheQuAdapter, so it must be changed in place with clear and
     * addAll, never replaced.
     */
    private List<CommunityEntity> shequItems;
    private SheQuAdapter shequAdapter;
    //分页
    private int nowpage = 0;
    private int pagecount = 10;
    //弹窗
    private Dialog dialog;
    //网络状态
    private LinearLayout ll_wuneirong;

    /**
     * Search keyword from the "type_name" extra; it is null when the extra is absent, and that
     * null is still put into the request map.
     */
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequ);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // Created before initData because the first shequPost shows it at once.
        dialog = CreateDialog.getDialog(this);
        name = getIntent().getStringExtra("type_name");
        initView();
        initData();
    }

    private void initView() {
        ll_wuneirong = findViewById(R.id.ll_wuneirong);
        shequRecycler = findViewById(R.id.shequ_jieguo);
        baike_shequ_swipe = findViewById(R.id.baike_shequ_swipe);
        shequ_back = findViewById(R.id.shequ_back);
        shequ_back.setOnClickListener(this);
        //recycler
        shequItems = new ArrayList<>();
        shequManager = new RecyclerViewNoBugLinearLayoutManager(this);
        shequRecycler.setLayoutManager(shequManager);
        shequAdapter = new SheQuAdapter(this, shequItems);
        shequRecycler.setAdapter(shequAdapter);
        shequAdapter.setClickListene(this);
    }


    private void initData() {
        // The first page is requested without the network check that refresh does.
        shequPost();

        baike_shequ_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //查看网络是否连接
                if (NetworkUtil.isNetworkAvailable(ShequActivity.this)) {
                    //刷新相当于首次加载，要设置page=0
                    ll_wuneirong.setVisibility(View.GONE);
                    // The old rows are cleared and the adapter notified before the request, so the
                    // list is empty until page 0 arrives.
                    shequItems.clear();
                    shequAdapter.notifyDataSetChanged();
                    nowpage = 0;
                    shequPost();
                } else {
                    // Without a network connection, only the empty state is shown and the spinner
                    // is stopped; no request is sent.
                    ll_wuneirong.setVisibility(View.VISIBLE);
                    if (baike_shequ_swipe.isRefreshing()) {
                        baike_shequ_swipe.setRefreshing(false);
                    }
                }
            }
        });

        shequRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {  //SCROLL_STATE_IDLE 滑动停止
                    // Checked only when scrolling settles. Example: with 20 rows the last index is
                    // 19 and 19 >= 20 - 1, so if addFlag is set, nowpage becomes 1 and the second
                    // page is requested.
                    int lastVisibleItem = shequManager.findLastVisibleItemPosition();
                    int totalItemCount = shequManager.getItemCount();
                    CeShiShuChu.ceshi(ShequActivity.this, lastVisibleItem + "到" + totalItemCount);
                    //上拉加载
                    if (lastVisibleItem >= totalItemCount - 1 && addFlag) {
                        nowpage++;
                        shequPost();
                    }
                }
            }
        });

    }


    /**
     * 社区post请求
     */
    private void shequPost() {
        // Shown for every request and dismissed in both callbacks.
        dialog.show();
        final Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        // The user id is sent only when logged in; otherwise the request carries no "uid".
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        }
        map.put("keyword", name);
        map.put("pagecount", 10);
        OkHttpUtil.postSubmitForm(URLString.SOUSUO_TIEZI, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (baike_shequ_swipe.isRefreshing()) {
                    baike_shequ_swipe.setRefreshing(false);
                }
                // The result can be null; the checks below treat null like an empty page.
                List<CommunityEntity> items = Global.fromJsonOrNull(OkHttpUtil.gson, json, new TypeToken<List<CommunityEntity>>() {
                    }.getType());

                // Example: a page of 10 posts sets the flag and allows another load-more, while a
                // page of 7 clears it until the next refresh.
                if (items != null && items.size() >= 10) {
                    addFlag = true;
                } else {
                    addFlag = false;
                }

                // An empty or null page leaves the existing rows as they are.
                if (items != null && items.size() != 0) {
                    shequItems.addAll(items);
                    shequAdapter.notifyDataSetChanged();
                    shequRecycler.setVisibility(View.VISIBLE);
                }
                //没有内容时显示空状态
                if (shequItems.size() == 0) {
                    shequRecycler.setVisibility(View.GONE);
                    ll_wuneirong.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(ShequActivity.this);
                // Rolls the page back so the next load-more asks for the same page; page 0 stays
                // at 0.
                if (nowpage > 0) {
                    nowpage--;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (baike_shequ_swipe.isRefreshing()) {
                    baike_shequ_swipe.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shequ_back:
                finish();
                break;
        }
    }

    @Override
    public void onZanClick(View view, int position) {

    }

    @Override
    public void onGuanZhuClick(View view, int position) {

    }

    @Override
    public void onFenXiangClick(View view, int position) {

    }

    /**
     * 社区 recycler 跳转详情页面
     *
     * @param tid 帖子id
     */
    @Override
    public void goToDetails(String tid) {
        // Passes the post id as extra "data", with request code 901.
        Intent intentN = new Intent(this, CommunityDetailActivity.class);
        intentN.putExtra("data", tid);
        startActivityForResult(intentN, 901);
    }
}
