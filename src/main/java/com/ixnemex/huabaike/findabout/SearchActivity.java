/*
 * A two-stage search screen. On creation it fetches suggested search terms from
 * NewURLString.RE_SEARCH into items, shown through reAdapter in reRv. Pressing the search button
 * posts kwd to SEARCH_POST and parses the reply into a SearchItemFan. The screen then hides the
 * suggestion panel reLl, shows scrollView and fills three ListViews with Q&A, encyclopedia and
 * forum results. The int extra "from" decides which category goes in the first two lists, and
 * onItemClick uses the same mapping to pick the detail screen and id. In the OkHttp callbacks,
 * view and list updates are posted with runOnUiThread.
 */
package com.ixnemex.huabaike.findabout;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.NewsDetailsNewActivity;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.BaseTools.SetTools;
import com.ixnemex.huabaike.wenda.DetailsWenDaActivity;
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

import org.json.JSONArray;
import org.json.JSONException;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RecyclerView reRv;
    private List<String> items;
    private SearchReAdapter reAdapter;
    public EditText contentEt;
    private TextView bnTv;
    private TextView typeTv1;
    private TextView typeTv2;
    private TextView typeTv3;
    private ListView listLv1;
    private ListView listLv2;
    private ListView listLv3;
    private SearchBaseAdapter adapter1;
    private SearchBaseAdapter adapter2;
    private SearchBaseAdapter adapter3;
    private LinearLayout reLl;
    private ScrollView scrollView;
    private TextView moreTv1;
    private TextView moreTv2;
    private TextView moreTv3;

    private ProgressDialog dialog;
    /**
     * from is read from the launching intent's "from" extra. The value 1 puts encyclopedia results
     * in the first list and Q&A in the second; any other value, including the default 0, does the
     * reverse.
     */
    private int from = 0;
    private List<SearchItem> wendaItems;
    private List<SearchItem> baikeItems;
    private List<SearchItem> luntanItems;
    /**
     * kwd holds the last submitted search text and is the only field searchPost sends.
     */
    public String kwd = "";

    /**
     * fanItem keeps the last parsed search response; showData and, through the lists it fills,
     * onItemClick read from it.
     */
    private SearchItemFan fanItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        from = getIntent().getIntExtra("from", 0);

        reRv = findViewById(R.id.rv_search_re);
        bnTv = findViewById(R.id.tv_search_bn);
        typeTv1 = findViewById(R.id.tv_search_type_1);
        typeTv2 = findViewById(R.id.tv_search_type_2);
        typeTv3 = findViewById(R.id.tv_search_type_3);
        moreTv1 = findViewById(R.id.tv_search_more_1);
        moreTv2 = findViewById(R.id.tv_search_more_2);
        moreTv3 = findViewById(R.id.tv_search_more_3);
        listLv1 = findViewById(R.id.lv_search_list_1);
        listLv2 = findViewById(R.id.lv_search_list_2);
        listLv3 = findViewById(R.id.lv_search_list_3);
        contentEt = findViewById(R.id.et_search_content);
        reLl = findViewById(R.id.ll_search_one);
        scrollView = findViewById(R.id.sv_search_two);

        // items is the same list object reAdapter displays. reMenPost appends into it and then
        // notifies the adapter, so the list must not be replaced.
        items = new ArrayList<>();
        dialog = new ProgressDialog(this);
        reAdapter = new SearchReAdapter(items, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        reRv.setLayoutManager(manager);
        reRv.setAdapter(reAdapter);

        bnTv.setOnClickListener(this);
        moreTv1.setOnClickListener(this);
        moreTv2.setOnClickListener(this);
        moreTv3.setOnClickListener(this);
        listLv1.setOnItemClickListener(this);
        listLv2.setOnItemClickListener(this);
        listLv3.setOnItemClickListener(this);

        reMenPost();
    }

    private void reMenPost()
    {
        // The map is left empty, so the jsonStr form field carries an empty JSON object and the
        // request has no search parameters.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.RE_SEARCH, body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SearchActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string on the callback's thread, before posting to the
                // UI thread. The string is then captured for the Runnable.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONArray jr = new JSONArray(rs);
                            if(jr!=null && jr.length() != 0) {
                                for (int i = 0; i < jr.length(); i++) {
                                    Log.i("wode", jr.get(i).toString());
                                    // Each array element is stored through toString: a string
                                    // element is added as-is, and an object element as its JSON
                                    // text. Elements are appended, and reMenPost is called only
                                    // from onCreate.
                                    items.add(jr.get(i).toString());
                                }
                            }
                            if(items!=null && items.size()!=0) {
                                reAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void searchPost(){
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // kwd must already hold the entered text; onClick sets it just before calling this.
        map.put("kwd", kwd);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.SEARCH_POST, body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SearchActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException{
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            // The reply is expected to be one JSON object holding the three result
                            // lists. On a syntax error the method returns early, leaving the
                            // suggestion panel visible and the previous fanItem in place.
                            fanItem = gson.fromJson(rs,SearchItemFan.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            return;
                        }
                        if(fanItem!=null){
                            // The results panel replaces the suggestion panel only after a
                            // non-null parse, so a null result keeps the suggestions on screen.
                            reLl.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                            showData();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_search_bn:
                kwd = contentEt.getText().toString();
                // An empty box shows a toast and sends nothing. Text made only of spaces is not
                // empty here and is sent.
                if(!kwd.isEmpty()) {
                    searchPost();
                }else{
                    Toast.makeText(this,"请输入搜索词",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_search_more_1:
                // The three "more" links launch SearchMoreActivity the same way, with no extras,
                // so that screen does not learn which category or keyword was chosen.
                Intent intent1 = new Intent(this,SearchMoreActivity.class);
                startActivity(intent1);
                break;
            case  R.id.tv_search_more_2:
                Intent intent2 = new Intent(this,SearchMoreActivity.class);
                startActivity(intent2);
                break;
            case  R.id.tv_search_more_3:
                Intent intent3 = new Intent(this,SearchMoreActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    private void showData(){
        // The three lists are taken from the latest fanItem, and new adapters are built on every
        // search. onItemClick indexes these same lists by row position.
        wendaItems = fanItem.getQAData();
        baikeItems = fanItem.getEncData();
        luntanItems = fanItem.getFourmData();
        // from == 1 lists the encyclopedia results first, otherwise the Q&A results
        if(from == 1){
            // Only this branch relabels the headers. Otherwise the header texts from the layout
            // are left unchanged.
            typeTv1.setText("百科知识");
            typeTv2.setText("问答");
            typeTv3.setText("养花论坛");

            adapter2 = new SearchBaseAdapter(wendaItems,this);
            adapter1 = new SearchBaseAdapter(baikeItems,this);
            adapter3 = new SearchBaseAdapter(luntanItems,this);
        }else{
            adapter1 = new SearchBaseAdapter(wendaItems,this);
            adapter2 = new SearchBaseAdapter(baikeItems,this);
            adapter3 = new SearchBaseAdapter(luntanItems,this);
        }

        listLv1.setAdapter(adapter1);
        listLv2.setAdapter(adapter2);
        listLv3.setAdapter(adapter3);

        // The three lists sit inside scrollView. Each is passed to SetTools only after its new
        // adapter has been set.
        SetTools.setListViewHeightBasedOnChildren(listLv1);
        SetTools.setListViewHeightBasedOnChildren(listLv2);
        SetTools.setListViewHeightBasedOnChildren(listLv3);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // DetailsWenDaActivity is the default target. The intent is replaced with
        // NewsDetailsNewActivity only for rows from the encyclopedia list. For example, with from
        // == 1, tapping row 2 of the first list opens NewsDetailsNewActivity with articleid set to
        // the id of baikeItems item 2. With from == 0, the same tap opens DetailsWenDaActivity
        // with the id of wendaItems item 2.
        Intent intent = new Intent(this, DetailsWenDaActivity.class);
        switch (adapterView.getId()){
            case R.id.lv_search_list_1:
                if(from == 1){
                    intent= new Intent(this, NewsDetailsNewActivity.class);
                    intent.putExtra("articleid",""+baikeItems.get(i).getId());
                }else{
                    intent.putExtra("articleid",""+wendaItems.get(i).getId());
                }
                break;
            case R.id.lv_search_list_2:
                if(from == 1){
                    intent.putExtra("articleid",""+wendaItems.get(i).getId());
                }else{
                    intent= new Intent(this, NewsDetailsNewActivity.class);
                    intent.putExtra("articleid",""+baikeItems.get(i).getId());
                }
                break;
            case R.id.lv_search_list_3:
                // Forum rows open DetailsWenDaActivity with a luntanItems id whichever value from
                // has.
                if(from == 1){
                    intent.putExtra("articleid",""+luntanItems.get(i).getId());
                }else{
                    intent.putExtra("articleid",""+luntanItems.get(i).getId());
                }
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session is opened here and closed in onPause, matching the activity's
        // visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
