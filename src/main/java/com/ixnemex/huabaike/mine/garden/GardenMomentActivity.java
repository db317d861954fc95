/*
 * Shows a paged list of moments for one garden plant described by the "data" extra, with extra
 * actions for the plant's owner. initWeight reads the extras, picks the owner or visitor UI, wires
 * the edit/delete popup, refresh layout and adapter, then requests page 0. getGardenMomentPost is
 * the single loader and shares nowpage and items with its callers. onRefresh and successful
 * returns from the send screen reset nowpage to 0 and onLoadMore increments it. Page 0 replaces
 * items and later pages append to it, and onEdit also indexes into items. Deleting the plant
 * finishes the screen with RESULT_OK when the server reports status 1.
 */
package com.ixnemex.huabaike.mine.garden;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.GardenListEntity;
import com.ixnemex.huabaike.mine.entity.GardenMomentEntity;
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

public class GardenMomentActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener,GardenMomentAdapter.EditClickListener {

    ImageView ivGardenMomentList;
    RecyclerView rlvGardenMomentList;
    ClassicsFooter cfGardenMomentList;
    SmartRefreshLayout srlGardenMomentList;
    RelativeLayout rlGardenMomentListSend;
    LinearLayout llNo;
    TextView tvNoDes;
    ImageView ivNo;
    private LinearLayout ll_pop_edit_garden_edit, ll_pop_edit_garden_del;
    private GardenMomentAdapter adapter;
    private Dialog dialog;
    private View pop_view;
    /**
     * Zero-based page index sent as "page"; onError steps it back after a failed load-more.
     */
    private int nowpage = 0;
    private String plantJson;
    private LoadingDialog loadingDialog;
    private GardenMomentActivity self;
    private String uid;
    /**
     * Accumulates every loaded page and is handed to the adapter, so adapter positions match
     * indexes here.
     */
    private List<GardenMomentEntity> items;
    private String gardenid;
    /**
     * Only the first request shows the blocking loading dialog; it is cleared on the first
     * response, success or failure.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the bound fields are
        // already filled when the base class's creation logic runs.
        setContentView(R.layout.activity_garden_moment);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        plantJson = getIntent().getStringExtra("data");
        uid = getIntent().getStringExtra("data2");
        // uid comes from the "data2" extra and must be non-null, or equals throws. The owner is a
        // logged-in user whose id matches it: they get the more-menu image, the send button and
        // the camera hint.
        if (UserUtil.getLoginStatus() && uid.equals(UserUtil.getUserID())) {
            setImg(R.mipmap.dot_more);
            rlGardenMomentListSend.setVisibility(View.VISIBLE);
            tvNoDes.setText("快点击右下角的“拍照按钮”，\n记录我的生长状态吧！");
            ivNo.setVisibility(View.VISIBLE);
        } else {
            rlGardenMomentListSend.setVisibility(View.GONE);
            tvNoDes.setText("他还没有开始记录哦");
            ivNo.setVisibility(View.GONE);
        }
        // plantJson is parsed into a ListBean; its gardenid keys every request and its name
        // becomes the title.
        GardenListEntity.ListBean listBean = new Gson().fromJson(plantJson, GardenListEntity.ListBean.class);
        gardenid = listBean.getGardenid();
        setTitle(listBean.getName());
        // The popup view is inflated once and reused as the dialog content. Clicks on its two
        // items go to onClick, and clicks elsewhere on it dismiss the dialog.
        pop_view = LayoutInflater.from(this).inflate(R.layout.pop_edit_garden, null);
        ll_pop_edit_garden_edit = pop_view.findViewById(R.id.ll_pop_edit_garden_edit);
        ll_pop_edit_garden_del = pop_view.findViewById(R.id.ll_pop_edit_garden_del);
        ll_pop_edit_garden_edit.setOnClickListener(this);
        ll_pop_edit_garden_del.setOnClickListener(this);
        rlGardenMomentListSend.setOnClickListener(this);
        pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss();
            }
        });
        items = new ArrayList<>();
        srlGardenMomentList.setOnRefreshListener(this);
        srlGardenMomentList.setOnLoadMoreListener(this);
        // With a zero finish duration the footer does not linger after a load finishes.
        cfGardenMomentList.setFinishDuration(0);
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivGardenMomentList);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvGardenMomentList.setLayoutManager(manager);
        adapter = new GardenMomentAdapter(self, R.layout.item_garden_moment);
        rlvGardenMomentList.setAdapter(adapter);
        adapter.setEditClickListener(self);
        // Repeats the owner check so the adapter shows its edit controls only for the owner.
        if (UserUtil.getLoginStatus() && uid.equals(UserUtil.getUserID())) {
            adapter.setVisible(true);
        } else {
            adapter.setVisible(false);
        }
        getGardenMomentPost();
    }

    private void getGardenMomentPost() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // Asks for 10 moments per page. The headers are built from the same JSON string that is
        // sent as the body.
        Map<String, Object> map = new HashMap<>();
        map.put("gardenid", gardenid);
        map.put("page", nowpage);
        map.put("count", 10);
        String json = new Gson().toJson(map);
        DisposableObserver<List<GardenMomentEntity>> disposableObserverQuanZi = new DisposableObserver<List<GardenMomentEntity>>() {
            @Override
            public void onNext(List<GardenMomentEntity> entity) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlGardenMomentList.finishRefresh();
                srlGardenMomentList.finishLoadMore();
                if (entity != null) {
                    // Page 0 replaces the list. For example, a refresh after three loaded pages
                    // clears 30 items before adding the new ones.
                    if (nowpage == 0) {
                        items.clear();
                    }
                    items.addAll(entity);
                    adapter.setDatas(items);
                    // Only an empty page ends paging. With 25 moments, pages 0 to 2 return 10, 10
                    // and 5, and only the empty page 3 sets no-more-data. Refreshing clears that
                    // flag again.
                    if (entity.size() == 0) {
                        srlGardenMomentList.finishLoadMoreWithNoMoreData();
                    }
                }
                // Switches between the empty-state layout and the list; the error path leaves this
                // visibility unchanged.
                if (items.size() == 0) {
                    llNo.setVisibility(View.VISIBLE);
                    srlGardenMomentList.setVisibility(View.GONE);
                } else {
                    llNo.setVisibility(View.GONE);
                    srlGardenMomentList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlGardenMomentList.finishRefresh();
                srlGardenMomentList.finishLoadMore();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 0 is never decremented.
                if (nowpage > 0) {
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // widgetDataSource comes from the base class; execute runs the request and delivers the
        // result to the observer.
        widgetDataSource.execute(disposableObserverQuanZi, widgetDataSource.getNetworkService().gardenMomentList(Global.getHeaders(json), json));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_garden_moment_list_send:
                Intent intent = new Intent(self, SendGardenMomentActivity.class);
                intent.putExtra("data", gardenid);
                intent.putExtra("data2", "");
                // Request code 26 is shared with onEdit; an OK result reloads from page 0.
                startActivityForResult(intent, 26);
                break;
            // The more-menu image set by setImg. The dialog is created on first use and reused
            // afterwards, pinned to the top of the window.
            case R.id.right_image_include:
                if (dialog == null) {
                    dialog = new Dialog(self, R.style.dialog_list);
                    dialog.setContentView(pop_view);
                    dialog.getWindow().setGravity(Gravity.TOP);
                }
                dialog.show();
                break;
            case R.id.ll_pop_edit_garden_edit:
                Intent intent2 = new Intent(self, AddPlantActivity.class);
                intent2.putExtra("data", plantJson);
                // Request code 25 edits the plant; an OK result may carry the new name in "data".
                startActivityForResult(intent2, 25);
                popDismiss();
                break;
            case R.id.ll_pop_edit_garden_del:
                // The popup closes before the confirmation dialog opens, and deletion runs only if
                // the user confirms.
                popDismiss();
                UtilDialog.showAlertDialog(self, "确定删除该植物", "该植物下的所有动态也将被删除", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        delGardenPlant();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void delGardenPlant() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // Sends the current user's id along with the gardenid.
        map.put("uid", UserUtil.getUserID());
        map.put("gardenid", gardenid);
        String json = new Gson().toJson(map);
        DisposableObserver<ResultEntity> disposableObserver = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                // The server message is always shown. Only status 1 closes the screen with
                // RESULT_OK so the caller can update.
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "删除失败");
            }

            @Override
            public void onComplete() {
            }
        };
        widgetDataSource.execute(disposableObserver, widgetDataSource.getNetworkService().delGardenPlant(Global.getHeaders(json), json));
    }

    /**
     * Called only from clicks inside pop_view, which is shown only through the dialog, so dialog
     * is already created.
     */
    private void popDismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // An empty or missing name keeps the current title.
            if (requestCode == 25 && data != null) {
                String plantName = data.getStringExtra("data");
                if (plantName != null && !plantName.isEmpty()) {
                    setTitle(plantName);
                }
            }
            // After a moment is sent or edited, paging and the no-more-data flag are reset and
            // page 0 is reloaded. isFirstLoad is already false, so no blocking dialog appears.
            if (requestCode == 26) {
                nowpage = 0;
                srlGardenMomentList.setNoMoreData(false);
                getGardenMomentPost();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; onError rolls it back if the load fails.
        nowpage++;
        getGardenMomentPost();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        nowpage = 0;
        srlGardenMomentList.setNoMoreData(false);
        getGardenMomentPost();
    }

    @Override
    public void onEdit(int position) {
        Intent intent = new Intent(self, SendGardenMomentActivity.class);
        intent.putExtra("data", gardenid);
        // The position indexes into items, which backs the adapter. Editing passes the moment as
        // JSON in "data2", where creating passes an empty string.
        intent.putExtra("data2", new Gson().toJson(items.get(position)));
        startActivityForResult(intent, 26);
    }
}
