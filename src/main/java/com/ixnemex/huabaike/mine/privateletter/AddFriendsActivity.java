/*
 * Shows the add-friends screen: the user's own number, a link to friend search, and a paged list
 * of nearby users that can be followed. initWeight sets up the list and adapter and then calls
 * location(). Location only starts once the "is_location" preference is true and permission allows
 * it, and until then llLocal is shown as a prompt. Each location fix stores the coordinates and
 * calls getUserList. That call posts the current nowpage, which refresh resets to 0, load-more
 * increments and a failure rolls back. Item clicks and follow callbacks index into items, the same
 * list handed to the adapter.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.NearEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.mine.near.NearListAdapter;
import com.ixnemex.huabaike.utils.BdLocationUtil;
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

public class AddFriendsActivity extends MBaseAty implements NearListAdapter.FollowListener, RBaseAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener{
    /**
     * Alias of this, used as the Context inside anonymous listeners and observers.
     */
    private AddFriendsActivity self;
    /**
     * Zero-based page sent to the server. Page 0 replaces the list and higher pages append to it.
     */
    private int nowpage = 0;
    RelativeLayout ll;
    TextView tvHhh;
    ImageView ivNearList;
    RecyclerView rlvNearList;
    ClassicsFooter cfNearList;
    SmartRefreshLayout srlNearList;
    TextView tvLocal;
    LinearLayout llLocal;
    private List<NearEntity> items;
    private NearListAdapter adapter;
    private double longitude;
    private double latitude;
    /**
     * Cleared after the first response or error, so later refreshes and load-mores do not show
     * loadingDialog again.
     */
    private boolean isFirstLoad = true;//是否是第一次加载
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields are
        // already non-null when the base class code runs.
        setContentView(R.layout.activity_add_friends);
        ButterKnife.bind(this);
        this.self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("添加好友");
        // When huahuano is null, the label is shown with nothing after it rather than the text
        // "null".
        if(UserUtil.getUserInfo().getHuahuano() != null){
            tvHhh.setText("我的花花号：" + UserUtil.getUserInfo().getHuahuano());
        }else{
            tvHhh.setText("我的花花号：");
        }
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        srlNearList.setOnRefreshListener(this);
        srlNearList.setOnLoadMoreListener(this);
        // A finish duration of 0 makes the footer end its load-more state without delay.
        cfNearList.setFinishDuration(0);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivNearList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(self);
        rlvNearList.setLayoutManager(mLayoutManager);
        // The adapter is created in "near" mode with no data. It only receives items through
        // setDatas once the first page arrives.
        adapter = new NearListAdapter(self, R.layout.item_near_list,"near");
        rlvNearList.setAdapter(adapter);
        adapter.setOnfollowListener(self);
        adapter.setOnItemClickListener(this);
        // Starts the permission check and location flow that leads to the first getUserList call.
        location();
    }

    public void onViewClicked(View view){
        // tv_hhh closes the screen, tv_local opts in to location and retries it, and ll opens
        // SearchFriendAddActivity.
        switch (view.getId()){
            case R.id.tv_hhh:
                finish();
                break;
            case R.id.tv_local:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Permission is requested only when both coarse and fine location are denied.
                    // If either one is granted, location starts directly.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions =
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                        // The flag is saved before the request, so the startLocation call made
                        // from onRequestPermissionsResult passes its preference check.
                        SPHelper.saveBoolean(self, "is_location", true);
                        ActivityCompat.requestPermissions(this, permissions, 1004);
                    } else {
                        SPHelper.saveBoolean(self, "is_location", true);
                        startLocation();
                    }
                } else {
                    SPHelper.saveBoolean(self, "is_location", true);
                    startLocation();
                }
                break;
            case R.id.ll:
                startActivity(new Intent(this, SearchFriendAddActivity.class));
                break;
        }
    }

    /**
     * 需要定位权限
     */
    private void location() {
        // Unlike the tv_local tap, this path does not set "is_location". On a first visit,
        // startLocation therefore shows the llLocal prompt until the user taps it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions =
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                ActivityCompat.requestPermissions(this, permissions, 1004);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Without the saved opt-in, the list is hidden and the llLocal prompt is shown, and no
        // request is made.
        if (SPHelper.getBoolean(self, "is_location", false)) {
            srlNearList.setVisibility(View.VISIBLE);
            llLocal.setVisibility(View.GONE);
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation location) {
                    // A null location is ignored, so no list request is made for that callback.
                    if (location == null) return;
                    if (null == location) return;
                    longitude = location.getLongitude();//经度
                    latitude = location.getLatitude();//纬度
                    // Every location callback triggers a fetch with the current nowpage and the
                    // new coordinates.
                    getUserList();
                }
            });
        } else {
            srlNearList.setVisibility(View.GONE);
            llLocal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取附近用户列表
     */
    private void getUserList() {
        //第一次加载时显示加载框
        if (isFirstLoad) LoadingUtil.startLoading(loadingDialog);

        Map<String, Object> map = new HashMap<>();
        // uid is added only for a logged-in user, while the coordinates and page are always sent.
        if(UserUtil.getLoginStatus()){
            map.put("uid", UserUtil.getUserID());
        }
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("page", nowpage);
        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<NearEntity>>() {
            @Override
            public void onNext(List<NearEntity> entity) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlNearList.finishLoadMore();
                srlNearList.finishRefresh();
                if (entity != null) {
                    // For example, a refresh sets nowpage to 0, so the list is cleared and
                    // refilled. A later load-more sets nowpage to 1 and appends to the list.
                    if (nowpage == 0) {
                        items.clear();
                    }
                    items.addAll(entity);
                    // An empty page turns off further load-more. onRefresh turns it back on with
                    // setNoMoreData(false).
                    if (entity.size() == 0) {
                        srlNearList.finishLoadMoreWithNoMoreData();
                    }
                    // The same items list is passed each time, so the adapter's positions match
                    // the indexes used in onItemClick and onFollow.
                    adapter.setDatas(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. For example, if nowpage 2 fails it drops to 1, and the next
                // load-more requests 2.
                if (nowpage > 0) nowpage--;
                srlNearList.finishLoadMore();
                srlNearList.finishRefresh();
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getUserList(Global.getHeaders(json), json));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1004 is the request code used by both location() and onViewClicked. Only the first grant
        // result, for coarse location, is checked.
        if (requestCode == 1004) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowpage = 0;
        // Re-enables load-more in case an earlier empty page had turned it off.
        srlNearList.setNoMoreData(false);
        getUserList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        getUserList();
    }

    @Override
    public void onItemClick(View view, int pos) {
        Intent intent = new Intent(self, MomentsActivity.class);
        // pos indexes items directly, which works because items is the list given to the adapter.
        intent.putExtra("data", items.get(pos).getUid());
        startActivity(intent);
    }

    @Override
    public void onFollow(int pos) {
        if (UserUtil.getLoginStatus()) {
            // The follow goes ahead only when both Global.onCloseUser() and Global.onNotSpeak()
            // return true. Otherwise it returns silently.
            if (!Global.onCloseUser() || !Global.onNotSpeak()) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserUtil.getUserID());
            map.put("fid", items.get(pos).getUid());
            String json = new Gson().toJson(map);
            widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(ResultEntity result) {
                    ToastUtil.showMessage(self, result.getMsg());
                    // Status 1 or 2 is copied into the row's state as a string, and any other
                    // status leaves the state unchanged. In every case a message is shown with
                    // result.getMsg().
                    if (result.getStatus() == 1) {
                        items.get(pos).setState("1");
                    } else if (result.getStatus() == 2) {
                        items.get(pos).setState("2");
                    }
                    // The row is refreshed with a payload, so the adapter can rebind only that row
                    // instead of the whole list.
                    adapter.notifyItemChanged(pos, "123");
                }
            }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(json), json));
        } else {
            // A user who is not logged in gets the login dialog instead of a follow request.
            UtilDialog.login(self);
        }
    }
}
