/*
 * Shows a paged list of one user's posts of a single kind, chosen by the type intent extra, and
 * loads the next page when the list is scrolled to its bottom. onCreate picks the endpoint,
 * connects the RecyclerView to a UserInfoMoreAdapter that shares the items list, and requests page
 * 0. Each request posts the uid, the page size and the page index as one JSON string. The reply is
 * parsed on the UI thread and appended to the shared list; an empty or failed page moves nowpage
 * back by one.
 */
package com.ixnemex.huabaike.userabout;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.me.MeFragment;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.utils.Global;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserInfoMoreActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private UserInfoMoreAdapter moreAdapter;
    private List<UserInfoTieZiItem> items;
    /**
     * The value is read once, from the static MeFragment.uid, when the activity object is
     * constructed; later changes to that static do not reach this instance.
     */
    private int uid = MeFragment.uid;
    private ProgressDialog dialog;
    /**
     * Page size sent with every request; the server is asked for up to 10 items per page.
     */
    private int pagecount = 10;
    /**
     * Zero-based page index. It goes up before each load-more request and back down when that page
     * comes back empty or fails, so the next scroll to the bottom asks for the same page again.
     */
    private int nowpage = 0;
    private int type = 0;
    private String JIEKOU;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_more);
        // A missing extra defaults to 0. Values 0 to 3 select TA_FABU, TA_CANYU, TA_TIWEN and
        // TA_HUIDA in that order.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                JIEKOU = NewURLString.TA_FABU;
                break;
            case 1:
                JIEKOU = NewURLString.TA_CANYU;
                break;
            case 2:
                JIEKOU = NewURLString.TA_TIWEN;
                break;
            case 3:
                JIEKOU = NewURLString.TA_HUIDA;
                break;
        }
        dialog = CreateDialog.getDialog(this);
        recyclerView = findViewById(R.id.rv_userinfo_more);
        // The adapter holds this same list instance, so new pages appear by appending to items and
        // calling notifyDataSetChanged, not by building a new adapter.
        items = new ArrayList<>();
        moreAdapter = new UserInfoMoreAdapter(items, this);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(moreAdapter);
        // Load-more runs only when scrolling stops, not during onScrolled, so one fling to the
        // bottom raises nowpage once.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //SCROLL_STATE_IDLE是当屏幕停止滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The check uses the last completely visible row, so it fires only when the
                    // final row is fully on screen; with 10 rows loaded, that is position 9
                    // against a count of 10.
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    //判断是否滚动到底部
                    if (lastVisibleItem == (totalItemCount - 1)) {
                        //加载更多功能的代码
                        nowpage++;
                        infoGetPost();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Requests page 0 at start; later pages are requested only from the scroll listener.
        infoGetPost();
    }

    /**
     * 网络请求
     */
    private void infoGetPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pagecount", pagecount);
        map.put("nowpage", nowpage);
        // The whole map goes in a single jsonStr form field, for example
        // {"uid":5,"pagecount":10,"nowpage":0}. HashMap does not fix the key order.
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(JIEKOU, body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The toast and the nowpage change run on the UI thread because OkHttp calls back
                // on a worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserInfoMoreActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        // Keeps nowpage at 0 when the very first request fails.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body does network I/O, so it happens here on the callback thread;
                // only parsing and the list update move to runOnUiThread.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        List<UserInfoTieZiItem> items1 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<UserInfoTieZiItem>>() {
                            }.getType());
                        // A null parse result and an empty page are handled the same way, as the
                        // end of the data.
                        if (items1 == null || items1.size() == 0) {
                            Toast.makeText(UserInfoMoreActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            if (nowpage > 0) {
                                nowpage--;
                            }
                        } else {
                            // Pages are appended, never replaced, so items grow in request order;
                            // notifyDataSetChanged then redraws the whole list.
                            items.addAll(items1);
                            moreAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent resume and pause calls are made as a pair, one in each lifecycle
        // method of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
}
