/*
 * Friend picker that fetches the current user's friends filtered by the search text. The list is
 * shown grouped under each item's fpy value with a side index bar, and picks are kept as
 * "uid,@username " strings. Every text change sends a new search. A sequence number discards stale
 * replies, and each applied reply rebuilds the list, headers and index and re-marks the picks.
 * Confirm returns the picks in the "data" string-list extra with RESULT_OK, while cancel finishes
 * without a result.
 */
package com.ixnemex.huabaike.flower.flowersend;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.FriendsEntity;
import com.ixnemex.huabaike.mine.privateletter.RecyclerviewAdapter;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.IndexLayout;
import com.ixnemex.huabaike.wedgit.NormalDecorationList;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtListActivity extends MBaseAty implements RecyclerviewAdapter.OnItemClickListener, RecyclerviewAdapter.OnCheckListener {
    ImageView ivAtCancle;
    RecyclerView rlvAtList;
    IndexLayout ilAtIndex;
    TextView tvAtOk;
    TextView etAtSearch;

    private AtListActivity self;
    private LinearLayoutManager manager;
    private NormalDecorationList decoration;
    private List<FriendsEntity.DataBean.ItemsBean> items;
    private RecyclerviewAdapter adapter;
    private ArrayList<String> checkedList = new ArrayList<>();
    /**
     * Starts empty, so the first search made from initWeight is sent with an empty keyword.
     */
    private String keyword = "";
    /**
     * Incremented by every search. Only the response to the most recent search is applied.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding happen before super.onCreate, so the bound fields are already set if
        // the base class touches views during its own onCreate.
        setContentView(R.layout.activity_at_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // This one list instance is given to the adapter and read by the header decoration and the
        // index listener, so each reply refills it in place.
        items = new ArrayList<>();
        manager = new LinearLayoutManager(this);
        rlvAtList.setLayoutManager(manager);
        adapter = new RecyclerviewAdapter(this, items);
        adapter.setType(0);
        adapter.setOnCheckListener(this);
        adapter.setOnItemClickListener(this);
        searchFriendList();
        etAtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the field, sends a new search. Typing "ab" sends
                // two requests, and only the later one's reply is applied.
                keyword = etAtSearch.getText().toString();
                searchFriendList();
            }
        });
    }

    //搜索好友
    private void searchFriendList() {
        Map<String, Object> map = new HashMap<>();
        // The body holds the current user's uid, a fixed type "1" and the keyword. The same JSON
        // text is used both to build the headers and as the request body.
        map.put("uid", UserUtil.getUserInfo().getUid());
        map.put("type", "1");
        map.put("keyword", keyword);
        String json = new Gson().toJson(map);
        // Each request captures its own seq. For example, if searches 1 and 2 are in flight,
        // requestSeq is 2, so reply 1 is ignored even if it arrives last.
        final int seq = ++requestSeq;
        widgetDataSource.execute(new DisposableObserver<FriendsEntity>() {
            @Override
            public void onNext(FriendsEntity value) {
                if (seq != requestSeq) return;
                List<FriendsEntity.DataBean> data = value.getData();
                // Items are cleared on every applied response, so an empty result shows an empty
                // list.
                if (items != null) {
                    items.clear();
                }
                // Index entries are added in the order of the reply's groups, each value once, so
                // the bar follows the list order.
                List<String> indexs = new ArrayList<>();//索引栏数据(过滤重复的)
                // A null data list gives an empty list, and null groups are skipped.
                for (int i = 0; data != null && i < data.size(); i++) {
                    if (data.get(i) != null) {
                        List<FriendsEntity.DataBean.ItemsBean> ites = data.get(i).getItems();
                        if (!indexs.contains(data.get(i).getFpy())) {//检验索引重复性(过滤重复的索引),影响到索引的位置和分类
                            indexs.add(data.get(i).getFpy());
                        }
                        self.items.addAll(ites);
                    }
                }
                // Every reload restores the check marks from the picks kept in checkedList.
                for (int i = 0; i < self.items.size(); i++) {//初始化所有item的check状态
                    FriendsEntity.DataBean.ItemsBean item = self.items.get(i);
                    item.setCheck(checkedList.contains(item.getUid()
                            + "," + "@" + item.getUsername() + " "));
                }
                adapter.setData(self.items);
                manager.scrollToPositionWithOffset(0, 0);//移动到指定位置
                // The old decoration is removed before a new one is added; otherwise each applied
                // reply would add another set of headers.
                if (decoration != null) {
                    //如果已经添加过就先移除
                    rlvAtList.removeItemDecoration(decoration);
                }
                decoration = new NormalDecorationList() {
                    @Override
                    public String getHeaderName(int pos) {
                        // The header text for a row is that item's fpy value.
                        return items.get(pos).getFpy();
                    }
                };
                decoration.setHeaderHeight(DisplayUtil.dp2px(30));
                //设置Header 背景颜色
                decoration.setHeaderContentColor(getResources().getColor(R.color.white));
                decoration.setTextSize(DisplayUtil.dp2px(16));
                decoration.setTextColor(getResources().getColor(R.color.c99_46));
                rlvAtList.addItemDecoration(decoration);//添加分组头部
                rlvAtList.setAdapter(adapter);
                ilAtIndex.setIndexBarHeightRatio(0.9f);//设置索引条的高度比例
                ilAtIndex.getIndexBar().setIndexsList(indexs);//设置索引列表
                // Touching an index entry scrolls the first item with that fpy to the top. An
                // entry with no matching item does nothing.
                ilAtIndex.getIndexBar().setIndexChangeListener((String text) -> {
                    for (int i = 0; i < items.size(); i++) {
                        if (text.equals(items.get(i).getFpy())) {
                            manager.scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                });
            }

            // A failed request leaves the current list and picks unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().searchFriendList(Global.getHeaders(json), json));
    }

    /**
     * Cancel finishes without setting a result. Confirm returns checkedList, even when it is
     * empty.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_at_cancle:
                finish();
                break;
            case R.id.tv_at_ok:
                Intent at = new Intent();
                at.putStringArrayListExtra("data", checkedList);
                setResult(RESULT_OK, at);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Toggles the row. An unchecked row adds its key; a checked row removes every copy of its
        // key, walking backwards so removals don't shift the entries still to be checked.
        boolean checked = items.get(position).isCheck();
        if (!checked) {
            checkedList.add(items.get(position).getUid()
                    + "," + "@" + items.get(position).getUsername() + " ");
        } else {
            for (int i = checkedList.size() - 1; i >= 0; i--) {
                if (checkedList.get(i).equals(items.get(position).getUid()
                        + "," + "@" + items.get(position).getUsername() + " ")) {
                    checkedList.remove(i);
                }
            }
        }
        items.get(position).setCheck(!checked);
        // Passing a payload asks RecyclerView for a partial rebind of just this row.
        adapter.notifyItemChanged(position, "111");
    }

    @Override
    public void onCheck(int position, boolean isChecked) {
        if (isChecked) {
            checkedList.add(items.get(position).getUid()
                    + "," + "@" + items.get(position).getUsername() + " ");
        } else {
            for (int i = checkedList.size() - 1; i >= 0; i--) {
                if (checkedList.get(i).equals(items.get(position).getUid()
                        + "," + "@" + items.get(position).getUsername() + " ")) {
                    checkedList.remove(i);
                }
            }
        }
        items.get(position).setCheck(isChecked);
        adapter.notifyItemChanged(position, "111");
    }
}
