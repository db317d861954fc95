/*
 * Shows the user's own posts in two tabs, published (type 0) and participated (type 1), each a
 * RecyclerView inside a SmartRefreshLayout with pull-to-refresh and paging. initWeight wires the
 * lists, adapters and an RxBus subscription, loads the first published page and builds a
 * year/month picker. The participated tab only loads on its first visit. Each list keeps a
 * zero-based page counter: refresh resets it to 0, load-more increments it, and a failed request
 * decrements it again. Picking a month in the picker filters the published list and reloads it
 * from page 0.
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
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both onItemClick overloads are used: the RBaseAdapter one serves the participated list, and the
 * AdapterView one serves the month list in the picker, whose sticky year header also relies on the
 * SectionIndexer methods.
 */
public class MyCommunityActivity extends MBaseAty implements SectionIndexer, OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener, AdapterView.OnItemClickListener, CommunityPartakeAdapter.PopAnswerShowListener {
    TextView tvMycardSend;
    ImageView ivMycardSendLine;
    RelativeLayout llMycardSend;
    TextView tvMycardPartake;
    ImageView ivMycardPartakeLine;
    RelativeLayout llMycardPartake;
    ImageView ivMycardSendList;
    RecyclerView rlvMycardSendList;
    ClassicsFooter cfMycardSendList;
    SmartRefreshLayout srlMycardSendList;
    ImageView ivMycardPartakeList;
    RecyclerView rlvMycardPartakeList;
    ClassicsFooter cfMycardPartakeList;
    SmartRefreshLayout srlMycardPartakeList;
    TextView tvNoDes;
    TextView tvNoSend;
    LinearLayout llNoContent;
    ProgressView pvUpProgress;
    /**
     * The activity itself, used where lambdas and anonymous listeners need a Context or a listener
     * reference.
     */
    private MyCommunityActivity self;
    /**
     * This starts at 0, so the published tab is selected at first. It decides which list
     * onLoadMore pages, which tab's empty view a response may update, and whether the calendar
     * icon opens the picker.
     */
    private int type;//0-已发布；1-已参与
    /**
     * While true, the next published request shows the loading dialog. It is set back to true when
     * the month filter changes or is reset, so a filtered reload shows the dialog again.
     */
    private boolean isFirstLoad_send = true;
    private boolean isFirstLoad_partake = true;
    /**
     * Zero-based page indexes sent as nowpage; page 0 replaces the cached list and later pages
     * append to it.
     */
    private int nowpage_send = 0;
    private int nowpage_partake = 0;
    private LoadingDialog loadingDialog;
    private List<MomentsTimeEntity> items_send;
    private List<UnreadDetailEntity> items_partake;
    private MomentAdapter sendAdapter;
    private CommunityPartakeAdapter partakeAdapter;

    private Dialog dialog;
    private ContactAdapter mAdapter;
    private ListView lv_month;
    private View pop_view;
    private List<YMEntity> ymlist;
    private List<String> ylist;
    private String year;
    private String month;

    /**
     * The first visible picker row from the previous scroll callback, so the header text is only
     * rewritten when that row changes.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * The index in ymlist of the month row marked selected, or -1 when no filter is chosen.
     */
    private int preSelected = -1;
    /**
     * Registered under the class's simple name and unregistered under the same key in onDestroy.
     */
    private Observable<MessageSocket> observable;

    private PopAnswerShow popAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate runs, so whatever the base class does there can
        // already use the bound fields.
        setContentView(R.layout.activity_mycard);
        ButterKnife.bind(this);
        this.self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("我的帖子");
        setImg(R.mipmap.icon_rili);
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // Results are observed on the main thread because the handler touches views.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(messageSocket -> {
            // Message id 101 reloads the published list, but only when the network is up; an
            // id-101 message while offline falls through to the progress view like any other
            // message.
            if (101 == messageSocket.id && NetworkUtil.isNetworkAvailable(self) && null != srlMycardSendList) {
                // finishRefresh ends any refresh in progress, then autoRefresh starts a new one
                // that goes through onRefresh and reloads page 0. The drag rate is lowered for
                // that animation and then restored to 1.5.
                srlMycardSendList.setHeaderMaxDragRate(1f);
                srlMycardSendList.finishRefresh();
                srlMycardSendList.autoRefresh();
                srlMycardSendList.setHeaderMaxDragRate(1.5f);
            } else if (null != pvUpProgress) {
                pvUpProgress.rxBusCall(1, messageSocket);
            }
        });
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        items_send = new ArrayList<>();
        items_partake = new ArrayList<>();
        srlMycardSendList.setOnRefreshListener(self);
        srlMycardSendList.setOnLoadMoreListener(self);
        srlMycardPartakeList.setOnRefreshListener(self);
        srlMycardPartakeList.setOnLoadMoreListener(self);
        // A zero finish duration hides the footer as soon as loading ends.
        cfMycardSendList.setFinishDuration(0);
        cfMycardPartakeList.setFinishDuration(0);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivMycardSendList);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivMycardPartakeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlvMycardSendList.setLayoutManager(linearLayoutManager);

        // The adapter gets the same widgetDataSource this activity uses for its own requests.
        sendAdapter = new MomentAdapter(this, false, widgetDataSource);
        sendAdapter.setType(1);
        rlvMycardSendList.setAdapter(sendAdapter);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(self);
        rlvMycardPartakeList.setLayoutManager(linearLayoutManager1);
        partakeAdapter = new CommunityPartakeAdapter(self, R.layout.item_community_partake);
        partakeAdapter.setPopAnswerShowListener(this);
        partakeAdapter.setType(0);
        rlvMycardPartakeList.setAdapter(partakeAdapter);
        partakeAdapter.setOnItemClickListener(this);
        tvNoDes.setText("快去发布你的第一条帖子");
        // Only the published list loads here; the participated list waits for the first switch to
        // its tab.
        getMomentsPost();
        time();
    }

    public void getMomentsPost() {
        // The dialog is shown only for the first page of a first load, which is the same condition
        // onError checks before stopping it.
        if (0 == nowpage_send && isFirstLoad_send) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        // The published list asks for type 0 and 10 groups per page; year and month are null when
        // no month filter is chosen.
        params.put("type", 0);
        params.put("nowpage", nowpage_send);
        params.put("pagecount", 10);
        params.put("year", year);//可选
        params.put("month", month);//可选
        String json = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<List<MomentsTimeEntity>>() {
            @Override
            public void onNext(List<MomentsTimeEntity> result) {
                if (isFirstLoad_send) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_send = false;
                }
                // A response for page 0 replaces the cached items; responses for later pages
                // append to them.
                if (nowpage_send == 0) {
                    items_send.clear();
                }
                if (result != null) {
                    items_send.addAll(result);
                    // The loop marks date headers across the whole accumulated list. The first
                    // item always shows month and day; the next item shows month and day when its
                    // month or day differs, and also the year when the year differs. Flags are
                    // only ever set to true. Example: days 3, 3 and 4 of one month followed by an
                    // item from the previous year give flags MD, none, MD, then MD plus Y.
                    if (null != items_send && items_send.size() > 0) {
                        for (int i = 0; i < items_send.size(); i++) {
                            items_send.get(0).setShowMD(true);
                            int next = i + 1;
                            if (next < items_send.size()) {
                                //下一条与当前条月日不同时，下一条显示月日
                                if (items_send.get(i).getM().equals(items_send.get(next).getM())) {
                                    if (!items_send.get(i).getD().equals(items_send.get(next).getD()))
                                        items_send.get(next).setShowMD(true);
                                } else {
                                    items_send.get(next).setShowMD(true);
                                }
                                if (!items_send.get(i).getY().equals(items_send.get(next).getY())) {
                                    items_send.get(next).setShowY(true);
                                    items_send.get(next).setShowMD(true);
                                }
                            }
                        }
                    }
                    // Each result entry holds a nested list. The page counts as the last one when
                    // all nested lists are empty, even if the outer list is not; for example, two
                    // entries with empty lists give num 0, and the footer shows no more data.
                    int num = 0;
                    for (int i = 0; i < result.size(); i++) {
                        num += result.get(i).getList().size();
                    }
                    if (num == 0) {
                        srlMycardSendList.finishLoadMoreWithNoMoreData();
                    }
                    // The adapter always receives the full accumulated list, not just the new
                    // page.
                    sendAdapter.setDatas(items_send);
                    // The empty view is only updated when the result is non-null and this tab is
                    // shown.
                    if (type == 0 && items_send.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlMycardSendList.setVisibility(View.GONE);
                    } else if (type == 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlMycardSendList.setVisibility(View.VISIBLE);
                    }
                }
                // Both indicators are finished on every successful response, including a null
                // result, so the spinners never stay stuck.
                srlMycardSendList.finishLoadMore();
                srlMycardSendList.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                if (0 == nowpage_send && isFirstLoad_send) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlMycardSendList.finishRefresh();
                // Passing false marks this load-more as failed instead of successful.
                srlMycardSendList.finishLoadMore(false);
                // This undoes the increment made by onLoadMore, so the next load-more asks for the
                // same page again. For example, a failure at page 3 sets the counter back to 2,
                // and the retry requests page 3.
                if (nowpage_send > 0) {
                    nowpage_send--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getMoments(Global.getHeaders(json), json));
    }

    private void getCommentPost() {
        // Unlike the published list, there is no page check here: every request made while the
        // first-load flag is set shows the dialog.
        if (isFirstLoad_partake) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        // uid is only sent when the user is logged in; otherwise the request carries only nowpage
        // and type 2.
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        params.put("nowpage", nowpage_partake);
        params.put("type", 2);
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<List<UnreadDetailEntity>>() {
            @Override
            public void onNext(List<UnreadDetailEntity> result) {
                if (isFirstLoad_partake) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_partake = false;
                }
                if (nowpage_partake == 0) {
                    items_partake.clear();
                }
                // Indicators are finished before the result is examined, so a null result still
                // ends the refresh.
                srlMycardPartakeList.finishLoadMore();
                srlMycardPartakeList.finishRefresh();
                if (result != null) {
                    // An empty page marks the end of the participated list.
                    if (result.size() == 0) {
                        srlMycardPartakeList.finishLoadMoreWithNoMoreData();
                    }
                    items_partake.addAll(result);
                    partakeAdapter.setDatas(items_partake);
                }
                // Unlike the published list, the empty view here is updated even when the result
                // is null, but also only while this tab is shown.
                if (type == 1 && items_partake.size() == 0) {
                    llNoContent.setVisibility(View.VISIBLE);
                    srlMycardPartakeList.setVisibility(View.GONE);
                } else if (type == 1) {
                    llNoContent.setVisibility(View.GONE);
                    srlMycardPartakeList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad_partake) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlMycardPartakeList.finishLoadMore();
                srlMycardPartakeList.finishRefresh();
                if (nowpage_partake > 0) {
                    nowpage_partake--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getMeSend(Global.getHeaders(json), json));
    }

    /**
     * The tab styling only changes when the tab is actually different. After that, the first visit
     * triggers a load, and later visits only choose between the cached list and the empty view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mycard_partake:
                if (type != 1) {
                    tvNoDes.setText("快去跟花友互动吧");
                    tvMycardSend.setTextColor(getResources().getColor(R.color.c99_46));
                    tvMycardPartake.setTextColor(getResources().getColor(R.color.c33_70));
                    ivMycardSendLine.setVisibility(View.INVISIBLE);
                    ivMycardPartakeLine.setVisibility(View.VISIBLE);
                    srlMycardSendList.setVisibility(View.GONE);
                    srlMycardPartakeList.setVisibility(View.VISIBLE);
                    // The calendar icon is hidden on this tab, because the month filter only
                    // applies to the published list; onClick also ignores the icon while type is
                    // 1.
                    setImg(0);
                }
                type = 1;
                if (isFirstLoad_partake)
                    getCommentPost();
                else if (items_partake != null && items_partake.size() > 0) {
                    llNoContent.setVisibility(View.GONE);
                    srlMycardPartakeList.setVisibility(View.VISIBLE);
                } else {
                    llNoContent.setVisibility(View.VISIBLE);
                    srlMycardPartakeList.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_mycard_send:
                if (type != 0) {
                    tvNoDes.setText("快去发布你的第一条帖子");
                    tvMycardSend.setTextColor(getResources().getColor(R.color.c33_70));
                    tvMycardPartake.setTextColor(getResources().getColor(R.color.c99_46));
                    ivMycardSendLine.setVisibility(View.VISIBLE);
                    ivMycardPartakeLine.setVisibility(View.INVISIBLE);
                    srlMycardSendList.setVisibility(View.VISIBLE);
                    srlMycardPartakeList.setVisibility(View.GONE);
                    setImg(R.mipmap.icon_rili);
                }
                type = 0;
                // When the published first load is still pending (initially, or after a filter
                // change), switching back to this tab requests it again.
                if (isFirstLoad_send)
                    getMomentsPost();
                else if (items_send != null && items_send.size() > 0) {
                    llNoContent.setVisibility(View.GONE);
                    srlMycardSendList.setVisibility(View.VISIBLE);
                } else {
                    llNoContent.setVisibility(View.VISIBLE);
                    srlMycardSendList.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The picker does not use fast-scroll sections; its sticky header is driven by the scroll
     * listener together with the two position lookups.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list to refresh is picked by which layout fired, compared by identity, so each tab
        // resets only its own page counter and no-more-data state.
        switch (refreshLayout == srlMycardSendList ? 0 : 1) {
            case 0:
                nowpage_send = 0;
                srlMycardSendList.setNoMoreData(false);
                getMomentsPost();
                break;
            case 1:
                nowpage_partake = 0;
                srlMycardPartakeList.setNoMoreData(false);
                getCommentPost();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more follows the selected tab rather than the layout argument.
        switch (type) {
            case 0:
                nowpage_send++;
                getMomentsPost();
                break;
            case 1:
                nowpage_partake++;
                getCommentPost();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only entries of type 0 open anything. A reward flag of "1" opens the reward detail and
        // anything else opens the normal detail; both pass the tid as "data" and "reply_me" as
        // "data2", after setting the global send type to 7.
        UnreadDetailEntity unreadDetailEntity = items_partake.get(position);
        if (unreadDetailEntity.getType() == 0) {
            Global.COMMUNITY_SEND_TYPE = 7;
            if (unreadDetailEntity.getIsreward() != null && "1".equals(unreadDetailEntity.getIsreward())) {
                Intent intent = new Intent(self, RewardDetailActivity.class);
                intent.putExtra("data", unreadDetailEntity.getTid());
                intent.putExtra("data2", "reply_me");
                startActivity(intent);
            } else {
                Intent intent = new Intent(self, CommunityDetailActivity.class);
                intent.putExtra("data", unreadDetailEntity.getTid());
                intent.putExtra("data2", "reply_me");
                startActivity(intent);
            }
        }
    }

    private void time() {
        // The picker view is built once here; the dialog that shows it is created lazily on the
        // first tap of the calendar icon.
        pop_view = LayoutInflater.from(self).inflate(R.layout.pop_date, null, false);
        TextView tv_title = pop_view.findViewById(R.id.tv_title);
        lv_month = pop_view.findViewById(R.id.lv_month);
        TextView tv_reset = pop_view.findViewById(R.id.tv_reset);
        // The reset button routes into this activity's onClick, where its id is handled.
        tv_reset.setOnClickListener(self);
        ymlist = new ArrayList<>();
        ylist = new ArrayList<>();
        // Rows are built from the current year down to the loop's lower bound. Each year gets one
        // title row (title set, year and month empty) followed by twelve month rows (title empty).
        // That puts the title row of the year at index k in ylist at position 13k in ymlist.
        int y = Calendar.getInstance().get(Calendar.YEAR);
        for (; y >= 2016; y--) {
            YMEntity ymEntity = new YMEntity();
            ylist.add("" + y);
            ymEntity.setTitle("" + y);
            ymEntity.setYear("");
            ymEntity.setMonth("");
            ymEntity.setSelected(false);
            ymlist.add(ymEntity);
            for (int i = 1; i < 13; i++) {
                ymEntity = new YMEntity();
                ymEntity.setTitle("");
                ymEntity.setYear("" + y);
                ymEntity.setMonth("" + i);
                ymEntity.setSelected(false);
                ymlist.add(ymEntity);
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
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // section is the year index when the first visible row is a title row, and -1 when
                // it is a month row.
                int section = getSectionForPosition(firstVisibleItem);
                // For a month row, the next section is found from the row's year. Example: row
                // 13k+4 belongs to year index k, so nextSecPosition is 13(k+1). After the last
                // year, getPositionForSection returns -1.
                int nextSecPosition = getPositionForSection(section > -1 ? section + 1 : ylist.indexOf(ymlist.get(firstVisibleItem).getYear()) + 1);
                // The header text only changes when a title row becomes the first visible row, and
                // the header's top margin is reset then.
                if (section > -1 && firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_title.getLayoutParams();
                    params.topMargin = 0;
                    tv_title.setLayoutParams(params);
                    tv_title.setText(ylist.get(section) + "年");
                }
                // When the next year's title row is second on screen, the header is pushed up by
                // the amount the first row's bottom falls short of the header's height. Example: a
                // header 60 high and a bottom of 40 give a top margin of -20.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = tv_title.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams mLayoutParams =
                                (ViewGroup.MarginLayoutParams) tv_title.getLayoutParams();
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            mLayoutParams.topMargin = (int) pushedDistance;
                            tv_title.setLayoutParams(mLayoutParams);
                        } else {
                            if (mLayoutParams.topMargin != 0) {
                                mLayoutParams.topMargin = 0;
                                tv_title.setLayoutParams(mLayoutParams);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear search for the title row of the section; sections past the end give -1.
        if (section < ylist.size()) {
            for (int i = 0; i < ymlist.size(); i++) {
                if (ylist.get(section).equals(ymlist.get(i).getTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < ylist.size(); i++) {
            // Month rows have an empty title, so they match no year and give -1.
            if (ymlist.get(position).getTitle().equals(ylist.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_image_include:
                isBack();
                break;
            case R.id.right_image_include:
                // The picker only opens on the published tab; the dialog wrapping the picker view
                // is created on the first open and reused afterwards.
                if (type != 1) {
                    if (dialog == null) {
                        dialog = new Dialog(self, R.style.dialog);
                        dialog.setContentView(pop_view);
                        dialog.getWindow().setGravity(Gravity.RIGHT);
                    }
                    dialog.show();
                }
                break;
            case R.id.tv_reset:
                // Reset clears the filter, restarts from page 0 and sets the first-load flag so
                // the loading dialog shows again. The reset button lives inside the dialog's view,
                // so the dialog already exists when it is dismissed here.
                year = null;
                month = null;
                nowpage_send = 0;
                srlMycardSendList.setNoMoreData(false);
                isFirstLoad_send = true;
                if (preSelected != -1) {
                    ymlist.get(preSelected).setSelected(false);
                }
                preSelected = -1;
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
                getMomentsPost();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YMEntity ymEntity = ymlist.get(position);
        // Title rows (non-empty title) are ignored; only month rows change the filter.
        if (ymEntity.getTitle() == null || ymEntity.getTitle().isEmpty()) {
            ymEntity.setSelected(true);
            if (preSelected != -1) {
                ymlist.get(preSelected).setSelected(false);
            }
            preSelected = position;
            mAdapter.notifyDataSetChanged();
            dialog.dismiss();
            // A new month restarts the published list from page 0 with the loading dialog shown,
            // using the row's year and month as the filter.
            nowpage_send = 0;
            srlMycardSendList.setNoMoreData(false);
            isFirstLoad_send = true;
            year = ymEntity.getYear();
            month = ymEntity.getMonth();
            getMomentsPost();
        }
    }

    @Override
    public void onBackPressed() {
        isBack();
    }

    private void isBack() {
        // The condition is true only when a popup exists and is showing; in that case Back
        // dismisses the popup, and otherwise it finishes the activity.
        if (popAnswer != null && (popAnswer == null || popAnswer.isShowing())) {
            if (popAnswer != null && popAnswer.isShowing()) {
                popAnswer.dismiss();
            }
        } else
            finish();
    }

    @Override
    public void onShowPopAnswer(CommunityDetailEntity answerData) {
        // Each call creates a new popup and replaces the reference that isBack checks; the popup
        // is drawn at 0,0 in the window of the anchor view.
        popAnswer = new PopAnswerShow(this, null, widgetDataSource, answerData, true);
        popAnswer.setAnimationStyle(R.style.pop_anim);
        popAnswer.showAtLocation(tvMycardPartake, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }
}
