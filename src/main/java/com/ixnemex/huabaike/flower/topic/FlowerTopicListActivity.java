/*
 * Shows every topic in a pull-to-refresh list and opens a topic page when a row is tapped.
 * initWeight sets up an RxBus subscription, the loading dialog, the refresh layout and the
 * adapter, then calls getTopics. Each pull-to-refresh repeats that request. topicEntities holds
 * the latest response and backs item clicks, and the RxBus registration is undone in onDestroy
 * under the same class-name key.
 */
package com.ixnemex.huabaike.flower.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部话题
 */
public class FlowerTopicListActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener,
        OnRefreshListener {

    ImageView ivFlowerTopicList;
    RecyclerView rlvFlowerTopicList;
    SmartRefreshLayout srlFlowerTopicList;
    ProgressView pvUpProgress;

    private FlowerTopicListActivity self;
    private FlowerTopicListAdapter adapter;
    private LoadingDialog loadingDialog;
    private boolean isFirstLoad = true;
    private List<TopicEntity> topicEntities;
    private Observable observable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding run before super.onCreate, so the bound fields are already set
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_flower_topic_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        setTitle("全部话题");

        // The key is the simple class name, and onDestroy reuses it to unregister.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        // Messages are handled on the main thread because they update a view.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket messageSocket) throws Exception {

                // Each message is passed to the progress view with 0 as the first argument;
                // nothing happens if the field is null.
                if (pvUpProgress != null) {
                    pvUpProgress.rxBusCall(0, messageSocket);
                }
            }
        });

        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        topicEntities = new ArrayList<>();

        // Load-more is off, so the list reloads only through pull-to-refresh.
        srlFlowerTopicList.setEnableLoadMore(false);
        srlFlowerTopicList.setOnRefreshListener(this);

        Glide.with(self).asGif().load(R.mipmap.loading).into(ivFlowerTopicList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        rlvFlowerTopicList.setLayoutManager(linearLayoutManager);

        adapter = new FlowerTopicListAdapter(self, R.layout.item_flower_topic_list);
        rlvFlowerTopicList.setAdapter(adapter);
        adapter.setOnItemClickListener(self);

        getTopics();
    }

    private void getTopics() {

        // The dialog appears only until the first success; later refreshes show only the refresh
        // header.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }

        Map<String, Object> params = new HashMap<>();
        // The params serialize to {"detail":1}, and that one JSON string goes both into
        // Global.getHeaders and into the request body.
        params.put("detail", 1);
        String json = new Gson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<List<TopicEntity>>() {
            @Override
            public void onNext(List<TopicEntity> topicEntities) {
                srlFlowerTopicList.finishRefresh();
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }

                // The old list is emptied and the field then points at the new response, so
                // onItemClick indexes the same list the adapter was given.
                self.topicEntities.clear();
                self.topicEntities = topicEntities;
                adapter.setDatas(topicEntities);
            }

            @Override
            public void onError(Throwable e) {
                // Any failure marks the refresh as failed; the first load also closes its dialog.
                srlFlowerTopicList.finishRefresh(false);
                // isFirstLoad stays true after a failure, so the next pull-to-refresh shows the
                // dialog again.
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getTopics(
                Global.getHeaders(json), json));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(self, TopicActivity.class);
        // TopicActivity receives the topic id as "data" and its name as "data2".
        intent.putExtra("data", topicEntities.get(position).getId());
        intent.putExtra("data2", topicEntities.get(position).getName());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh repeats the full request; no paging state is kept.
        getTopics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering with the same key ends the subscription made in initWeight.
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }

}
