/*
 * Shows the user's saved items in a paged list. It supports pull-to-refresh, load-more,
 * swipe-left-to-delete and tap-to-open. getMainListPost fetches the page for nowpage, ten items
 * per page, and merges it into the shared items list. onRefresh resets that list and onLoadMore
 * advances the page. A confirmed swipe calls deletePost, which on success removes the row through
 * the adapter and sets deleteFlag, so the next load-more works out the page from the list size
 * instead of adding one. Each network callback ends by redrawing the adapter or clearing its
 * loading state.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.base.BaseLoadMoreHeaderAdapter;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.gongjubao.SetBarColor;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WoDeShouCangActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, BaseLoadMoreHeaderAdapter.OnItemClickListener {
    private ImageView backIv;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout shoucang_srl;
    /**
     * Backing list for the adapter. Pages are appended in order, so while nothing has been
     * deleted, page n fills indices n*10 to n*10+9.
     */
    private List<WoDeShouCangItem> items;
    private ShouCangAdapter adapter;
    /**
     * Zero-based index of the page last requested. onRefresh resets it to 0, onLoadMore moves it
     * forward, and a failed request steps it back by one.
     */
    private int nowpage = 0;
    private ItemTouchHelper helper;
    /**
     * Set after a successful delete that leaves other items in the list. While it is set,
     * onLoadMore takes the page from items.size() because the page boundaries have shifted.
     * getMainListPost clears it.
     */
    boolean deleteFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_shou_cang);
        SetBarColor.setStatusBar(this);
        backIv = findViewById(R.id.wode_shoucang_back);
        recyclerView = findViewById(R.id.wode_shoucang_recycler);
        shoucang_srl = findViewById(R.id.shoucang_srl);
        shoucang_srl.setOnRefreshListener(this);
        backIv.setOnClickListener(this);
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ShouCangAdapter(this, recyclerView, R.layout.shoucang_listitem);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this);

        //滑动删除
        helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only a left swipe is allowed and dragging is off (drag flags 0), which is why
                // onMove just returns false.
                int slideFlags = ItemTouchHelper.LEFT;
                return makeMovementFlags(0, slideFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                // The swiped row has already slid out of view. Every way out of this dialog must
                // either delete the item or call notifyDataSetChanged to draw the row back in
                // place.
                AlertDialog.Builder builder = new AlertDialog.Builder(WoDeShouCangActivity.this);
                builder.setTitle("提示").setMessage("确定删除该收藏吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CeShiShuChu.ceshi(WoDeShouCangActivity.this, "删除收藏");
                        // The position is read when the user confirms, not when the swipe
                        // happened.
                        deletePost(viewHolder.getAdapterPosition());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        adapter.notifyDataSetChanged();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.create().show();
            }
        });
        helper.attachToRecyclerView(recyclerView);
        getMainListPost();
    }

    private void deletePost(int position) {
        final int pos = position;
        // The item object is captured before the request so the response can find its current row
        // by identity. If the list was refreshed in the meantime, indexOf gives -1 and nothing is
        // removed.
        final WoDeShouCangItem item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("cid", items.get(pos).getCid());
        OkHttpUtil.postSubmitForm(URLString.SHANCHU_SHOUCANG, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    JSONObject jb = new JSONObject(json);
                    CeShiShuChu.tishi(WoDeShouCangActivity.this, jb.getString("msg"));
                    int row = items.indexOf(item);
                    // Status 1 is the success case. The header and deleteFlag are set only when at
                    // least one other item is in the list, so deleting the last item leaves paging
                    // in its normal state.
                    if (jb.getInt("status") == 1 && row >= 0) {
                        if (items.size() - 1 > 0) {
                            adapter.setIsToppull(true);
                            deleteFlag = true;
                        }
                        adapter.deleteData(row);
                    } else {
                        // Any other status, a missing row, a JSON error or a network failure all
                        // redraw the list so the swiped row reappears.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                adapter.notifyDataSetChanged();
                CeShiShuChu.wangluo(WoDeShouCangActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wode_shoucang_back:
                onBackPressed();
                break;
        }
    }

    public void getMainListPost() {
        // Each fetch restarts normal paging: a later load-more adds one to nowpage again unless
        // another delete happens.
        deleteFlag = false;
        adapter.setIsToppull(false);
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when logged in; otherwise the request carries just the page number.
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        }
        map.put("nowpage", nowpage);
        OkHttpUtil.postSubmitForm(URLString.WODE_SHOUCANG, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                if (shoucang_srl.isRefreshing()) {
                    shoucang_srl.setRefreshing(false);
                }
                // A body that does not parse as a list of items gives null. In that case the
                // current list is kept, but the adapter is still given the list and loading is
                // cleared below.
                List<WoDeShouCangItem> items2 = Global.fromJsonOrNull(OkHttpUtil.gson, json, new TypeToken<List<WoDeShouCangItem>>() {
                    }.getType());
                if (items2 != null) {
                    if (nowpage == 0) {
                        items.clear();
                    } else {
                        // For later pages, everything from index nowpage*10 on is removed before
                        // appending, so asking for a page again replaces its rows instead of
                        // doubling them. Example: a delete leaves 19 items, onLoadMore sets
                        // nowpage to 1, indices 10 to 18 are removed, and page 1 is appended
                        // fresh.
                        for (int i = items.size() - 1; i >= nowpage * 10; i--) {
                            items.remove(i);
                        }
                    }
                    items.addAll(items2);
                    // A full page of ten means more may follow; fewer stops load-more until a
                    // refresh fetches a full page again.
                    if (items2.size() >= 10) {
                        adapter.setHasMore(true);
                    } else {
                        adapter.setHasMore(false);
                    }
                }
                adapter.setDatas(items);
                adapter.setLoading(false);
            }

            @Override
            public void onFailure(String url, String error) {
                if (shoucang_srl.isRefreshing()) {
                    shoucang_srl.setRefreshing(false);
                }
                // The failed page is rolled back so the next load-more asks for the same page
                // again; page 0 stays at 0.
                if (nowpage > 0) {
                    nowpage--;
                }
                adapter.setLoading(false);
                CeShiShuChu.wangluo(WoDeShouCangActivity.this);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a connection the list is left as it is and only the spinner is stopped.
        if (NetworkUtil.isNetworkAvailable(this)) {
            nowpage = 0;
            // The list is emptied and redrawn before the request, so the screen stays blank until
            // page 0 arrives.
            items.clear();
            adapter.notifyDataSetChanged();
            getMainListPost();
        } else {
            if (shoucang_srl.isRefreshing()) {
                shoucang_srl.setRefreshing(false);
            }
            CeShiShuChu.tishi(this, "请检查网络");
        }
    }

    @Override
    public void onLoadMore() {
        // Does nothing once the last page returned fewer than ten items.
        if (adapter.getHasMore()) {
            if (!deleteFlag) {
                nowpage++;
            } else {
                // Integer division gives the page that holds the next unseen index. For example,
                // 19 items gives page 1, which getMainListPost trims and refetches.
                nowpage = items.size() / 10;
            }
            adapter.setLoading(true);
            getMainListPost();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        WoDeShouCangItem woDeShouCangItem = items.get(position);
        int cont_type = woDeShouCangItem.getCont_type();
        String artiid = woDeShouCangItem.getArtiid();
        boolean istupu;
        // A cont_type of 0 opens the detail with "0" as the second argument; any other value
        // passes "1".
        if (cont_type == 0) {
            istupu = false;
        } else {
            istupu = true;
        }
        KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(this, artiid, istupu ? "1" : "0", "0", "");
    }
}
