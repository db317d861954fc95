/*
 * Shows a header grid of HomeTopGridItem categories above a paged ListView of NewsItem articles.
 * onCreate reads the "catid" extra, wires the views and listeners, and then calls
 * getTopGridItemPost. That request fetches the grid for classid cat_id, selects the item whose
 * cat_id matches, and loads that item's first article page through getMainOtherPost. Later loads
 * come from pull-to-refresh, grid taps and scrolling to the last row. These share nowpage, nowpos
 * and loading, and each reply appends its articles to list2. Both requests post JSON in a
 * "jsonStr" form field, and each one shows progressDialog until its callback cancels it.
 */
package com.ixnemex.huabaike.moreabout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.fragment.one.HomeTopGridItem;
import com.ixnemex.huabaike.fragment.one.TopGridViewAdapter;
import com.ixnemex.huabaike.newsabout.NewsBase02Adapter;
import com.ixnemex.huabaike.newsabout.NewsItem;
import com.ixnemex.huabaike.newsdetails_new.NewsDetailsNewActivity;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeMoreActivity extends Activity{

    private Gson gson;
    private ProgressDialog progressDialog;

    private TextView nameTv;
    private ImageView backIv;
    private SwipeRefreshLayout refreshLayout2;

    private ArrayList<NewsItem> list2;
    private ListView listView2;
    private View top2View;

    private LayoutInflater inflater;

    private TopGridViewAdapter gridViewAdapter;
    private NoScrollGridView gridView;
    private NewsBase02Adapter adapter2;

    private ArrayList<HomeTopGridItem> gridItems;

    /**
     * Read from the "catid" extra, defaulting to 0. It is sent as classid for the grid request and
     * matched against each grid item's cat_id to choose the first selection.
     */
    private int cat_id;
    private String name;
    /**
     * Page size sent with every article request.
     */
    private int pagecount=10;
    /**
     * Zero-based page index. It is raised before a load-more request and lowered again when that
     * page comes back null or fails.
     */
    private int nowpage=0;
    /**
     * Index of the grid item whose cat_id equals cat_id. It stays 0 when nothing matches, so the
     * first item's articles are loaded.
     */
    private int comInd=0;
    /**
     * Grid index that refresh and load-more request. Only a grid tap changes it, and it starts at
     * 0.
     */
    private int nowpos=0;
    /**
     * True while an article request is pending.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_more);

        initNetView();

        cat_id = getIntent().getIntExtra("catid", 0);
        name = getIntent().getStringExtra("name");

        inflater = LayoutInflater.from(this);
        listView2 = findViewById(R.id.lv_more);
        refreshLayout2 = findViewById(R.id.srl_more);
        backIv = findViewById(R.id.iv_more_back);
        nameTv = findViewById(R.id.tv_more_name);

        // The header is inflated without a parent and becomes ListView row 0, which shifts every
        // article one position down.
        top2View = inflater.inflate(R.layout.part_home_top_grid, null);
        gridView = top2View.findViewById(R.id.nsgv_home_top);

        list2 = new ArrayList<NewsItem>();
        adapter2 = new NewsBase02Adapter(HomeMoreActivity.this,list2);
        gridItems = new ArrayList<HomeTopGridItem>();
        gridViewAdapter = new TopGridViewAdapter(HomeMoreActivity.this,gridItems);
        gridView.setAdapter(gridViewAdapter);

        refreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the shown articles and restarts at page 0 for the grid item at
                // nowpos.
                list2.clear();
                adapter2.notifyDataSetChanged();
                nowpage = 0;
                getMainOtherPost(nowpos);
                // The swipe indicator is stopped right after the request is sent, and
                // progressDialog shows progress instead.
                if (refreshLayout2.isRefreshing()) {
                    refreshLayout2.setRefreshing(false);
                }
            }
        });

        // The header is added before setAdapter, which older Android releases require.
        listView2.addHeaderView(top2View);
        listView2.setAdapter(adapter2);

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so article i sits at position i + 1.
                if (position < 1) {
                    return;
                }
                Intent intent = new Intent(HomeMoreActivity.this, NewsDetailsNewActivity.class);
                intent.putExtra("articleid", "" + list2.get(position - 1).getId());//减一 是因为多了一个头部
                intent.putExtra("url_path",list2.get(position-1).getUrl_path());
                startActivity(intent);
            }
        });

        listView2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reaching the last row when scrolling stops requests the next page. getCount
                // includes the header row. No new page is requested while an earlier request is
                // still pending.
                if (!loading && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // For example, after page 0 is shown, nowpage becomes 1 before the request. If
                    // that page comes back null or fails, the callback sets it back to 0.
                    nowpage++;
                    getMainOtherPost(nowpos);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one grid item is flagged as selected: the tapped one.
                for (int i=0;i<gridItems.size();i++){
                    if(i==position){
                        gridItems.get(i).setIsselected(true);
                    }else{
                        gridItems.get(i).setIsselected(false);
                    }
                }
                gridViewAdapter.notifyDataSetChanged();
                list2.clear();
                adapter2.notifyDataSetChanged();
                // The page is reset and nowpos is recorded before the request, so later refreshes
                // and scrolls stay on the tapped category.
                nowpage = 0;
                nowpos=position;
                getMainOtherPost(position);
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getTopGridItemPost();//请求上部列表Item数据
    }

    private void initNetView(){
        gson = new Gson();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(true);
    }

    private void getTopGridItemPost() {
        progressDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("classid",cat_id);
        RequestParams params = new RequestParams();
        params.addBodyParameter("jsonStr",gson.toJson(map));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, NewURLString.HOME_TOP_GRID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                Log.i("wode", ".........." + responseInfo.result);
                // The reply is parsed as a top-level JSON array of HomeTopGridItem.
                ArrayList<HomeTopGridItem> mgrids = gson.fromJson(responseInfo.result, new TypeToken<ArrayList<HomeTopGridItem>>() {}.getType());
                if (mgrids != null && !mgrids.isEmpty()) {
                    gridView.setVisibility(View.VISIBLE);
                    gridItems.clear();
                    gridItems.addAll(mgrids);
                    // The first item is preselected by default. The loop below may move this
                    // selection to the item that matches cat_id.
                    gridItems.get(0).setIsselected(true);
                    gridViewAdapter.notifyDataSetChanged();
                }else{
                    gridView.setVisibility(View.GONE);
                }
                for (int i=0;i<gridItems.size();i++){
                    // For example, with cat_id 7 and grid cat_ids [3, 7, 9], comInd becomes 1,
                    // item 0 is cleared and item 1 is selected. With several matches, the last one
                    // sets comInd.
                    if(mgrids.get(i).getCat_id()==cat_id){
                        comInd=i;
                        gridItems.get(0).setIsselected(false);
                        gridItems.get(i).setIsselected(true);
                        gridViewAdapter.notifyDataSetChanged();
                    }
                }
                // No article request is sent for an empty grid, because getMainOtherPost reads
                // gridItems at the given index.
                if (!gridItems.isEmpty()) {
                    getMainOtherPost(comInd);
                }
                Log.i("shuchu", responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                Toast.makeText(HomeMoreActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * i must be a valid index into gridItems. That item's cat_id becomes classid, and nowpage must
     * already hold the page to fetch.
     */
    private void getMainOtherPost( int i) {
        // Set before sending, so the scroll listener requests no further page until one of the
        // callbacks clears the flag.
        loading = true;
        progressDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("classid",gridItems.get(i).getCat_id());
        map.put("pagecount", pagecount);
        // The sent JSON looks like {"classid":7,"pagecount":10,"nowpage":2}.
        map.put("nowpage", nowpage);
        RequestParams params = new RequestParams();
        params.addBodyParameter("jsonStr",gson.toJson(map));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, NewURLString.HOME_TOP_GRID_WEN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("shuchu", responseInfo.result);
                loading = false;
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                ArrayList<NewsItem> mlist = gson.fromJson(responseInfo.result, new TypeToken<ArrayList<NewsItem>>() {}.getType());
                // A non-null page, even an empty one, is appended with no message. A null result
                // shows the no-more message and steps nowpage back, for example from 3 to 2, so
                // the next scroll asks for page 3 again.
                if (mlist != null) {
                    list2.addAll(mlist);
                    adapter2.notifyDataSetChanged();
                } else{
                    Toast.makeText(HomeMoreActivity.this, R.string.more_no_about , Toast.LENGTH_SHORT).show();
                    if (nowpage != 0) {
                        nowpage--;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loading = false;
                // A failed page is rolled back the same way. Page 0 is never lowered, so nowpage
                // stays at 0 or above.
                if (nowpage != 0) {
                    nowpage--;
                }
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                Toast.makeText(HomeMoreActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired calls on resume and pause let the analytics SDK measure how long this screen is
        // visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
