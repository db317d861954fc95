/*
 * Lets the user move question-and-answer tags between a selected grid and an unselected grid, then
 * submits the selected sids to the server. Both grids use the static okItems and noItems lists of
 * WenDaMainFragment directly, so this activity and its two adapters share one set of objects. A
 * tap in an adapter calls deleteWenDaItem or addWenDaItem. The upload tap fills subs from okItems
 * and then calls upPost.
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
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.wenda.WenDaMainFragment;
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

public class WenDaManagerActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView okRv;
    private RecyclerView noRv;
    private TextView upTv;
    /**
     * Read when the activity object is created, so MainActivity.loginTools must already be set by
     * then.
     */
    private String uid = MainActivity.loginTools.getUid();
    private ProgressDialog dialog;
    private List<Integer> subs;
    private WenDaNoManagerAdapter noAdapter;
    private WenDaOkManagerAdapter okAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_da_manager);
        dialog = CreateDialog.getDialog(this);
        okRv = findViewById(R.id.rv_wdgl_ok);
        noRv = findViewById(R.id.rv_wdgl_no);
        upTv = findViewById(R.id.tv_wenda_up);

        upTv.setOnClickListener(this);

        GridLayoutManager okManager = new GridLayoutManager(this, 3);
        okRv.setLayoutManager(okManager);
        okAdapter = new WenDaOkManagerAdapter(WenDaMainFragment.okItems, this);
        okRv.setAdapter(okAdapter);
        GridLayoutManager noManager = new GridLayoutManager(this, 3);
        noRv.setLayoutManager(noManager);
        noAdapter = new WenDaNoManagerAdapter(WenDaMainFragment.noItems, this);
        noRv.setAdapter(noAdapter);

    }

    /**
     * Moves the item at position from okItems to the end of noItems. The Ok adapter only passes
     * positions above 2, so the first three selected tags stay. Both grids are fully refreshed so
     * that the positions captured in every holder are rebound.
     */
    public void deleteWenDaItem(int position) {
        //原始移动
        WenDaManagerItem item = WenDaMainFragment.okItems.get(position);
        // These edits change the fragment's static lists at once, so they remain even if the user
        // leaves without uploading.
        WenDaMainFragment.okItems.remove(position);
        WenDaMainFragment.noItems.add(item);
        okAdapter.notifyDataSetChanged();
        noAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the item at position from noItems to the end of okItems. For example, with okItems
     * [A,B,C] and noItems [D,E], addWenDaItem(0) gives [A,B,C,D] and [E].
     */
    public void addWenDaItem(int position) {
        //原始移动
        WenDaManagerItem item = WenDaMainFragment.noItems.get(position);
        WenDaMainFragment.noItems.remove(position);
        WenDaMainFragment.okItems.add(item);
        okAdapter.notifyDataSetChanged();
        noAdapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wenda_up:
                // Rebuilt on every tap in the current okItems order. For example, sid values 2, 5
                // and 8 give subs [2, 5, 8].
                subs = new ArrayList<>();
                for (int i = 0; i < WenDaMainFragment.okItems.size(); i++) {
                    subs.add((Integer) WenDaMainFragment.okItems.get(i).getSid());
                }
                upPost();
                break;
        }
    }

    /**
     * Builds the same request as the baike screen, a jsonStr form field holding JSON with uid and
     * subs, but posts it to WENDA_BQ_CHANGE.
     */
    private void upPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("subs", subs);
        RequestBody requestBody = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.WENDA_BQ_CHANGE, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WenDaManagerActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the callback thread because string() blocks. The UI thread only receives
                // the text.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        JSONObject jb;
                        // The msg value is always shown as a toast. Status 1 also reports
                        // RESULT_OK, so a caller that started this screen for a result can tell
                        // the submit worked. Any other exit leaves the default RESULT_CANCELED. A
                        // reply that fails to parse, or lacks msg or status, shows the failure
                        // toast instead.
                        try {
                            jb = new JSONObject(rs);
                            Toast.makeText(WenDaManagerActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (jb.getInt("status") == 1) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(WenDaManagerActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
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
