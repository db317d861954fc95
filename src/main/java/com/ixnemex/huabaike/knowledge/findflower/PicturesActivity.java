/*
 * Shows a paged two-column grid of picture addresses for the category passed in the intent's data
 * extra, with pull-to-refresh and load-more. initWeight wires the refresh layout and adapter, then
 * requests page 0. onRefresh resets the page and the no-more-data state, onLoadMore advances the
 * page, and both reuse getMainListPost. That method posts imgflag, nowpage and a page size of 20,
 * and its observer appends the returned strings to the shared items list, which the adapter shows
 * and the preview dialog reads. The isFirstLoad and isRefresh flags decide the loading dialog, the
 * clearing of the list and the empty-state view.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;

/**
 * 图库
 */
public class PicturesActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {
    RecyclerView rlvPictures;
    SmartRefreshLayout srlPictures;
    LinearLayout llNoContent;
    ImageView ivPictures;
    ClassicsFooter cfPictures;

    private LoadingDialog loadingDialog;
    private PicturesActivity self;
    private List<String> items;
    private PictursAdapter adapter;
    /**
     * Zero-based page index sent to the server; only onLoadMore, onRefresh and the step back on
     * error change it.
     */
    private int nowpage = 0;
    private boolean isFirstLoad = true;
    private boolean isRefresh = false;
    private String imgflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pictures);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("图库");
        imgflag = getIntent().getStringExtra("data");

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();

        // The loading image is a GIF, so Glide decodes it with asGif to play it as an animation.
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivPictures);

        srlPictures.setOnRefreshListener(self);
        srlPictures.setOnLoadMoreListener(self);
        cfPictures.setFinishDuration(0);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rlvPictures.setLayoutManager(layoutManager);
        adapter = new PictursAdapter(this, R.layout.item_pictures);
        rlvPictures.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getMainListPost();
    }

    private void getMainListPost() {
        // Only the first load and a pull-to-refresh show the blocking dialog; a load-more relies
        // on the footer's own indicator.
        if (isRefresh || isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("imgflag", imgflag);
        map.put("nowpage", nowpage);
        // Page size of 20, which the response handler compares against to detect the last page.
        map.put("pagecount", 20);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody r) {
                LoadingUtil.stopLoading(loadingDialog);
                srlPictures.finishLoadMore();
                srlPictures.finishRefresh();
                try {
                    JSONArray array = new JSONArray(r.string());
                    // On refresh the old items are dropped before page 0's results are appended,
                    // so the list is replaced rather than doubled.
                    if (isRefresh) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            items.add(array.getString(i));
                        }
                        // A short page ends paging. For example, 13 results on page 2 are appended
                        // to the list and further load-more is switched off until onRefresh clears
                        // the state.
                        if (array.length() < 20) {
                            srlPictures.finishLoadMoreWithNoMoreData();
                        }
                        adapter.setDatas(items);
                    } else {//已加载全部数据
                        // An empty page after earlier items means the previous page was exactly
                        // full. With no items at all, the no-more-data state is not set.
                        if (items != null && items.size() > 0) {
                            srlPictures.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // The empty view appears only when the first load finds nothing; later empty
                    // results never show it, and any non-empty list hides it.
                    if (isFirstLoad && items.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                    } else if (items.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                    }
                    isFirstLoad = false;
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                srlPictures.finishLoadMore(false);
                srlPictures.finishRefresh(false);
                // A failed load-more steps back so the same page is requested again.
                if (nowpage > 0) {
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().tuKuList(Global.getHeaders(json), json));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        isRefresh = false;
        getMainListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data state that a short final page set, so load-more works again once
        // the list restarts from page 0.
        srlPictures.setNoMoreData(false);
        nowpage = 0;
        isRefresh = true;
        getMainListPost();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The dialog receives the whole loaded list and the tapped index rather than a single
        // address.
        PreviewPicturesDialog previewPicturesDialog = new PreviewPicturesDialog(self, R.style.dialog_preview, items, position);
        previewPicturesDialog.show();
    }
}
