/*
 * Shows the top level of the AddressItem lists, with no id sent. It posts act "sheng" in the
 * "jsonStr" form field and fills a RecyclerView through ShengAdapter. The HTTP status is read on
 * the callback thread, and the body is parsed on the UI thread only when that status is
 * successful. When a result with request code 1001 and RESULT_OK comes back, this screen also
 * returns RESULT_OK and closes, so a success passes back to whatever started it.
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

public class ShengActivity extends AppCompatActivity {

    private RecyclerView shengRv;
    private List<AddressItem> items;
    private ShengAdapter adapter;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng);
        dialog = CreateDialog.getDialog(this);
        shengRv = findViewById(R.id.rv_sheng);
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        shengRv.setLayoutManager(manager);
        // ShengAdapter shares the items list, which the response handler appends to before calling
        // notifyDataSetChanged.
        adapter = new ShengAdapter(items, this);
        shengRv.setAdapter(adapter);
        shengPost();
    }

    private void shengPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("act", "sheng");
        // Only the act key is sent here, so the JSON is {"act":"sheng"}.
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
                        Toast.makeText(ShengActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                // The status is captured before switching threads, next to the body text, so the
                // UI-thread code needs no further access to the Response.
                final boolean ok = response.isSuccessful();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        List<AddressItem> mitems = null;
                        try {
                            // A non-2xx reply is still logged, but its body is not parsed. mitems
                            // then stays null and nothing is added.
                            if (ok) {
                                mitems = gson.fromJson(rs, new TypeToken<List<AddressItem>>() {
                                }.getType());
                            }
                        } catch (JsonParseException e) {
                            // A parse failure is only logged. Execution falls through with mitems
                            // still null, so the list stays unchanged.
                            Log.e("wode", "parse failed", e);
                        }
                        // Rows are appended and never replaced, and this screen sends its request
                        // only once, from onCreate.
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
        // Only request code 1001 with RESULT_OK closes this screen. Any other result, including a
        // cancel, leaves it open so the user can pick again.
        if(requestCode==1001&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
