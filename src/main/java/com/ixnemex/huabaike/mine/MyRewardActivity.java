/*
 * Shows three tabbed, paged, pull-to-refresh lists named send, answer and got. The field type
 * picks the active tab. onViewClicked switches tabs, onRefresh and onLoadMore move the matching
 * page counter, and getMomentsPost or getCommentPost fetch that page and merge it into the list
 * that asked for it. Each tab loads the first time it is shown, which its isFirstLoad flag tracks.
 * A year/month picker built in time() filters the send list through the year and month fields, and
 * an RxBus message can trigger a refresh of that list from outside.
 */
package com.ixnemex.huabaike.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityDetailEntity;
import com.ixnemex.huabaike.community.reward.PopAnswerShow;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.UnreadDetailEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.MomentsTimeEntity;
import com.ixnemex.huabaike.mine.entity.YMEntity;
import com.ixnemex.huabaike.mine.moment.MomentAdapter;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRewardActivity extends MBaseAty implements SectionIndexer,
        OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener, android.widget.AdapterView.OnItemClickListener, CommunityPartakeAdapter.PopAnswerShowListener{
    /**
     * Alias of this, used where inner classes need the activity as a Context or listener.
     */
    private MyRewardActivity self;
    @Bind(R.id.tv_myreward_send)
    TextView tvMyrewardSend;
    @Bind(R.id.iv_myreward_send_line)
    ImageView ivMyrewardSendLine;
    @Bind(R.id.ll_myreward_send)
    RelativeLayout llMyrewardSend;
    @Bind(R.id.tv_myreward_answer)
    TextView tvMyrewardAnswer;
    @Bind(R.id.iv_myreward_answer_line)
    ImageView ivMyrewardAnswerLine;
    @Bind(R.id.ll_myreward_answer)
    RelativeLayout llMyrewardAnswer;
    @Bind(R.id.tv_myreward_got)
    TextView tvMyrewardGot;
    @Bind(R.id.iv_myreward_got_line)
    ImageView ivMyrewardGotLine;
    @Bind(R.id.ll_myreward_got)
    RelativeLayout llMyrewardGot;
    @Bind(R.id.iv_myreward_send_list)
    ImageView ivMyrewardSendList;
    @Bind(R.id.rlv_myreward_send_list)
    RecyclerView rlvMyrewardSendList;
    @Bind(R.id.cf_myreward_send_list)
    ClassicsFooter cfMyrewardSendList;
    @Bind(R.id.srl_myreward_send_list)
    SmartRefreshLayout srlMyrewardSendList;
    @Bind(R.id.iv_myreward_answer_list)
    ImageView ivMyrewardAnswerList;
    @Bind(R.id.rlv_myreward_answer_list)
    RecyclerView rlvMyrewardAnswerList;
    @Bind(R.id.cf_myreward_answer_list)
    ClassicsFooter cfMyrewardAnswerList;
    @Bind(R.id.srl_myreward_answer_list)
    SmartRefreshLayout srlMyrewardAnswerList;
    @Bind(R.id.iv_myreward_got_list)
    ImageView ivMyrewardGotList;
    @Bind(R.id.rlv_myreward_got_list)
    RecyclerView rlvMyrewardGotList;
    @Bind(R.id.cf_myreward_got_list)
    ClassicsFooter cfMyrewardGotList;
    @Bind(R.id.srl_myreward_got_list)
    SmartRefreshLayout srlMyrewardGotList;
    /**
     * The send list uses MomentAdapter over MomentsTimeEntity groups. The answer and got lists
     * share CommunityPartakeAdapter over UnreadDetailEntity and are told apart by setType 1 and 2.
     */
    private MomentAdapter sendAdapter;
    private CommunityPartakeAdapter answerAdapter;
    private CommunityPartakeAdapter gotAdapter;
    private List<UnreadDetailEntity> items_answer;
    private List<UnreadDetailEntity> items_got;
    private List<MomentsTimeEntity> items_send;
    /**
     * Each flag is true until its tab's first successful response. While it is true, a page-0
     * request shows the loading dialog and a tab click fetches instead of reusing the cached list.
     * The picker's month choice and its reset set the send flag back to true.
     */
    private boolean isFirstLoad_send = true, isFirstLoad_answer = true, isFirstLoad_got = true;
    /**
     * Zero-based page per list, raised before a load-more request and lowered again if that
     * request fails. type is the visible tab: 0 send, 1 answer, 2 got.
     */
    private int nowpage_send = 0, nowpage_answer = 0, nowpage_got = 0, type;
    private Observable observable;
    private LoadingDialog loadingDialog;
    @Bind(R.id.tv_no_des)
    TextView tvNoDes;
    @Bind(R.id.tv_no_send)
    TextView tvNoSend;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    private Dialog dialog;
    private View pop_view;
    private ListView lv_month;
    private List<YMEntity> ymlist;
    private List<String> ylist;
    private ContactAdapter mAdapter;
    /**
     * Top row last seen by the picker's scroll listener, so the floating year title is only reset
     * when the top row changes.
     */
    private int lastFirstVisibleItem = -1;
    @Bind(R.id.pv_up_progress)
    ProgressView pvUpProgress;
    private PopAnswerShow popAnswer;
    /**
     * Filter sent with every send-list request; both are null when no month is chosen.
     */
    private String year,month;
    /**
     * Index in ymlist of the selected month row, or -1 when none is selected.
     */
    private int preSelected = -1;


    /**
     * The layout is set and views are bound before super.onCreate is called, so the bound fields
     * already hold their views while the base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myreward);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("我的问答");
        setImg(R.mipmap.icon_rili);
        // The subscription key is the simple class name. onDestroy unregisters with the same key
        // and this observable, so the two must stay in step.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket socket) {
                // Message 101 with a network available refreshes the send list even when another
                // tab is showing. Any refresh in progress is finished first. The header drag rate
                // is 1 only around the autoRefresh call and is then set back to 1.5. Any other
                // message, or 101 without a network, is passed to the progress view.
                if (101 == socket.id && NetworkUtil.isNetworkAvailable(self) && srlMyrewardSendList != null) {
                    srlMyrewardSendList.setHeaderMaxDragRate(1f);
                    srlMyrewardSendList.finishRefresh();
                    srlMyrewardSendList.autoRefresh();
                    srlMyrewardSendList.setHeaderMaxDragRate(1.5f);
                } else if (pvUpProgress != null) {
                    pvUpProgress.rxBusCall(1, socket);
                }
            }
        });
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items_send = new ArrayList<>();
        items_answer = new ArrayList<>();
        items_got = new ArrayList<>();
        srlMyrewardSendList.setOnRefreshListener(self);
        srlMyrewardAnswerList.setOnRefreshListener(self);
        srlMyrewardGotList.setOnRefreshListener(self);
        srlMyrewardSendList.setOnLoadMoreListener(self);
        srlMyrewardAnswerList.setOnLoadMoreListener(self);
        srlMyrewardGotList.setOnLoadMoreListener(self);
        // A zero finish duration lets each footer close as soon as its load finishes.
        cfMyrewardSendList.setFinishDuration(0);
        cfMyrewardAnswerList.setFinishDuration(0);
        cfMyrewardGotList.setFinishDuration(0);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivMyrewardSendList);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivMyrewardAnswerList);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivMyrewardGotList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvMyrewardSendList.setLayoutManager(manager);
        sendAdapter = new MomentAdapter(this, false,widgetDataSource);
        sendAdapter.setType(3);
        rlvMyrewardSendList.setAdapter(sendAdapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(self);
        rlvMyrewardAnswerList.setLayoutManager(manager1);
        answerAdapter = new CommunityPartakeAdapter(self, R.layout.item_community_partake);
        answerAdapter.setPopAnswerShowListener(this);
        answerAdapter.setType(1);
        rlvMyrewardAnswerList.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(this);
        LinearLayoutManager manager2 = new LinearLayoutManager(self);
        rlvMyrewardGotList.setLayoutManager(manager2);
        gotAdapter = new CommunityPartakeAdapter(self, R.layout.item_community_partake);
        gotAdapter.setPopAnswerShowListener(this);
        gotAdapter.setType(2);
        rlvMyrewardGotList.setAdapter(gotAdapter);
        gotAdapter.setOnItemClickListener(this);
        tvNoDes.setText("快去发布你的第一条问答");
        // Only the send tab is fetched at start; answer and got wait for their first click. time()
        // builds the picker view now so the calendar button can show it later.
        getMomentsPost();
        time();
    }

    /**
     * Fetches page nowpage_send of the send list, filtered by year and month, and merges it into
     * items_send. Page 0 replaces the list and later pages append. The loading dialog shows only
     * for a page-0 request while isFirstLoad_send is still true.
     */
    public void getMomentsPost() {
        if (nowpage_send == 0 && isFirstLoad_send) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("type", 2);
        map.put("nowpage", nowpage_send);
        map.put("year", year);
        map.put("month", month);
        String postString = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<MomentsTimeEntity>>() {
            @Override
            public void onNext(List<MomentsTimeEntity> datas) {
                if (isFirstLoad_send) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_send = false;
                }
                if (nowpage_send == 0) {
                    items_send.clear();
                }
                if (datas != null) {
                    items_send.addAll(datas);
                    // Mark the entries that start a new day/month or a new year
                    if (items_send!=null&&items_send.size()>0){
                        // The whole list is rescanned after every page, so the first entry of a
                        // new page is compared with the last entry of the previous one. Example
                        // with (year, month, day) entries (a,m,d), (a,m,d), (a,m,e), (b,n,d):
                        // entry 0 shows month/day, entry 1 shows nothing, entry 2 shows month/day
                        // because its day differs, and entry 3 shows year and month/day. Flags are
                        // only ever set to true here, never cleared.
                        for (int i=0;i<items_send.size();i++){
                            items_send.get(0).setShowMD(true);
                            int next=i+1;
                            if (next<items_send.size()){
                                if (items_send.get(i).getM().equals(items_send.get(next).getM())) {
                                    if (!items_send.get(i).getD().equals(items_send.get(next).getD())){
                                        items_send.get(next).setShowMD(true);
                                    }
                                }else {
                                    items_send.get(next).setShowMD(true);
                                }
                                if (!items_send.get(i).getY().equals(items_send.get(next).getY())){
                                    items_send.get(next).setShowY(true);
                                    items_send.get(next).setShowMD(true);
                                }
                            }
                        }
                    }
                    // Each MomentsTimeEntity carries its own list. No-more-data is declared only
                    // when the page's groups hold zero items in total. For example, groups holding
                    // 0 and 2 items give num 2, so paging continues. When datas is null this whole
                    // block is skipped and only the indicators below are closed.
                    int num=0;
                    for (int i=0;i<datas.size();i++){
                        num+=datas.get(i).getList().size();
                    }
                    if (num==0){
                        srlMyrewardSendList.finishLoadMoreWithNoMoreData();
                    }
                    sendAdapter.setDatas(items_send);
                    // The empty view and list visibility change only while the send tab is still
                    // active. A response that arrives after a tab switch just updates the data.
                    if (type == 0 && items_send.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlMyrewardSendList.setVisibility(View.GONE);
                    } else if (type == 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlMyrewardSendList.setVisibility(View.VISIBLE);
                    }
                }
                // Both indicators are closed on every successful response, whichever of them
                // started the request.
                srlMyrewardSendList.finishLoadMore();
                srlMyrewardSendList.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // Rolling the page back makes the next load-more ask for the same page again. For
                // example, if a load-more from page 2 to 3 fails, the page returns to 2 and the
                // next pull asks for 3. finishLoadMore(false) ends the footer as failed.
                // isFirstLoad_send stays true, so a later click on the send tab fetches again.
                if (nowpage_send == 0 && isFirstLoad_send) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                if (nowpage_send > 0) {
                    nowpage_send--;
                }
                srlMyrewardSendList.finishRefresh();
                srlMyrewardSendList.finishLoadMore(false);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getMoments(Global.getHeaders(postString), postString));
    }

    /**
     * Fetches the answer list (type 1, request type 3) or the got list (type 2, request type 4)
     * from getMeSend, using that tab's page counter. uid is added only when the user is logged in.
     * No year/month filter applies to these lists.
     */
    private void getCommentPost() {
        if (type == 1) {
            if (nowpage_answer == 0 && isFirstLoad_answer) {
                LoadingUtil.startLoading(loadingDialog);
            }
        } else if (type == 2) {
            if (nowpage_got == 0 && isFirstLoad_got) {
                LoadingUtil.startLoading(loadingDialog);
            }
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        if (type == 1) {
            map.put("nowpage", nowpage_answer);
            map.put("type", 3);
        } else if (type == 2) {
            map.put("nowpage", nowpage_got);
            map.put("type", 4);
        }
        String postString = Global.getGson().toJson(map);
        // The tab is captured when the request is sent, so the response lands in the list that
        // asked for it even if the user switches tabs meanwhile. The live type is still checked
        // before the empty view is changed.
        final int reqType = type;
        widgetDataSource.execute(new DisposableObserver<List<UnreadDetailEntity>>() {
            @Override
            public void onNext(List<UnreadDetailEntity> data) {
                if (reqType == 1) {
                    if (isFirstLoad_answer) {
                        LoadingUtil.stopLoading(loadingDialog);
                        isFirstLoad_answer = false;
                    }
                    if (nowpage_answer == 0) {
                        items_answer.clear();
                    }
                    srlMyrewardAnswerList.finishLoadMore();
                    srlMyrewardAnswerList.finishRefresh();
                    if (data != null) {
                        // An empty page ends paging for this list. A null response keeps the
                        // current items but still updates the empty view from them.
                        if (data.size() == 0) {
                            srlMyrewardAnswerList.finishLoadMoreWithNoMoreData();
                        }
                        items_answer.addAll(data);
                        answerAdapter.setDatas(items_answer);
                    }
                    if (type == 1 && items_answer.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlMyrewardAnswerList.setVisibility(View.GONE);
                    } else if (type == 1) {
                        llNoContent.setVisibility(View.GONE);
                        srlMyrewardAnswerList.setVisibility(View.VISIBLE);
                    }
                } else if (reqType == 2) {
                    if (isFirstLoad_got) {
                        LoadingUtil.stopLoading(loadingDialog);
                        isFirstLoad_got = false;
                    }
                    if (nowpage_got == 0) {
                        items_got.clear();
                    }
                    srlMyrewardGotList.finishLoadMore();
                    srlMyrewardGotList.finishRefresh();
                    if (data != null) {
                        if (data.size() == 0) {
                            srlMyrewardGotList.finishLoadMoreWithNoMoreData();
                        }
                        items_got.addAll(data);
                        gotAdapter.setDatas(items_got);
                    }
                    if (type == 2 && items_got.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlMyrewardGotList.setVisibility(View.GONE);
                    } else if (type == 2) {
                        llNoContent.setVisibility(View.GONE);
                        srlMyrewardGotList.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Same rollback as the send list: the page the failed load-more added is removed,
                // and isFirstLoad stays true for a failed first load.
                if (reqType == 1) {
                    if (nowpage_answer == 0 && isFirstLoad_answer) {
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                    if (nowpage_answer > 0) {
                        nowpage_answer--;
                    }
                    srlMyrewardAnswerList.finishLoadMore(false);
                    srlMyrewardAnswerList.finishRefresh();
                } else if (reqType == 2) {
                    if (nowpage_got == 0 && isFirstLoad_got) {
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                    if (nowpage_got > 0) {
                        nowpage_got--;
                    }
                    srlMyrewardGotList.finishLoadMore(false);
                    srlMyrewardGotList.finishRefresh();
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getMeSend(Global.getHeaders(postString), postString));

    }

    /**
     * Labels, underlines, lists and the calendar icon are restyled only when the tab actually
     * changes. The calendar icon appears only on the send tab, since setImg(0) is used for the
     * others. A tab that has never loaded is then fetched. Otherwise the empty view is shown or
     * hidden from the cached list without any request.
     */
    @OnClick({R.id.ll_myreward_send, R.id.ll_myreward_answer, R.id.ll_myreward_got})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_myreward_send:
                if (type!=0){
                    tvNoDes.setText("快去发布你的第一条问答");
                    tvMyrewardSend.setTextColor(getResources().getColor(R.color.c33_70));
                    tvMyrewardAnswer.setTextColor(getResources().getColor(R.color.c99_46));
                    tvMyrewardGot.setTextColor(getResources().getColor(R.color.c99_46));
                    ivMyrewardSendLine.setVisibility(View.VISIBLE);
                    ivMyrewardAnswerLine.setVisibility(View.INVISIBLE);
                    ivMyrewardGotLine.setVisibility(View.INVISIBLE);
                    srlMyrewardSendList.setVisibility(View.VISIBLE);
                    srlMyrewardAnswerList.setVisibility(View.GONE);
                    srlMyrewardGotList.setVisibility(View.GONE);
                    setImg(R.mipmap.icon_rili);
                }
                type = 0;
                if (isFirstLoad_send) {
                    getMomentsPost();
                } else {
                    if (items_send != null && items_send.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlMyrewardSendList.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlMyrewardSendList.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_myreward_answer:
                if (type!=1){
                    tvNoDes.setText("快去跟花友互动吧");
                    tvMyrewardSend.setTextColor(getResources().getColor(R.color.c99_46));
                    tvMyrewardAnswer.setTextColor(getResources().getColor(R.color.c33_70));
                    tvMyrewardGot.setTextColor(getResources().getColor(R.color.c99_46));
                    ivMyrewardSendLine.setVisibility(View.INVISIBLE);
                    ivMyrewardAnswerLine.setVisibility(View.VISIBLE);
                    ivMyrewardGotLine.setVisibility(View.INVISIBLE);
                    srlMyrewardSendList.setVisibility(View.GONE);
                    srlMyrewardAnswerList.setVisibility(View.VISIBLE);
                    srlMyrewardGotList.setVisibility(View.GONE);
                    setImg(0);
                }
                type = 1;
                if (isFirstLoad_answer) {
                    getCommentPost();
                } else {
                    if (items_answer != null && items_answer.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlMyrewardAnswerList.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlMyrewardAnswerList.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_myreward_got:
                if (type!=2){
                    tvNoDes.setText("快去跟花友互动吧");
                    tvMyrewardSend.setTextColor(getResources().getColor(R.color.c99_46));
                    tvMyrewardAnswer.setTextColor(getResources().getColor(R.color.c99_46));
                    tvMyrewardGot.setTextColor(getResources().getColor(R.color.c33_70));
                    ivMyrewardSendLine.setVisibility(View.INVISIBLE);
                    ivMyrewardAnswerLine.setVisibility(View.INVISIBLE);
                    ivMyrewardGotLine.setVisibility(View.VISIBLE);
                    srlMyrewardSendList.setVisibility(View.GONE);
                    srlMyrewardAnswerList.setVisibility(View.GONE);
                    srlMyrewardGotList.setVisibility(View.VISIBLE);
                    setImg(0);
                }
                type = 2;
                if (isFirstLoad_got) {
                    getCommentPost();
                } else {
                    if (items_got != null && items_got.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlMyrewardGotList.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlMyrewardGotList.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh resets the refreshed list's page to 0 and clears its no-more-data state before
        // fetching. The send list can be refreshed by message 101 while another tab is shown.
        switch (refreshlayout == srlMyrewardSendList ? 0 : type) {
            case 0:
                nowpage_send = 0;
                // Clearing no-more-data re-enables load-more after an earlier page reached the
                // end.
                srlMyrewardSendList.setNoMoreData(false);
                getMomentsPost();
                break;
            case 1:
                nowpage_answer = 0;
                srlMyrewardAnswerList.setNoMoreData(false);
                getCommentPost();
                break;
            case 2:
                nowpage_got = 0;
                srlMyrewardGotList.setNoMoreData(false);
                getCommentPost();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more follows the active tab rather than the layout that fired it. The page is
        // raised before the request, and onError lowers it again.
        switch (type) {
            case 0:
                nowpage_send++;
                getMomentsPost();
                break;
            case 1:
                nowpage_answer++;
                getCommentPost();
                break;
            case 2:
                nowpage_got++;
                getCommentPost();
                break;
        }
    }

    /**
     * Both the answer and got adapters report clicks here, and position is read against the active
     * tab's list. Only entries whose getType is 0 open RewardDetailActivity, with getTid passed as
     * the "data" extra. Global.COMMUNITY_SEND_TYPE is set to 9 before that.
     */
    @Override
    public void onItemClick(View view, int position) {
        UnreadDetailEntity entity = null;
        if (type == 1) {
            entity = items_answer.get(position);
        } else if (type == 2) {
            entity = items_got.get(position);
        }
        if (entity.getType() == 0) {
            Global.COMMUNITY_SEND_TYPE = 9;
            Intent intent = new Intent(self, RewardDetailActivity.class);
            intent.putExtra("data", entity.getTid());
            startActivity(intent);
        }
    }

    /**
     * No section objects are exposed. The picker's scroll listener uses only getSectionForPosition
     * and getPositionForSection.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Builds the year/month picker. For each year, from the current one down to the loop's lower
     * bound, it adds a header row (title = year, empty year and month) followed by twelve month
     * rows (empty title, that year, month 1 to 12). ymlist therefore has 13 rows per year, and the
     * header for ylist index k sits at row 13k; for example, index 2 is row 26.
     */
    private void time() {
        pop_view = LayoutInflater.from(self).inflate(R.layout.pop_date, null, false);
        TextView tv_title = pop_view.findViewById(R.id.tv_title);
        lv_month = pop_view.findViewById(R.id.lv_month);
        TextView tv_reset = pop_view.findViewById(R.id.tv_reset);
        // The reset button is handled by this activity's onClick under R.id.tv_reset.
        tv_reset.setOnClickListener(self);
        ymlist = new ArrayList<>();
        ylist = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        for (int i = y; i >= 2016; i--) {
            YMEntity entity = new YMEntity();
            ylist.add(i + "");
            entity.setTitle(i + "");
            entity.setYear("");
            entity.setMonth("");
            entity.setSelected(false);
            ymlist.add(entity);
            for (int j = 1; j < 13; j++) {
                YMEntity entity2 = new YMEntity();
                entity2.setTitle("");
                entity2.setYear(i+"");
                entity2.setMonth(j + "");
                entity2.setSelected(false);
                ymlist.add(entity2);
            }
        }
        mAdapter = new ContactAdapter(this, ymlist, ylist);
        lv_month.setAdapter(mAdapter);
        lv_month.setOnItemClickListener(self);
        lv_month.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // section is the ylist index when the top row is a year header, and -1 for month
                // rows, whose title is empty.
                int section = getSectionForPosition(firstVisibleItem);
                int nextSecPosition = getPositionForSection(section + 1);
                if (section > -1) {
                    // When the top row changes to a header, the title moves back to margin 0 and
                    // shows that year followed by 年.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_title
                                .getLayoutParams();
                        params.topMargin = 0;
                        tv_title.setLayoutParams(params);
                        tv_title.setText(ylist.get(section) + "年");
                    }
                }
                // When the next year's header directly follows the top row, the title is pushed up
                // by the amount the top row's bottom falls short of the title height. For example,
                // a title height of 40 and a bottom of 25 give topMargin -15. Once the bottom
                // reaches the title height, the margin returns to 0.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = tv_title.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_title
                                .getLayoutParams();
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                            tv_title.setLayoutParams(params);
                        } else {
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                tv_title.setLayoutParams(params);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }
    /**
     * Linear scan for the header row whose title equals ylist[section], for example section 1
     * gives row 13. Returns -1 when section is past the end of ylist or no header matches.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < ylist.size()) {
            for (int i = 0; i < ymlist.size(); i++) {
                if (ylist.get(section).equals(ymlist.get(i).getTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Returns the ylist index equal to the row's title. Month rows have an empty title and return
     * -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < ylist.size(); i++) {
            if (ymlist.get(position).getTitle().equals(ylist.get(i))) {
                return i;
            }
        }
        return -1;
    }


    /**
     * The base class handles the click first. The right title button opens the picker on every tab
     * except answer; the dialog is created once, holds pop_view and sits at the right edge.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.left_image_include:
                isBack();
                break;
            case R.id.right_image_include:
                if (type!=1){
                    if (dialog==null){
                        dialog = new Dialog(self, R.style.dialog);
                        dialog.setContentView(pop_view);
                        dialog.getWindow().setGravity(Gravity.RIGHT);
                    }
                    dialog.show();}
                break;
            // Reset clears the filter and restarts the send list from page 0. It clears
            // no-more-data, sets isFirstLoad_send so the loading dialog shows again, unselects any
            // month and refetches.
            case R.id.tv_reset:
                year=null;
                    month = null;
                nowpage_send = 0;
                srlMyrewardSendList.setNoMoreData(false);
                isFirstLoad_send = true;
                if (preSelected!=-1){
                    ymlist.get(preSelected).setSelected(false);
                }
                preSelected = -1;
                mAdapter.notifyDataSetChanged();
                // tv_reset lives in pop_view, which is only on screen inside this dialog, so
                // dialog already exists whenever reset is clicked.
                dialog.dismiss();
                getMomentsPost();
                break;
        }
    }

    /**
     * Header rows, which have a non-empty title, are ignored. A month row becomes the only
     * selected row, the dialog closes, and the send list restarts from page 0 filtered to that
     * row's year and month.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YMEntity entity = ymlist.get(position);
        if (entity.getTitle()==null||entity.getTitle().isEmpty()){
                entity.setSelected(true);
                if (preSelected!=-1){
                    ymlist.get(preSelected).setSelected(false);
                }
                preSelected = position;
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
                nowpage_send = 0;
                srlMyrewardSendList.setNoMoreData(false);
                isFirstLoad_send = true;
                year=entity.getYear();
                    month = entity.getMonth();
                getMomentsPost();
        }
    }

    @Override
    public void onBackPressed() {
        isBack();
    }

    /**
     * Dismisses popAnswer when it exists and is showing; otherwise finishes the activity. Both the
     * back key and the left title button come here.
     */
    private void isBack(){
        if (popAnswer!=null&&(popAnswer==null||popAnswer.isShowing())){
            if (popAnswer!=null&&popAnswer.isShowing()){
                popAnswer.dismiss();
            }
        }else {
            finish();
        }
    }

    /**
     * A new PopAnswerShow is created for each request, and the latest is kept in popAnswer so back
     * can close it. tvMyrewardAnswer only supplies the window to attach to; the popup is placed at
     * 0,0 with no gravity.
     */
    @Override
    public void onShowPopAnswer(CommunityDetailEntity entity) {
        popAnswer = new PopAnswerShow(this, null,widgetDataSource,entity,true);
        popAnswer.setAnimationStyle(R.style.pop_anim);
        popAnswer.showAtLocation(tvMyrewardAnswer, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Unregisters under the same simple-class-name key used when subscribing in initWeight.
        super.onDestroy();
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }
}
