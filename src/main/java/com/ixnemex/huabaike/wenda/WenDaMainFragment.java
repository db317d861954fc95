/*
 * Shows a question-and-answer feed under a horizontal row of label tabs, and opens the ask,
 * label-manager, messages and search screens from its icons. onCreateView puts three fixed tabs
 * (sid 1 to 3) into okSiItems. onActivityCreated requests page 0 of type 1 and fetches the label
 * list, which rebuilds okItems as those fixed tabs followed by the user's labels. A tab tap
 * reaches changeBiaoQian, which clears the feed and requests page 0, either by type through
 * WENDA_LIST or by the tab's text as a keyword through WENDA_OTHER_LIST. Refresh and load-more
 * reuse whichever request QIAN_SAN selects, and every response is appended to items on the UI
 * thread.
 */
package com.ixnemex.huabaike.wenda;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.biaoqianmanager.WenDaManagerActivity;
import com.ixnemex.huabaike.biaoqianmanager.WenDaManagerItem;
import com.ixnemex.huabaike.biaoqianmanager.WenDaManagerItemFan;
import com.ixnemex.huabaike.me.MeFragment;
import com.ixnemex.huabaike.mine.MyNewsActivity;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.search.SearchActivity;
import com.ixnemex.huabaike.utils.Global;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 问答首页
 */

public class WenDaMainFragment extends Fragment implements View.OnClickListener{
    private RecyclerView recyclerView, recyclerViewTop;
    private ImageView tiWenIv, tishiIv, findIv, topMoreIv;
    private WenDaMainAdapter wendaAdapter;
    private WenDaMainTopAdapter wendaTopAdapter;
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * choose between redrawing the tab row and reloading the feed.
     */
    private int MANAGER_BIAOQIAN = 101, TIWEN = 102;
    /**
     * Backing list handed to WenDaMainAdapter. Requests append a page to it, and refresh, a tab
     * change and a new question clear it first.
     */
    private List<WenDaMainItem> items = new ArrayList<>();
    private List<WenDaManagerItem> itemsTop = new ArrayList<>();
    private View allView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * nowpage is the zero-based page sent as "nowpage". It is raised before a load-more and
     * lowered again when that page comes back empty. type is the sid of the chosen fixed tab, sent
     * as "type"; for example, tapping the second tab sets it to 2.
     */
    private int uid = MeFragment.uid, nowpage, type = 1, pagecount;
    private ProgressDialog dialog;
    /**
     * Text of the chosen non-fixed tab, sent as "kwd" to WENDA_OTHER_LIST.
     */
    private String kwd = "";
    /**
     * True while one of the three fixed tabs is selected. Refresh and load-more use it to choose
     * between wendaQian3Post and wendaOtherPost. It is static; each new view sets it back to true
     * with the type 1 first load.
     */
    public static boolean QIAN_SAN = true;

    /**
     * Tabs shown in the top row; WenDaMainTopAdapter holds this same list instance. After
     * dingYuePost has run, positions 0 to 2 are the fixed tabs.
     */
    public static List<WenDaManagerItem> okItems = new ArrayList<>();
    /**
     * The three fixed tabs, rebuilt on each onCreateView and copied to the head of okItems.
     */
    public static List<WenDaManagerItem> okSiItems = new ArrayList<>();
    /**
     * Recommended labels from the last label response.
     */
    public static List<WenDaManagerItem> noItems = new ArrayList<>();
    /**
     * Last parsed label response, or null if it could not be parsed.
     */
    public static WenDaManagerItemFan fanItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fixed tabs: each sid is what wendaQian3Post later sends as "type", and the first is
        // flagged with setS(true).
        WenDaManagerItem item1 = new WenDaManagerItem();
        item1.setCont("最新");
        item1.setSid(1);
        item1.setS(true);
        WenDaManagerItem item2 = new WenDaManagerItem();
        item2.setCont("热门");
        item2.setSid(2);
        WenDaManagerItem item3 = new WenDaManagerItem();
        item3.setCont("未回答");
        item3.setSid(3);
        // Cleared first because the list is static; without this, each new view would grow it by
        // three more entries.
        okSiItems.clear();
        okSiItems.add(item1);
        okSiItems.add(item2);
        okSiItems.add(item3);

        allView = (RelativeLayout) inflater.inflate(R.layout.fragment_main_wenda, container, false);
        recyclerView = allView.findViewById(R.id.rv_main_wenda);
        recyclerViewTop = allView.findViewById(R.id.rv_main_wenda_top);
        topMoreIv = allView.findViewById(R.id.iv_wenda_top_more);
        tiWenIv = allView.findViewById(R.id.iv_wenda_main_tiwen);
        tishiIv = allView.findViewById(R.id.iv_wenda_message);
        findIv = allView.findViewById(R.id.iv_wenda_find);
        refreshLayout = allView.findViewById(R.id.srl_wenda_main);

        topMoreIv.setOnClickListener(this);
        tiWenIv.setOnClickListener(this);
        tishiIv.setOnClickListener(this);
        findIv.setOnClickListener(this);

        return allView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The dialog is created before the first request because wendaQian3Post shows it straight
        // away.
        dialog = CreateDialog.getDialog(getActivity());
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives this same items list, so addAll followed by notifyDataSetChanged is
        // enough to show new rows.
        wendaAdapter = new WenDaMainAdapter(items, getActivity(),this);
        recyclerView.setAdapter(wendaAdapter);

        LinearLayoutManager layoutManagerTop = new LinearLayoutManager(getActivity());
        layoutManagerTop.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTop.setLayoutManager(layoutManagerTop);
        // The adapter stores the okItems reference itself, so the in-place clear and addAll in
        // dingYuePost appear after notifyDataSetChanged.
        wendaTopAdapter = new WenDaMainTopAdapter(okItems, getActivity(),this);
        recyclerViewTop.setAdapter(wendaTopAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 is requested into an emptied list, so the response replaces the feed
                // instead of being appended after old rows.
                nowpage = 0;
                items.clear();
                wendaAdapter.notifyDataSetChanged();
                if (QIAN_SAN) {
                    wendaQian3Post();
                } else {
                    wendaOtherPost();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load-more fires only when scrolling stops with the last row fully visible.
                    // Example: 20 rows with row 19 fully visible gives nowpage 0 to 1, and page 1
                    // is requested.
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    //加载更多结束
                    if (lastVisibleItem == (totalItemCount - 1)) {
                            nowpage++;

                            if (QIAN_SAN) {
                                wendaQian3Post();
                            } else {
                                wendaOtherPost();
                            }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The static flag is reset because an earlier tab choice may have left it false; type
        // keeps this instance's current value.
        QIAN_SAN = true;
        wendaQian3Post();

        // The label row fills independently of the feed. Until this response arrives, okItems
        // holds whatever it held before, since it is static.
        dingYuePost();
    }

    /**
     * Posts the uid only when logged in, so a guest sends an empty JSON object.
     */
    private void dingYuePost() {
        final Gson gson = new Gson();
        final Map<String, Object> map = new HashMap<>();
        if (MainActivity.loginTools.getLoginStatus()) {
            map.put("uid", MainActivity.loginTools.getUid());
        }
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.WENDA_BQ_LIST, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Closes the dialog that a feed request may have shown.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // getActivity returns null once the fragment is detached, and the callback then
                // returns without touching views.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread, and views are changed only inside
                // runOnUiThread.
                final String rs = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.i("wode", "oooookkkkkkk" + rs);

                                // okItems is rebuilt in place as the fixed tabs plus the user's
                                // labels. noItems is refilled with the recommended labels.
                                okItems.clear();
                                okItems.addAll(okSiItems);
                                // A null result leaves okItems holding only the fixed tabs and
                                // leaves noItems unchanged.
                                fanItem = Global.fromJsonOrNull(gson, rs, WenDaManagerItemFan.class);
                                if (fanItem != null) {
                                    List<WenDaManagerItem> oks2 = fanItem.getMineQAlabel();
                                    List<WenDaManagerItem> nos2 = fanItem.getRecQAlabel();
                                    if (oks2 != null) {
                                        okItems.addAll(oks2);
                                    }
                                    noItems.clear();
                                    if (nos2 != null) {
                                        noItems.addAll(nos2);
                                    }
                                }
                                wendaTopAdapter.notifyDataSetChanged();
                            }
                        }
                );
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The label manager and messages require login; asking a question and search do not check
        // it.
        switch (v.getId()) {
            case R.id.iv_wenda_top_more:
                if (MainActivity.loginTools.getLoginStatus()) {
                    Intent intentManager = new Intent(getActivity(), WenDaManagerActivity.class);
                    // The result is handled in onActivityResult under MANAGER_BIAOQIAN.
                    startActivityForResult(intentManager, MANAGER_BIAOQIAN);
                } else {
                    Toast.makeText(getActivity(),"请先登陆",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_wenda_main_tiwen:
                Intent intent = new Intent(getActivity(), TiWenActivity.class);
                startActivityForResult(intent, TIWEN);
                break;
            case R.id.iv_wenda_message:
                if (MainActivity.loginTools.getLoginStatus()) {
                    Intent intent1 = new Intent(getActivity(), MyNewsActivity.class);
                    startActivity(intent1);
                }else {
                    Toast.makeText(getActivity(),"登陆查看该信息",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_wenda_find:
                Intent intetn = new Intent(getActivity(), SearchActivity.class);
                startActivity(intetn);
                break;
        }
    }

    /**
     * Posts {"nowpage", "type"} to WENDA_LIST. A non-empty page is appended. An empty or unparsed
     * reply undoes the page increment, so the next scroll asks for the same page again, then stops
     * the spinner and shows a toast.
     */
    private void wendaQian3Post() {
        dialog.show();
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        map.put("type", type);
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.WENDA_LIST, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                                refreshLayout.setRefreshing(false);
                            }
                        }
                );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                // The dialog is dismissed before the activity check, so it closes even if the
                // fragment has detached.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.i("wode", rs);
                                ArrayList<WenDaMainItem> items2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<WenDaMainItem>>() {
                                    }.getType());
                                // Example: page 2 returns an empty list, so nowpage drops back to
                                // 1. An empty page 0 leaves nowpage at 0.
                                if (items2 != null && items2.size() != 0) {
                                    items.addAll(items2);
                                    wendaAdapter.notifyDataSetChanged();
                                    if (refreshLayout.isRefreshing()) {
                                        refreshLayout.setRefreshing(false);
                                    }
                                } else {
                                    if (nowpage > 0) {
                                        nowpage--;
                                    }
                                    refreshLayout.setRefreshing(false);
                                    Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * Same flow as wendaQian3Post, but it sends kwd in place of type and posts to
     * WENDA_OTHER_LIST.
     */
    private void wendaOtherPost() {
        dialog.show();
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        map.put("kwd", kwd);
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.WENDA_OTHER_LIST, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                                refreshLayout.setRefreshing(false);
                            }
                        }
                );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.i("wode", rs);
                                ArrayList<WenDaMainItem> items2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<WenDaMainItem>>() {
                                    }.getType());
                                if (items2 != null && items2.size() != 0) {
                                    items.addAll(items2);
                                    wendaAdapter.notifyDataSetChanged();
                                    if (refreshLayout.isRefreshing()) {
                                        refreshLayout.setRefreshing(false);
                                    }
                                } else {
                                    if (nowpage > 0) {
                                        nowpage--;
                                    }
                                    refreshLayout.setRefreshing(false);
                                    Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                );
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only redraws the tab row; okItems is not fetched again here.
            if (requestCode == MANAGER_BIAOQIAN) {
                wendaTopAdapter.notifyDataSetChanged();
            } else if (requestCode == TIWEN) {
                nowpage = 0;
                type = 1;
                QIAN_SAN = true;
                items.clear();
                wendaAdapter.notifyDataSetChanged();
                wendaQian3Post();
            }
        }
    }

    /**
     * num is a position in okItems. Positions below 3 are fixed tabs, chosen by sid; any later
     * position is a label, searched by its text. Example: num 4 sets QIAN_SAN to false and kwd to
     * okItems.get(4).getCont(). This relies on the fixed tabs sitting at positions 0 to 2.
     */
    public void changeBiaoQian(int num) {
        if (num < 3) {
            QIAN_SAN = true;
            items.clear();
            wendaAdapter.notifyDataSetChanged();
            type = okItems.get(num).getSid();
            pagecount = 0;
            nowpage = 0;
            wendaQian3Post();
        } else {
            QIAN_SAN = false;
            items.clear();
            wendaAdapter.notifyDataSetChanged();
            kwd = okItems.get(num).getCont();
            pagecount = 0;
            nowpage = 0;
            wendaOtherPost();
        }
        // Rebinding the row lets WenDaMainTopAdapter move the highlight to its newly stored
        // position.
        wendaTopAdapter.notifyDataSetChanged();
    }
}
