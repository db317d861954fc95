/*
 * Lets the user move baike tags between a selected grid and an unselected grid, then submits the
 * selected tag ids to the server. Both grids are backed directly by the static okItems and noItems
 * lists of MainOneFragment, so this activity and its two adapters read and change the same
 * objects. A tap in an adapter calls deleteXingQuItem or addXingQuItem, which moves one item
 * across and refreshes both grids. Tapping the upload text first fills subs with the cat_id of
 * every selected item, and only then calls upPost, which reads subs.
 */
package com.ixnemex.huabaike.biaoqianmanager;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.fragment.one.MainOneFragment;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BaiKeManagerActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView okRv;
    private RecyclerView noRv;
    private TextView upTv;
    /**
     * Read once when the activity object is constructed, before onCreate, so
     * MainActivity.loginTools must already be set when this screen is created.
     */
    private String uid = MainActivity.loginTools.getUid();
    private ProgressDialog dialog;
    /**
     * Ids of the selected items in okItems order, rebuilt on each upload tap.
     */
    private List<Integer> subs;
    private BaikeManagerItemFan fanItem;
    private BaiKeNoManagerAdapter noAdapter;
    private BaiKeOkManagerAdapter okAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_ke_manager);
        dialog = CreateDialog.getDialog(this);
        okRv = findViewById(R.id.rv_bkgl_ok);
        noRv = findViewById(R.id.rv_bkgl_no);
        upTv = findViewById(R.id.tv_baike_up);
        upTv.setOnClickListener(this);
        // Both grids use three columns per row.
        GridLayoutManager okManager = new GridLayoutManager(this, 3);
        okRv.setLayoutManager(okManager);
        // The adapter keeps the fragment's list object itself, so notifyDataSetChanged after
        // editing the static list is enough to redraw the grid.
        okAdapter = new BaiKeOkManagerAdapter(MainOneFragment.okItems, this);
        okRv.setAdapter(okAdapter);
        GridLayoutManager noManager = new GridLayoutManager(this, 3);
        noRv.setLayoutManager(noManager);
        noAdapter = new BaiKeNoManagerAdapter(MainOneFragment.noItems, this);
        noRv.setAdapter(noAdapter);
    }

    /**
     * Moves the item at position from okItems to the end of noItems; position must be a valid
     * index in okItems. The Ok adapter only passes positions above 1, so the first two selected
     * tags stay. Both adapters are refreshed in full so every holder is rebound with its new
     * index.
     */
    public void deleteXingQuItem(int position) {
        //原始移动
        BaiKeManagerItem item = MainOneFragment.okItems.get(position);
        MainOneFragment.okItems.remove(position);
        MainOneFragment.noItems.add(item);
        okAdapter.notifyDataSetChanged();
        noAdapter.notifyDataSetChanged();

    }

    /**
     * Reverse move: with okItems [A,B,C] and noItems [D,E], addXingQuItem(1) leaves okItems
     * [A,B,C,E] and noItems [D]. The moved tag lands at the end of the other grid, not at its old
     * place.
     */
    public void addXingQuItem(int position) {
        //原始移动
        BaiKeManagerItem item = MainOneFragment.noItems.get(position);
        MainOneFragment.noItems.remove(position);
        MainOneFragment.okItems.add(item);
        okAdapter.notifyDataSetChanged();
        noAdapter.notifyDataSetChanged();


    }

    private void dingYuePost() {
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        RequestBody requestBody = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.BAIKE_LIST, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaiKeManagerActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        fanItem = gson.fromJson(rs, BaikeManagerItemFan.class);
                        List<BaiKeManagerItem> oks = fanItem.getMineEnclable();
                        List<BaiKeManagerItem> nos = fanItem.getRecEnclable();
                        MainOneFragment.okItems.addAll(oks);
                        MainOneFragment.noItems.addAll(nos);
                        okAdapter.notifyDataSetChanged();
                        noAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_baike_up:
                // A fresh list on each tap, so ids from an earlier tap are not sent twice. For
                // example, okItems with cat_id 3, 7 and 12 gives subs [3, 7, 12].
                subs = new ArrayList<>();
                for (int i = 0; i < MainOneFragment.okItems.size(); i++) {
                    subs.add((Integer) MainOneFragment.okItems.get(i).getCat_id());
                }
                upPost();
                break;
        }
    }

    /**
     * Sends one form field named jsonStr holding JSON of the form {"uid":"...","subs":[3,7,12]}.
     * The key order follows the HashMap and is not fixed.
     */
    private void upPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("subs", subs);
        RequestBody requestBody = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        // OkHttp calls back on a background thread, so both branches hand their toast and finish
        // calls to runOnUiThread.
        HttpUtil.sendOkHttpPostRequest(NewURLString.BAIKE_CHANGE, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaiKeManagerActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread because string() blocks on I/O.
                // Only the finished text is passed to the UI thread.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        JSONObject jb;
                        try {
                            // msg is always shown. Only status 1 closes the screen; any other
                            // status keeps it open for another try. A reply that isn't JSON, or
                            // lacks either key, is logged and shows a failure toast.
                            jb = new JSONObject(rs);
                            Toast.makeText(BaiKeManagerActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (jb.getInt("status") == 1) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BaiKeManagerActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are both forwarded to MobclickAgent so the analytics library can time
        // this screen; the two calls belong together.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
