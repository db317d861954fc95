/*
 * Shows the current user's posts in three tabs (flower posts, community posts and comments). Each
 * tab has its own SmartRefreshLayout, adapter, item list, page counter and first-load flag, and
 * the int type field selects the active tab (0, 1 or 2). initWeight wires everything up and starts
 * the counts and first moments requests. Tab clicks, pull-to-refresh, load-more and RxBus messages
 * all branch on type and call getMomentsPost or getCommentPost, whose observers append pages, mark
 * end of data and toggle the shared empty view. A side dialog built in time() lists years, each
 * with its twelve months, and picking a month or pressing reset sets the year and month filter,
 * restarts the first two tabs and reloads counts and moments.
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
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.UnreadDetailEntity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.MentionNumEntity;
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

public class MySendActivity extends MBaseAty implements SectionIndexer, OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener, AdapterView.OnItemClickListener {
    ImageView ivFlowerList;
    RecyclerView rlvFlowerList;
    ClassicsFooter cfFlowerList;
    SmartRefreshLayout srlFlowerList;
    ImageView ivCommunityList;
    RecyclerView rlvCommunityList;
    ClassicsFooter cfCommunityList;
    SmartRefreshLayout srlCommunityList;
    ImageView ivCommentList;
    RecyclerView rlvCommentList;
    ClassicsFooter cfCommentList;
    SmartRefreshLayout srlCommentList;
    TextView tvMysendFlower;
    ImageView ivMysendFlowerLine;
    RelativeLayout llMysendFlower;
    TextView tvMysendCommunity;
    ImageView ivMysendCommunityLine;
    RelativeLayout llMysendCommunity;
    TextView tvMysendComment;
    ImageView ivMysendCommentLine;
    RelativeLayout llMysendComment;
    ProgressView pvUpProgress;
    TextView tvNoDes;
    TextView tvNoSend;
    LinearLayout llNoContent;

    /**
     * Zero-based page indexes, one per tab. Refresh sets the active tab's index to 0, a month pick
     * or reset zeroes the first two, load-more adds 1 and a failed request takes 1 back.
     */
    private int nowpage_flower = 0, nowpage_community = 0, nowpage_comment = 0;
    private MomentAdapter flowerAdapter;
    /**
     * These lists gather every loaded page for their tab. A page 0 result clears the list first,
     * later pages are appended, and the whole list is handed to the adapter each time.
     */
    private List<MomentsTimeEntity> items_flower, items_community;
    private MomentAdapter communityAdapter;
    private ReplyMeAdapter commentAdapter;
    private List<UnreadDetailEntity> items_comment;
    /**
     * Active tab: 0 flower, 1 community, 2 comment. It defaults to 0, so the first getMomentsPost
     * from initWeight loads the flower tab.
     */
    private int type;
    private MySendActivity self;
    /**
     * True until the tab's first successful response. While true, the tab's request shows the
     * loading dialog (moments requests only on page 0) and the next onNext dismisses it. A month
     * pick or reset sets the first two back to true.
     */
    private boolean isFirstLoad_flower = true, isFirstLoad_community = true, isFirstLoad_comment = true;
    /**
     * Stream registered on RxBus under this class's simple name, kept so onDestroy can unregister
     * it with the same key.
     */
    private Observable observable;
    private LoadingDialog loadingDialog;


    /**
     * Month filter sent with the moments and count requests. It is null when no month is picked;
     * otherwise both strings come from the picked YMEntity, a year and a month number from 1 to
     * 12.
     */
    private String month, year;
    /**
     * ylist holds one year string per section, newest first. ymlist is the flat picker list, with
     * a header row per year followed by its twelve month rows, so the header of section i is at
     * position 13 times i.
     */
    private List<String> ylist;
    private List<YMEntity> ymlist;
    private ContactAdapter mAdapter;
    private Dialog dialog;
    private View pop_view;
    private ListView lv_month;

    //上一个被选中的position
    private int preSelected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields bound before super.onCreate, so base-class code run
        // from there already sees the view fields filled.
        setContentView(R.layout.activity_mysend);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observable stays null when initWeight never ran; otherwise the subscription made there
        // is unregistered under the same simple-name key.
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("我的发布");
        setImg(R.mipmap.icon_rili);

        //注册RxBus消息事件
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // Events are delivered on the main thread because rxBusCall touches views.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket refreshWordEntity) throws Exception {

                        rxBusCall(refreshWordEntity);
                    }
                });
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items_flower = new ArrayList<>();
        items_community = new ArrayList<>();
        items_comment = new ArrayList<>();

        srlFlowerList.setOnRefreshListener(self);
        srlFlowerList.setOnLoadMoreListener(self);

        srlCommunityList.setOnRefreshListener(self);
        srlCommunityList.setOnLoadMoreListener(self);

        srlCommentList.setOnRefreshListener(self);
        srlCommentList.setOnLoadMoreListener(self);
        // With a finish duration of 0 the load-more footers show their finished state for no time
        // at all.
        cfFlowerList.setFinishDuration(0);
        cfCommunityList.setFinishDuration(0);
        cfCommentList.setFinishDuration(0);


        // Each tab's image view gets the loading drawable, played as a GIF through Glide.
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivFlowerList);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivCommunityList);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivCommentList);

        LinearLayoutManager flowerlm = new LinearLayoutManager(this);
        rlvFlowerList.setLayoutManager(flowerlm);
        // Both moment lists use MomentAdapter. The setType constants given here (2 for flower, 1
        // for community) are the adapter's own and differ from the tab indexes in type.
        flowerAdapter = new MomentAdapter(this, false, widgetDataSource);
        flowerAdapter.setType(2);
        rlvFlowerList.setAdapter(flowerAdapter);

        LinearLayoutManager communitylm = new LinearLayoutManager(this);
        rlvCommunityList.setLayoutManager(communitylm);
        communityAdapter = new MomentAdapter(this, false, widgetDataSource);
        communityAdapter.setType(1);
        rlvCommunityList.setAdapter(communityAdapter);

        LinearLayoutManager commentlm = new LinearLayoutManager(self);
        rlvCommentList.setLayoutManager(commentlm);
        commentAdapter = new ReplyMeAdapter(self, R.layout.item_praise);
        commentAdapter.setType(1);
        rlvCommentList.setAdapter(commentAdapter);
        // Only the comment list gets an item click listener here; it leads to onItemClick(View,
        // int).
        commentAdapter.setOnItemClickListener(self);

        // Startup order: counts for all tabs, then the first page of the tab chosen by type, then
        // time() builds the picker view, which the calendar button needs before it can open the
        // dialog.
        getMemtionNum();

        getMomentsPost();

        time();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The month dialog opens only on the first two tabs, since the comment request takes
            // no year or month. It is created once around pop_view, which time() has already
            // built, and the immersive flags are applied again on every show.
            case R.id.right_image_include://右边的按钮
                if (type != 2) {
                    if (dialog == null) {
                        dialog = new Dialog(self, R.style.dialog);
                        dialog.setContentView(pop_view);
                        dialog.getWindow().setGravity(Gravity.RIGHT);
                    }
                    dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
                    dialog.show();
                }
                break;
            // Reset clears the filter, starts both moment tabs again from page 0 with the loading
            // dialog, and unmarks the selected picker row so no month stays highlighted.
            case R.id.tv_reset:
                year = null;
                month = null;
                nowpage_flower = 0;
                nowpage_community = 0;
                srlFlowerList.setNoMoreData(false);
                srlCommunityList.setNoMoreData(false);
                isFirstLoad_community = true;
                isFirstLoad_flower = true;
                if (preSelected != -1) {
                    ymlist.get(preSelected).setSelected(false);
                }
                preSelected = -1;
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
                getMemtionNum();
                getMomentsPost();
                break;
        }
    }

    /**
     * First visible picker row seen by the previous onScroll, so the sticky year title is
     * rewritten only when that row changes.
     */
    private int lastFirstVisibleItem = -1;

    private void time() {
        pop_view = LayoutInflater.from(self).inflate(R.layout.pop_date, null, false);
        TextView tv_title = pop_view.findViewById(R.id.tv_title);
        lv_month = pop_view.findViewById(R.id.lv_month);
        TextView tv_reset = pop_view.findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(self);
        ymlist = new ArrayList<>();
        ylist = new ArrayList<>();
        YMEntity entity;
        // Years run from the current one down to the loop's lower bound. With N years, ymlist ends
        // with 13N rows and ylist with N entries.
        int curDate = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = curDate; i >= 2016; i--) {
            entity = new YMEntity();
            ylist.add(i + "");
            // Header rows carry the year only in title and leave year and month empty, while month
            // rows leave title empty. onItemClick and the section lookups tell the two apart by
            // title alone.
            entity.setTitle(i + "");
            entity.setYear("");
            entity.setMonth("");
            entity.setSelected(false);
            ymlist.add(entity);
            for (int j = 1; j < 13; j++) {
                entity = new YMEntity();
                entity.setTitle("");
                entity.setYear(i + "");
                entity.setMonth(j + "");
                entity.setSelected(false);
                ymlist.add(entity);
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // section is a year index only when the first visible row is a header. For a month
                // row getSectionForPosition returns -1, because its empty title matches no year,
                // and the title text is left unchanged.
                int section = getSectionForPosition(firstVisibleItem);
                int nextSecPosition = getPositionForSection(section + 1);
                if (section > -1) {
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_title
                                .getLayoutParams();
                        params.topMargin = 0;
                        tv_title.setLayoutParams(params);
                        tv_title.setText(ylist.get(section) + "年");
                    }
                }
                // This is true when the next year header is the second visible row. The top row's
                // bottom edge then decides how far the title is pulled up.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = tv_title.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_title
                                .getLayoutParams();
                        if (bottom < titleHeight) {
                            // Pulls the sticky title up by the overlap. With titleHeight 60 and
                            // bottom 20, topMargin becomes -40, so the title's lower edge sits at
                            // the top row's bottom.
                            float pushedDistance = bottom - titleHeight;
                            layoutParams.topMargin = (int) pushedDistance;
                            tv_title.setLayoutParams(layoutParams);
                        } else {
                            // The margin is reset only when it differs from 0, which avoids a
                            // needless layout request.
                            if (layoutParams.topMargin != 0) {
                                layoutParams.topMargin = 0;
                                tv_title.setLayoutParams(layoutParams);
                            }
                        }

                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    @Override
    public Object[] getSections() {
        // No section objects are returned; the year title comes from ylist instead.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear search for the header row whose title equals the year: in a list built by time(),
        // section 1 gives position 13. An index at or past ylist.size() returns -1.
        if (sectionIndex < ylist.size()) {
            for (int i = 0; i < ymlist.size(); i++) {
                if (ylist.get(sectionIndex).equals(ymlist.get(i).getTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the year index when the row at position is a header; month rows, and any title
        // that matches no year, give -1.
        for (int i = 0; i < ylist.size(); i++) {
            if (ymlist.get(position).getTitle().equals(ylist.get(i)))
                return i;
        }
        return -1;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts only the active tab: its page goes back to 0, end-of-data is
        // cleared, and the page 0 result replaces that tab's list in onNext.
        switch (type) {
            case 0:
                nowpage_flower = 0;

                srlFlowerList.setNoMoreData(false);

                getMomentsPost();
                break;
            case 1:
                nowpage_community = 0;

                srlCommunityList.setNoMoreData(false);
                getMomentsPost();
                break;
            case 2:
                nowpage_comment = 0;

                srlCommentList.setNoMoreData(false);
                getCommentPost();
                break;
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request is sent; if the request fails, onError takes it
        // back.
        switch (type) {
            case 0:
                nowpage_flower++;

                getMomentsPost();
                break;
            case 1:
                nowpage_community++;

                getMomentsPost();
                break;
            case 2:
                nowpage_comment++;
                getCommentPost();
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mysend_flower:
                // Styling and visibility change only when switching from another tab; type is set
                // either way.
                if (type != 0) {
                    tvNoDes.setText("快去发布你的第一条花现");
                    tvMysendFlower.setTextSize(16);
                    tvMysendFlower.setTextColor(getResources().getColor(R.color.black));
                    tvMysendCommunity.setTextSize(14);
                    tvMysendCommunity.setTextColor(getResources().getColor(R.color.gray_66));
                    tvMysendComment.setTextSize(14);
                    tvMysendComment.setTextColor(getResources().getColor(R.color.gray_66));

                    ivMysendFlowerLine.setVisibility(View.VISIBLE);
                    ivMysendCommunityLine.setVisibility(View.INVISIBLE);
                    ivMysendCommentLine.setVisibility(View.INVISIBLE);

                    srlFlowerList.setVisibility(View.VISIBLE);
                    srlCommunityList.setVisibility(View.GONE);
                    srlCommentList.setVisibility(View.GONE);
                    setImg(R.mipmap.icon_rili);

                }
                type = 0;

                // The first visit loads the tab. Later visits reuse the cached list and only
                // choose between the list and the empty-state block.
                if (isFirstLoad_flower) {
                    getMomentsPost();
                } else {
                    if (items_flower != null && items_flower.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlFlowerList.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlFlowerList.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_mysend_community:
                if (type != 1) {
                    tvNoDes.setText("快去发布你的第一条帖子");
                    tvMysendFlower.setTextSize(14);
                    tvMysendFlower.setTextColor(getResources().getColor(R.color.gray_66));
                    tvMysendCommunity.setTextSize(16);
                    tvMysendCommunity.setTextColor(getResources().getColor(R.color.black));
                    tvMysendComment.setTextSize(14);
                    tvMysendComment.setTextColor(getResources().getColor(R.color.gray_66));

                    ivMysendCommunityLine.setVisibility(View.VISIBLE);
                    ivMysendFlowerLine.setVisibility(View.INVISIBLE);
                    ivMysendCommentLine.setVisibility(View.INVISIBLE);

                    srlCommunityList.setVisibility(View.VISIBLE);
                    srlFlowerList.setVisibility(View.GONE);
                    srlCommentList.setVisibility(View.GONE);
                    setImg(R.mipmap.icon_rili);
                }
                type = 1;
                if (isFirstLoad_community) {
                    getMomentsPost();
                } else {
                    if (items_community != null && items_community.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlCommunityList.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlCommunityList.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_mysend_comment:
                if (type != 2) {
                    tvNoDes.setText("快去跟花友互动吧");
                    tvMysendFlower.setTextSize(14);
                    tvMysendFlower.setTextColor(getResources().getColor(R.color.gray_66));
                    tvMysendCommunity.setTextSize(14);
                    tvMysendCommunity.setTextColor(getResources().getColor(R.color.gray_66));
                    tvMysendComment.setTextSize(16);
                    tvMysendComment.setTextColor(getResources().getColor(R.color.black));

                    ivMysendCommentLine.setVisibility(View.VISIBLE);
                    ivMysendCommunityLine.setVisibility(View.INVISIBLE);
                    ivMysendFlowerLine.setVisibility(View.INVISIBLE);

                    srlCommentList.setVisibility(View.VISIBLE);
                    srlCommunityList.setVisibility(View.GONE);
                    srlFlowerList.setVisibility(View.GONE);
                    // The comment tab passes 0 instead of the calendar icon, in line with onClick,
                    // which does not open the month dialog on that tab.
                    setImg(0);

                }
                    type = 2;
                    if (isFirstLoad_comment) {
                        getCommentPost();
                    } else {
                        if (items_comment != null && items_comment.size() > 0) {
                            llNoContent.setVisibility(View.GONE);
                            srlCommentList.setVisibility(View.VISIBLE);
                        } else {
                            llNoContent.setVisibility(View.VISIBLE);
                            srlCommentList.setVisibility(View.GONE);
                        }
                    }
                break;
        }
    }

    /**
     * 获取月份的帖子列表
     */
    public void getMomentsPost() {
        // The loading dialog is shown only for page 0 of a tab not yet loaded, so it is skipped
        // for refresh and load-more once the tab has data.
        if (type == 0) {
            if (nowpage_flower == 0) {
                if (isFirstLoad_flower)
                LoadingUtil.startLoading(loadingDialog);
            }
        } else if (type == 1) {
            if (nowpage_community == 0) {
                if (isFirstLoad_community)
                LoadingUtil.startLoading(loadingDialog);
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // Tab 0 asks the server for type 1 and tab 1 for type 0. When type is 2 neither key is
        // added.
        if (type == 0) {
            map.put("type", 1);//0,社区
            map.put("nowpage", nowpage_flower);
        } else if (type == 1) {
            map.put("type", 0);//0,社区
            map.put("nowpage", nowpage_community);
        }
        // Ten items per page; year and month stay null while no month is picked.
        map.put("pagecount", 10);
        map.put("year", year);
        map.put("month", month);

        String json = new Gson().toJson(map);
        final int reqType = type;

        widgetDataSource.execute(new DisposableObserver<List<MomentsTimeEntity>>() {//定义一个观察者
            @Override
            public void onNext(List<MomentsTimeEntity> data) {
                // The tab type is taken when the request is sent. The result goes to the tab that
                // asked for it.
                if (reqType == 0) {
                    if (isFirstLoad_flower) {
                        LoadingUtil.stopLoading(loadingDialog);
                        isFirstLoad_flower = false;
                    }
                    if (nowpage_flower == 0) {
                        items_flower.clear();
                    }
                } else if (reqType == 1) {
                    if (isFirstLoad_community) {
                        LoadingUtil.stopLoading(loadingDialog);
                        isFirstLoad_community = false;
                    }
                    if (nowpage_community == 0) {
                        items_community.clear();
                    }
                }
                if (data != null) {
                    if (reqType == 0) {
                        items_flower.addAll(data);
                        if (items_flower != null && items_flower.size() > 0) {
                            // Recomputes the date flags over the whole list after each append, so
                            // a date change where two pages join is flagged too. Item 0 shows
                            // month and day; a later item shows them when its month or day differs
                            // from the previous item, and also shows the year when its year
                            // differs. Example: dates (a,3,5), (a,3,5), (a,3,6) flag items 0 and 2
                            // only. This code only sets the flags, never clears them.
                            for (int i = 0; i < items_flower.size(); i++) {
                                items_flower.get(0).setShowMD(true);
                                if (i + 1 < items_flower.size()) {
                                    if (!items_flower.get(i).getM().equals(items_flower.get(i + 1).getM())) {
                                        items_flower.get(i + 1).setShowMD(true);
                                    } else {
                                        if (!items_flower.get(i).getD().equals(items_flower.get(i + 1).getD()))
                                            items_flower.get(i + 1).setShowMD(true);
                                    }
                                    if (!items_flower.get(i).getY().equals(items_flower.get(i + 1).getY())) {
                                        items_flower.get(i + 1).setShowY(true);
                                        items_flower.get(i + 1).setShowMD(true);
                                    }
                                }
                            }
                        }
                        // End of data is judged by the inner lists. If the returned entries hold
                        // zero list items in total, for example a page of two entries with empty
                        // lists, further load-more is turned off.
                        int size = 0;
                        for (int i = 0; i < data.size(); i++) {
                            size += data.get(i).getList().size();
                        }
                        if (size == 0) {
                            srlFlowerList.finishLoadMoreWithNoMoreData();
                        }
                        flowerAdapter.setDatas(items_flower);
                        // The empty view is shared, so it is toggled only while the user is still
                        // on the tab that made the request.
                        if (type == 0 && items_flower.size() == 0) {
                            llNoContent.setVisibility(View.VISIBLE);
                            srlFlowerList.setVisibility(View.GONE);
                        } else if (type == 0) {
                            llNoContent.setVisibility(View.GONE);
                            srlFlowerList.setVisibility(View.VISIBLE);
                        }
                    } else if (reqType == 1) {

                        items_community.addAll(data);
                        if (items_community != null && items_community.size() > 0) {
                            for (int i = 0; i < items_community.size(); i++) {
                                items_community.get(0).setShowMD(true);
                                if (i + 1 < items_community.size()) {
                                    if (!items_community.get(i).getM().equals(items_community.get(i + 1).getM())) {
                                        items_community.get(i + 1).setShowMD(true);
                                    } else {
                                        if (!items_community.get(i).getD().equals(items_community.get(i + 1).getD()))
                                            items_community.get(i + 1).setShowMD(true);
                                    }
                                    if (!items_community.get(i).getY().equals(items_community.get(i + 1).getY())) {
                                        items_community.get(i + 1).setShowY(true);
                                        items_community.get(i + 1).setShowMD(true);
                                    }
                                }
                            }
                        }

                        int size = 0;
                        for (int i = 0; i < data.size(); i++) {
                            size += data.get(i).getList().size();
                        }
                        if (size == 0) {
                            srlCommunityList.finishLoadMoreWithNoMoreData();
                        }
                        communityAdapter.setDatas(items_community);
                        if (type == 1 && items_community.size() == 0) {
                            llNoContent.setVisibility(View.VISIBLE);
                            srlCommunityList.setVisibility(View.GONE);
                        } else if (type == 1) {
                            llNoContent.setVisibility(View.GONE);
                            srlCommunityList.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Runs after every response, including a null body, so the refresh and load-more
                // indicators stop each time.
                if (reqType == 0) {
                    srlFlowerList.finishLoadMore();
                    srlFlowerList.finishRefresh();
                } else if (reqType == 1) {
                    srlCommunityList.finishLoadMore();
                    srlCommunityList.finishRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (reqType == 0) {
                    // The loading dialog was started only for page 0 of a first load, so only that
                    // case stops it here.
                    if (nowpage_flower == 0)
                        if (isFirstLoad_flower)
                            LoadingUtil.stopLoading(loadingDialog);
                    // Passing false marks the load-more as failed. nowpage steps back so the same
                    // page is requested again.
                    if (nowpage_flower > 0) nowpage_flower--;
                    srlFlowerList.finishLoadMore(false);
                    srlFlowerList.finishRefresh();
                } else if (reqType == 1) {
                    if (nowpage_community == 0)
                        if (isFirstLoad_community)
                            LoadingUtil.stopLoading(loadingDialog);
                    if (nowpage_community > 0) nowpage_community--;
                    srlCommunityList.finishLoadMore(false);
                    srlCommunityList.finishRefresh();
                }

            }

            @Override
            public void onComplete() {

            }

        }, widgetDataSource.getNetworkService().getMoments(Global.getHeaders(json), json));
    }

    /**
     * 获取评论列表
     */
    private void getCommentPost() {
        // Unlike the moments request, the dialog is shown for any page while the comment tab has
        // not loaded yet.
        if (isFirstLoad_comment) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when logged in; otherwise the body holds just the paging keys.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("nowpage", nowpage_comment);
        map.put("pagecount", 10);
        String json = Global.getGson().toJson(map);

        widgetDataSource.execute(new DisposableObserver<List<UnreadDetailEntity>>() {//定义一个观察者
            @Override
            public void onNext(List<UnreadDetailEntity> data) {

                if (isFirstLoad_comment) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_comment = false;
                }
                if (nowpage_comment == 0) {
                    items_comment.clear();
                }
                srlCommentList.finishLoadMore();
                srlCommentList.finishRefresh();
                if (data != null) {
                    // Here an empty page means no entries at all, unlike the moments check on
                    // inner list sizes.
                    if (data.size() == 0) {
                        srlCommentList.finishLoadMoreWithNoMoreData();
                    }
                    items_comment.addAll(data);

                    commentAdapter.setDatas(items_comment);
                }
                if (type == 2 && items_comment.size() == 0) {
                    llNoContent.setVisibility(View.VISIBLE);
                    srlCommentList.setVisibility(View.GONE);
                } else if (type == 2) {
                    llNoContent.setVisibility(View.GONE);
                    srlCommentList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad_comment) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                // Steps back so the next load-more asks for the same page. Unlike the moments
                // path, finishLoadMore is called here without the failure flag.
                if (nowpage_comment > 0) nowpage_comment--;
                srlCommentList.finishLoadMore();
                srlCommentList.finishRefresh();
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getMeSend(Global.getHeaders(json), json));
    }

    /**
     * 获取各分类的发布数量
     */
    private void getMemtionNum() {
        if (isFirstLoad_comment) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // Counts follow the same year and month filter as the moments list, which is why a month
        // pick or reset calls this before getMomentsPost.
        map.put("year", year);
        map.put("month", month);
        String json = Global.getGson().toJson(map);

        widgetDataSource.execute(new DisposableObserver<MentionNumEntity>() {//定义一个观察者
            @Override
            public void onNext(MentionNumEntity data) {
                // Each tab label becomes its fixed prefix followed by the count; on error the
                // labels keep their previous text.
                tvMysendFlower.setText("花现" + data.getFfg_count());
                tvMysendCommunity.setText("社区" + data.getForum_count());
                tvMysendComment.setText("评论" + data.getRep_count());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getMemtionNum(Global.getHeaders(json), json));
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes items_comment directly, the list last handed to commentAdapter.
        UnreadDetailEntity item = items_comment.get(position);
        int btype = item.getType();
        // Type 1 opens the flower detail, and type 0 opens a reward or a community detail
        // depending on isreward being "1". Any other type does nothing, and each target receives
        // the item's tid as "data".
        if (1 == btype) {
            Intent intent = new Intent(self, FlowerDetailActivity.class);
            intent.putExtra("data", item.getTid());
            startActivity(intent);
        } else if (btype == 0) {
            // Set for both community branches before the detail activity starts.
            Global.COMMUNITY_SEND_TYPE = 7;
            if (item.getIsreward() != null && "1".equals(item.getIsreward())) {
                Intent intent = new Intent(self, RewardDetailActivity.class);
                intent.putExtra("data", item.getTid());
                startActivity(intent);
            } else {
                Intent intent = new Intent(self, CommunityDetailActivity.class);
                intent.putExtra("data", item.getTid());
                startActivity(intent);
            }

        }
    }

    public void rxBusCall(MessageSocket refreshWordEntity) {//刷新框架的监听
        // Any exception thrown inside is caught and dropped, so it never reaches the RxBus
        // Consumer.
        try {
            // Every message goes to the progress view first. Only id 101 triggers a refresh, and
            // only while a network connection is available.
            pvUpProgress.rxBusCall(1, refreshWordEntity);
            switch (refreshWordEntity.id) {
                case 101:
                    if (NetworkUtil.isNetworkAvailable(self)) {
                        switch (type) {
                            case 0:
                                // The drag rate drops to 1 for the programmatic refresh and goes
                                // back to 1.5 afterwards. finishRefresh first ends any refresh
                                // already running, so autoRefresh starts from an idle layout.
                                srlFlowerList.setHeaderMaxDragRate(1f);
                                srlFlowerList.finishRefresh();
                                srlFlowerList.autoRefresh();
                                srlFlowerList.setHeaderMaxDragRate(1.5f);
                                break;
                            case 1:
                                srlCommunityList.setHeaderMaxDragRate(1f);
                                srlCommunityList.finishRefresh();
                                srlCommunityList.autoRefresh();
                                srlCommunityList.setHeaderMaxDragRate(1.5f);
                                break;
                            case 2:
                                srlCommentList.setHeaderMaxDragRate(1f);
                                srlCommentList.finishRefresh();
                                srlCommentList.autoRefresh();
                                srlCommentList.setHeaderMaxDragRate(1.5f);
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YMEntity entity = ymlist.get(position);
        String title = entity.getTitle();
        // Only month rows, whose title is empty, act on a tap; header rows are ignored.
        if (title == null || title.isEmpty()) {
            entity.setSelected(true);
            // Single selection: the tapped row is marked, the row in preSelected is unmarked, and
            // the new index is stored.
            if (preSelected != -1) {
                ymlist.get(preSelected).setSelected(false);
            }
            preSelected = position;
            mAdapter.notifyDataSetChanged();
            dialog.dismiss();


            // As with reset, the two moment tabs restart at page 0 with the loading dialog. The
            // comment tab keeps its data because its request has no date filter.
            nowpage_flower = 0;
            nowpage_community = 0;
            srlFlowerList.setNoMoreData(false);
            srlCommunityList.setNoMoreData(false);
            isFirstLoad_community = true;
            isFirstLoad_flower = true;
            year = entity.getYear();
            month = entity.getMonth();
            getMemtionNum();
            getMomentsPost();
        }
    }
}
