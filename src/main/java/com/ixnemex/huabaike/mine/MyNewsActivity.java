/*
 * Shows two paged notification lists, replies to the user and system messages, as tabs on one
 * screen. The field type picks the active tab: onViewClicked switches it and restyles the tab bar,
 * and the shared onRefresh, onLoadMore and onItemClick callbacks dispatch on it. Each tab keeps
 * its own item list, page counter, and first-load and load-more flags. getReplyMePost and
 * getSystemInfoPost send a JSON request through widgetDataSource. On a reply they clear the list
 * when on page 0, append the items, hand the list to the adapter and close the refresh layout.
 * Separately, an RxBus subscription forwards MessageSocket messages to the progress view until
 * onDestroy unregisters it.
 */
package com.ixnemex.huabaike.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.GuideWebViewActivity;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.UnreadDetailEntity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.SystemInfoEntity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ProgressView;
import com.ixnemex.huabaike.wedgit.badgeview.BadgeView;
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

/**
 * function : 通知
 */
public class MyNewsActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    ImageView ivNewsReplyMeLine;
    LinearLayout llNewsReplyMe;
    ImageView ivNewsSystemLine;
    LinearLayout llNewsSystem;
    ImageView ivNewsSystem;
    RecyclerView rlvNewsSystem;
    ClassicsFooter cfNewsSystem;
    SmartRefreshLayout srlNewsSystem;
    ImageView ivNewsReplyMe;
    RecyclerView rlvNewsReplyMe;
    ClassicsFooter cfNewsReplyMe;
    SmartRefreshLayout srlNewsReplyMe;
    TextView tvNewsReplyMe;
    TextView tvNewsSystem;
    ProgressView pvUpProgress;
    private ReplyMeAdapter replyAdapter;
    private SystemAdapter systemAdapter;
    private List<UnreadDetailEntity> items_reply;
    private List<SystemInfoEntity> items_system;
    private MyNewsActivity self;
    private LoadingDialog loadingDialog;
    /**
     * A value of 0 shows the reply tab and 1 shows the system tab. onRefresh, onLoadMore and
     * onItemClick all branch on it, and any other value makes them do nothing.
     */
    private int type = 0;         //当前的位置
    /**
     * These are zero-based page numbers sent with each request. onLoadMore raises them before
     * requesting, a failed load-more lowers them back, and page 0 means the matching list is
     * cleared before results are appended.
     */
    private int nowpage_reply = 0;
    private int nowpage_system = 0;
    /**
     * The isFirstLoad flags limit the shared loading dialog to a tab's first request and turn
     * false once that request succeeds or fails. The isLoadMore flags record that the pending
     * request came from onLoadMore, so its error handler knows to undo the page increment.
     */
    private boolean isFirstLoad_reply = true;
    private boolean isLoadMore_reply = false;
    private boolean isFirstLoad_system = true;
    private boolean isLoadMore_system = false;
    private Observable observable;
    private BadgeView badgeSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and ButterKnife fills the fields before super.onCreate runs, so
        // anything the base class's onCreate reaches already sees bound views.
        setContentView(R.layout.activity_my_news);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observable is assigned only in initWeight, so this check covers a destroy before that
        // ran. The key must be the same simple class name used to register.
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("通知");
        // Each MessageSocket posted under this class's simple name is moved to the main thread and
        // passed to the progress view with 1. The null check skips messages while that field is
        // unset.
        observable = RxBus.getInstance().register(
                getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket msg) throws Exception {
                        if (pvUpProgress != null) {
                            pvUpProgress.rxBusCall(1, msg);
                        }
                    }
                });
        items_reply = new ArrayList<>();
        items_system = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // Glide loads R.mipmap.loading as an animated GIF into each tab's image view.
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivNewsReplyMe);
        srlNewsReplyMe.setOnRefreshListener(this);
        srlNewsReplyMe.setOnLoadMoreListener(this);
        // A finish duration of 0 lets each footer close as soon as finishLoadMore is called.
        cfNewsReplyMe.setFinishDuration(0);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivNewsSystem);
        srlNewsSystem.setOnRefreshListener(this);
        srlNewsSystem.setOnLoadMoreListener(this);
        cfNewsSystem.setFinishDuration(0);
        // Each RecyclerView needs its own LinearLayoutManager, because RecyclerView rejects a
        // layout manager that is already attached to another one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(self);
        rlvNewsReplyMe.setLayoutManager(layoutManager);
        replyAdapter = new ReplyMeAdapter(self, R.layout.item_praise);
        replyAdapter.setType(0);
        rlvNewsReplyMe.setAdapter(replyAdapter);
        replyAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(self);
        rlvNewsSystem.setLayoutManager(layoutManager2);
        systemAdapter = new SystemAdapter(self, R.layout.item_praise);
        rlvNewsSystem.setAdapter(systemAdapter);
        systemAdapter.setOnItemClickListener(this);
        badgeSystem = new BadgeView(self);
        badgeSystem.bindTarget(tvNewsSystem);
        badgeSystem.setShowShadow(true);
        badgeSystem.setBadgePadding(3, true);
        badgeSystem.setBadgeGravity(Gravity.END | Gravity.TOP);
        // A positive unread system-message count in Global.unread sets the system tab's badge to
        // -1. The badge is reset to 0 once system messages load successfully.
        if (Global.unread != null) {
            if (Global.unread.getSysmsgcount() > 0) {
                badgeSystem.setBadgeNumber(-1);
            }
        }
        // Only the reply tab loads on start; the system tab waits for its first click in
        // onViewClicked.
        getReplyMePost();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_news_reply_me:
                // Restyling happens only when the tab actually changes. The selected label gets
                // c33_70 and the other gets c99_46, the selected tab's refresh layout and
                // underline are shown, and the other tab's are hidden.
                if (type != 0) {
                    tvNewsReplyMe.setTextColor(getResources().getColor(R.color.c33_70));
                    tvNewsSystem.setTextColor(getResources().getColor(R.color.c99_46));
                    srlNewsSystem.setVisibility(View.GONE);
                    srlNewsReplyMe.setVisibility(View.VISIBLE);
                    ivNewsReplyMeLine.setVisibility(View.VISIBLE);
                    ivNewsSystemLine.setVisibility(View.INVISIBLE);
                }
                type = 0;
                break;
            case R.id.ll_news_system:
                if (type != 1) {
                    tvNewsReplyMe.setTextColor(getResources().getColor(R.color.c99_46));
                    tvNewsSystem.setTextColor(getResources().getColor(R.color.c33_70));
                    srlNewsSystem.setVisibility(View.VISIBLE);
                    srlNewsReplyMe.setVisibility(View.GONE);
                    ivNewsSystemLine.setVisibility(View.VISIBLE);
                    ivNewsReplyMeLine.setVisibility(View.INVISIBLE);
                }
                type = 1;
                // isFirstLoad_system turns false after the first request succeeds or fails, so
                // later clicks never reload. After a failed first load, the list stays empty until
                // the user pulls to refresh.
                if (isFirstLoad_system) {
                    getSystemInfoPost();
                }
                break;
        }
    }

    /**
     * 收到的回复
     */
    private void getReplyMePost() {
        // Example: on first open nowpage_reply is 0, so the dialog shows and page 0 with pagecount
        // 10 is requested. A load-more then raises the page to 1, and a reply of 4 items is
        // appended after the first 10.
        if (isFirstLoad_reply) {
            LoadingUtil.startLoading(loadingDialog);
        }
        HashMap<String, Object> params = new HashMap<>();
        // uid is added only for a logged-in user; otherwise the request carries just the paging
        // keys.
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        params.put("nowpage", nowpage_reply);
        params.put("pagecount", 10);
        // The same JSON string serves as both the request body and the input to Global.getHeaders,
        // so both are built from one params map.
        String json = Global.getGson().toJson(params);
        System.out.println("回复我的" + json);
        widgetDataSource.execute(new DisposableObserver<List<UnreadDetailEntity>>() {
            @Override
            public void onNext(List<UnreadDetailEntity> items) {
                if (isFirstLoad_reply) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_reply = false;
                }
                // Page 0 means a refresh or first load, so earlier items are dropped before the
                // new page is appended.
                if (nowpage_reply == 0) {
                    items_reply.clear();
                }
                srlNewsReplyMe.finishLoadMore();
                srlNewsReplyMe.finishRefresh();
                if (items != null) {
                    // Fewer than the requested 10 items marks the last page. For example, 7 items
                    // are appended and the footer switches to no-more-data until onRefresh calls
                    // setNoMoreData(false).
                    if (items.size() < 10) {
                        srlNewsReplyMe.finishLoadMoreWithNoMoreData();
                    }
                    items_reply.addAll(items);
                    replyAdapter.setDatas(items_reply);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad_reply) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_reply = false;
                }
                srlNewsReplyMe.finishLoadMore(false);
                srlNewsReplyMe.finishRefresh(false);
                // Only a failed load-more rolls the page back. For example, page 2 goes back to 1,
                // so the next load-more asks for page 2 again. A failed refresh leaves the page at
                // 0.
                if (isLoadMore_reply) {
                    isLoadMore_reply = false;
                    nowpage_reply--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getReplyMe(Global.getHeaders(json), json));
    }

    /**
     * 获取系统消息
     */
    private void getSystemInfoPost() {
        if (isFirstLoad_system) {
            LoadingUtil.startLoading(loadingDialog);
        }
        HashMap<String, Object> params = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        // The system request names its page key page, unlike the nowpage key used by the reply
        // request.
        params.put("page", nowpage_system);
        params.put("pagecount", 10);
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<List<SystemInfoEntity>>() {
            @Override
            public void onNext(List<SystemInfoEntity> items) {
                // Every successful response, including a load-more page, clears the badge and sets
                // the shared unread system count in Global.unread to 0.
                badgeSystem.setBadgeNumber(0);
                if (Global.unread != null) {
                    Global.unread.setSysmsgcount(0);
                }
                if (isFirstLoad_system) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_system = false;
                }
                if (nowpage_system == 0) {
                    items_system.clear();
                }
                srlNewsSystem.finishLoadMore();
                srlNewsSystem.finishRefresh();
                if (items != null) {
                    if (items.size() < 10) {
                        srlNewsSystem.finishLoadMoreWithNoMoreData();
                    }
                    items_system.addAll(items);
                    systemAdapter.setDatas(items_system);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad_system) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_system = false;
                }
                srlNewsSystem.finishLoadMore(false);
                srlNewsSystem.finishRefresh(false);
                if (isLoadMore_system) {
                    isLoadMore_system = false;
                    nowpage_system--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getSystemInfo(Global.getHeaders(json), json));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (type == 0) {
            isLoadMore_reply = false;
            nowpage_reply = 0;
            srlNewsReplyMe.setNoMoreData(false);
            getReplyMePost();
        } else if (type == 1) {
            isLoadMore_system = false;
            nowpage_system = 0;
            srlNewsSystem.setNoMoreData(false);
            getSystemInfoPost();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is raised before the request so the post method sends the next page; its error
        // handler lowers it again if the request fails.
        if (type == 0) {
            isLoadMore_reply = true;
            nowpage_reply++;
            getReplyMePost();
        } else if (type == 1) {
            isLoadMore_system = true;
            nowpage_system++;
            getSystemInfoPost();
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (type == 0) {
            // The item is marked read before navigating. The local type declared next shadows the
            // tab field for the rest of this branch and holds the item's int category.
            items_reply.get(pos).setIsnew("0");
            int type = items_reply.get(pos).getType();
            // Reply categories 1 and 3 open the flower detail. Categories 0 and 2 open a reward
            // detail when isreward is "1", or a post detail otherwise. Each of these intents
            // carries reply_me as data2, and any other category is only marked read.
            if (1 == type || 3 == type) {//花详情
                Intent intent = new Intent(self, FlowerDetailActivity.class);
                intent.putExtra("data", items_reply.get(pos).getTid());
                intent.putExtra("data2", "reply_me");
                startActivity(intent);
            } else if (0 == type || 2 == type) {//悬赏或帖子详情
                // COMMUNITY_SEND_TYPE is set to 2 right before any reward or post detail starts,
                // here and in the system branch. The flower, knowledge and web targets leave it
                // unchanged.
                Global.COMMUNITY_SEND_TYPE = 2;
                if (items_reply.get(pos).getIsreward() != null && "1".equals(items_reply.get(pos).getIsreward())) {
                    Intent intent = new Intent(self, RewardDetailActivity.class);
                    intent.putExtra("data", items_reply.get(pos).getTid());
                    intent.putExtra("data2", "reply_me");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(self, CommunityDetailActivity.class);
                    intent.putExtra("data", items_reply.get(pos).getTid());
                    intent.putExtra("data2", "reply_me");
                    startActivity(intent);
                }
            }
            // Passing a payload asks the adapter for a partial rebind of just this row, so its
            // read state redraws.
            replyAdapter.notifyItemChanged(pos, "123");
        } else if (type == 1) {
            SystemInfoEntity entity = items_system.get(pos);
            entity.setIsnew("0");
            // Here the shadowing type is the system message's category string. Unlike the reply
            // branch, none of these intents gets a data2 extra.
            String type = entity.getType();
            // Categories 1 and 2 open a reward or post detail depending on isreward. Category 3
            // opens a flower detail, 4 a knowledge page with the entity's tid, domain and htmlurl,
            // 6 a web view of weburl, and 10 a reward detail. Since the string matches at most one
            // of these, at most one screen starts, and any other category is only marked read.
            if ("1".equals(type) || "2".equals(type)) {//悬赏或帖子详情
                Global.COMMUNITY_SEND_TYPE = 2;
                if (items_system.get(pos).getIsreward() != null && "1".equals(items_system.get(pos).getIsreward())) {
                    Intent intent = new Intent(self, RewardDetailActivity.class);
                    intent.putExtra("data", items_system.get(pos).getTid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(self, CommunityDetailActivity.class);
                    intent.putExtra("data", items_system.get(pos).getTid());
                    startActivity(intent);
                }
            }
            if ("3".equals(type)) {//花详情
                Intent intent = new Intent(self, FlowerDetailActivity.class);
                intent.putExtra("data", items_system.get(pos).getTid());
                startActivity(intent);
            }
            if ("4".equals(type)) {//百科
                KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(self, entity.getTid(), "0", entity.getDomain(), entity.getHtmlurl());
            }
            if ("6".equals(type)) {//URL跳转
                Intent intent = new Intent(self, GuideWebViewActivity.class);
                intent.putExtra("data", entity.getWeburl());
                startActivity(intent);
            }
            if ("10".equals(type)) {//悬赏详情
                Global.COMMUNITY_SEND_TYPE = 2;
                Intent intent = new Intent(self, RewardDetailActivity.class);
                intent.putExtra("data", items_system.get(pos).getTid());
                startActivity(intent);
            }
            // Redraws just the tapped row now that its isnew is "0".
            systemAdapter.notifyItemChanged(pos, "123");
        }
    }
}
