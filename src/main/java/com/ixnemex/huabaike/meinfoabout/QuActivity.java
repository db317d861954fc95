/*
 * Loads a list of AddressItem rows for the id passed in the "shiid" extra and shows them in a
 * vertical RecyclerView. onCreate sets up the view, the shared items list and QuAdapter, then
 * calls shiPost. shiPost sends a form request whose single "jsonStr" field carries JSON with act
 * "qu" and that id. The network callback reads the body and then uses runOnUiThread to parse it
 * and append rows to items. The analytics SDK is told when the screen is resumed and paused.
 */
package com.ixnemex.huabaike.meinfoabout;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class QuActivity extends AppCompatActivity {

    private RecyclerView shengRv;
    private List<AddressItem> items;
    private QuAdapter adapter;
    private ProgressDialog dialog;
    private int shiid;//记录市的ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng);
        dialog = CreateDialog.getDialog(this);
        shengRv = findViewById(R.id.rv_sheng);
        // Defaults to 0 when the extra is absent, and 0 is then sent as shiid in the request.
        shiid = getIntent().getIntExtra("shiid", 0);
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        shengRv.setLayoutManager(manager);
        // The adapter is built over items, and the response handler later fills that same list in
        // place before calling notifyDataSetChanged.
        adapter = new QuAdapter(items, this);
        shengRv.setAdapter(adapter);
        shiPost();
    }

    private void shiPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("act", "qu");
        map.put("shiid", shiid);
        // The map is serialised into one form field, for example {"act":"qu","shiid":12}; HashMap
        // does not fix the key order in that JSON.
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.SHENG_SHI_QU, body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(QuActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, because string() does blocking I/O and
                // can be consumed only once; only the resulting text goes to the UI thread.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        List<AddressItem> mitems;
                        try {
                            // The body must be a top-level JSON array of AddressItem. Malformed
                            // JSON throws JsonParseException, which is logged and leaves the list
                            // unchanged.
                            mitems = gson.fromJson(rs, new TypeToken<List<AddressItem>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            Log.e("wode", "unexpected response", e);
                            return;
                        }
                        // A null result or an empty array adds nothing and shows no message, so
                        // the list simply stays empty.
                        if (mitems != null && mitems.size() != 0) {
                            items.addAll(mitems);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The onResume and onPause calls are paired so the analytics SDK can measure how long this
        // screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
