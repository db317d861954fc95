/*
 * Loads the AddressItem list for the id passed in the "shengid" extra and shows it in a
 * RecyclerView through ShiAdapter. shiPost sends act "shi" together with that id as JSON in the
 * "jsonStr" form field. The body is read on the callback thread and parsed on the UI thread, where
 * any rows are appended to the list the adapter shares. A request-code-1001 RESULT_OK from a child
 * screen is passed back with RESULT_OK, and this screen finishes.
 */
package com.ixnemex.huabaike.meinfoabout;

import android.app.ProgressDialog;
import android.content.Intent;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ShiActivity extends AppCompatActivity {

    private RecyclerView shengRv;
    private List<AddressItem> items;
    private ShiAdapter adapter;
    private ProgressDialog dialog;
    private int shengid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng);
        dialog = CreateDialog.getDialog(this);
        shengRv = findViewById(R.id.rv_sheng);
        //记录传输过来的ID
        shengid = getIntent().getIntExtra("shengid", 0);
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        shengRv.setLayoutManager(manager);
        adapter = new ShiAdapter(items, this);
        shengRv.setAdapter(adapter);
        shiPost();
    }

    private void shiPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("act", "shi");
        // The JSON looks like {"act":"shi","shengid":5}, though the key order is not fixed by
        // HashMap.
        map.put("shengid", shengid);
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
                        Toast.makeText(ShiActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body and blocks, so it runs here on the callback thread.
                // The UI thread only receives the resulting text.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        List<AddressItem> mitems;
                        try {
                            // Any HTTP status is parsed. A JsonParseException returns silently
                            // without logging, and the list stays as it was.
                            mitems = gson.fromJson(rs, new TypeToken<List<AddressItem>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            return;
                        }
                        // A null or empty result leaves the RecyclerView unchanged, with no
                        // message to the user.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only request code 1001 with RESULT_OK closes this screen. The success is then passed on
        // to the screen that opened this one.
        if(requestCode==1001&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
