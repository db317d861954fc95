/*
 * Shows the signed-in user's drafts in a paged list with pull-to-refresh. getDraft asks for page
 * nowpage. A page-0 response replaces the list, while later pages are appended. On an empty or
 * failed load-more page, nowpage is rolled back. Long-pressing a row asks for confirmation and
 * then deletes the draft on the server through removeDraft. Tapping a row opens EditDraftActivity
 * with the draft's cid. Refresh, load-more, onResume and the response handlers all share nowpage,
 * isLoadMore, isFirstLoad and items.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.DraftEntity;
import com.ixnemex.huabaike.mine.entity.DraftResultEntity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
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

public class DraftActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemLongClickListener, RBaseAdapter.OnItemClickListener {

    TextView tvNoContentDes;
    LinearLayout llNoContent;
    ImageView ivDraft;
    RecyclerView rlvDraftList;
    ClassicsFooter cfDraftList;
    SmartRefreshLayout srlDraft;
    private DraftAdapter adapter;
    private List<DraftEntity> items;
    private DraftActivity self;
    private LoadingDialog loadingDialog;
    /**
     * Zero-based page index sent with each list request.
     */
    private int nowpage = 0;
    /**
     * Keeps the blocking loading dialog limited to the first request; it is cleared by that
     * request's success or its error.
     */
    private boolean isFirstLoad = true;
    /**
     * Marks the pending request as a load-more, so that an empty or failed page can undo the page
     * increment.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the fields are
        // filled before anything the base class runs there.
        setContentView(R.layout.activity_draft);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("草稿箱");
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // Sets the footer's finish duration to 0.
        cfDraftList.setFinishDuration(0);
        // Plays the loading GIF in ivDraft.
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivDraft);
        srlDraft.setOnRefreshListener(this);
        srlDraft.setOnLoadMoreListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(self);
        rlvDraftList.setLayoutManager(mLayoutManager);
        adapter = new DraftAdapter(self, R.layout.item_draft);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemClickListener(this);
        rlvDraftList.setAdapter(adapter);
        getDraft();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen, from the editor for example, reloads page 0, which replaces the
        // whole list.
        nowpage = 0;
        isLoadMore = false;
        getDraft();
    }

    /*
     *获取草稿列表
     */
    private void getDraft() {
        if (isFirstLoad) LoadingUtil.startLoading(loadingDialog);
        final Map<String, Object> map = new HashMap<>();
        // uid is sent only when logged in, while page is always sent.
        if (UserUtil.getLoginStatus())
            map.put("uid", UserUtil.getUserID());
        map.put("page", nowpage);
        // The same JSON string serves as the request body and as the input to Global.getHeaders.
        final String registerJson = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<DraftEntity>>() {
            @Override
            public void onNext(List<DraftEntity> list) {
                // Both spinners are finished because the response does not record whether a
                // refresh or a load-more started it.
                srlDraft.finishLoadMore();
                srlDraft.finishRefresh();
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Clearing on page 0 happens before the new list is checked, so an empty first
                // page leaves items empty.
                if (nowpage == 0) {
                    items.clear();
                }
                if (list != null && list.size() > 0) {
                    items.addAll(list);
                    adapter.setDatas(items);
                } else {
                    // An empty load-more page undoes the increment. For example, nowpage 2 goes to
                    // 3 on load-more and comes back to 2, so the next pull asks for page 3 again.
                    if (isLoadMore) {
                        isLoadMore = false;
                        nowpage--;
                    }
                }
                // With no drafts, the list is hidden and the empty-state layout is shown instead.
                if (items == null || items.size() == 0) {
                    srlDraft.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                    tvNoContentDes.setText("啊哦，你的文章页空空的哦");
                } else {
                    srlDraft.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlDraft.finishLoadMore();
                srlDraft.finishRefresh();
                // A failed load-more rolls the page back in the same way, while a failed refresh
                // leaves nowpage at 0.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getDraftList(Global.getHeaders(registerJson), registerJson));

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
        nowpage = 0;
        isLoadMore = false;
        getDraft();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {//上拉加载
        // The page is advanced before the request, and the response handlers undo this when
        // nothing comes back.
        nowpage++;
        isLoadMore = true;
        getDraft();
    }

    /*
     *长按删除
     */
    @Override
    public void onItemLongClick(View v, final int position) {
        // Only the confirm button leads to removeDraft; cancel passes null and so does nothing.
        UtilDialog.showAlertDialog(self, "提示", "确定要删除该草稿吗？", "取消", "确定", null, new UtilDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {

                removeDraft(position);
            }
        });
    }

    /*
     *删除草稿
     */
    private void removeDraft(final int position) {
        LoadingUtil.startLoading(loadingDialog);
        final Map<String, Object> map = new HashMap<>();
        // The cid is read now, at tap time, because the index may point to a different row by the
        // time the response arrives.
        final String cid = items.get(position).getCid();
        map.put("tid", cid);
        final String registerJson = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<DraftResultEntity>() {
            @Override
            public void onNext(DraftResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                // The row is removed only when status is "1". The message is shown either way. The
                // list may have been reloaded while the request was in flight, so the row is looked
                // up by its cid rather than by the old index.
                if ("1".equals(entity.getStatus())) {
                    for (int i = 0; i < items.size(); i++) {
                        if (TextUtils.equals(items.get(i).getCid(), cid)) {
                            items.remove(i);
                            // notifyItemRemoved uses the index where the cid was found, so the row
                            // animates out without a full reload.
                            adapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                // On failure the list is left unchanged and only a retry message is shown.
                ToastUtil.showMessage(self, "删除失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().removeDraff(Global.getHeaders(registerJson), registerJson));

    }

    /*
     *点击编辑
     */
    @Override
    public void onItemClick(View v, int position) {
        DraftEntity entity = items.get(position);
        Intent intent = new Intent(self, EditDraftActivity.class);
        // Passes the draft's cid to the editor as the string extra "data".
        intent.putExtra("data", "" + entity.getCid());
        startActivity(intent);

    }

}
