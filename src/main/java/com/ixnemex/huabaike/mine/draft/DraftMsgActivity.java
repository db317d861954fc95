/*
 * Shows the signed-in user's interaction messages in a single list with no paging. onCreate sets
 * the layout and binds the views, then initWeight configures the refresh layout and adapter and
 * starts the only request. The observer in getDraftMsg fills the shared items list and switches
 * between the list and the empty-state view. Tapping a row opens OpuDetailsActivity with that
 * message's tid.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.DraftMsgEntity;
import com.ixnemex.huabaike.utils.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 互动消息
 */

public class DraftMsgActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {


    /**
     * Fields without private are written directly by the generated view binder.
     */
    ClassicsFooter cfDraftList;
    ImageView ivDraft;
    LinearLayout llNoContent;
    RecyclerView rlvDraftList;
    SmartRefreshLayout srlDraft;
    TextView tvNoContentDes;
    private List<DraftMsgEntity> items;
    private DraftMsgAdapter adapter;

    private LoadingDialog loadingDialog;
    private DraftMsgActivity self;
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so these fields are already
        // filled when the base class's onCreate runs.
        setContentView(R.layout.activity_draft);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("互动消息");
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // Pull-to-refresh and load-more are both off, so the list only ever holds the result of
        // the single request made below.
        srlDraft.setEnableRefresh(false);
        srlDraft.setEnableLoadMore(false);
        srlDraft.setBackgroundResource(R.color.item_bk);
        LinearLayoutManager layoutManager = new LinearLayoutManager(self);
        rlvDraftList.setLayoutManager(layoutManager);
        adapter = new DraftMsgAdapter(self, R.layout.item_draft_msg);
        adapter.setOnItemClickListener(this);
        rlvDraftList.setAdapter(adapter);

        getDraftMsg();
    }


    /*获取数据*/
    private void getDraftMsg() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // The uid is sent only for a logged-in user; otherwise the body is the empty JSON object
        // {}.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String jsonBody = new Gson().toJson(map);
        DisposableObserver observer = new DisposableObserver<List<DraftMsgEntity>>() {
            @Override
            public void onNext(List<DraftMsgEntity> datas) {
                LoadingUtil.stopLoading(loadingDialog);
                // New rows are appended to items and the same list is handed to the adapter; a
                // null or empty response leaves items unchanged.
                if (datas != null && datas.size() > 0) {
                    items.addAll(datas);
                    adapter.setDatas(items);
                }
                // Visibility depends on the accumulated items, not on the response: with zero rows
                // the refresh layout is hidden and the no-content message is shown.
                if (items == null || items.size() == 0) {
                    srlDraft.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                    tvNoContentDes.setText("您还没有收到来自花友的互动哦");
                } else {
                    srlDraft.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getDraftMsg(Global.getHeaders(jsonBody), jsonBody));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes straight into items, and the message's tid is passed under the
        // extra key data.
        DraftMsgEntity item = items.get(position);
        startActivity(new Intent(self, OpuDetailsActivity.class).putExtra("data", item.getTid()));
    }
}
