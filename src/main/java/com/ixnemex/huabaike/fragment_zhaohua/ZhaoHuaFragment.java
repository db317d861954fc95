/*
 * Builds the flower-finding index screen: a vertical list backed by ZhaoHuaAdapter, with a
 * separately inflated header that holds a five-column grid of hot entries and a top image that
 * opens FlowerIdentificationActivity. onCreateView inflates both layouts and attaches empty lists
 * to their adapters. onActivityCreated checks connectivity once and then either shows the
 * network-error view or starts two independent requests. getMainListPost refills both lists in
 * place from one index response and notifies the adapters, while getTop puts the first URL of
 * another response into the header image. Pull-to-refresh repeats both requests, and the blocking
 * loading dialog appears only on the first load.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.gongjubao.SlideBar;
import com.ixnemex.huabaike.knowledge.entity.FindFlowerIndexEntity;
import com.ixnemex.huabaike.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.zidingyi_view.WangLuoYiChang;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ZhaoHuaFragment extends Fragment implements Dialog.OnKeyListener, View.OnClickListener, SlideBar.OnTouchingLetterChangedListener, OnRefreshListener {
    public SmartRefreshLayout zhaohua_mains_swipe;
    private ZhaoHuaAdapter adapter;
    private TopReMenAdapter topReMenAdapter;
    private List<FindFlowerIndexEntity.ListBean> items;
    private List<FindFlowerIndexEntity.HotBean> topItems;
    private RecyclerView recyclerView, topRecycler;
    private SlideBar slideBar;//字母导航条
    private Dialog dialog;
    /**
     * allView is the root returned to the framework; topView is never attached here and reaches
     * the screen only when getMainListPost hands it to the adapter as a header.
     */
    private View allView, topView;
    private ImageView zhaohua_mains_iv, zhaohua_home_top_iv;
    private WangLuoYiChang zhaohua_main_wangluoyichang;
    private TextView tishi;
    /**
     * Stays true until the first index request either responds or fails; while true,
     * getMainListPost shows the blocking dialog, so later refreshes rely only on the pull
     * indicator.
     */
    private boolean isFirstLoad = true;//第一次加载显示

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog cannot be cancelled by touch, so this fragment's onKey is the only way to
        // close it with the back key.
        dialog = CreateDialog.getDialog(getContext());
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);
        allView = inflater.inflate(R.layout.fragment_zhao_hua, container, false);
        recyclerView = allView.findViewById(R.id.zhaohua_main_recycler);
        zhaohua_mains_swipe = allView.findViewById(R.id.zhaohua_mains_swipe);
        zhaohua_mains_iv = allView.findViewById(R.id.zhaohua_mains_iv);
        zhaohua_main_wangluoyichang = allView.findViewById(R.id.zhaohua_main_wangluoyichang);
        // Plays the loading GIF in zhaohua_mains_iv through Glide.
        Glide.with(getActivity()).asGif().load(R.drawable.loading).into(zhaohua_mains_iv);
        slideBar = allView.findViewById(R.id.zhaohua_main_slidebar);
        slideBar.setOnTouchingLetterChangedListener(this);

        // Inflated with container for layout parameters but attachToRoot false, so it stays
        // detached until it is passed to setHeaderView.
        topView = inflater.inflate(R.layout.zhaohua_home_top, container, false);
        topRecycler = topView.findViewById(R.id.zhaohua_home_top_recycler);
        zhaohua_home_top_iv = topView.findViewById(R.id.zhaohua_home_top_iv);
        zhaohua_home_top_iv.setOnClickListener(this);

        zhaohua_mains_swipe.setOnRefreshListener(this);
        // Both lists start empty and are later cleared and refilled in place, never reassigned, so
        // each adapter keeps the instance it was built with.
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new ZhaoHuaAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        topItems = new ArrayList<>();
        // Five hot entries per header row.
        GridLayoutManager topManager = new GridLayoutManager(getContext(), 5);
        topRecycler.setLayoutManager(topManager);
        topReMenAdapter = new TopReMenAdapter(getContext(), topItems);
        topRecycler.setAdapter(topReMenAdapter);

        return allView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Connectivity is checked only here; offline, nothing is requested and the error view
        // stays until a pull-to-refresh, which requests without checking.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            zhaohua_main_wangluoyichang.setVisibility(View.GONE);
            getMainListPost();
            getTop();

        } else {
            zhaohua_main_wangluoyichang.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 获取热门图片
     */
    private void getTop() {
        Map<String, Object> map = new HashMap<>();
        // The form sends name=shihua; the response is expected to be a JSON array of image URLs.
        map.put("name", "shihua");
        OkHttpUtil.postSubmitForm(URLString.ZHAOHUA_INDEX_TU, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    // Only index 0 is used, so an array of three URLs loads just the first, and an
                    // empty array leaves the header image unchanged.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i == 0) {
                            Glide.with(getContext()).load(jsonArray.getString(0))
                                    .dontAnimate()
                                    .into(zhaohua_home_top_iv);
                        }

                    }
                } catch (Exception e) {
                    // Parse or load errors are only logged; onFailure below does nothing, so a
                    // failed request leaves the previous image in place.
                    CeShiShuChu.dayin("找花索引页请求数据异常");
                }
            }

            @Override
            public void onFailure(String url, String error) {

            }
        });

    }

    /**
     * 获取首页数据
     */
    private void getMainListPost() {
        // Only the first load blocks with the dialog; later calls come from pull-to-refresh.
        if (isFirstLoad) {
            dialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        OkHttpUtil.postSubmitForm(URLString.ZHAOHUA_INDEX, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                // The loading UI is ended and isFirstLoad cleared before parsing, so a malformed
                // body still dismisses the dialog and stops the refresh indicator.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                zhaohua_mains_swipe.finishRefresh();
                zhaohua_mains_swipe.finishLoadMore();
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                try {
                    // Gson maps the body onto FindFlowerIndexEntity; a null result skips both
                    // updates and keeps the old content.
                    final FindFlowerIndexEntity zhaoHuaIndexEntity = OkHttpUtil.gson.fromJson(json, FindFlowerIndexEntity.class);
                    if (zhaoHuaIndexEntity != null) {
                        List<FindFlowerIndexEntity.HotBean> hotList = zhaoHuaIndexEntity.getHot();
                        final List<FindFlowerIndexEntity.ListBean> list = zhaoHuaIndexEntity.getList();
                        // A present hot list replaces topItems completely, even when empty, and
                        // the header is set again on every such response.
                        if (hotList != null && topItems != null) {
                            topItems.clear();
                            topItems.addAll(hotList);
                            topReMenAdapter.notifyDataSetChanged();
                            adapter.setHeaderView(topView);
                        }
                        // A missing or empty main list keeps the old entries instead of clearing
                        // the screen; a non-empty one replaces them and jumps back to the top.
                        if (list != null && list.size() > 0 && items != null) {
                            items.clear();
                            items.addAll(list);
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(0);
                        }
                    }
                } catch (Exception e) {
                    CeShiShuChu.dayin("找花索引页请求数据异常");
                }

            }

            @Override
            public void onFailure(String url, String error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Passing false ends the refresh as unsuccessful; the lists keep their previous
                // contents.
                zhaohua_mains_swipe.finishRefresh(false);
                zhaohua_mains_swipe.finishLoadMore(false);
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
            }
        });
    }


    @Override
    public void onTouchingLetterChanged(int s) {
        // The value from the slide bar is used unchanged as an adapter position.
        recyclerView.scrollToPosition(s);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the ACTION_DOWN half of a back press acts, so one press is handled once; returning
        // false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (zhaohua_mains_swipe.isRefreshing()) {
                zhaohua_mains_swipe.finishRefresh();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the header image is registered with this listener.
            case R.id.zhaohua_home_top_iv:
                Intent intentSH = new Intent(getContext(), FlowerIdentificationActivity.class);
                startActivity(intentSH);
                break;

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The drag rate is set again on each refresh, then both requests run again without a
        // connectivity check.
        zhaohua_mains_swipe.setHeaderMaxDragRate(1.5f);
        getMainListPost();
        getTop();
    }
}
