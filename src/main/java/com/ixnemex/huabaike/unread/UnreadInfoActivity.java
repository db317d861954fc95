package com.ixnemex.huabaike.unread;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.UnreadDetailEntity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.ReplyMeAdapter;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The new replies and likes on my posts, opened from the unread row of the community list
 * ("data2" 1, User/SelfBbsComment) or of the flower feed ("data2" 2, User/SelfffgComment).
 * "data" carries the unread count. Upload progress from UpLoadService shows at the top.
 */
public class UnreadInfoActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {

    private ImageView ivUnread;
    private RecyclerView rlvUnread;
    private ClassicsFooter cfUnread;
    private SmartRefreshLayout srlUnread;
    private LinearLayout llNoContent;
    private ProgressView pvUpProgress;

    private UnreadInfoActivity self;
    private ReplyMeAdapter adapter;
    private List<UnreadDetailEntity> items;
    private LoadingDialog loadingDialog;
    private Observable observable;
    private String conUrl;
    private int nowpage = 0;
    private boolean isFirstLoad = true;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unread_info);
        self = this;
        ivUnread = findViewById(R.id.iv_unread);
        rlvUnread = findViewById(R.id.rlv_unread);
        cfUnread = findViewById(R.id.cf_unread);
        srlUnread = findViewById(R.id.srl_unread);
        llNoContent = findViewById(R.id.ll_no_content);
        pvUpProgress = findViewById(R.id.pv_up_progress);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        if (getIntent().getIntExtra("data2", 1) == 2) {
            setTitle("花现消息");
            conUrl = Global.URL.FLOWER_UNREAD;
        } else {
            setTitle("社区消息");
            conUrl = Global.URL.COMMUNITY_UNREAD;
        }
        // UpLoadService posts under this class's simple name; onDestroy unregisters the same key.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (pvUpProgress != null) {
                        pvUpProgress.rxBusCall(1, (MessageSocket) o);
                    }
                });
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivUnread);
        srlUnread.setOnRefreshListener(this);
        srlUnread.setOnLoadMoreListener(this);
        cfUnread.setFinishDuration(0);
        rlvUnread.setLayoutManager(new LinearLayoutManager(self));
        adapter = new ReplyMeAdapter(self, R.layout.item_praise);
        adapter.setType(0);
        adapter.setOnItemClickListener(this);
        rlvUnread.setAdapter(adapter);
        getUnreadPost();
    }

    private void getUnreadPost() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        HashMap<String, Object> params = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        params.put("nowpage", nowpage);
        params.put("pagecount", 10);
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<List<UnreadDetailEntity>>() {
            @Override
            public void onNext(List<UnreadDetailEntity> list) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                isLoadMore = false;
                srlUnread.finishLoadMore();
                srlUnread.finishRefresh();
                // Page 0 replaces the list once the new page has arrived.
                if (nowpage == 0) {
                    items.clear();
                }
                if (list != null) {
                    // A page shorter than pagecount is the last one.
                    if (list.size() < 10) {
                        srlUnread.finishLoadMoreWithNoMoreData();
                    }
                    items.addAll(list);
                }
                adapter.setDatas(items);
                llNoContent.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlUnread.finishLoadMore(false);
                srlUnread.finishRefresh(false);
                // A failed load-more asks for the same page next time.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getUnreadDetailPost(Global.getHeaders(json), conUrl, json));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowpage = 0;
        isLoadMore = false;
        srlUnread.setNoMoreData(false);
        getUnreadPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        nowpage++;
        getUnreadPost();
    }

    /**
     * Opens the post the reply or like belongs to, as MyNewsActivity does for its replies.
     */
    @Override
    public void onItemClick(View view, int pos) {
        UnreadDetailEntity entity = items.get(pos);
        entity.setIsnew("0");
        int type = entity.getType();
        if (1 == type || 3 == type) {//花详情
            Intent intent = new Intent(self, FlowerDetailActivity.class);
            intent.putExtra("data", entity.getTid());
            intent.putExtra("data2", "reply_me");
            startActivity(intent);
        } else if (0 == type || 2 == type) {//悬赏或帖子详情
            // 3 routes an edit's upload progress back to this screen.
            Global.COMMUNITY_SEND_TYPE = 3;
            Intent intent;
            if ("1".equals(entity.getIsreward())) {
                intent = new Intent(self, RewardDetailActivity.class);
            } else {
                intent = new Intent(self, CommunityDetailActivity.class);
            }
            intent.putExtra("data", entity.getTid());
            intent.putExtra("data2", "reply_me");
            startActivity(intent);
        }
        adapter.notifyItemChanged(pos, "123");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadingUtil.stopLoading(loadingDialog);
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }
}
