/*
 * Shows a paged, pull-to-refresh list of entries fetched from the homepage list endpoint, and
 * opens a detail screen when an entry is tapped. initData sets up the views, the adapter and an
 * RxBus subscription, then requests page 0. Pull-to-refresh resets to page 0 and load-more asks
 * for the next page, both through getHuaHuaList. Its single observer merges each response into the
 * shared items list and rolls nowpage back when a load-more returns nothing or fails.
 */
package com.ixnemex.huabaike.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyFragment;
import com.ixnemex.huabaike.knowledge.entity.HuahuaListEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.draft.OpuDetailsActivity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaHuaFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener,
        RBaseAdapter.OnItemClickListener {

    // Views are bound by HuaHuaFragment$$ViewBinder
    ImageView ivFirstPage;
    RecyclerView rvFirstPage;
    ClassicsFooter cfFirstPage;
    SmartRefreshLayout srlFirstPage;
    private LoadingDialog loadingDialog;
    private HuahuaAdapter adapter;
    /**
     * Entries loaded so far across all pages, in page order, and the list that onItemClick indexes
     * by row position.
     */
    private List<HuahuaListEntity> items;
    /**
     * Zero-based index of the page last requested; it is sent as "page" in the request body.
     */
    private int nowpage = 0;
    /**
     * True while the current request is a load-more, so an empty or failed response can undo the
     * page increment.
     */
    private boolean isLoadMore = false;
    /**
     * Only the first request of the fragment's life shows the loading dialog, and the first
     * response or error clears this flag.
     */
    private boolean isFirstLoad = true;
    /**
     * Stream registered with RxBus under the class's simple name; onDestroyView hands the same
     * object back when unregistering.
     */
    private Observable observable;

    public static HuaHuaFragment getInstance() {
        return new HuaHuaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_firstpage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {
        // Registers under the simple class name, "HuaHuaFragment", and delivers each MessageSocket
        // on the main thread, because rxBusCall touches views.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket messageSocket) throws Exception {
                rxBusCall(messageSocket);
            }
        });
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        items = new ArrayList<>();
        srlFirstPage.setOnRefreshListener(this);
        srlFirstPage.setOnLoadMoreListener(this);
        cfFirstPage.setFinishDuration(0);
        Glide.with(getActivity()).asGif().load(R.mipmap.loading).into(ivFirstPage);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvFirstPage.setLayoutManager(mLayoutManager);
        adapter = new HuahuaAdapter(getContext(), R.layout.item_first_other_page);
        rvFirstPage.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The first request runs with nowpage 0 and isFirstLoad true, so it shows the loading
        // dialog.
        getHuaHuaList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        // Example: after pages 0 and 1 are shown, nowpage becomes 2; if page 2 comes back empty or
        // fails, it returns to 1, so the next load-more asks for page 2 again.
        nowpage++;
        getHuaHuaList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isLoadMore = false;
        // Page 0 makes onNext clear items before adding, so a refresh replaces the list instead of
        // appending duplicates.
        nowpage = 0;
        srlFirstPage.setHeaderMaxDragRate(1.5f);
        getHuaHuaList();
    }

    private void getHuaHuaList() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // The body holds "page" and, only when logged in, "uid". It is serialized to JSON, e.g.
        // {"page":2} when logged out, and the same string goes to Global.getHeaders and to the
        // request.
        Map map = new HashMap();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("page", nowpage);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<HuahuaListEntity>>() {
            @Override
            public void onNext(List<HuahuaListEntity> value) {
                // The views are null if the response arrives after onDestroyView has unbound them.
                if (srlFirstPage != null) {
                    srlFirstPage.finishRefresh();
                    srlFirstPage.finishLoadMore();
                }
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                if (nowpage == 0) {
                    items.clear();
                    adapter.setDatas(items);
                }
                // A null or empty page leaves items unchanged.
                if (value != null && value.size() > 0) {
                    items.addAll(value);
                    adapter.setDatas(items);
                } else {
                    // nothing more to load, step back to the last loaded page
                    if (isLoadMore) {
                        isLoadMore = false;
                        nowpage--;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                if (srlFirstPage != null) {
                    srlFirstPage.finishLoadMore();
                    srlFirstPage.finishRefresh();
                }
                // Same rollback as an empty page, so retrying load-more requests the same page.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getHomepageList(Global.getHeaders(json), json));
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Looks up the tapped entry in items by row position and passes its id to
        // OpuDetailsActivity as the "data" extra.
        HuahuaListEntity item = items.get(position);
        startActivity(new Intent(getContext(), OpuDetailsActivity.class).putExtra("data", item.getId()));
    }

    public void rxBusCall(MessageSocket socket) {
        // Only a message with id 103 is handled. With a network, it scrolls to the top and starts
        // an automatic refresh, which calls onRefresh and reloads page 0; without one, it shows a
        // toast.
        if (socket.id == 103) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                rvFirstPage.scrollToPosition(0);
                // The drag rate is set to 1.0 around the automatic refresh and then back to 1.5,
                // the value onRefresh also sets.
                srlFirstPage.setHeaderMaxDragRate(1.0f);
                srlFirstPage.finishRefresh();
                srlFirstPage.autoRefresh();
                srlFirstPage.setHeaderMaxDragRate(1.5f);
            } else {
                ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering with the same tag and observable stops rxBusCall from running against the
        // nulled views.
        RxBus.getInstance().unregister(this.getClass().getSimpleName(), observable);
    }
}
