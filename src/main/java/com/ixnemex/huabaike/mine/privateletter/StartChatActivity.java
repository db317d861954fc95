/*
 * Shows the signed-in user's friends as one scrollable list grouped by each entry's fpy value, and
 * opens a one-to-one chat when a friend is tapped. initWeight builds the layout manager and
 * adapter around the shared items list and sends the friend-list request. That request's onNext
 * fills items, attaches the header decoration and the adapter, and feeds the index bar, whose
 * selections scroll the list. A tap reaches onItemClick, and checkChat asks the server whether the
 * chat is allowed before opening ChatActivity. The back button finishes the screen, and the search
 * bar opens SearchChatActivity.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.jmessage.Event;
import com.ixnemex.huabaike.jmessage.EventType;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.FriendsEntity;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.IndexLayout;
import com.ixnemex.huabaike.wedgit.NormalDecorationList;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 开启聊天页面
 */
public class StartChatActivity extends MBaseAty implements RecyclerviewAdapter.OnItemClickListener {

    ImageView ivStartChatBack;
    LinearLayout llStartChatSearch;
    RecyclerView rlvStartChatList;
    IndexLayout ilStartChatIndex;

    private StartChatActivity self;

    private RecyclerviewAdapter adapter;
    /**
     * Flat list of friends shared by reference with the adapter, the header decoration and the
     * index listener; it is filled only in searchFriendList's onNext.
     */
    private List<FriendsEntity.DataBean.ItemsBean> items;

    private LinearLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before the base onCreate runs, so the bound fields
        // and self are already in place for whatever setup the base class performs.
        setContentView(R.layout.activity_start_chat);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        items = new ArrayList<>();
        manager = new LinearLayoutManager(this);
        rlvStartChatList.setLayoutManager(manager);
        // The adapter is created here but is attached to the RecyclerView only once the friend
        // list arrives; this activity becomes its item click listener.
        adapter = new RecyclerviewAdapter(self, items);
        adapter.setType(1);
        adapter.setOnItemClickListener(self);
        searchFriendList();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_chat_back:
                finish();
                break;
            case R.id.ll_start_chat_search:
                Intent intent = new Intent(self, SearchChatActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取联系人列表
     */
    private void searchFriendList() {
        // The body is a JSON object holding only the current user's uid, and the same string is
        // passed to Global.getHeaders to build the request headers.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserInfo().getUid());
        String data = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<FriendsEntity>() {
            @Override
            public void onNext(FriendsEntity entity) {
                List<FriendsEntity.DataBean> data = entity.getData();
                // An empty or missing data list leaves the previous items and views untouched.
                if (data != null && data.size() > 0) {
                    if (items != null) {
                        items.clear();
                        // Collects each distinct fpy in server order for the index bar, so groups
                        // with fpy A, A, B give the bar [A, B].
                        List<String> indexs = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i) != null) {
                                List<FriendsEntity.DataBean.ItemsBean> itemsBean = data.get(i).getItems();
                                if (!indexs.contains(data.get(i).getFpy()))
                                    indexs.add(data.get(i).getFpy());
                                // Every group's items are appended in order, so items is flat and
                                // the headers depend only on each item's own fpy.
                                self.items.addAll(itemsBean);
                            }
                        }
                        adapter.setData(self.items);
                        // Jumps back to the first row after the list is replaced.
                        manager.scrollToPositionWithOffset(0, 0);
                        NormalDecorationList decoration = new NormalDecorationList() {
                            @Override
                            public String getHeaderName(int pos) {
                                // The header text for a row is that row's fpy, read from the
                                // shared items list when it is asked for.
                                return items.get(pos).getFpy();
                            }
                        };
                        decoration.setHeaderHeight(DisplayUtil.dp2px(30));
                        decoration.setHeaderContentColor(getResources().getColor(R.color.white));
                        decoration.setTextSize(DisplayUtil.dp2px(16));
                        decoration.setTextColor(getResources().getColor(R.color.c99_46));
                        rlvStartChatList.addItemDecoration(decoration);
                        rlvStartChatList.setAdapter(adapter);
                        ilStartChatIndex.setIndexBarHeightRatio(0.9f);
                        ilStartChatIndex.getIndexBar().setIndexsList(indexs);
                        ilStartChatIndex.getIndexBar().setIndexChangeListener(index -> {
                            // Scans items from the top and scrolls to the first row whose fpy
                            // equals the chosen index, placing it at the top edge. With fpy values
                            // A, A, B, choosing B scrolls to position 2; an index with no match
                            // does nothing.
                            for (int i = 0; i < items.size(); i++) {
                                if (index.equals(items.get(i).getFpy())) {
                                    //index move position
                                    manager.scrollToPositionWithOffset(i, 0);
                                    break;
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a network-error toast, and the list stays as it was.
                ToastUtil.showMessage(self, "网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().searchFriendList(Global.getHeaders(data), data));
    }

    @Override
    public void onItemClick(View v, int pos) {
        checkChat(pos);
    }

    private void checkChat(int pos) {
        // The tapped friend is looked up by adapter position in items, so the adapter's positions
        // must match this list.
        final FriendsEntity.DataBean.ItemsBean itemsBean = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", itemsBean.getUid());
        String data = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                // Status 1 means the chat is allowed: a local single conversation is created and
                // announced on the EventBus only when none exists yet for this friend, and then
                // ChatActivity opens. Status 0 shows the server's message, and any other status
                // does nothing.
                if (entity.getStatus() == 1) {
                    if (JMessageClient.getSingleConversation(itemsBean.getUid(), "YOUR_JMESSAGE_APP_KEY") == null) {
                        Conversation singleConversation = Conversation.createSingleConversation(itemsBean.getUid(), "YOUR_JMESSAGE_APP_KEY");
                        EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation).setConversation(singleConversation).build());
                    }
                    Intent intent = new Intent();
                    // With CLEAR_TOP, if a ChatActivity is already in the task, the activities
                    // above it are closed instead of a new chat being stacked on top of them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // ChatActivity receives the friend's uid as targetId, the same app key used
                    // for the conversation, and the friend's username as its title.
                    intent.putExtra("targetId", itemsBean.getUid());
                    intent.putExtra("targetAppKey", "YOUR_JMESSAGE_APP_KEY");
                    intent.putExtra("conv_title", itemsBean.getUsername());
                    intent.setClass(self, ChatActivity.class);
                    startActivity(intent);
                } else if (entity.getStatus() == 0) {
                    ToastUtil.showMessage(self, entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().checkChat(Global.getHeaders(data), data));
    }
}
