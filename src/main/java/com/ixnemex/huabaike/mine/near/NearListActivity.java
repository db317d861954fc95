/*
 * Shows a paged list of users in one of two modes, chosen by the "data" intent extra: "follow"
 * loads recommended users, and any other value loads users near the device. Location mode first
 * checks permission, then the "is_location" preference, then asks BdLocationUtil for a fix; the
 * callback stores the coordinates and fetches page 0. Both fetches share nowpage, isLoadMore,
 * isFirstLoad and items. Refresh resets to page 0, load-more increments the page and onError rolls
 * it back, and page-0 results replace items while later pages append. Follow taps from the adapter
 * post to followFriend and update the tapped row's state in place.
 */
package com.ixnemex.huabaike.mine.near;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.NearEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.BdLocationUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;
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
 * 附近的人&推荐用户
 */
public class NearListActivity extends AppCompatActivity implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener, NearListAdapter.FollowListener {


    /**
     * Set by NearListActivity$$ViewBinder through ButterKnife.bind, so these fields stay
     * package-visible and are usable only after onCreate binds them.
     */
    ImageView ivNearListTitleBack;
    ImageView ivNearList;
    RecyclerView rlvNearList;
    ClassicsFooter cfNearList;
    SmartRefreshLayout srlNearList;
    TextView tvNearListConfig;
    TextView tvLocal;
    TextView tvTitle;
    LinearLayout llLocal;
    private NearListActivity self;
    private WidgetDataSource widgetDataSource;
    private LoadingDialog loadingDialog;
    /**
     * Backing list for the adapter; the positions passed to onItemClick and onFollow index into
     * it, so it must keep the order given to setDatas.
     */
    private List<NearEntity> items;
    /**
     * Zero-based page sent to the server; onRefresh and the location callback reset it to 0, and
     * onLoadMore increments it.
     */
    private int nowpage = 0;
    private NearListAdapter adapter;
    /**
     * True only while a load-more request is outstanding, so onError knows whether to undo the
     * page increment.
     */
    private boolean isLoadMore = false;
    private boolean isFirstLoad = true;//第一次加载数据
    private double latitude;//纬度
    private double longitude;//经度
    /**
     * Value of the "data" extra: "follow" selects recommended users and anything else selects
     * nearby users; it is also handed to the adapter.
     */
    private String tag;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_list);
        // Binding must follow setContentView so the ids resolve, and must precede initWeight,
        // which uses the bound views at once.
        ButterKnife.bind(this);
        self = this;

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bk_w), true);

        // Created before initWeight because follow mode issues its first request from there.
        widgetDataSource = new WidgetDataSource();
        initWeight();
    }

    /***
     * 初始化控件，按传入的类型加载推荐用户或附近花友
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initWeight() throws NullPointerException {

        // tag must be non-null, since equals is called on it below and again in onRefresh and
        // onLoadMore.
        tag = getIntent().getStringExtra("data");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        srlNearList.setOnRefreshListener(this);
        srlNearList.setOnLoadMoreListener(this);
        cfNearList.setFinishDuration(0);

        Glide.with(self).asGif().load(R.mipmap.loading).into(ivNearList);

        LinearLayoutManager llm = new LinearLayoutManager(self);
        rlvNearList.setLayoutManager(llm);

        // The adapter gets the same tag, so its rows show fans and isfollow in follow mode and
        // distance and state otherwise.
        adapter = new NearListAdapter(self, R.layout.item_near_list, tag);
        rlvNearList.setAdapter(adapter);
        adapter.setOnfollowListener(self);
        adapter.setOnItemClickListener(this);

        if (tag.equals("follow")) {
            getFollowList();
            tvTitle.setText("推荐用户");
            tvNearListConfig.setVisibility(View.GONE);
        } else {
            tvTitle.setText("附近花友");
            tvNearListConfig.setVisibility(View.VISIBLE);
            location();
        }

    }

    /***
     * 检查定位权限，没有权限时申请
     */
    private void location() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//为了确保程序兼容，请判断当前系统版本，6.0以上系统才使用动态权限，否则按照原来的方式直接调用即可
            String[] mPermissionList = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

            // The prompt branch runs only when both coarse and fine location are denied; holding
            // either one goes straight to startLocation.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)) {
                // The list stays hidden behind the llLocal prompt until onRequestPermissionsResult
                // sees a grant and calls startLocation.
                srlNearList.setVisibility(View.GONE);
                llLocal.setVisibility(View.VISIBLE);
                // Request code 1004 is the one onRequestPermissionsResult checks, and the tv_local
                // tap uses the same value.
                ActivityCompat.requestPermissions(this, mPermissionList, 1004);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }

    }

    /***
     * 开始定位，定位成功后加载附近花友
     */
    private void startLocation() {
        // The flag defaults to false and is written only by the tv_local tap, so on a first visit
        // the prompt shows even when permission is already held.
        boolean isLocation = SPHelper.getBoolean(self, "is_location", false);//是否允许定位
        if (isLocation) {
            srlNearList.setVisibility(View.VISIBLE);
            llLocal.setVisibility(View.GONE);
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation location) {
                    // A null fix returns without fetching, so the list keeps whatever it showed
                    // before.
                    if (location == null) {
                        return;
                    }
                    if (location == null) {
                        return;
                    }

                    longitude = location.getLongitude();
                    latitude = location.getLatitude();

                    // Resetting to page 0 makes the response replace items instead of appending to
                    // results from an older position.
                    isLoadMore = false;
                    nowpage = 0;
                    getUserList();
                }
            });
        } else {
            srlNearList.setVisibility(View.GONE);
            llLocal.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 附近花友列表
     */
    private void getUserList() {
        // The dialog appears only for the first request of the screen; later refreshes and page
        // loads rely on the SmartRefreshLayout indicators.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> m = new HashMap<>();
        // uid is sent only for a logged-in user; otherwise the body carries just the coordinates
        // and the page.
        if (UserUtil.getLoginStatus()) {
            m.put("uid", UserUtil.getUserID());
        }
        m.put("latitude", latitude);
        m.put("longitude", longitude);
        m.put("page", nowpage);
        // The same JSON string is both the request body and the input to Global.getHeaders, so it
        // is serialized once and reused.
        String jsonData = Global.getGson().toJson(m);

        widgetDataSource.execute(new DisposableObserver<List<NearEntity>>() {
            @Override
            public void onNext(List<NearEntity> list) {
                // isFirstLoad is cleared by the first response, whether success or error, so the
                // dialog is never started again.
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Both finish calls run because this callback serves refresh and load-more alike
                // and does not know which one started it.
                srlNearList.finishLoadMore();
                srlNearList.finishRefresh();

                if (list != null) {
                    // Page 0 replaces the list and later pages append: a refresh returning 10
                    // users leaves 10 items, a load-more returning 10 more makes 20, and the next
                    // refresh clears back to 10.
                    if (nowpage == 0) {
                        items.clear();
                    }
                    items.addAll(list);
                    // An empty page stops the footer from loading further; onRefresh lifts this
                    // with setNoMoreData(false).
                    if (list.size() == 0) {
                        srlNearList.finishLoadMoreWithNoMoreData();
                    }
                    adapter.setDatas(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlNearList.finishLoadMore();
                srlNearList.finishRefresh();
                // Undoing the increment lets the next load-more retry the failed page: nowpage 2
                // becomes 3 in onLoadMore, the request fails, and it returns to 2.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getUserList(Global.getHeaders(jsonData), jsonData));


    }

    /***
     * 推荐用户列表
     */
    private void getFollowList() {
        // Works like getUserList in paging, dialog and list handling, but sends "type" 1 instead
        // of coordinates and calls getHomePageFollow.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> m = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            m.put("uid", UserUtil.getUserID());
        }
        m.put("type", 1);
        m.put("page", nowpage);
        String jsonData = Global.getGson().toJson(m);

        widgetDataSource.execute(new DisposableObserver<List<NearEntity>>() {
            @Override
            public void onNext(List<NearEntity> list) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlNearList.finishLoadMore();
                srlNearList.finishRefresh();

                // Uses the same replace-or-append rule as getUserList, keyed on nowpage being 0.
                if (list != null) {
                    if (nowpage == 0) {
                        items.clear();
                    }
                    items.addAll(list);
                    if (list.size() == 0) {
                        srlNearList.finishLoadMoreWithNoMoreData();
                    }
                    adapter.setDatas(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlNearList.finishLoadMore();
                srlNearList.finishRefresh();
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getHomePageFollow(Global.getHeaders(jsonData), jsonData));


    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before fetching so the response lands in the page-0 branch and any no-more-data
        // state left by an empty page is cleared.
        nowpage = 0;
        isLoadMore = false;
        srlNearList.setNoMoreData(false);
        if (tag.equals("follow")) {
            getFollowList();
        } else {
            getUserList();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment happens before the request; onError reverses it when isLoadMore is still
        // set.
        isLoadMore = true;
        nowpage++;
        if (tag.equals("follow")) {
            getFollowList();
        } else {
            getUserList();
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos comes from the adapter, whose data is this same items list, so it picks the tapped
        // user; the uid goes to MomentsActivity under "data".
        Intent intent1 = new Intent(self, MomentsActivity.class);
        intent1.putExtra("data", items.get(pos).getUid());
        startActivity(intent1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1004 is handled, and grantResults[0] is ACCESS_COARSE_LOCATION, the first
        // entry in both request arrays; a denial leaves the prompt showing.
        if (requestCode == 1004 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
        }
    }

    /***
     * 关注花友
     */
    @Override
    public void onFollow(int pos) {
        // Logged-out users get the login dialog; logged-in users whose Global checks fail get no
        // request and no message.
        if (UserUtil.getLoginStatus()) {
            if (Global.onCloseUser() && Global.onNotSpeak()) {//账号是否正常 且 是否被禁言
                LoadingUtil.startLoading(loadingDialog);
                Map<String, Object> m = new HashMap<>();
                m.put("uid", UserUtil.getUserID());
                // fid is the uid of the tapped row, read from items at the position the adapter
                // reported.
                m.put("fid", items.get(pos).getUid());
                String jsonData = new Gson().toJson(m);
                widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, entity.getMsg());
                        // Status 1 marks the row followed and status 2 unfollowed. Both state and
                        // isfollow are set because the adapter reads isfollow in follow mode and
                        // state otherwise. Other statuses leave the row as it was.
                        if (entity.getStatus() == 1) {
                            items.get(pos).setState("1");
                            items.get(pos).setIsfollow("1");
                        } else if (entity.getStatus() == 2) {
                            items.get(pos).setState("2");
                            items.get(pos).setIsfollow("0");
                        }

                        // Rebinds only the tapped row so its button reflects the new state.
                        adapter.notifyItemChanged(pos, "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the dialog; the row keeps its old follow
                        // state.
                        LoadingUtil.stopLoading(loadingDialog);
                    }

                    @Override
                    public void onComplete() {

                    }
                }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(jsonData), jsonData));
            }
        } else {
            UtilDialog.login(self);
        }


    }

    /**
     * 点击
     *
     * @param v
     */
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Handles the three views whose listeners NearListActivity$$ViewBinder attaches; any other
        // id falls through with no action.
        switch (v.getId()) {
            case R.id.iv_near_list_title_back:
                finish();
                break;
            case R.id.tv_local:
                // "is_location" is saved on every tap, also before permission is requested, so
                // startLocation shows the list once permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0以上权限
                    if (ContextCompat.checkSelfPermission(this, Manifest
                            .permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest
                                    .permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        SPHelper.saveBoolean(self, "is_location", true);
                        ActivityCompat.requestPermissions(this, new String[]{Manifest
                                .permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1004);
                    } else {
                        SPHelper.saveBoolean(self, "is_location", true);
                        startLocation();
                    }
                } else {
                    SPHelper.saveBoolean(self, "is_location", true);
                    startLocation();
                }
                break;
            case R.id.tv_near_list_config:
                MyApplication.addDestoryActivity(this, "NearListActivity");
                startActivity(new Intent(self, NearConfigActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (widgetDataSource != null) {
            widgetDataSource.unsubscribe();
        }
    }


}
