/*
 * Lets the user edit their subscriptions across two four-column grids, the top one holding current
 * subscriptions and the bottom one the others. initData loads both lists from the server. The
 * adapters' subscribed and not-subscribed callbacks move an item to the end of the other list, and
 * dragging reorders items within one grid. Nothing is sent until the save button is pressed, which
 * collects the subscribed ids in their current order and posts them; success returns RESULT_OK and
 * closes the activity.
 */
package com.ixnemex.huabaike.knowledge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.knowledge.entity.SubscribeEntity;
import com.ixnemex.huabaike.knowledge.entity.SubscribeitemEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订阅
 */

public class SubscribeActivity extends MBaseAty implements SubscribeAdapter.OnSubscribedListener, SubscribeAdapter.OnNotSubscribedListener {

    private SubscribeActivity self;
    /**
     * Assigned by the generated ViewBinder through ButterKnife.bind, which needs them
     * package-private.
     */
    RecyclerView rlvSubscribeMy;
    RecyclerView rlvSubscribeAdd;

    private SubscribeAdapter subscribeAdapter;
    private SubscribeAdapter notSubscribedAdapter;
    private List<SubscribeEntity> subscribeds;
    private List<SubscribeEntity> notSubscribeds;

    /**
     * Shared by both grids' drag callbacks and recomputed on every getMovementFlags call.
     */
    private int dragFlags;
    private int swipeFlags;
    private int un_dragFlags;
    private int un_swipeFlags;
    /**
     * Ids sent on save, rebuilt from subscribeds each time the button is pressed.
     */
    private List<String> subs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
        setTitle("");
        setSuretext("保存");
        setSureColor(R.color.gray_33);
        // Save handler: without login it opens the login dialog instead of posting.
        gettvOkInclude().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.getLoginStatus()) {
                    subs.clear();
                    // subs follows the current order of subscribeds, so drags in the top grid
                    // change the submitted order.
                    if (subscribeds != null && subscribeds.size() > 0) {
                        for (int i = 0; i < subscribeds.size(); i++) {
                            subs.add(subscribeds.get(i).getSid());
                        }
                    }
                    editSubscribedPost();
                } else {
                    UtilDialog.login(self);
                }
            }
        });
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        subscribeds = new ArrayList<>();
        notSubscribeds = new ArrayList<>();
        subs = new ArrayList<>();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(self, 4);
        rlvSubscribeMy.setLayoutManager(gridLayoutManager);
        subscribeAdapter = new SubscribeAdapter(self, R.layout.item_subscribe);
        subscribeAdapter.setSubscribed(true);
        rlvSubscribeMy.setAdapter(subscribeAdapter);
        subscribeAdapter.setOnSubscribedListener(this);
        // Each grid gets its own touch helper bound to its own list, so a drag never crosses
        // between the grids.
        bindTouchHelper(rlvSubscribeMy, subscribeds, subscribeAdapter);
        // 未订阅
        GridLayoutManager mGl_add = new GridLayoutManager(self, 4);
        rlvSubscribeAdd.setLayoutManager(mGl_add);
        notSubscribedAdapter = new SubscribeAdapter(self, R.layout.item_subscribe);
        notSubscribedAdapter.setSubscribed(false);
        rlvSubscribeAdd.setAdapter(notSubscribedAdapter);
        notSubscribedAdapter.setOnNotSubscribedListener(this);
        bindTouchHelper(rlvSubscribeAdd, notSubscribeds, notSubscribedAdapter);
    }

    /**
     * 拖拽，交换目标数据
     */
    private void bindTouchHelper(RecyclerView mRlv, final List<SubscribeEntity> mList, final SubscribeAdapter mAdapter) {
        // 创建拖拽接口
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Both grids use GridLayoutManager, so items can be dragged in all four directions
                // and swiping is off.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    swipeFlags = 0;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = viewHolder1.getAdapterPosition();
                // Moves the item one step at a time so the others shift instead of trading places:
                // dragging from 1 to 3 swaps (1,2) then (2,3), so the old items 2 and 3 end up at
                // 1 and 2.
                if (fromPosition < toPosition) {//向下拖动
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mList, i, i + 1);
                    }
                } else {//向上拖动
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mList, i, i - 1);
                    }
                }
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                // Returning true accepts each step of the drag.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // After the drop, every row is rebound so each one holds its final position.
                mAdapter.notifyDataSetChanged();
            }
        };

        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRlv);

    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();

        getSubscribed();
    }

    @Override
    public void onSubscribedListener(int position) {
        // The entity is read before removal and goes to the end of the other list; the change
        // stays local until save.
        SubscribeEntity temp = subscribeds.get(position);
        notSubscribeds.add(temp);
        subscribeds.remove(position);
        notSubscribedAdapter.notifyDataSetChanged();
        subscribeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNotSubscribedListener(int position) {
        SubscribeEntity temp = notSubscribeds.get(position);
        subscribeds.add(temp);
        notSubscribeds.remove(position);
        notSubscribedAdapter.notifyDataSetChanged();
        subscribeAdapter.notifyDataSetChanged();
    }

    /**
     * 获取专题订阅信息
     */
    private void getSubscribed() {
        Map<String, Object> map = new HashMap<>();
        // uid is added only when logged in.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }

        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<SubscribeitemEntity>() {
            @Override
            public void onNext(SubscribeitemEntity entities) {
                // Appends to both lists rather than replacing them.
                subscribeds.addAll(entities.getMineSubscibe());
                notSubscribeds.addAll(entities.getRecSubscibe());

                subscribeAdapter.setDatas(subscribeds);
                notSubscribedAdapter.setDatas(notSubscribeds);

            }

            @Override
            public void onError(Throwable e) {
                // A failed load closes the activity, leaving nothing to edit.
                ToastUtil.showMessage(self, "获取订阅信息失败");
                self.finish();
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getSubscribed(Global.getHeaders(json), json));
    }

    /**
     * 提交订阅列表
     */
    private void editSubscribedPost() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // Serialized as a JSON array of ids in display order.
        map.put("subs", subs);

        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity result) {
                try {
                    ToastUtil.showMessage(self, result.getMsg());
                    // Only status 1 reports RESULT_OK and closes; any other status shows the
                    // server message and leaves the activity open.
                    if (result.getStatus() == 1) {
                        setResult(Activity.RESULT_OK);
                        self.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the activity stays open, so the user can press save again.
                ToastUtil.showMessage(self, "保存失败");
            }
        }, widgetDataSource.getNetworkService().getEditSubscribed(Global.getHeaders(json), json));
    }
}
