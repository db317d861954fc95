/*
 * Shows the user's shipping addresses in a paged list with pull-to-refresh, where a row can be
 * picked, edited or swiped to delete. initWeight sets up the views, the swipe menu and the
 * adapter. initData requests the page held in nowpage and merges the rows into the shared list.
 * Refresh, load-more and a successful return from the add/edit screen each reset or advance
 * nowpage before calling initData. The same list backs the adapter and is indexed by position for
 * picking, editing and deleting. The "data" extra decides the colour scheme and whether tapping a
 * row returns it to the caller.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.util.Utils;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.AddressListEntity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.recyclerview.SwipeMenuCreator;
import com.ixnemex.huabaike.wedgit.recyclerview.SwipeMenuItem;
import com.ixnemex.huabaike.wedgit.recyclerview.SwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表--收货地址
 */
public class AddressActivity extends MBaseAty implements OnRefreshListener,
        OnLoadMoreListener, RBaseAdapter.OnItemClickListener, AddressAdapter.EditListener {

    SwipeRecyclerView rlvAddress;
    TextView tvAddressAddNew;
    TextView tvNone;
    ClassicsFooter cfAddressList;
    SmartRefreshLayout srlAddress;
    private AddressActivity self;
    /**
     * Zero-based page index sent as "p". It is advanced by load-more, reset to 0 by refresh, and
     * moved back one when a request fails.
     */
    private int nowpage = 0;
    private List<AddressListEntity> list;
    private AddressAdapter adapter;
    private LoadingDialog loadingDialog;
    private YXWidgetDataSource yxWidgetDataSource;
    /**
     * Makes the blocking loading dialog appear only for the first request. Later refreshes rely on
     * the refresh header and footer instead.
     */
    private boolean isFirstLoad = true;
    /**
     * Screen mode from the caller: "prize" gives the red style, and "prize" or "getAddress" makes
     * a row tap return that address.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the view fields are
        // already filled when the base class runs its own onCreate steps.
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("收货人地址");
        yxWidgetDataSource = new YXWidgetDataSource();
        type = getIntent().getStringExtra("data");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        list = new ArrayList<>();
        srlAddress.setOnRefreshListener(this);
        srlAddress.setOnLoadMoreListener(this);
        // A finish duration of 0 makes the footer leave its finished state at once instead of
        // lingering after each page loads.
        cfAddressList.setFinishDuration(0);
        //菜单创建
        rlvAddress.setSwipeMenuCreator(swipeMenuCreator);
        //菜单点击
        rlvAddress.setOnItemMenuClickListener((menuBridge, position) -> {
            //关闭打开的按钮
            rlvAddress.smoothCloseMenu();
            //确认删除
            AlertDialog.Builder builder2 = new AlertDialog.Builder(self);
            // The position captured from the swipe menu is deleted only when the user confirms.
            // Cancelling just closes the dialog.
            builder2.setTitle("提示").setMessage("要删除该地址吗？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        delAddress(position);
                    }).setNegativeButton("取消", null);
            builder2.create().show();
        });
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvAddress.setLayoutManager(manager);
        // The prize mode changes both the add button's background and the adapter flag that
        // colours each row's default badge.
        if ("prize".equals(type)) {
            tvAddressAddNew.setBackgroundResource(R.drawable.bg_gradient_red_50);
            adapter = new AddressAdapter(self, R.layout.item_address, true);
        } else {
            tvAddressAddNew.setBackgroundResource(R.drawable.bg_oval_green_50);
            adapter = new AddressAdapter(self, R.layout.item_address, false);
        }
        rlvAddress.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnEditListener(this);
    }

    //右滑菜单
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, i) -> {
        SwipeMenuItem deleteItem = new SwipeMenuItem(self)
                .setBackground(self.getResources().getDrawable(R.drawable.ret_cor_red_0_solid))
                .setText("删除").setTextColor(Color.WHITE)
                .setTextSize(14)
                .setHeight(Utils.dp2px(self, 85))
                .setWidth(Utils.dp2px(self, 68));
        rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。

    };

    /**
     * 删除地址
     */
    private void delAddress(int position) {
        // The id is read before the request starts, so the callback can find the row by id and not
        // by the possibly stale position.
        int id = list.get(position).getId();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        // The user is identified to the server by the prefixed user id, the same form the list
        // request uses.
        map.put("HuserID", "yhdq_" + UserUtil.getUserID());
        String bodyParams = new Gson().toJson(map);
        yxWidgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "删除失败");
            }

            @Override
            public void onNext(ResultEntity result) {
                ToastUtil.showMessage(self, result.getMsg());
                // The server's message is shown whatever the outcome, but the row is removed
                // locally only when the status is 1.
                if (result.getStatus() == 1) {
                    // The list may have been reloaded or shortened while the request was in
                    // flight, so the row is looked up by its id rather than by the old index.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == id) {
                            list.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }, yxWidgetDataSource.getNetworkService().delAddress(Global.getShopHeaders(bodyParams), bodyParams));
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // The dialog is shown only for the first load. Both onNext and onError close it and clear
        // the flag, so it cannot stay open.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("HuserID", "yhdq_" + UserUtil.getUserID());
        map.put("p", nowpage);
        // Pages hold 10 rows, so for example "p" = 2 asks for the third block of 10 addresses.
        map.put("pcount", 10);
        String bodyParams = new Gson().toJson(map);
        yxWidgetDataSource.execute(new DisposableObserver<List<AddressListEntity>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // This undoes the increment from onLoadMore so the next load-more retries the same
                // page. For example, a failed request for page 3 leaves nowpage at 2. It never
                // drops below 0.
                if (nowpage > 0) {
                    nowpage--;
                }
                srlAddress.finishRefresh();
                srlAddress.finishLoadMore();
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
            }

            @Override
            public void onNext(List<AddressListEntity> result) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlAddress.finishRefresh();
                srlAddress.finishLoadMore();
                // Page 0 replaces the list, while any later page is appended to it.
                if (nowpage == 0) {
                    list.clear();
                }
                if (result != null && result.size() > 0) {
                    // A short page means the server has no more rows. For example, 7 results turn
                    // the footer to its no-more-data state, so load-more stops firing.
                    if (result.size() < 10) {
                        srlAddress.finishLoadMoreWithNoMoreData();
                    }
                    list.addAll(result);
                    adapter.setDatas(list);
                }
                // With no addresses, the "none" text is shown and the whole refresh layout is
                // hidden, which also hides the list.
                if (list != null && list.size() == 0) {
                    tvNone.setVisibility(View.VISIBLE);
                    srlAddress.setVisibility(View.GONE);
                } else {
                    tvNone.setVisibility(View.GONE);
                    srlAddress.setVisibility(View.VISIBLE);
                }
            }
        }, yxWidgetDataSource.getNetworkService().getAddressList(Global.getShopHeaders(bodyParams), bodyParams));
    }

    /**
     * Opens the add screen with request code 22, so a successful save reloads the list from page 0
     * in onActivityResult.
     */
    public void onViewClicked() {
        Intent intent = new Intent(self, AddAddressActivity.class);
        intent.putExtra("data2", "prize");
        startActivityForResult(intent, 22);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowpage = 0;
        // The no-more-data state set by a short page is cleared so load-more works again after the
        // reload.
        srlAddress.setNoMoreData(false);
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both add and edit use request code 22, so either one returning RESULT_OK triggers a full
        // reload from the first page.
        if (resultCode == RESULT_OK && requestCode == 22) {
            nowpage = 0;
            srlAddress.setNoMoreData(false);
            initData();
        }
    }

    @Override
    public void onEdit(int position) {
        // The position comes from the adapter's edit icon and indexes the same list the adapter
        // shows.
        AddressListEntity entity = list.get(position);
        Intent intent = new Intent(self, AddAddressActivity.class);
        intent.putExtra("data", entity);
        startActivityForResult(intent, 22);
    }

    @Override
    public void onItemClick(View view, int position) {
        // In pick modes the chosen address is put on this activity's own launch intent and sent
        // back as the result. Otherwise the tap opens the edit screen, just as the edit icon does.
        if ("getAddress".equals(type) || "prize".equals(type)) {
            AddressListEntity entity = list.get(position);
            Intent intent = getIntent();
            intent.putExtra("data", entity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            AddressListEntity entity = list.get(position);
            Intent intent = new Intent(self, AddAddressActivity.class);
            intent.putExtra("data", entity);
            startActivityForResult(intent, 22);
        }
    }
}
