/*
 * Shows the user's browsing history in three tabs: articles, community posts and flower posts.
 * Each tab has its own RecyclerView, SmartRefreshLayout, item list, page counter and first-load
 * flag. The field type records the active tab (0, 1 or 2); onViewClicked sets it, and onRefresh,
 * onLoadMore, onItemClick and the praise and share handlers all dispatch on it. Each list fetch
 * posts a JSON map through widgetDataSource, and its observer merges the page into that tab's list
 * and toggles the shared no-content panel. Flower cards also support like, share, follow, comments
 * with mentions and comment deletion, and the card being acted on is kept in flower_pos between
 * the dialog callbacks and the request.
 */
package com.ixnemex.huabaike.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.CommunityListAdapter;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.FlowerAdapter;
import com.ixnemex.huabaike.flower.FlowerCommentDialog;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.flower.entity.FlowerCommentEntity;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.flower.entity.PraiseEntity;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.draft.OpuDetailsActivity;
import com.ixnemex.huabaike.mine.entity.HistoryEntity;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.utils.DeviceIDUtil;
import com.ixnemex.huabaike.utils.DialogShare;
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

/**
 * 历史
 */
public class HistoryActivity extends MBaseAty implements OnRefreshListener,
        OnLoadMoreListener, RBaseAdapter.OnItemClickListener, FlowerAdapter.OnItemClickListener, CommunityListAdapter.OnItemClickListener, CommunityListAdapter.CommunityInteractListener, FlowerAdapter.OnCommentItemClickListener, FlowerAdapter.OnCommentItemLongClickListener, FlowerAdapter.FlowerInteractListener, FlowerCommentDialog.FlowerCommentReplyListener, FlowerCommentDialog.FlowerCommentAtListener, UtilDialog.ConfirmListener {

    /**
     * Assigned by HistoryActivity$$ViewBinder during onCreate. These fields have no access
     * modifier so the binder in the same package can set them directly.
     */
    TextView tvNoContentDes;
    /**
     * A single no-content panel is shared by all three tabs. Each fetch and each tab switch
     * rewrites its text and visibility for its own tab.
     */
    LinearLayout llNoContent;
    TextView tvHistoryKnowledge;
    ImageView ivHistoryKnowledgeLine;
    LinearLayout llHistoryKnowledge;
    TextView tvHistoryTie;
    ImageView ivHistoryTieLine;
    LinearLayout llHistoryTie;
    TextView tvHistoryFlower;
    ImageView ivHistoryFlowerLine;
    LinearLayout llHistoryFlower;
    ImageView ivKnowledgeHistory;
    RecyclerView rlvKnowledgeHistory;
    ClassicsFooter cfKnowledgeHistory;
    SmartRefreshLayout srlKnowledgeHistory;
    ImageView ivTieHistory;
    RecyclerView rlvTieHistory;
    ClassicsFooter cfTieHistory;
    SmartRefreshLayout srlTieHistory;
    ImageView ivFlowerHistory;
    RecyclerView rlvFlowerHistory;
    ClassicsFooter cfFlowerHistory;
    SmartRefreshLayout srlFlowerHistory;

    /**
     * Alias for this, used inside the anonymous observers, where this would refer to the observer
     * instead of the activity.
     */
    private HistoryActivity self;
    private LoadingDialog loadingDialog;
    private HistoryAdapter adapter_knowledge;
    private List<HistoryEntity> items_knowledge;
    private FlowerAdapter adapter_flower;
    private List<FlowerListEntity> items_flower;
    private CommunityListAdapter adapter_tie;
    private List<CommunityEntity> items_tie;
    /**
     * Each tab shows the blocking loading dialog only until its first successful page arrives.
     * onViewClicked also reads these flags: it fetches a tab the first time it is opened and
     * otherwise reuses the cached list.
     */
    private boolean isFirstLoad_knowledge = true;
    private boolean isFirstLoad_tie = true;
    private boolean isFirstLoad_flower = true;
    /**
     * Zero-based page index for each tab. Refresh sets it to 0, load-more adds 1, and a failed
     * request steps it back so the same page is requested again.
     */
    private int nowpage_tie = 0;
    private int nowpage_knoeledge = 0;
    private int nowpage_flower = 0;

    /**
     * Active tab: 0 is articles, 1 is community posts and 2 is flower posts. It starts at 0, which
     * matches the article fetch issued from initWeight.
     */
    private int type = 0;

    private DialogShare popCommunityShare, popShare;
    /**
     * Reply target taken from the last tapped comment in onCommentItemClick. addCommentPost sends
     * repid whenever it is non-null and copies repname and repPeId into the local preview.
     */
    private String repid, repname, repPeId;

    private FlowerCommentDialog flowerCommentDialog;
    /**
     * Index in items_flower of the card that a comment, reply or delete applies to.
     * onCommentItemClick and onCommentItemLongClick set it, and it is read later when the dialog
     * or confirm callback fires.
     */
    private int flower_pos;

    /**
     * Mentions parsed from the comment box after the user picks people to mention, and again when
     * a comment is posted. addCommentPost
     * turns them into the local preview's mention list.
     */
    private List<TMEntity> formatTM;

    @Override
    protected void onCreate(Bundle savedState) {
        // Layout and binding come before super.onCreate because initWeight dereferences the bound
        // fields, so they must be set before it can run.
        setContentView(R.layout.activity_history);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("历史");

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items_knowledge = new ArrayList<>();
        items_flower = new ArrayList<>();
        items_tie = new ArrayList<>();
        popCommunityShare = new DialogShare(this, 1, R.style.dialog_invite_share, widgetDataSource);
        popShare = new DialogShare(self, 3, R.style.dialog_invite_share, widgetDataSource);
        flowerCommentDialog = new FlowerCommentDialog(self, R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
        flowerCommentDialog.setOnFlowerCommentAtListener(this);
        // Each tab's placeholder image plays the animated loading GIF.
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivKnowledgeHistory);
        srlKnowledgeHistory.setOnRefreshListener(self);
        srlKnowledgeHistory.setOnLoadMoreListener(self);
        cfKnowledgeHistory.setFinishDuration(0);

        Glide.with(self).asGif().load(R.mipmap.loading).into(ivTieHistory);
        srlTieHistory.setOnRefreshListener(self);
        srlTieHistory.setOnLoadMoreListener(self);
        cfTieHistory.setFinishDuration(0);

        Glide.with(self).asGif().load(R.mipmap.loading).into(ivFlowerHistory);
        srlFlowerHistory.setOnRefreshListener(self);
        srlFlowerHistory.setOnLoadMoreListener(self);
        cfFlowerHistory.setFinishDuration(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlvKnowledgeHistory.setLayoutManager(layoutManager);
        // The article adapter receives its rows through setDatas in getHistoryListPost. The
        // community and flower adapters are built around items_tie and items_flower and are
        // refreshed with notify calls after those lists change.
        adapter_knowledge = new HistoryAdapter(self, R.layout.item_history, 0);
        adapter_knowledge.setOnItemClickListener(this);
        rlvKnowledgeHistory.setAdapter(adapter_knowledge);

        LinearLayoutManager layoutManager_tie = new LinearLayoutManager(this);
        rlvTieHistory.setLayoutManager(layoutManager_tie);
        adapter_tie = new CommunityListAdapter(self, items_tie);
        adapter_tie.setOnItemClickListener(this);
        adapter_tie.setInteractListener(this);
        rlvTieHistory.setAdapter(adapter_tie);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        rlvFlowerHistory.setLayoutManager(layoutManager2);
        adapter_flower = new FlowerAdapter(self, items_flower);
        // The flower adapter reports comment taps, comment long-presses, like/share/follow actions
        // and card taps back to this activity.
        adapter_flower.setOnCommentItemClickListener(this);
        adapter_flower.setOnCommentItemLongClickListener(this);
        adapter_flower.setInteractListener(this);
        adapter_flower.setOnItemClickListener(this);
        rlvFlowerHistory.setAdapter(adapter_flower);
        getHistoryListPost();
    }

    /**
     * Fetches one page of article history for nowpage_knoeledge and the current type. The uid is
     * added only for logged-in users, while the device key is sent with every request, so a guest
     * request still carries an identifier.
     */
    public void getHistoryListPost() {
        if (isFirstLoad_knowledge) LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        map.put("page", nowpage_knoeledge);
        map.put("type", type);
        String jsonStr = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<HistoryEntity>>() {
            @Override
            public void onNext(List<HistoryEntity> list) {
                // The loading dialog was raised only for the first fetch, so it is dismissed and
                // the flag cleared here. Later pages rely on the refresh layout's own indicators.
                if (isFirstLoad_knowledge) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_knowledge = false;
                }
                // Both finish calls run on every response because this one observer serves both
                // pull-to-refresh and load-more.
                srlKnowledgeHistory.finishLoadMore();
                srlKnowledgeHistory.finishRefresh();
                // Page 0 (first load or pull-to-refresh) replaces the list, and later pages append
                // to it. For example, a refresh with 40 cached rows clears them and then adds the
                // 20 rows just returned.
                if (nowpage_knoeledge == 0)
                    items_knowledge.clear();
                if (list != null && list.size() > 0) {
                    // The shared panel is hidden only if the article tab is still active, since
                    // the response may arrive after the user has switched to another tab.
                    if (type == 0) llNoContent.setVisibility(View.GONE);
                    items_knowledge.addAll(list);
                    adapter_knowledge.setDatas(items_knowledge);
                } else {
                    // An empty page that follows earlier pages leaves the list unchanged. The
                    // empty state appears only when nothing has been loaded at all.
                    if (items_knowledge != null && items_knowledge.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("去看更多文章吧");
                        srlKnowledgeHistory.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                // Undoes the increment from onLoadMore. If onLoadMore raised the page from 2 to 3
                // and the request fails, the page goes back to 2 and the next load-more asks for 3
                // again. A counter at 0 stays at 0.
                if (nowpage_knoeledge > 0) nowpage_knoeledge--;
                srlKnowledgeHistory.finishLoadMore();
                srlKnowledgeHistory.finishRefresh();
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getHistoryList(Global.getHeaders(jsonStr), jsonStr));
    }

    /**
     * Same paging, loading-dialog and empty-state rules as getHistoryListPost, applied to the
     * community tab.
     */
    public void getCommunityHistoryListPost() {
        if (isFirstLoad_tie) LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        map.put("page", nowpage_tie);
        // Unlike the article fetch, no type is sent with this request.
        String jsonStr = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<CommunityEntity>>() {
            @Override
            public void onNext(List<CommunityEntity> list) {
                if (isFirstLoad_tie) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_tie = false;
                }
                srlTieHistory.finishLoadMore();
                srlTieHistory.finishRefresh();
                if (nowpage_tie == 0)
                    items_tie.clear();
                if (list != null && list.size() > 0) {
                    // As in the article fetch, the panel is hidden only if the community tab is
                    // still the active one.
                    if (type == 1) llNoContent.setVisibility(View.GONE);
                    items_tie.addAll(list);
                    // items_tie is the list the adapter was built with, so new rows reach the
                    // screen by mutating it and then notifying the adapter.
                    adapter_tie.notifyDataSetChanged();
                } else {
                    if (items_tie != null && items_tie.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("去社区看一下");
                        srlTieHistory.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                if (nowpage_tie > 0) nowpage_tie--;
                srlTieHistory.finishLoadMore();
                srlTieHistory.finishRefresh();
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getCommunityHistory(Global.getHeaders(jsonStr), jsonStr));
    }

    /**
     * Flower-tab counterpart of getCommunityHistoryListPost, with the same paging and empty-state
     * rules.
     */
    public void getFlowerListPost() {
        if (isFirstLoad_flower) LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        map.put("page", nowpage_flower);
        String jsonStr = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<FlowerListEntity>>() {
            @Override
            public void onNext(List<FlowerListEntity> list) {
                if (isFirstLoad_flower) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_flower = false;
                }
                srlFlowerHistory.finishLoadMore();
                srlFlowerHistory.finishRefresh();
                if (nowpage_flower == 0)
                    items_flower.clear();
                if (list != null && list.size() > 0) {
                    // The panel is hidden only if the flower tab is still active when the response
                    // arrives.
                    if (type == 2) llNoContent.setVisibility(View.GONE);
                    items_flower.addAll(list);
                    adapter_flower.notifyDataSetChanged();
                } else {
                    if (items_flower != null && items_flower.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("去花现看一下");
                        srlFlowerHistory.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                // Same rollback as the other tabs, so a failed load-more is retried on the same
                // page.
                if (nowpage_flower > 0) nowpage_flower--;
                srlFlowerHistory.finishLoadMore();
                srlFlowerHistory.finishRefresh();
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getFlowerHistory(Global.getHeaders(jsonStr), jsonStr));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (type) {
            case 0:
                nowpage_knoeledge = 0;
                getHistoryListPost();
                break;
            case 1:
                nowpage_tie = 0;
                getCommunityHistoryListPost();
                break;
            case 2:
                nowpage_flower = 0;
                getFlowerListPost();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (type) {
            case 0:
                nowpage_knoeledge++;
                getHistoryListPost();
                break;
            case 1:
                nowpage_tie++;
                getCommunityHistoryListPost();
                break;
            case 2:
                nowpage_flower++;
                getFlowerListPost();
                break;
        }
    }

    /**
     * Called by the binder for the three tab headers. Colours, underline and list visibility
     * change only when switching to a different tab, but type is always set and the tab's content
     * state is re-evaluated, so tapping the active tab again recomputes its no-content panel.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_history_knowledge:
                if (type != 0) {
                    tvHistoryKnowledge.setTextColor(getResources().getColor(R.color.word_black));
                    tvHistoryTie.setTextColor(getResources().getColor(R.color.gray_66));
                    tvHistoryFlower.setTextColor(getResources().getColor(R.color.gray_66));
                    srlKnowledgeHistory.setVisibility(View.VISIBLE);
                    srlTieHistory.setVisibility(View.GONE);
                    srlFlowerHistory.setVisibility(View.GONE);
                    ivHistoryKnowledgeLine.setVisibility(View.VISIBLE);
                    ivHistoryTieLine.setVisibility(View.INVISIBLE);
                    ivHistoryFlowerLine.setVisibility(View.INVISIBLE);
                }
                type = 0;
                // A tab's first visit fetches page 0. Later visits rebuild the shared no-content
                // panel from the cached list, because another tab may have changed its text and
                // visibility.
                if (isFirstLoad_knowledge) {
                    getHistoryListPost();
                } else {
                    if (items_knowledge != null && items_knowledge.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlKnowledgeHistory.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("去看更多文章吧");
                        srlKnowledgeHistory.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.ll_history_tie:
                if (type != 1) {
                    tvHistoryKnowledge.setTextColor(getResources().getColor(R.color.gray_66));
                    tvHistoryTie.setTextColor(getResources().getColor(R.color.word_black));
                    tvHistoryFlower.setTextColor(getResources().getColor(R.color.gray_66));
                    srlKnowledgeHistory.setVisibility(View.GONE);
                    srlTieHistory.setVisibility(View.VISIBLE);
                    srlFlowerHistory.setVisibility(View.GONE);
                    ivHistoryKnowledgeLine.setVisibility(View.INVISIBLE);
                    ivHistoryTieLine.setVisibility(View.VISIBLE);
                    ivHistoryFlowerLine.setVisibility(View.INVISIBLE);
                }
                type = 1;
                // Same first-visit rule as the article tab, applied to community posts.
                if (isFirstLoad_tie) {
                    getCommunityHistoryListPost();
                } else {
                    if (items_tie != null && items_tie.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlTieHistory.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("去社区看一下");
                        srlTieHistory.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_history_flower:
                if (type != 2) {
                    tvHistoryKnowledge.setTextColor(getResources().getColor(R.color.gray_66));
                    tvHistoryTie.setTextColor(getResources().getColor(R.color.gray_66));
                    tvHistoryFlower.setTextColor(getResources().getColor(R.color.word_black));
                    srlKnowledgeHistory.setVisibility(View.GONE);
                    srlTieHistory.setVisibility(View.GONE);
                    srlFlowerHistory.setVisibility(View.VISIBLE);
                    ivHistoryKnowledgeLine.setVisibility(View.INVISIBLE);
                    ivHistoryTieLine.setVisibility(View.INVISIBLE);
                    ivHistoryFlowerLine.setVisibility(View.VISIBLE);
                }
                type = 2;
                // Same first-visit rule as the article tab, applied to flower posts.
                if (isFirstLoad_flower) {
                    getFlowerListPost();
                } else {
                    if (items_flower != null && items_flower.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlFlowerHistory.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("去花现看一下");
                        srlFlowerHistory.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        switch (type) {
            case 0:
                HistoryEntity item = items_knowledge.get(pos);
                // Articles whose domain is "2" open OpuDetailsActivity with only the tid. Every
                // other domain goes through KnowledgeDetailActivity with its content type, domain
                // and html url.
                if (item.getDomain() != null && "2".equals(item.getDomain())) {
                    Intent intent = new Intent(self, OpuDetailsActivity.class);
                    intent.putExtra("data", item.getTid());
                    startActivity(intent);
                } else {
                    KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(self, item.getTid(), item.getCont_type(), item.getDomain(), item.getHtmlurl());
                }
                break;
            case 1:
                CommunityEntity mdata = items_tie.get(pos);
                Global.COMMUNITY_SEND_TYPE = 10;
                // Posts whose isreward is "1" open the reward detail screen, and all others open
                // the ordinary community detail screen; both are keyed by tid.
                if ("1".equals(mdata.getIsreward())) {
                    Intent intent = new Intent(self, RewardDetailActivity.class);
                    intent.putExtra("data", mdata.getTid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(self, CommunityDetailActivity.class);
                    intent.putExtra("data", mdata.getTid());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int pos) {
        switch (type) {
            case 1:
                CommunityEntity mdata = items_tie.get(pos);
                Global.COMMUNITY_SEND_TYPE = 10;
                if ("1".equals(mdata.getIsreward())) {
                    Intent intent = new Intent(self, RewardDetailActivity.class);
                    intent.putExtra("data", mdata.getTid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(self, CommunityDetailActivity.class);
                    intent.putExtra("data", mdata.getTid());
                    startActivity(intent);
                }
                break;
            case 2:
                // Flower rows open FlowerDetailActivity with the row's tid.
                Intent intent = new Intent(self, FlowerDetailActivity.class);
                intent.putExtra("data", items_flower.get(pos).getTid());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 29) {
                if (data == null) return;
                ArrayList<String> list = data.getStringArrayListExtra("data");
                for (int i = 0; i < list.size(); i++) {
                    String usernameAndsid = list.get(i);
                    // split(",") puts the id at index 0 and the name at index 1. For example,
                    // "12,abc" gives sid "12" and username "abc".
                    String[] array = usernameAndsid.split(",");
                    String sid = array[0];
                    String username = array[1];
                    boolean contains = false;
                    // The current mentions are re-read for every entry, so a user inserted earlier
                    // in this same loop counts as already present.
                    ArrayList<String> arrayList = AtFormat.getFormatMention(flowerCommentDialog.getEditText());
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (sid.equals(arrayList.get(j))) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        User user = new User(sid, username);
                        if (flowerCommentDialog.getEditText() != null) {
                            flowerCommentDialog.getEditText().insert(user, 100);
                        }
                    }
                }
                // Mentions are parsed again after all inserts so that formatTM matches what the
                // edit text now holds.
                this.formatTM = AtFormat.getFormatTM(flowerCommentDialog.getEditText());
            }
        }
    }

    @Override
    public void onPraiseClickListener(LottieAnimationView btPraise, int pos) {
        if (UserUtil.getLoginStatus()) {
            if (type == 1) {
                praiseCommunityPost(btPraise, pos);
            } else {
                praiseFlowerPost(btPraise, pos);
            }
        } else {
            UtilDialog.login(this);
        }
    }

    /**
     * Toggles a like on a community post. Status 1 means liked: the count goes up by one and
     * likestatus becomes "1". Status 2 means unliked: the count goes down by one and likestatus
     * becomes "2". Any other status leaves the item unchanged.
     */
    private void praiseCommunityPost(LottieAnimationView view, int pos) {
        // The item is captured before the request, so the response updates the same object even if
        // the list is refreshed meanwhile.
        CommunityEntity item = items_tie.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String jsonStr = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                int count = item.getLike_count();
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity integralEntity = resultEntity.getJf_res();
                    // A jf_res with a non-empty message triggers a bottom toast showing its name
                    // and getJifen value.
                    if (integralEntity != null && !integralEntity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, integralEntity.getName(), integralEntity.getJifen());
                    }
                    item.setLike_count(count + 1);
                    item.setLikestatus("1");
                    view.playAnimation();
                } else if (resultEntity.getStatus() == 2) {
                    item.setLike_count(count - 1);
                    item.setLikestatus("2");
                    view.playAnimation();
                }
                // The row is rebound only after the Lottie animation's duration, so the animation
                // plays out before the adapter redraws the button. Passing a payload lets
                // RecyclerView use the payload form of onBindViewHolder.
                new Handler().postDelayed(() -> adapter_tie.notifyItemChanged(pos, "123"), view.getDuration());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().praiseCommunity(Global.getHeaders(jsonStr), jsonStr));

    }

    /**
     * Flower like counts are strings, and a null count is treated as 0; with status 1, "7" becomes
     * "8". On a like, the current user goes to the head of likelist, which is created if null. On
     * an unlike, entries carrying the user's uid are removed from it.
     */
    private void praiseFlowerPost(LottieAnimationView view, int pos) {
        FlowerListEntity item = items_flower.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String jsonStr = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                int praiseCount = 0;
                if (item.getLike_count() != null) {
                    praiseCount = Integer.parseInt(item.getLike_count());
                }
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity integralEntity = resultEntity.getJf_res();
                    if (integralEntity != null && !integralEntity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, integralEntity.getName(), integralEntity.getJifen());
                    }
                    PraiseEntity entity = new PraiseEntity();
                    UserInfo userInfo = UserUtil.getUserInfo();
                    entity.setAuthorid(userInfo.getUid());
                    entity.setAvatar(userInfo.getAvatar());
                    entity.setDaren(userInfo.getDaren());
                    entity.setGroupid(userInfo.getGroupid());
                    entity.setGrouptitle(userInfo.getGrouptitle());
                    entity.setUsername(userInfo.getUsername());
                    if (item.getLikelist() == null) {
                        List<PraiseEntity> list = new ArrayList<>();
                        list.add(entity);
                        item.setLikelist(list);
                    } else {
                        item.getLikelist().add(0, entity);
                    }
                    item.setLike_count(String.valueOf(praiseCount + 1));
                    item.setLikestatus(1);
                    view.playAnimation();
                } else if (resultEntity.getStatus() == 2) {
                    item.setLike_count(String.valueOf(praiseCount - 1));
                    if (item.getLikelist() != null && item.getLikelist().size() > 0) {
                        UserInfo userInfo = UserUtil.getUserInfo();
                        for (int i = 0; i < item.getLikelist().size(); i++) {
                            if (item.getLikelist().get(i).getAuthorid().equals(userInfo.getUid())) {
                                item.getLikelist().remove(i);
                            }
                        }
                    }
                    item.setLikestatus(0);
                    view.playAnimation();
                }
                // Same delayed, payload-carrying rebind as in praiseCommunityPost.
                new Handler().postDelayed(() -> adapter_flower.notifyItemChanged(pos, "123"), view.getDuration());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().praisePost(Global.getHeaders(jsonStr), jsonStr));
    }

    @Override
    public void onShareClickListener(int pos) {
        if (UserUtil.getLoginStatus()) {
            if (type == 1) {
                CommunityEntity item = items_tie.get(pos);
                shareCommunityPost(item.getTid());
            } else if (type == 2) {
                FlowerListEntity item = items_flower.get(pos);
                shareFlowerPost(item.getTid());
            }
        } else {
            UtilDialog.login(this);
        }
    }

    /**
     * Fetches share data for the post tid and hands it to the community share dialog. The loading
     * dialog is dismissed on both success and failure.
     */
    private void shareCommunityPost(String tid) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String jsonStr = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                // A null body only dismisses the loading dialog and leaves the share dialog
                // closed.
                if (resultEntity == null || self == null) return;
                popCommunityShare.setInfo(tid, resultEntity);
                popCommunityShare.show();
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().shareCommunity(Global.getHeaders(jsonStr), jsonStr));
    }

    /**
     * Flower counterpart of shareCommunityPost. It uses getSharePost and popShare, and on failure
     * it also shows a retry toast.
     */
    private void shareFlowerPost(String tid) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String jsonStr = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                if (resultEntity == null || self == null) return;
                popShare.setInfo(tid, resultEntity);
                popShare.show();
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getSharePost(Global.getHeaders(jsonStr), jsonStr));
    }

    @Override
    public void onCommentClickListener(int pos) {
        if (UserUtil.getLoginStatus()) {
            if (type == 1) {

            }
        } else {
            UtilDialog.login(this);
        }
    }

    @Override
    public void onCommentItemClick(int pos, int commentPos) {
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(self, "你已被管理员禁言");
            } else {
                flower_pos = pos;
                FlowerCommentEntity commentEntity = items_flower.get(flower_pos).getComment().get(commentPos);
                repid = commentEntity.getRid();
                repname = commentEntity.getAuthor();
                repPeId = commentEntity.getAuthorid();
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void onFlowerCommentReplyListener(View view, String content) {
        addCommentPost(content);
    }

    /**
     * Posts a comment or reply on items_flower[flower_pos], with mention ids under "metion" when
     * there are any. On success it adds a local preview comment instead of refetching the card.
     */
    public void addCommentPost(final String message) {
        LoadingUtil.startLoading(loadingDialog);
        // The card is captured now, so the success handler updates that object even if flower_pos
        // changes before the response arrives.
        final FlowerListEntity item = items_flower.get(flower_pos);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", item.getTid());
        map.put("authorid", UserUtil.getUserID());
        if (repid != null) {
            map.put("repid", repid);
        }
        ArrayList<String> arrayList = AtFormat.getFormatMention(flowerCommentDialog.getEditText());
        // formatTM is re-read from the edit text here so the preview lists exactly the mentions
        // that were sent.
        formatTM = AtFormat.getFormatTM(flowerCommentDialog.getEditText());
        if (arrayList != null && arrayList.size() > 0) {
            map.put("metion", arrayList);
        }
        map.put("message", message);
        String jsonStr = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity integralEntity = resultEntity.getJf_res();
                    if (integralEntity != null && !integralEntity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, integralEntity.getName(), integralEntity.getJifen());
                    }
                    // comment_count is stored as a string, so it is parsed, incremented and
                    // written back; "4" becomes "5".
                    int comment_count = Integer.parseInt(item.getComment_count());
                    comment_count++;
                    item.setComment_count(comment_count + "");
                    FlowerCommentEntity entity = new FlowerCommentEntity();
                    UserInfo userInfo = UserUtil.getUserInfo();
                    entity.setAuthor(userInfo.getUsername());
                    entity.setAuthorid(userInfo.getUid());
                    entity.setRepauthor(repname);
                    entity.setRepauthorid(repPeId);
                    entity.setAvatar(userInfo.getAvatar());
                    entity.setDaren(userInfo.getDaren());
                    entity.setGroupid(userInfo.getGroupid());
                    entity.setGrouptitle(userInfo.getGrouptitle());
                    entity.setUsername(userInfo.getUsername());
                    // An isdel of "1" marks the comment as the user's own, which
                    // onCommentItemLongClick requires before it offers deletion.
                    entity.setIsdel("1");
                    if (formatTM != null && formatTM.size() > 0) {
                        List<MentionEntity> metion = new ArrayList<>();
                        for (int i = 0; i < formatTM.size(); i++) {
                            MentionEntity mentionEntity = new MentionEntity();
                            mentionEntity.setUid(formatTM.get(i).getId());
                            // Each mention name is trimmed and then loses its first character
                            // before being stored on the preview.
                            mentionEntity.setUsername(formatTM.get(i).getName().trim().substring(1));
                            metion.add(mentionEntity);
                        }
                        entity.setMetion(metion);
                    }
                    entity.setMessage(message);
                    if (item.getComment() == null) {
                        List<FlowerCommentEntity> list = new ArrayList<>();
                        list.add(entity);
                        item.setComment(list);
                    } else {
                        // The card keeps a short preview list. With three comments [a, b, c], c is
                        // removed and the new comment goes in front, giving [new, a, b].
                        if (item.getComment().size() >= 3) {
                            item.getComment().remove(2);
                        }
                        item.getComment().add(0, entity);
                    }
                }
                // Runs for every status, so the card is rebound even when the server rejects the
                // comment; the toast above already showed the server's msg.
                adapter_flower.notifyItemChanged(flower_pos, "123");
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "评论失败");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().addCommentPost(Global.getHeaders(jsonStr), jsonStr));
    }

    @Override
    public void onCommentItemLongClick(int pos, int commentPos) {
        if (UserUtil.getLoginStatus()) {
            if ("1".equals(items_flower.get(pos).getComment().get(commentPos).getIsdel())) {
                flower_pos = pos;
                del_pos_comment = commentPos;
                UtilDialog.delDialog(self, "提示", "确定要删除该评论吗?", "删除", this);
            }
        } else {
            UtilDialog.login(self);
        }
    }

    private int del_pos_comment;

    @Override
    public void onConfirmClick() {
        delCommentPost();
    }

    /**
     * Deletes the comment at del_pos_comment on card flower_pos, sending its rid as pid. On
     * success it removes the comment locally and lowers comment_count by one, so "5" becomes "4".
     */
    private void delCommentPost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("pid", items_flower.get(flower_pos).getComment().get(del_pos_comment).getRid());
        String jsonStr = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    items_flower.get(flower_pos).getComment().remove(del_pos_comment);
                    int comment_count = Integer.parseInt(items_flower.get(flower_pos).getComment_count());
                    comment_count--;
                    items_flower.get(flower_pos).setComment_count(comment_count + "");
                }
                // The whole list is redrawn for every status.
                adapter_flower.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().delCommentPost(Global.getHeaders(jsonStr), jsonStr));
    }

    @Override
    public void onFollowClickListener(int pos) {
        if (UserUtil.getLoginStatus()) {
            if (Global.onCloseUser()) {
                if (Global.onNotSpeak()) {
                    followPost(pos);
                }
            }
        } else {
            UtilDialog.login(self);
        }
    }

    private void followPost(int pos) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // fid is captured before the request, so the response compares against the author that was
        // tapped.
        String fid = items_flower.get(pos).getAuthorid();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", fid);
        String jsonStr = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                // Every card by the same author is updated, not only the tapped one, so all of
                // that author's follow buttons agree: status 1 sets isfollow to 1 and status 2
                // sets it to 2.
                for (int i = 0; i < items_flower.size(); i++) {
                    if (fid.equals(items_flower.get(i).getAuthorid())) {
                        if (resultEntity.getStatus() == 1) {
                            items_flower.get(i).setIsfollow(1);
                        } else if (resultEntity.getStatus() == 2) {
                            items_flower.get(i).setIsfollow(2);
                        }
                    }
                }
                adapter_flower.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(jsonStr), jsonStr));
    }

    @Override
    public void onFlowerCommentAtListener(View view) {
        startActivityForResult(new Intent(self, AtListActivity.class), 29);
    }

    @Override
    public void onDelCardClickListener(int pos) {

    }
}
