/*
 * Shows a paginated, endlessly scrolling list of articles fetched from the DING_LIST endpoint, and
 * opens the detail screen when a row is tapped. onCreate gives a HomeNewsAdapter the same listDing
 * list, then requests page 0. After that, the scroll listener requests each later page through
 * dingListPost. The fields nowpaged and isLoading hold the shared paging state: a new page request
 * starts only while isLoading is false. The network callbacks switch to the UI thread before they
 * touch the list, the adapter or these counters.
 */
package com.ixnemex.huabaike.fragment.one;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.NewsDetailsNewActivity;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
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

public class DingYueListActivity extends AppCompatActivity {

    private ListView listViewDing;
    /**
     * onScroll updates these, and onScrollStateChanged compares them to tell when the last row is
     * on screen.
     */
    private int lastVisibieItem, totalItemCount;
    /**
     * True while a scroll-triggered page request is in flight, so a second request for the next
     * page cannot start.
     */
    private boolean isLoading;
    private ArrayList<HomeNewsItem> listDing;
    private HomeNewsAdapter adapterDing;
    /**
     * Page size, sent as pagecount; each request asks for 15 items.
     */
    private int pagecountd = 15;
    /**
     * Stays null when no user is logged in at the time onCreate runs.
     */
    private String uid;
    /**
     * Zero-based page index, sent as nowpage; it moves back by one when a request fails or returns
     * nothing.
     */
    private int nowpaged = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_yue_list);

        listViewDing = findViewById(R.id.lv_dingyue_list);

        listDing = new ArrayList<>();

        if (MainActivity.loginTools.getLoginStatus()) {
            uid = MainActivity.loginTools.getUid();
        }

        listViewDing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DingYueListActivity.this, NewsDetailsNewActivity.class);
                // The position indexes listDing directly because the list has no header rows;
                // is_tu is added only for type 1 items, which the adapter draws as the
                // three-picture row.
                intent.putExtra("articleid", listDing.get(position).getId());
                if (listDing.get(position).getType() == 1){
                    intent.putExtra("is_tu",true);
                }
                startActivity(intent);
            }
        });

        adapterDing = new HomeNewsAdapter(DingYueListActivity.this, listDing);
        listViewDing.setAdapter(adapterDing);
        listViewDing.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 15 rows, a first visible row of 10 and 5 rows visible,
                // lastVisibieItem is 15 and equals totalItemCount, so stopping the scroll there
                // loads page 1.
                if (totalItemCount == lastVisibieItem && scrollState == SCROLL_STATE_IDLE) {
                    if (!isLoading) {
                        isLoading = true;
                        // The page number is advanced before the call so that dingListPost sends
                        // the new value.
                        nowpaged++;
                        dingListPost();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibieItem = firstVisibleItem + visibleItemCount;
                DingYueListActivity.this.totalItemCount = totalItemCount;
            }
        });

        // The first load runs while isLoading is false, so if it fails nowpaged stays unchanged.
        dingListPost();

    }

    private void dingListPost() {
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pagecount", pagecountd);
        map.put("nowpage", nowpaged);
        // All parameters travel as one JSON string in the single form field jsonStr.
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.DING_LIST, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs its callbacks off the main thread, so the toast and the state
                // changes are posted back with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DingYueListActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        // Only a scroll-triggered request rolls the page back, so the next scroll
                        // to the bottom retries the same page.
                        if (isLoading) {
                            nowpaged--;
                            isLoading = false;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread because reading it is blocking network
                // I/O.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        ArrayList<HomeNewsItem> dingItems = Global.fromJsonOrNull(gson, rs, new TypeToken<List<HomeNewsItem>>() {
                            }.getType());
                        // A null or empty result counts as the end of the data: the page index
                        // steps back so that a later scroll asks for the same page again.
                        if (dingItems == null || dingItems.size() == 0) {
                            Toast.makeText(DingYueListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            nowpaged--;
                        } else {
                            // Appending to listDing also changes the adapter's data, since the
                            // adapter holds this same list instance.
                            listDing.addAll(dingItems);
                            adapterDing.notifyDataSetChanged();
                        }
                        // Cleared in both branches so that the next scroll to the bottom can start
                        // a request.
                        isLoading = false;

                    }
                });
            }
        });
    }
}
