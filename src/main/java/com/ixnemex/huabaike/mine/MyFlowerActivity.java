/*
 * Shows two paged lists for the current user under two tabs, the send list and the partake list,
 * and loads each from the network on demand. initWeight wires the refresh layouts, the adapters
 * and an event-bus subscription, then fetches the first send page. getMomentsPost and
 * getCommentPost each keep their own page counter, first-load flag and item list, and the shared
 * refresh and load-more callbacks route to one of them. The type field (0 send, 1 partake) records
 * the visible tab, picks the list that load-more extends, and gates the title-bar image that opens
 * a year/month picker. Choosing a month in that picker, or resetting it, sets the send filter and
 * reloads from page 0.
 */
package com.ixnemex.huabaike.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.ixnemex.huabaike.entity.UnreadDetailEntity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.MomentsTimeEntity;
import com.ixnemex.huabaike.mine.entity.YMEntity;
import com.ixnemex.huabaike.mine.moment.MomentAdapter;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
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

public class MyFlowerActivity extends MBaseAty implements SectionIndexer,OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener,AdapterView.OnItemClickListener {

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
    TextView tvNoDes,tvNoSend;
    LinearLayout llNoContent;
    /**
     * Bus subscription registered under the class's simple name; onDestroy unregisters it with the
     * same key.
     */
    private Observable observable;
    private LoadingDialog loadingDialog;
    /**
     * True until that list's first successful page arrives. While true, the loading dialog shows
     * and a tab tap fetches data instead of only toggling visibility. The picker and its reset set
     * isFirstLoad_send back to true so the reloaded list gets the dialog again.
     */
    private boolean isFirstLoad_send = true;
    private boolean isFirstLoad_partake = true;
    private List<MomentsTimeEntity> items_send;
    private List<UnreadDetailEntity> items_partake;
    private MomentAdapter sendAdapter;
    private FlowerPartakeAdapter partakeAdapter;
    private int type;//默认0发布，1回复
    /**
     * Zero-based page indexes. onLoadMore increments one before fetching, and the error handlers
     * step it back, so a failed page is requested again on the next pull.
     */
    private int nowpage_send = 0;
    private int nowpage_partake = 0;
    private Dialog dialog;
    private ListView lv_month;
    /**
     * Top row of the month list seen on the previous scroll callback; the title text is rewritten
     * only when it changes.
     */
    private int lastFirstVisibleItem = -1;
    private ContactAdapter mAdapter;
    /**
     * Index in ymlist of the highlighted month entry, or -1 when no month is chosen.
     */
    private int preSelected = -1;
    /**
     * Flat picker rows: for each year, one header entry with a title and empty year and month,
     * followed by twelve month entries with an empty title. ylist holds the same years in the same
     * order, so section i is ylist.get(i).
     */
    private List<YMEntity> ymlist;
    private List<String> ylist;
    /**
     * Month filter sent with the send request. Both are null until a month is chosen and after a
     * reset.
     */
    private String year;
    private String month;
    private View pop_view;

    private MyFlowerActivity self;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set, the views are bound and self is assigned ahead of super.onCreate;
        // initWeight dereferences both the bound views and self.
        setContentView(R.layout.activity_mycard);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("我的花现");
        setImg(R.mipmap.icon_rili);
        // Receives MessageSocket events on the main thread. Only id 101, with a network
        // connection, acts, and it always targets the send layout whichever tab is showing.
        // finishRefresh ends any refresh in progress so autoRefresh can start a new one, which
        // reaches onRefresh and reloads send page 0.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread())   //指定观察者被调用的线程
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket obj) {
                        if (101 == obj.id && NetworkUtil.isNetworkAvailable(self)) {
                            if (srlMycardSendList != null) {//刷新数据
                                srlMycardSendList.setHeaderMaxDragRate(1f);
                                srlMycardSendList.finishRefresh();
                                srlMycardSendList.autoRefresh();
                                srlMycardSendList.setHeaderMaxDragRate(1.5f);
                            }
                        }
                    }
                });
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items_send = new ArrayList<>();
        items_partake = new ArrayList<>();
        srlMycardSendList.setOnRefreshListener(self);
        srlMycardSendList.setOnLoadMoreListener(self);
        srlMycardPartakeList.setOnRefreshListener(self);
        srlMycardPartakeList.setOnLoadMoreListener(self);
        // A zero finish duration hides each footer as soon as a load finishes.
        cfMycardSendList.setFinishDuration(0);
        cfMycardPartakeList.setFinishDuration(0);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivMycardSendList);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivMycardPartakeList);
        LinearLayoutManager linearLayoutSend = new LinearLayoutManager(this);
        //设置布局管理器
        rlvMycardSendList.setLayoutManager(linearLayoutSend);
        // The adapter is given this list object, and later pages are appended to items_send and
        // handed over again through setDatas.
        sendAdapter = new MomentAdapter(this,false,widgetDataSource);
        sendAdapter.setType(2);
        rlvMycardSendList.setAdapter(sendAdapter);

        LinearLayoutManager linearLayoutPartake = new LinearLayoutManager(self);
        //设置布局管理器
        rlvMycardPartakeList.setLayoutManager(linearLayoutPartake);
        partakeAdapter = new FlowerPartakeAdapter(self,R.layout.item_flower_partake);
        rlvMycardPartakeList.setAdapter(partakeAdapter);
        // Only the partake adapter reports item taps; onItemClick(View, int) reads the tapped
        // entry from items_partake.
        partakeAdapter.setOnItemClickListener(this);

        tvNoDes.setText("快去发布你的第一条花现");
        // The activity opens on the send tab (type 0), so only send data is fetched now. The
        // partake list waits until its tab is first tapped.
        getMomentsPost();

        //初始化时间选择器
        time();

    }

    /**
     * 获取我的花现列表
     */
    public void getMomentsPost() {
        // The dialog shows only for a first-time load of page 0: on opening, or after the picker
        // or a reset has set the flag again.
        if (nowpage_send == 0 && isFirstLoad_send) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // Body holds the uid, a fixed type of 1, the page and the optional year and month. The
        // same JSON string goes to the header builder and as the request body.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("type", 1);
        map.put("nowpage", nowpage_send);

        map.put("year", year);
        map.put("month", month);

        String data = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<MomentsTimeEntity>>() {
            @Override
            public void onNext(List<MomentsTimeEntity> o) {
                if (isFirstLoad_send) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_send = false;
                }
                // Page 0 replaces the list and later pages append, so a refresh never duplicates
                // older items.
                if (nowpage_send == 0) {
                    items_send.clear();
                }
                if (o != null) {
                    items_send.addAll(o);

                    // Walks every adjacent pair of the whole accumulated list. Item 0 always shows
                    // month/day. The next item shows month/day when its month differs, or the
                    // month matches but the day differs, and a year change also sets showY. For
                    // example, (2020,3,5),(2020,3,5),(2020,3,6),(2019,12,1) gives month/day on
                    // items 0, 2 and 3 and showY on item 3. Flags are only ever set, never
                    // cleared.
                    if(items_send!=null&&items_send.size()>0){
                        for (int i=0;i<items_send.size();i++){
                            items_send.get(0).setShowMD(true);
                            if(i+1<items_send.size()){
                                if(items_send.get(i).getM().equals(items_send.get(i+1).getM())){
                                    if(!items_send.get(i).getD().equals(items_send.get(i+1).getD())){
                                        items_send.get(i+1).setShowMD(true);
                                    }

                                }else {
                                    items_send.get(i+1).setShowMD(true);
                                }

                                if(!items_send.get(i).getY().equals(items_send.get(i+1).getY())){
                                    items_send.get(i+1).setShowY(true);
                                    items_send.get(i+1).setShowMD(true);
                                }

                            }

                        }
                    }

                   // Paging stops when the page just received (o, not the whole list) holds no
                   // nested entries. An empty page does so, and so does a page whose groups all
                   // have empty lists, for example two groups of 0.
                   int size=0;
                    for (int i=0;i<o.size();i++){
                        size+=o.get(i).getList().size();
                    }
                    if (size==0) {
                        srlMycardSendList.finishLoadMoreWithNoMoreData();
                    }

                    sendAdapter.setDatas(items_send);
                    // The empty view is toggled only while the send tab is visible. Otherwise the
                    // partake tab's layout would be disturbed; onViewClicked settles it when the
                    // user comes back.
                    if (type==0 && items_send.size()==0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlMycardSendList.setVisibility(View.GONE);
                    }else if (type==0) {
                        llNoContent.setVisibility(View.GONE);
                        srlMycardSendList.setVisibility(View.VISIBLE);
                    }
                }
                // Both finish calls run even when the response is null, so the spinner never stays
                // stuck.
                srlMycardSendList.finishLoadMore();
                srlMycardSendList.finishRefresh();
            }
            @Override
            public void onError(Throwable e) {
                if (nowpage_send == 0 && isFirstLoad_send) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                // Undoes the increment from onLoadMore. isFirstLoad_send stays true after a
                // failure, so the next tap on the send tab fetches again.
                if (nowpage_send > 0) {
                    nowpage_send -= 1;
                }
                srlMycardSendList.finishRefresh();
                srlMycardSendList.finishLoadMore(false);
            }
            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getMoments(Global.getHeaders(data),data));
    }

    private void getCommentPost() {
        // Unlike the send list, this checks only the flag, not the page, because onLoadMore cannot
        // run before the first page has loaded.
        if (isFirstLoad_partake) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // The uid is included only when the user is logged in. nowpage and type are always sent.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());

        }
        map.put("nowpage", nowpage_partake);
        map.put("type", 1);
        String data = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<UnreadDetailEntity>>() {
            @Override
            public void onNext(List<UnreadDetailEntity> o) {
                if (isFirstLoad_partake) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_partake = false;
                }
                if (nowpage_partake == 0) {
                    items_partake.clear();
                }
                // Refresh and load-more are finished before the data is applied. Paging stops on
                // an empty top-level list, not on nested sizes as in getMomentsPost.
                srlMycardPartakeList.finishLoadMore();
                srlMycardPartakeList.finishRefresh();
                if (o != null) {
                    if (o.size()==0) {
                        srlMycardPartakeList.finishLoadMoreWithNoMoreData();
                    }
                    items_partake.addAll(o);
                    partakeAdapter.setDatas(items_partake);
                }
                // The empty state is checked even when o is null. It only changes the view when
                // the partake tab is visible.
                if (type==1 && items_partake.size()==0) {
                    llNoContent.setVisibility(View.VISIBLE);
                    srlMycardPartakeList.setVisibility(View.GONE);
                }else if (type==1) {
                    llNoContent.setVisibility(View.GONE);
                    srlMycardPartakeList.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onError(Throwable e) {
                if (isFirstLoad_partake) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                // Steps the page back after a failed load-more so the same page is retried.
                if (nowpage_partake > 0) {
                    nowpage_partake -= 1;
                }
                srlMycardPartakeList.finishLoadMore();
                srlMycardPartakeList.finishRefresh();
            }
            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getMeSend(Global.getHeaders(data),data));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mycard_partake:
                // Styling changes only on a real tab switch. The data step below runs on every
                // tap: the first visit fetches, and later visits set the empty view from the
                // cached list. The title-bar image is set to 0 here and back to the calendar icon
                // on the send tab; onClick also ignores that image while type is 1.
                if(type!=1){
                    tvNoDes.setText("快去跟花友互动吧");
                    tvMycardSend.setTextColor(getResources().getColor(R.color.c99_46));
                    tvMycardPartake.setTextColor(getResources().getColor(R.color.c33_70));
                    ivMycardSendLine.setVisibility(View.INVISIBLE);
                    ivMycardPartakeLine.setVisibility(View.VISIBLE);
                    srlMycardSendList.setVisibility(View.GONE);
                    srlMycardPartakeList.setVisibility(View.VISIBLE);
                    setImg(0);
                }
                // type is set before getCommentPost runs because its success handler checks type
                // == 1 to decide the empty-state view.
                type = 1;
                if (isFirstLoad_partake) {
                    getCommentPost();
                } else {
                    if(items_partake!=null&&items_partake.size()>0){
                        llNoContent.setVisibility(View.GONE);
                        srlMycardPartakeList.setVisibility(View.VISIBLE);
                    }else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlMycardPartakeList.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_mycard_send:
                if(type!=0){
                    tvNoDes.setText("快去发布你的第一条花现");
                    tvMycardSend.setTextColor(getResources().getColor(R.color.c33_70));
                    tvMycardPartake.setTextColor(getResources().getColor(R.color.c99_46));
                    ivMycardSendLine.setVisibility(View.VISIBLE);
                    ivMycardPartakeLine.setVisibility(View.INVISIBLE);
                    srlMycardSendList.setVisibility(View.VISIBLE);
                    srlMycardPartakeList.setVisibility(View.GONE);
                    setImg(R.mipmap.icon_rili);
                }
                // Set before getMomentsPost runs because its success handler toggles the empty
                // view only when type is 0.
                type = 0;
                if (isFirstLoad_send) {
                    getMomentsPost();
                } else {
                    if(items_send!=null&&items_send.size()>0){
                        llNoContent.setVisibility(View.GONE);
                        srlMycardSendList.setVisibility(View.VISIBLE);
                    }else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlMycardSendList.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Both refresh layouts share this listener, so the refreshed layout decides which list is
     * reset to page 0; message 101 refreshes the published list even while the other tab is shown.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Any layout other than the send layout is treated as the partake layout.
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
        // Picks the list by type, not by the layout passed in. The hidden tab's layout is GONE, so
        // the pulled layout matches type.
        switch (type) {
            case 0:
                nowpage_send += 1;
                getMomentsPost();
                break;
            case 1:
                nowpage_partake += 1;
                getCommentPost();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes items_partake directly. This holds because the adapter was last given
        // this same list through setDatas.
        UnreadDetailEntity unreadDetailEntity = items_partake.get(position);
        // Only entries of type 1 open the detail screen, passing the tid as "data" and "reply_me"
        // as "data2". Other types do nothing on tap.
        switch (unreadDetailEntity.getType()) {
            case 1:
                Intent intent = new Intent(self, FlowerDetailActivity.class);
                intent.putExtra("data", unreadDetailEntity.getTid());
                intent.putExtra("data2", "reply_me");
                startActivity(intent);
                break;
        }
    }

    private void time(){
        // The picker view is built once here. onClick wraps it in a dialog on the first calendar
        // tap and reuses it afterwards.
        pop_view = LayoutInflater.from(self).inflate(R.layout.pop_date, null, false);
        TextView tv_title=pop_view.findViewById(R.id.tv_title);
        lv_month = pop_view.findViewById(R.id.lv_month);
        TextView tv_reset=pop_view.findViewById(R.id.tv_reset);
        // The reset button is routed to this activity's onClick, case tv_reset.
        tv_reset.setOnClickListener(self);

        ymlist = new ArrayList<>();
        ylist=new ArrayList<>();
        // Years run from the current one down to 2016 inclusive, 13 rows each. With N years the
        // list has 13·N rows, and the k-th year's header is at row 13·k; the third year (k = 2)
        // starts at row 26.
        int i=Calendar.getInstance().get(Calendar.YEAR);
        for (int y=i;y>=2016;y--){
            YMEntity ymEntity = new YMEntity();
            ylist.add(y+"");
            ymEntity.setTitle(y+"");
            ymEntity.setYear("");
            ymEntity.setMonth("");
            ymEntity.setSelected(false);
            ymlist.add(ymEntity);

            for (int m=1;m<13;m++){
                YMEntity ymEntity2 = new YMEntity();
                ymEntity2.setTitle("");
                ymEntity2.setYear(y+"");
                ymEntity2.setMonth(m+"");
                ymEntity2.setSelected(false);
                ymlist.add(ymEntity2);
            }

        }

        mAdapter = new ContactAdapter(self, ymlist,ylist);
        lv_month.setAdapter(mAdapter);
        // Taps reach onItemClick(AdapterView, ...), which ignores header rows.
        lv_month.setOnItemClickListener(self);

        //滑动时候的处理
        lv_month.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 当前年份分组及下一分组的起始位置
                int sectionNumber = getSectionForPosition(firstVisibleItem);
                int nextSectionPosition = getPositionForSection(sectionNumber + 1);
                if (sectionNumber > -1) {
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        // The margin goes back to 0 before the text changes, which clears any
                        // upward offset left from an earlier scroll.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_title.getLayoutParams();
                        params.topMargin = 0;
                        tv_title.setLayoutParams(params);
                        tv_title.setText(ylist.get(sectionNumber)+"年");
                    }
                }
                // When the next year's header is the second visible row, the title is pushed up by
                // the amount the first child's bottom falls short of the title height. Otherwise
                // the margin goes back to 0.
                if (nextSectionPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_title
                                .getLayoutParams();
                        int titleHeight = tv_title.getHeight();

                        int bottom = childView.getBottom();
                        if (bottom < titleHeight) {
                            params.topMargin = bottom - titleHeight;
                            tv_title.setLayoutParams(params);
                        } else {
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                tv_title.setLayoutParams(params);
                            }
                        }
                    }
                }
                // Recorded after both steps so the next callback can tell whether the top row
                // moved.
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear search for the header row whose title equals that year, for example section 2
        // gives row 26. An index past the last year gives -1.
        if (sectionIndex < ylist.size()) {
            for (int i = 0; i < ymlist.size(); i++) {
                if (ylist.get(sectionIndex).equals(ymlist.get(i).getTitle())) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // Only header rows have a title found in ylist. Month rows have an empty title and give
        // -1. position must be within ymlist.
        for (int i = 0; i < ylist.size(); i++) {
            if (ymlist.get(position).getTitle().equals(ylist.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided; the scroll logic uses only the two position methods.
        return new Object[0];
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the cases below cover only the calendar
        // image and the picker's reset button.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.right_image_include:
                // The month filter applies only to the send list, so the calendar does nothing on
                // the partake tab.
                if(type==1){
                    return;
                }
                // Created once and anchored to the right edge of the window, then reused on later
                // taps.
                if(dialog==null){
                    dialog = new Dialog(self, R.style.dialog);
                    dialog.setContentView(pop_view);
                    Window localWindow = dialog.getWindow();
                    localWindow.setGravity(Gravity.RIGHT);
                }
                dialog.show();

                break;
            case R.id.tv_reset:

                // Reset clears the filter and restarts send paging from page 0, with the loading
                // dialog, and removes the highlighted month. dialog is non-null here because the
                // reset button can only be tapped inside it.
                year=null;
                month=null;
                nowpage_send = 0;
                srlMycardSendList.setNoMoreData(false);
                isFirstLoad_send = true;

                if (preSelected!=-1){
                    ymlist.get(preSelected).setSelected(false);
                }
                preSelected=-1;
                mAdapter.notifyDataSetChanged();

                dialog.dismiss();

                getMomentsPost();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YMEntity ymEntityNew = ymlist.get(position);
        // Header rows carry a non-empty title and are ignored. Only month rows, whose title is
        // null or empty, select a filter.
        if (null==ymEntityNew.getTitle() ||ymEntityNew.getTitle().isEmpty()){
            ymEntityNew.setSelected(true);
            if (preSelected!=-1){
                ymlist.get(preSelected).setSelected(false);
            }
            preSelected=position;
            mAdapter.notifyDataSetChanged();

            dialog.dismiss();

            // Page, no-more-data state and first-load flag are reset so the filtered result
            // replaces the list and the dialog shows. The filter strings come straight from the
            // entry, for example month "3", not "03".
            nowpage_send = 0;
            srlMycardSendList.setNoMoreData(false);
            isFirstLoad_send = true;
            year=ymEntityNew.getYear();
            month=ymEntityNew.getMonth();
            getMomentsPost();

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same simple-name key used in initWeight, so the bus stops
        // delivering to this destroyed activity.
        if (observable != null) {
            RxBus.getInstance().unregister(this.getClass().getSimpleName(), observable);
        }
    }
}
