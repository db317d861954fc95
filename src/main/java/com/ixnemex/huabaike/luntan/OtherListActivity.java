/*
 * Lists the posts of one board, chosen by the "fid" int extra and titled by the "name" extra.
 * onCreate sets up the list and loads page zero, and each time scrolling rests on the last row
 * nowpage rises and the next page is requested. Parsed rows are appended to the items list shared
 * with the adapter. A failed request steps nowpage back. An empty or unreadable page shows a toast
 * and removes the scroll listeners, so paging stops for the rest of this activity. Umeng analytics
 * is told of each resume and pause.
 */
package com.ixnemex.huabaike.luntan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.wenda.TiWenActivity;
import com.ixnemex.huabaike.utils.Global;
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

public class OtherListActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LunTanHomeAdapter adapter;
    private List<LunTanHomeItem> items;
    private ProgressDialog dialog;
    private TextView titleTv;
    private int fid, pagecount = 20, nowpage = 0;
    private ImageView fabuIv;
    private String title, uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_list);
        dialog = CreateDialog.getDialog(OtherListActivity.this);
        titleTv = findViewById(R.id.tv_other_title);
        // fid defaults to 0 when the extra is absent. It is sent as a number in list requests and
        // as a string to the compose screen.
        fid = getIntent().getIntExtra("fid", 0);
        title = getIntent().getStringExtra("name");
        fabuIv = findViewById(R.id.iv_shequl_add);
        recyclerView = findViewById(R.id.rv_other_list);
        titleTv.setText(title);
        items = new ArrayList<>();
        adapter = new LunTanHomeAdapter(items, OtherListActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        fabuIv.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires only once the scroll settles and the last fully visible position is the
                // adapter's final one. With 20 rows and row 19 fully visible, page 1 is requested
                // next.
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
        listPost();
    }

    /**
     * Unlike the fragment's request this one sends no uid, but it adds the board's fid to the page
     * size of 20 and nowpage.
     */
    private void listPost() {
        dialog.show();
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("pagecount", 20);
        map.put("nowpage", nowpage);
        map.put("fid", fid);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.LUNTAN_BANKUAI, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure steps nowpage back, so the next bottom scroll requests the failed
                // page again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                OtherListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nowpage = nowpage - 1;
                        Toast.makeText(OtherListActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread; only view work moves to the UI thread.
                final String rs = response.body().string();
                OtherListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("applog", rs);
                        List<LunTanHomeItem> items2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<LunTanHomeItem>>() {
                            }.getType());
                        if (items2 != null && items2.size() != 0) {
                            items.addAll(items2);
                            adapter.notifyDataSetChanged();
                            Log.i("applog", items2.toString());
                        } else {
                            Toast.makeText(OtherListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            recyclerView.clearOnScrollListeners();
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so Umeng sees each time the screen is shown and hidden.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids open the compose screen with the fid of the board shown here, as a string.
            case R.id.iv_shequ_add:
            case R.id.iv_shequl_add:
                Intent intent2 = new Intent(this, TiWenActivity.class);
                intent2.putExtra("fid", String.valueOf(fid));
                // Request code 123 matches the one the forum fragment uses to open the same
                // compose screen.
                startActivityForResult(intent2, 123);
                break;
        }
    }
}
