/*
 * Lists every topic so the user can pick one and hand its id and name back to the calling page.
 * initWeight builds the list, the loading dialog, the cancel listener and the adapter, then
 * getTopics loads the topics once. Tapping a row returns the choice with RESULT_OK, and the cancel
 * image closes the page without setting a result.
 */
package com.ixnemex.huabaike.flower.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicSearchActivity extends MBaseAty implements View.OnClickListener, AdapterView.OnItemClickListener {
    ImageView ivTopicSearchCancle;
    ListView lvTopicList;

    private TopicSearchActivity self;
    private String keyword;
    private List<TopicEntity> list;
    private TopicSearchAdapter adapter;
    private LoadingDialog loadingDialog;
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so the fields are set by the time the base
        // class's onCreate runs.
        setContentView(R.layout.activity_topic_search);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        list = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        ivTopicSearchCancle.setOnClickListener(this);

        adapter = new TopicSearchAdapter(this, R.layout.item_topic_list);
        lvTopicList.setAdapter(adapter);
        lvTopicList.setOnItemClickListener(this);

        getTopics();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topic_search_cancle:
                finish();
                break;
        }
    }

    private void getTopics() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // The request carries only {"detail":1}, the same body the full topic list sends.
        Map<String, Object> params = new HashMap<>();
        params.put("detail", 1);
        String json = new Gson().toJson(params);

        widgetDataSource.execute(new DisposableObserver<List<TopicEntity>>() {
            @Override
            public void onNext(List<TopicEntity> topicEntities) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // The same list object is refilled, not replaced, so the adapter's data and
                // onItemClick use one list.
                list.clear();
                list.addAll(topicEntities);
                adapter.setDatas(list);
            }

            @Override
            public void onError(Throwable e) {
                // Any failure closes the dialog, and the list keeps its previous contents.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getTopics(
                Global.getHeaders(json), json));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The result intent carries the chosen topic's id as "data" and its name as "data2", and
        // the caller reads them once this page finishes.
        intent.putExtra("data", list.get(position).getId());
        intent.putExtra("data2", list.get(position).getName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
