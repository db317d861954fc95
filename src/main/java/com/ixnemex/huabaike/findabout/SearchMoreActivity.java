/*
 * Loads one page of search results and appends them to a single list. On creation it posts kwd,
 * stype, pagecount and nowpage as one JSON string in the jsonStr field to
 * NewURLString.SEARCH_MORE. The reply is parsed into SearchItem objects, added to items and shown
 * by moreAdapter. The activity reads no intent extras, so every launch sends the field values set
 * here.
 */
package com.ixnemex.huabaike.findabout;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.utils.Global;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SearchMoreActivity extends AppCompatActivity {
    private ListView moreLv;
    private String kwd = "文竹";
    /**
     * stype and nowpage start at 0 and pagecount is the page size of 15. Nothing in this class
     * changes them, so only the first page is requested.
     */
    private int stype = 0;
    private int pagecount = 15;
    private int nowpage = 0;
    private List<SearchItem> items;
    private SearchBaseAdapter moreAdapter;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);

        moreLv = findViewById(R.id.lv_search_more);
        items = new ArrayList<>();
        moreAdapter = new SearchBaseAdapter(items, this);
        moreLv.setAdapter(moreAdapter);

        morePost();
    }

    private void morePost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("kwd", kwd);
        map.put("stype", stype);
        map.put("pagecount", pagecount);
        map.put("nowpage", nowpage);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.SEARCH_MORE, body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The null check guards the dismiss, because onCreate does not create dialog.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SearchMoreActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string before posting, and the Runnable uses that
                // captured string.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        // A null or empty result leaves the list as it is and shows no message.
                        List<SearchItem> items2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<SearchItem>>() {
                            }.getType());
                        if (items2 != null && items2.size() != 0) {
                            // Parsed items are appended to the list moreAdapter already holds, so
                            // further calls would add to the existing rows rather than replace
                            // them.
                            items.addAll(items2);
                            moreAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
}
