/*
 * Shows the comments for one article, starting with the hot comments that NewsDetailsNewActivity
 * already holds in its static repingItems list. It then posts one page request to
 * NewURLString.PINGLUN_ZUIXIN and appends the returned TalkItem rows below them. The list instance
 * passed to PingLunMoreAdapter is the same one that grows, so the append only needs
 * notifyDataSetChanged to appear on screen. The adapter receives reSize to know where the hot
 * block ends and the fetched block starts. Tapping the reply text opens HuiFuActivity only for a
 * logged-in user, and onResume/onPause report the page to Umeng analytics.
 */
package com.ixnemex.huabaike.newsdetails_new;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.me.MeFragment;
import com.ixnemex.huabaike.newsdetails.TalkItem;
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

public class PingLunActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the hot items first and then the fetched items, and is the same instance the adapter
     * reads from.
     */
    private List<TalkItem> items;
    private RecyclerView pingRv;
    private TextView huifuTv;
    private ProgressDialog dialog;
    private String articleid;// 文章ID
    private int uid = MeFragment.uid;// 会员ID
    private int cont_type = 0;// 是图集的时候传 2
    private int pagecount = 10;// 每页行数10
    private int nowpage = 0;// 当前页
    private PingLunMoreAdapter adapter;
    private int reSize;//热门评论条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_lun);
        // Counted before anything is appended, so it equals the number of rows ahead of the
        // fetched block; for example, 3 hot items put the first fetched item at index 3.
        reSize = NewsDetailsNewActivity.repingItems.size();
        dialog = CreateDialog.getDialog(this);
        articleid = getIntent().getStringExtra("articleid");
        // The same is_tu rule picks cont_type again in onClick, so the request and the reply
        // screen agree.
        cont_type = NewsDetailsNewActivity.is_tu ? 2 : 0;

        pingRv = findViewById(R.id.rv_more_ping);
        huifuTv = findViewById(R.id.tv_pinglun_huifu);

        items = new ArrayList<>();
        // Copying into a new list keeps the later addAll from growing the static repingItems list.
        items.addAll(NewsDetailsNewActivity.repingItems);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        pingRv.setLayoutManager(manager);
        // The adapter keeps this list reference rather than a copy, so onResponse can append to
        // items and then notify.
        adapter = new PingLunMoreAdapter(items, this, reSize);
        pingRv.setAdapter(adapter);

        huifuTv.setOnClickListener(this);
        getPingPost();
    }

    /**
     * Sends articleid, cont_type, pagecount and nowpage as one JSON string in the form field
     * "jsonStr". With pagecount 10 and nowpage 0, it asks for the first page of ten.
     */
    private void getPingPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("articleid", articleid);
        map.put("cont_type", cont_type);// 是否为图集标志
        map.put("pagecount", pagecount);
        map.put("nowpage", nowpage);// 当前页
        String str = gson.toJson(map);
        RequestBody body = new FormBody.Builder().add("jsonStr", str).build();

        // Both callbacks send Toast and adapter work through runOnUiThread, because views may only
        // be touched on the main thread.
        HttpUtil.sendOkHttpPostRequest(NewURLString.PINGLUN_ZUIXIN, body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                PingLunActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PingLunActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a String before switching threads, so the UI runnable only
                // parses text that is already in memory.
                final String rs = response.body().string();
                PingLunActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        // A null or empty parse result leaves the list unchanged, so the hot
                        // comments stay visible when the page has nothing to add.
                        List<TalkItem> items2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<TalkItem>>() {
                            }.getType());
                        if (items2 != null && items2.size() != 0) {
                            items.addAll(items2);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pinglun_huifu://发评论
                // When the user is not logged in, only a Toast is shown and no screen is started.
                if (MainActivity.loginTools.getLoginStatus()) {
                    Intent intentp = new Intent(PingLunActivity.this, HuiFuActivity.class);
                    // type 204, articleid and cont_type are the extras passed to HuiFuActivity for
                    // this action.
                    intentp.putExtra("type", 204);
                    intentp.putExtra("articleid", articleid);
                    if (NewsDetailsNewActivity.is_tu) {
                        intentp.putExtra("cont_type", 2);
                    } else {
                        intentp.putExtra("cont_type", 0);
                    }
                    startActivity(intentp);
                } else {
                    Toast.makeText(PingLunActivity.this, "请登陆后操作", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume is matched by an onPause call below, so Umeng can time the visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
