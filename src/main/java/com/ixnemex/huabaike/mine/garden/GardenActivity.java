/*
 * Shows the user's garden plants in a paged two-column grid, with pull-to-refresh, load-more and a
 * keyword search. Every data load goes through getGardenPlantPost, which posts the uid, page and
 * keyword. Its observer merges the result into the shared items list according to nowpage and
 * isLoadMore. Refresh, a search edit and a RESULT_OK return from the add screen (code 25) or the
 * plant screen (code 27) all reset to page 0 first. Load-more moves to the next page. Tapping a
 * grid cell opens that plant with its entry serialized as JSON.
 */
package com.ixnemex.huabaike.mine.garden;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.GardenListEntity;
import com.ixnemex.huabaike.utils.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GardenActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {
    // Bound by GardenActivity$$ViewBinder
    ImageView ivGardenList;
    RecyclerView rlvGardenList;
    ClassicsFooter cfGardenList;
    SmartRefreshLayout srlGardenList;
    TextView tvNoDes;
    TextView tvNoSend;
    LinearLayout llNoContent;
    TextView tvGardenAdd;
    EditText etGardenSearch;

    /**
     * Current search text, sent with every request; it starts empty so the first load is
     * unfiltered.
     */
    private String keyword="";

    private List<GardenListEntity.ListBean> items;
    private GardenListAdapter adapter;

    /**
     * Zero-based page index; page 0 means the response replaces the list rather than being
     * appended.
     */
    private int nowpage = 0;
    /**
     * True only until the first response or error arrives, so the blocking loading dialog appears
     * for the initial load alone.
     */
    private boolean isFirstLoad = true;
    /**
     * Marks that the pending request came from load-more, so a failure can step nowpage back.
     */
    private boolean isLoadMore = false;
    /**
     * Incremented by every request. Only the response to the most recent request is applied.
     */
    private int requestSeq = 0;
    private GardenActivity self;
    private LoadingDialog loadingDialog;

    /**
     * The layout is set and the views are bound before the base onCreate runs, so the bound fields
     * are populated by then.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_garden);
        self = this;
        ButterKnife.bind(self);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        setTitle("我的花园");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        srlGardenList.setOnRefreshListener(this);
        srlGardenList.setOnLoadMoreListener(this);
        // Zero finish duration makes the footer leave its finished state without an extra pause
        // after each load-more.
        cfGardenList.setFinishDuration(0);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivGardenList);
        GridLayoutManager layoutManager = new GridLayoutManager(self,2);
        rlvGardenList.setLayoutManager(layoutManager);
        adapter = new GardenListAdapter(self,R.layout.item_garden);
        rlvGardenList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        tvGardenAdd.setOnClickListener(this);

        // Each edit fires a fresh page-0 query, so fast typing can leave several requests in
        // flight; requestSeq ensures only the newest one is applied.
        etGardenSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword=etGardenSearch.getText().toString();
                // Clearing the no-more-data flag re-enables load-more, which a previous short
                // result may have switched off.
                srlGardenList.setNoMoreData(false);
                isLoadMore = false;
                nowpage = 0;
                getGardenPlantPost();
            }
        });

        getGardenPlantPost();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image_include:
                exit();
                break;
            case R.id.tv_garden_add:
                startActivityForResult(new Intent(self,AddPlantActivity.class),25);
                break;
        }

    }

    /**
     * Posts one page request built from nowpage and keyword. Callers set nowpage and isLoadMore
     * before calling, and the observer reads them when the response arrives.
     */
    private void getGardenPlantPost() {
        if (isFirstLoad) LoadingUtil.startLoading(loadingDialog);
        // The observer captures this request's number. For example, if typing issues request 2
        // while request 1 is pending, request 1's response sees 1 != 2 and is dropped.
        final int seq = ++requestSeq;
        Map<String, Object> map = new HashMap<>();
        // The uid is sent only for a logged-in user; page and keyword are always sent.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("page", nowpage);
        map.put("keyword",keyword);
        // The same JSON string is passed both to Global.getHeaders and as the request body.
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<GardenListEntity>() {
            @Override
            public void onNext(GardenListEntity entity) {
                if (seq != requestSeq) return;
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // A page-0 response replaces the list, while later pages append to it.
                if (nowpage == 0) {
                    items.clear();
                }
                if (entity!=null&&entity.getList() != null && entity.getList().size() > 0){
                    items.addAll(entity.getList());
                    adapter.setDatas(items);
                }else {
                    if (nowpage == 0) {
                        adapter.setDatas(items);
                    }
                    srlGardenList.finishLoadMoreWithNoMoreData();
                }
                // The && checks bind before ||. The grid stays visible whenever a keyword is
                // typed, even if the search finds nothing. The empty-state prompt shows only when
                // there is no keyword and no items.
                if (keyword!=null&&!keyword.isEmpty()||items!=null&&items.size()!=0){
                    srlGardenList.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.GONE);
                }else {
                    srlGardenList.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                    tvNoDes.setText("快把你的花添加到花园，记录它的生长");
                }
                srlGardenList.finishLoadMore();
                srlGardenList.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                if (seq != requestSeq) return;
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlGardenList.finishLoadMore();
                srlGardenList.finishRefresh();
                // Steps back a failed load-more page so the next attempt retries it. For example,
                // nowpage 2 → onLoadMore makes it 3 → error → back to 2.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getGardenPlant(Global.getHeaders(json), json));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        nowpage = nowpage + 1;
        getGardenPlantPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isLoadMore = false;
        nowpage = 0;
        srlGardenList.setNoMoreData(false);
        getGardenPlantPost();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens reload from page 0 only when they return RESULT_OK. Any other result
        // leaves the current list as it is.
        if (resultCode == RESULT_OK){
            if (requestCode == 25) {
                isLoadMore = false;
                nowpage = 0;
                srlGardenList.setNoMoreData(false);
                getGardenPlantPost();
            }
            if (requestCode == 27) {
                isLoadMore = false;
                nowpage = 0;
                srlGardenList.setNoMoreData(false);
                getGardenPlantPost();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent i=new Intent(self, GardenMomentActivity.class);
        // position indexes the items list that was last handed to the adapter, and the whole entry
        // is sent as JSON under "data".
        GardenListEntity.ListBean listBean=items.get(position);
        String data=new Gson().toJson(listBean);
        i.putExtra("data",data);
        i.putExtra("data2", UserUtil.getUserID());
        startActivityForResult(i,27);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Both the title bar's left image and the back key return RESULT_OK to whoever started this
     * screen before closing it.
     */
    private void exit() {
        setResult(RESULT_OK);
        finish();
    }
}
