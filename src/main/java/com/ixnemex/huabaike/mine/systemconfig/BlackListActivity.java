/*
 * Lists the users the current user has blocked, ten per page, with pull-to-refresh and load-more,
 * and lets each entry be removed. nowpage is the shared page cursor. Refresh resets it to 0,
 * load-more increments it before the request, and a failed later page steps it back so the next
 * attempt asks for the same page. Replies fill items, which is handed whole to BlackListAdapter.
 * The adapter reports a relieve tap by position, and relieveBlackListPost turns that position into
 * an authorid before sending the request.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.BlackListEntity;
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

public class BlackListActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, BlackListAdapter.OnRelieveClickListener {

    ImageView ivBlackList;
    RecyclerView rlvBlackList;
    ClassicsFooter cfBlackList;
    SmartRefreshLayout srlBlackList;
    TextView tvNoContentDes;
    LinearLayout llNoContent;

    private LoadingDialog loadingDialog;
    private BlackListActivity self;

    private BlackListAdapter adapter;
    private List<BlackListEntity> items;
    /**
     * The zero-based page index sent as "page". Page 0 also controls the loading dialog and
     * whether items is cleared.
     */
    private int nowpage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("黑名单");
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        srlBlackList.setOnRefreshListener(self);
        srlBlackList.setOnLoadMoreListener(self);
        // A finish duration of 0 lets the footer close without a delay after loading ends.
        cfBlackList.setFinishDuration(0);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivBlackList);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvBlackList.setLayoutManager(manager);
        adapter = new BlackListAdapter(self, R.layout.item_user_list);
        adapter.setOnRelieveClickListener(self);
        rlvBlackList.setAdapter(adapter);

        getBlackListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        nowpage = 0;
        // Clearing the no-more-data flag lets load-more work again after a short page ended it
        // earlier.
        srlBlackList.setNoMoreData(false);
        getBlackListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page advances before the request; onError steps it back if the request fails.
        ++nowpage;
        getBlackListPost();
    }

    @Override
    public void onRelieveClickListener(int pos) {
        relieveBlackListPost(pos);
    }

    public void getBlackListPost() {
        // Only the first page shows the loading dialog; later pages rely on the refresh layout's
        // footer.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when the user is logged in; otherwise the request carries only the
        // paging values.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("pagesize", 10);
        map.put("page", nowpage);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<BlackListEntity>>() {

            @Override
            public void onNext(List<BlackListEntity> blackListEntities) {
                // Both finish calls run on every reply, because the same handler serves refresh
                // and load-more.
                srlBlackList.finishLoadMore();
                srlBlackList.finishRefresh();
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                    items.clear();
                }
                // An empty reply for page 0 leaves items empty, so the no-content view is shown.
                // An empty reply for a later page leaves the list as it is.
                if (blackListEntities != null && blackListEntities.size() > 0) {
                    items.addAll(blackListEntities);
                } else {
                    if (items != null && items.size() == 0) {
                        srlBlackList.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("无相关内容");
                    }
                }
                adapter.setDatas(items);

                // A page with fewer than 10 entries counts as the last. Example: with 23 entries,
                // pages 0 and 1 return 10 each and page 2 returns 3, so that third reply stops
                // load-more.
                if (blackListEntities == null || blackListEntities.size() < 10) {
                    srlBlackList.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                // finishLoadMore(false) marks the load as failed. Only a later page is stepped
                // back, since page 0 has nothing before it.
                srlBlackList.finishLoadMore(false);
                srlBlackList.finishRefresh();
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                } else {
                    --nowpage;
                }
                ToastUtil.showMessage(self, "加载失败");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getBlackList(Global.getHeaders(json), json));
    }


    private void relieveBlackListPost(final int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // pos indexes items, the list of all loaded entries. On status 1 the entry with that
        // authorid is removed, since the list may have reloaded meanwhile, and the full list is
        // handed to the adapter.
        final String authorid = items.get(pos).getAuthorid();
        map.put("black_uid", authorid);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onNext(ResultEntity resultEntity) {
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    // Removes only the first entry that matches. The loop breaks right after
                    // remove, so it never reads the shifted indexes.
                    for (int i = 0; i < items.size(); i++) {
                        if (authorid.equals(items.get(i).getAuthorid())) {
                            items.remove(i);
                            break;
                        }
                    }
                    adapter.setDatas(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "解除失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().relieveBlackList(Global.getHeaders(json), json));
    }

}
