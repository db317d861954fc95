/*
 * Shows news entries in a RecyclerView and asks the server for one page of them when created.
 * onCreate wires an empty list into NewsListAdapter, then calls getNewsListPost. That method sends
 * uid, pagecount and nowpage as one JSON string in the form field jsonStr. A failure shows a toast
 * on the UI thread, and a response body is logged on the UI thread.
 */
package com.ixnemex.huabaike.quan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.umeng.analytics.MobclickAgent;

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

public class NewsListActivity extends AppCompatActivity {
    private RecyclerView listRv;
    private List<NewsListItem> items;
    private NewsListAdapter adapter;
    private ProgressDialog dialog;
    private String uid;
    private int pagecount = 15;//    int 每页最大条数
    private int nowpage = 0;//  int 当前页num
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        listRv = findViewById(R.id.rv_news_list);
        // The same list object is handed to the adapter, so whatever this list holds is what the
        // rows show.
        items = new ArrayList<NewsListItem>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listRv.setLayoutManager(manager);
        adapter = new NewsListAdapter(items,this);
        listRv.setAdapter(adapter);
        getNewsListPost();
    }

    private void getNewsListPost() {
        final Gson gson = new Gson();
        // Gson turns this map into one JSON object with keys uid, pagecount and nowpage (15 and 0
        // at first), which is sent as the single form field jsonStr.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid",MainActivity.loginTools.getUid());
        map.put("pagecount",pagecount);
        map.put("nowpage",nowpage);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        // The callback's work is treated as running off the UI thread, so the toast and the
        // logging are posted through runOnUiThread.
        HttpUtil.sendOkHttpPostRequest(NewURLString.NEWS_LIST,body,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The progress dialog is dismissed only when one exists and is showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsListActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before the thread switch, because OkHttp's string() reads
                // the stream and can be called only once per response.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent's onResume and onPause pair brackets the time this screen is visible for
        // Umeng analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
