/*
 * Shows a paged list of likes in two tabs, selected by type, fetched with getPraiseAndLike and
 * displayed through PraiseAdapter. Tab clicks, pull-to-refresh and load-more all change the shared
 * page, type and isFirstLoad fields and then call getListPost. getListPost's observer applies only
 * the latest response: page 0 replaces items, and later pages append to it. Separately,
 * MessageSocket events from RxBus drive the upload ProgressView while the activity is registered.
 * Tapping a row opens the flower, reward or community detail screen for its tid.
 */
package com.ixnemex.huabaike.mine;

import android.content.Intent;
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
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.PraiseAndLikeEntity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ProgressView;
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

public class PraiseActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {

    ImageView ivPraisePraiseLine;
    TextView tvPraisePraise;
    LinearLayout llPraisePraise;
    ImageView ivPraiseLikeLine;
    TextView tvPraiseLike;
    ImageView ivPraise;
    LinearLayout llPraiseLike;
    RecyclerView rvPraise;
    ClassicsFooter cfPraise;
    SmartRefreshLayout srlPraise;
    ProgressView pvUpProgress;
    private PraiseActivity self;
    private LoadingDialog loadingDialog;
    /**
     * True on the first load and after a tab switch, until a response or error arrives. While it
     * is true, getListPost shows the loading dialog and the observer stops it.
     */
    private boolean isFirstLoad = true;
    private Observable observable;
    /**
     * Rows gathered across pages. onItemClick indexes into this list by adapter position, which
     * works because the adapter is given this same list in the same order.
     */
    private List<PraiseAndLikeEntity> items;
    private PraiseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound view fields are already
        // in place when the base class's onCreate runs.
        setContentView(R.layout.activity_praise);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observable is null if initWeight never ran. Otherwise it is unregistered under the same
        // simple-class-name key it was registered with.
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket message) throws Exception {
                        if (pvUpProgress != null) {
                            //更改进度
                            pvUpProgress.rxBusCall(1, message);
                        }
                    }
                });

        setTitle("赞");
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivPraise);
        srlPraise.setOnRefreshListener(this);
        srlPraise.setOnLoadMoreListener(this);
        // A finish duration of 0 makes the load-more footer close as soon as finishLoadMore is
        // called.
        cfPraise.setFinishDuration(0);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        rvPraise.setLayoutManager(linearLayoutManager);
        adapter = new PraiseAdapter(self, R.layout.item_praise);
        rvPraise.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The first request uses the default type 0, page 0 and isFirstLoad true, so it shows the
        // loading dialog.
        getListPost();
    }

    private int page = 0;//页码
    private int pagecount = 10;//每页显示数量
    private int type = 0;  // 1 我的点赞 0 赞我的
    /**
     * Incremented for each list request; only the response of the latest request is applied, so a
     * tab switched away from cannot fill the list after the new tab's answer.
     */
    private int requestSeq = 0;

    /**
     * Both tabs reset paging and set isFirstLoad, so a switch shows the loading dialog and the
     * next response, with page 0, replaces items. Until that response arrives, the old tab's rows
     * stay visible.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_praise_like:
                type = 1;
                page = 0;
                isFirstLoad = true;
                ivPraiseLikeLine.setVisibility(View.VISIBLE);
                ivPraisePraiseLine.setVisibility(View.INVISIBLE);
                tvPraisePraise.setTextColor(getResources().getColor(R.color.c99_46));
                tvPraiseLike.setTextColor(getResources().getColor(R.color.c33_70));
                getListPost();
                break;
            case R.id.ll_praise_praise:
                type = 0;
                page = 0;
                isFirstLoad = true;
                ivPraiseLikeLine.setVisibility(View.INVISIBLE);
                ivPraisePraiseLine.setVisibility(View.VISIBLE);
                tvPraisePraise.setTextColor(getResources().getColor(R.color.c33_70));
                tvPraiseLike.setTextColor(getResources().getColor(R.color.c99_46));
                getListPost();
                break;
            default:
                break;
        }
    }

    private void getListPost() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", UserUtil.getUserID());
        hashMap.put("type", type);
        hashMap.put("page", page);
        hashMap.put("pagecount", pagecount);
        String json = new Gson().toJson(hashMap);
        // seq captures this request's number. Any later call to getListPost raises requestSeq, so
        // this observer's callbacks then return early.
        final int seq = ++requestSeq;
        DisposableObserver subscriber = new DisposableObserver<List<PraiseAndLikeEntity>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<PraiseAndLikeEntity> data) {
                if (seq != requestSeq) return;
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlPraise.finishRefresh();
                srlPraise.finishLoadMore();
                // page is read when the response arrives, not when the request was sent. The seq
                // check above makes sure no newer request has changed it in between.
                if (page == 0) {
                    items.clear();
                }
                if (items != null && data != null) {
                    if (data.size() > 0) {
                        items.addAll(data);
                    }
                }
                // setType comes before setDatas so the rows are bound with the labels and unread
                // colours of the tab the data belongs to.
                adapter.setType(type);
                adapter.setDatas(items);
            }

            @Override
            public void onError(Throwable e) {
                if (seq != requestSeq) return;
                // On failure, the dialog and indicators are stopped and a failed later page is
                // stepped back so it is requested again; the items shown stay as they were.
                if (page > 0) {
                    page--;
                }
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlPraise.finishRefresh();
                srlPraise.finishLoadMore();
            }


        };
        widgetDataSource.execute(subscriber
                , widgetDataSource.getNetworkService().getPraiseAndLike(Global.getHeaders(json)
                        , json)
        );
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the request. For example, from page 1 a load-more asks for page 2;
        // if that fails, onError steps page back to 1, so the next load-more asks for page 2
        // again.
        page++;
        getListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh keeps the current tab and does not set isFirstLoad, so only the pull indicator
        // shows. Its page-0 response replaces items.
        page = 0;
        getListPost();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        PraiseAndLikeEntity praiseAndLikeEntity = items.get(position);
        if (type == 0) {
            // Only on the received tab is the row marked read locally. Rebinding it with isnew "0"
            // gives it the white background in PraiseAdapter.
            praiseAndLikeEntity.setIsnew("0");
            adapter.notifyItemChanged(position,"123");
        }
        // t "1" opens the flower detail. Any other t sets Global.COMMUNITY_SEND_TYPE to 4 and
        // opens the reward detail when isreward is "1", otherwise the community detail. Each
        // screen receives the tid under "data".
        if ("1".equals(praiseAndLikeEntity.getT())) {
            Intent intent = new Intent(self, FlowerDetailActivity.class);
            intent.putExtra("data", praiseAndLikeEntity.getTid());
            self.startActivity(intent);
        } else {
            Global.COMMUNITY_SEND_TYPE = 4;
            if (praiseAndLikeEntity.getIsreward() != null && "1".equals(praiseAndLikeEntity.getIsreward())) {
                Intent intent = new Intent(self, RewardDetailActivity.class);
                intent.putExtra("data", praiseAndLikeEntity.getTid());
                self.startActivity(intent);
            } else {
                Intent intent = new Intent(self, CommunityDetailActivity.class);
                intent.putExtra("data", praiseAndLikeEntity.getTid());
                self.startActivity(intent);
            }
        }
    }
}
