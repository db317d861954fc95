/*
 * Shows the forum's newest posts in a RecyclerView, under a header that shows the board's logo,
 * its topic count and the subject of the first stuck post. onCreateView finds the views and
 * onActivityCreated wires the adapter, header, pull-to-refresh and bottom-of-list paging, then
 * fires topPost for the header and listPost for page zero. Both requests post a JSON map as the
 * form field "jsonStr", and each response is parsed on the UI thread. listPost appends the parsed
 * rows to the items list shared with the adapter, while nowpage tracks the page to load. Both
 * callbacks return early when the fragment no longer has an activity.
 */
package com.ixnemex.huabaike.luntan;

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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.BlockActivity;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.wenda.TiWenActivity;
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

public class LunTanNewFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ProgressDialog dialog;
    private ImageView shequIv, addIv;
    /**
     * The header view is built in onActivityCreated and kept with its child views so topPost's
     * response can fill them later.
     */
    private View allView, header;
    private ImageView tHeaderIv;
    private TextView tNameTv, tNumTv, tDingTv;
    private BitmapUtils bitmapUtils;
    private String uid;

    /**
     * The adapter is given the items list itself, so every add or clear must be followed by a
     * notify call.
     */
    private LunTanHomeAdapter adapter;
    private List<LunTanHomeItem> items;
    private LunTanTopItem topItem;
    /**
     * nowpage is the zero-based page index sent with each listPost request; it moves up on bottom
     * scroll, back on failure, and to zero on refresh.
     */
    private int pagecount = 20, nowpage = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        allView = inflater.inflate(R.layout.fragment_main_luntanxin, container, false);
        recyclerView = allView.findViewById(R.id.rv_luntan_home);
        shequIv = allView.findViewById(R.id.iv_shequ_list);
        addIv = allView.findViewById(R.id.iv_shequ_add);
        refreshLayout = allView.findViewById(R.id.srl_luntan_main);
        // uid stays null when no user is logged in.
        if (MainActivity.loginTools.getLoginStatus()) {
            uid = MainActivity.loginTools.getUid();
        }
        // A single progress dialog serves both requests; listPost shows it, and either callback
        // may dismiss it.
        dialog = CreateDialog.getDialog(getActivity());
        bitmapUtils = new BitmapUtils(getActivity());
        shequIv.setOnClickListener(this);
        addIv.setOnClickListener(this);
        return allView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        items = new ArrayList<>();
        adapter = new LunTanHomeAdapter(items, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Inflated with the RecyclerView as parent but not attached, so its layout params suit the
        // list while the adapter decides where it appears.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_luntan_top, recyclerView, false);
        tHeaderIv = header.findViewById(R.id.iv_lthome_top_header);
        tNameTv = header.findViewById(R.id.tv_lthome_top_name);
        tNumTv = header.findViewById(R.id.tv_lthome_top_num);
        tDingTv = header.findViewById(R.id.tv_lthome_top_title);

        // The header is handed to the adapter before the adapter is attached to the list.
        adapter.setHeaderView(header);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset the page and clear the list before the request so the reloaded first page
                // replaces the old rows. The adapter is notified of the clear now and again when
                // the response arrives.
                nowpage = 0;
                items.clear();
                adapter.notifyDataSetChanged();
                listPost();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Paging triggers only when scrolling comes to rest and the last fully visible
                // position is the adapter's last one. For example, with 21 adapter positions and
                // position 20 fully visible, nowpage goes from 0 to 1 and page 1 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItem == (totalItemCount - 1)) {
                        nowpage = nowpage + 1;
                        listPost();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        topPost();
        listPost();
    }

    @Override
    public void onClick(View view) {
        // The list icon always opens the board list. The add icon opens the compose screen for fid
        // "77" with request code 123 only when logged in, and otherwise shows a toast.
        switch (view.getId()) {
            case R.id.iv_shequ_list:
                Intent intent = new Intent(getActivity(), BlockActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shequ_add:
                if (MainActivity.loginTools.getLoginStatus()) {
                    Intent intent2 = new Intent(getActivity(), TiWenActivity.class);
                    intent2.putExtra("fid", "77");
                    startActivityForResult(intent2, 123);
                } else {
                    Toast.makeText(getActivity(), "请先登陆", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends an empty map, which Gson writes as "{}". The dialog is not shown here, but a failure
     * still dismisses it if listPost is showing it.
     */
    private void topPost() {
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.LUNTAN_HOME_TOP, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, before the switch to the UI
                // thread.
                final String rs = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("applog", rs);
                        try {
                            // On a parse error, or a null result such as Gson gives for an empty
                            // body, the header keeps whatever it showed before.
                            topItem = gson.fromJson(rs, LunTanTopItem.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (topItem == null) {
                            return;
                        }
                        bitmapUtils.display(tHeaderIv, topItem.getLogo());
                        // postcount is a string and is appended as it is after the label.
                        tNumTv.setText("话题数：" + topItem.getPostcount());
                        // The title is set only when stick holds at least one entry.
                        if (topItem.getStick() != null && !topItem.getStick().isEmpty()) {
                            tDingTv.setText(topItem.getStick().get(0).getSubject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the dialog, then posts uid (only when logged in), a page size of 20 and the current
     * nowpage. A logged-out request for the second page therefore carries pagecount 20 and nowpage
     * 1.
     */
    private void listPost() {
        dialog.show();
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        if (MainActivity.loginTools.getLoginStatus()) {
            map.put("uid", MainActivity.loginTools.getUid());
        }
        map.put("pagecount", 20);
        map.put("nowpage", nowpage);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.ZUIXIN_LUNTAN, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stepping nowpage back means the next bottom scroll asks for the page
                        // that failed. The refresh spinner is also stopped so a failed
                        // pull-to-refresh doesn't keep spinning.
                        nowpage = nowpage - 1;
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("applog", rs);
                        List<LunTanHomeItem> items2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<LunTanHomeItem>>() {
                            }.getType());
                        // A null or empty page adds nothing, and the scroll listener stays in
                        // place, so later bottom scrolls keep raising nowpage. The dialog and
                        // refresh indicator are cleared either way.
                        if (items2 != null && items2.size() != 0) {
                            items.addAll(items2);
                            adapter.notifyDataSetChanged();
                            Log.i("applog", items2.toString());
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }
}
