/*
 * Shows one user's paged list of followed users or followers, chosen by the intent, with
 * pull-to-refresh, load-more and keyword search, and lets a logged-in user follow someone from a
 * row. Every list change goes through getFansPost, which reads the shared paging state (nowpage,
 * keyword, isLoadMore) set by onRefresh, onLoadMore or the search box and posts it as JSON. Page 0
 * replaces the items and later pages append to them. Follow taps come back from FansAdapter by
 * position, and followPost updates that row's entity in place and redraws the list.
 */
package com.ixnemex.huabaike.mine.moment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.ixnemex.huabaike.mine.entity.UserListEntity;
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

public class FansActivity extends MBaseAty implements  FansAdapter.OnFollowClickListener, OnRefreshListener, OnLoadMoreListener{

    ImageView ivFans;
    LinearLayout llNoContent;
    TextView tvNoContentDes;
    RecyclerView rlvFans;
    ClassicsFooter cfFans;
    SmartRefreshLayout srlFans;
    EditText etFansSearch;
    private FansActivity self;
    private FansAdapter adapter;
    private List<UserListEntity> items;
    private LoadingDialog loadingDialog;
    /**
     * nowpage is zero-based and is raised before a load-more request; pagesize is the page length
     * and also tells when the last page was reached; type is sent as direction, and 1 and 2 pick
     * the titles set below.
     */
    private int nowpage = 0, pagesize = 10,type;
    private String keyword = "";
    /**
     * The loading dialog is shown only for requests made while this is true; the first response or
     * error clears it.
     */
    private boolean isFirstLoad = true;
    private String uid;
    /**
     * Incremented for each list request; only the response of the latest request is applied.
     */
    private int fansRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind can only find the views after the content view is set, and both happen
        // before super.onCreate runs.
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // type comes from the int extra "data" with default 0, and uid, the user whose list is
        // requested, from the string extra "data2".
        type=getIntent().getIntExtra("data",0);
        uid=getIntent().getStringExtra("data2");
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivFans);

        srlFans.setOnRefreshListener(self);
        srlFans.setOnLoadMoreListener(self);
        cfFans.setFinishDuration(0);
        if(type==1)setTitle("关注");
        else if(type==2)setTitle("粉丝");
        else setTitle("未知");


        items=new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(self);
        rlvFans.setLayoutManager(layoutManager);

        adapter = new FansAdapter(self, R.layout.item_user_list);
        rlvFans.setAdapter(adapter);
        adapter.setOnFollowClickListener(self);

        etFansSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit, including clearing the box, starts a new search from page 0 and
            // re-enables load-more; fast typing sends one request per change, and fansRequestSeq
            // discards all but the newest answer.
            @Override
            public void afterTextChanged(Editable s) {
                keyword = etFansSearch.getText().toString();
                isLoadMore = false;
                srlFans.setNoMoreData(false);
                nowpage = 0;
                getFansPost();
            }
        });
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        getFansPost();
    }


    private void getFansPost(){
        if(isFirstLoad) LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> params = new HashMap<>();
        if(UserUtil.getLoginStatus()){
            params.put("aid", UserUtil.getUserID());
        }
        params.put("uid", uid);
        params.put("direction", type);
        params.put("page", nowpage);
        params.put("keyword", keyword);
        params.put("pagesize", pagesize);
        String json = new Gson().toJson(params);
        // The number taken here is compared with the field in both callbacks: if another search,
        // refresh or load-more started meanwhile, this response or error is ignored, e.g. typing
        // "a" then "ab" applies only the "ab" result.
        final int seq = ++fansRequestSeq;
        widgetDataSource.execute(new DisposableObserver<List<UserListEntity>>() {
            @Override
            public void onNext(List<UserListEntity> list) {
                if (seq != fansRequestSeq) return;
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Page 0 means a fresh list, so the old items are dropped before the new page is
                // appended.
                if(nowpage == 0) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlFans.finishLoadMore();
                srlFans.finishRefresh();
                // An empty page shows the no-content view only when nothing is listed at all; an
                // empty later page leaves the existing items as they are.
                if(list == null || list.size() == 0){
                    if(items == null || items.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("发表内容吸引大家的注意吧");
                        srlFans.setVisibility(View.GONE);
                    }
                }else{
                    llNoContent.setVisibility(View.GONE);
                    srlFans.setVisibility(View.VISIBLE);
                    items.addAll(list);
                    adapter.setDatas(items);
                }
                // A short page marks the end: with pagesize 10, a page of 7 stops further
                // load-more until a refresh or search calls setNoMoreData(false); a null list does
                // not mark the end.
                if(list != null && list.size() < pagesize) {
                    srlFans.finishLoadMoreWithNoMoreData();
                }
            }
            @Override
            public void onError(Throwable e) {
                if (seq != fansRequestSeq) return;
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlFans.finishLoadMore(false);
                srlFans.finishRefresh();
                // Only a failed load-more undoes the page step made by onLoadMore, so the next
                // pull asks for the same page again; a failed refresh or search stays on page 0.
                if(isLoadMore){
                    isLoadMore = false;
                    nowpage--;
                }
            }
            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getFans(Global.getHeaders(json),json));
    }


    @Override
    public void onFollowClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // The follow request is sent only when both Global checks return true; otherwise the
            // tap does nothing.
            if (Global.onCloseUser() && Global.onNotSpeak()) {
                followPost(items.get(position).getUid(),position);
            }
        } else {
            UtilDialog.login(self);
        }
    }

    private void followPost(String fid, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("fid", fid);
        String json = new Gson().toJson(params);
        // The entity is taken before the request, so the result is written to that object and not
        // to whatever sits at the position when the response arrives.
        final UserListEntity user = items.get(position);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {

                ToastUtil.showMessage(self, entity.getMsg());
                // Status 1 sets state 1, drawn by FansAdapter as followed; status 2 sets state 2,
                // drawn as the plain follow button; any other status leaves the state alone,
                // though its message is still shown.
                if (entity.getStatus() == 1) {
                    user.setState(1);
                } else if (entity.getStatus() == 2) {
                    user.setState(2);
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "操作失败，请稍后重试");
            }
            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(json), json));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same reset as a search edit, but the current keyword is kept.
        nowpage = 0;
        isLoadMore = false;
        srlFans.setNoMoreData(false);
        getFansPost();
    }

    /**
     * True while the pending list request is a load-more, so onError knows whether to undo the
     * nowpage step.
     */
    private boolean isLoadMore = false;
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        isLoadMore = true;
        getFansPost();
    }
}
