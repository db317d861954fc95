/*
 * Shows two lists of comments in one RecyclerView: comments the user wrote and comments that reply
 * to the user. onCreate builds both lists and adapters, attaches the first adapter, and fires two
 * POSTs to the same URL that differ only in ctype (0 and 1). Each reply is parsed on the UI thread
 * and appended to its own list. The two tab labels swap which adapter is attached, and wodeP
 * records the one on screen. onResume and onPause report to Umeng.
 */
package com.ixnemex.huabaike.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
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

public class ManagerPingLunActivity extends AppCompatActivity implements View.OnClickListener{

    private RecyclerView recyclerView;

    private TextView wodeTv;
    private TextView huifuTv;

    /**
     * adapter shows items, filled with ctype 0; adapter2 shows itemsH, filled with ctype 1.
     */
    private ManagerPinglunAdapter adapter;
    private ManagerPingLunAdapter2 adapter2;

    private List<ManagerPingLunItem> items;
    private List<ManagerPingLunItem> itemsH;

    private ProgressDialog dialog;

    private TextView titleTv;

    /**
     * true while adapter is attached and false while adapter2 is; onClick uses it to ignore a tap
     * on the tab already showing.
     */
    private boolean wodeP = true;

    /**
     * Read once from MeFragment.uid when the activity object is created.
     */
    private int uid = MeFragment.uid;
    private int ctype=0;
    /**
     * Both requests send these same values, so each asks for nowpage 0 with pagecount 50.
     */
    private int pagecount = 50;
    private int nowpage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_ping_lun);

        dialog = CreateDialog.getDialog(this);

        recyclerView = findViewById(R.id.rv_mg_pinglun);

        titleTv = findViewById(R.id.title_titile);

        wodeTv = findViewById(R.id.tv_mg_pl_wode);
        huifuTv = findViewById(R.id.tv_mg_pl_huifu);
        wodeTv.setOnClickListener(this);
        huifuTv.setOnClickListener(this);

        items = new ArrayList<>();
        itemsH = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Both adapters wrap the lists by reference, so appending to items or itemsH and notifying
        // the matching adapter is enough to refresh.
        adapter = new ManagerPinglunAdapter(items, this);
        adapter2 = new ManagerPingLunAdapter2(itemsH, this);
        recyclerView.setAdapter(adapter);

        // The two requests run at the same time and may finish in either order; each writes only
        // its own list, so the order does not matter. adapter2 is notified even while detached and
        // shows its data once attached.
        pingPost();
        pingPostH();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_mg_pl_wode:
                if(wodeP==false) {
                    // The chosen tab gets top_bar_color and the other gets ziti_qian_1. Swapping
                    // adapters keeps each list's contents, so switching back does not reload.
                    wodeTv.setTextColor(getResources().getColor(R.color.top_bar_color));
                    huifuTv.setTextColor(getResources().getColor(R.color.ziti_qian_1));
                    recyclerView.setAdapter(adapter);
                    wodeP = true;
                }
                break;

            case R.id.tv_mg_pl_huifu:
                if (wodeP==true) {
                    huifuTv.setTextColor(getResources().getColor(R.color.top_bar_color));
                    wodeTv.setTextColor(getResources().getColor(R.color.ziti_qian_1));
                    recyclerView.setAdapter(adapter2);
                    wodeP = false;
                }
                break;
        }
    }

    //请求我的评论数据
    private void pingPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // ctype is 0 here, while pingPostH sends 1 with otherwise identical fields.
        map.put("ctype", 0);
        map.put("pagecount", pagecount);
        map.put("nowpage", nowpage);
        RequestBody requestBody = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.ME_PINGLUN, requestBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ManagerPingLunActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode",rs);
                        List<ManagerPingLunItem> items2;
                        try {
                            // The body must be a JSON array of comment objects; malformed JSON
                            // throws JsonParseException and the response is dropped with no
                            // message.
                            items2 = gson.fromJson(rs, new TypeToken<List<ManagerPingLunItem>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            return;
                        }
                        // Gson returns null for an empty body, and a null or empty list leaves the
                        // current rows untouched. Results are appended, so a second call would add
                        // rows after the existing ones.
                        if (items2 != null && items2.size() != 0) {
                            items.addAll(items2);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    //请求回复我的评论数据
    private void pingPostH() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("ctype", 1);
        map.put("pagecount", pagecount);
        map.put("nowpage", nowpage);
        RequestBody requestBody = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.ME_PINGLUN, requestBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ManagerPingLunActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode",rs);
                        // Parsing works as in pingPost, but the rows go to itemsH and adapter2.
                        List<ManagerPingLunItem> items2;
                        try {
                            items2 = gson.fromJson(rs, new TypeToken<List<ManagerPingLunItem>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (items2 != null && items2.size() != 0) {
                            itemsH.addAll(items2);
                            adapter2.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
