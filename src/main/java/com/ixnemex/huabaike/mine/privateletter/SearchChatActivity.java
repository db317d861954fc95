/*
 * Searches the current user's friends by keyword and opens a chat with a chosen result. Pressing
 * search on the keyboard sends uid and the trimmed keyword as JSON. Each reply flattens the items
 * of every group into the shared items list, which the adapter shows with the keyword marked in
 * each name; an empty result shows a no-results text instead. Tapping a row reads that same list
 * by position and starts ChatActivity. The keyboard is shown on entry and resume, and hidden on
 * pause or when the background layouts are touched.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.FriendsEntity;
import com.ixnemex.huabaike.utils.CharacterParser;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChatActivity extends MBaseAty implements AdapterView.OnItemClickListener, View.OnTouchListener {

    EditText etSearchChat;
    TextView tvSearchChatCancle;
    ImageView tvSearchChatLoading;
    ListView lvSearchChatList;
    TextView tvSearchChatNo;
    LinearLayout llSearch;
    LinearLayout llLl;

    /**
     * Keyword of the last search. The adapter reads it for every row to colour names, so rows
     * redrawn after the field is edited still use the searched text.
     */
    private String mFilterString;
    private CharacterParser mCharacterParser;
    private FriendListAdapter adapter;
    /**
     * Flattened results. After setData the adapter holds this same list object, so clear and
     * addAll here change what it shows.
     */
    private List<FriendsEntity.DataBean.ItemsBean> items;
    /**
     * Reference to this activity, used by the callbacks for toasts and intents.
     */
    private SearchChatActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate so they exist for anything the base class does
        // there.
        setContentView(R.layout.activity_search_chat);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The list must exist before the first reply, because onNext adds to it without creating
        // it.
        items = new ArrayList<>();
        mCharacterParser = CharacterParser.getInstance();
        // Both layouts route their touches to onTouch, which hides the keyboard.
        llLl.setOnTouchListener(this);
        llSearch.setOnTouchListener(this);
        etSearchChat.setFocusable(true);
        etSearchChat.setFocusableInTouchMode(true);
        etSearchChat.requestFocus();
        adapter = new FriendListAdapter();
        lvSearchChatList.setAdapter(adapter);
        lvSearchChatList.setOnItemClickListener(this);
        // Asks for the keyboard to be shown whenever this window gains focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etSearchChat.setOnEditorActionListener((view, actionId, event) -> {
            // UNSPECIFIED covers an Enter key that reports no IME action. Soft keyboards pass a
            // null event, and the key-down check runs the search once instead of again on key up.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    getFriend();
                }
                // Search and unspecified actions are consumed even when no search runs, such as on
                // key up, so the field does no further handling for them.
                return true;
            }
            return false;
        });
    }


    @Override
    protected void onResume() {
        // Focus comes first because showSoftInput targets the given view.
        etSearchChat.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearchChat, 0);
        super.onResume();
    }


    @Override
    protected void onPause() {
        // Hides the keyboard so it does not stay up over the next screen.
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearchChat.getWindowToken(), 0);
        super.onPause();
    }

    private void getFriend() {
        // Stored before the request so the rows highlight this keyword once results arrive.
        mFilterString = etSearchChat.getText().toString().trim();
        Map<String, String> param = new HashMap<>();
        param.put("uid", UserUtil.getUserID());
        param.put("keyword", mFilterString);
        String json = new Gson().toJson(param);
        widgetDataSource.execute(new DisposableObserver<FriendsEntity>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(FriendsEntity entity) {
                List<FriendsEntity.DataBean> data = entity.getData();
                // Clearing first makes each reply replace the previous results instead of adding
                // to them.
                if (items != null) {
                    items.clear();
                }
                // Null groups, and groups with a null item list, are skipped; for example, groups
                // holding 2 items, null and 3 items give 5 rows.
                for (int i = 0; data != null && i < data.size(); i++) {
                    if (data.get(i) != null) {
                        List<FriendsEntity.DataBean.ItemsBean> itemList = data.get(i).getItems();
                        if (itemList != null) {
                            items.addAll(itemList);
                        }
                    }
                }
                // Redraws the list, then the size check chooses between showing the list and
                // showing the no-results text.
                adapter.setData(items);
                if (items.size() == 0) {
                    lvSearchChatList.setVisibility(View.GONE);
                    tvSearchChatNo.setVisibility(View.VISIBLE);
                    tvSearchChatNo.setText("没有搜索到相关联系人");
                } else {
                    tvSearchChatNo.setVisibility(View.GONE);
                    lvSearchChatList.setVisibility(View.VISIBLE);
                }
            }
        }, widgetDataSource.getNetworkService().searchFriendList(Global.getHeaders(json), json));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, which matches the rows because the adapter displays
        // that same list.
        FriendsEntity.DataBean.ItemsBean itemsBean = items.get(position);
        Intent intent = new Intent();
        // With CLEAR_TOP, if a ChatActivity is already in the task, the activities above it are
        // closed and it receives this intent instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("targetId", itemsBean.getUid());
        intent.putExtra("targetAppKey", "YOUR_APP_KEY");
        intent.putExtra("conv_title", itemsBean.getUsername());
        intent.setClass(self, ChatActivity.class);
        startActivity(intent);
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touching either layout moves focus off the search field and hides the keyboard.
        switch (view.getId()) {
            case R.id.ll_ll:
            case R.id.ll_search:
                llSearch.setFocusable(true);
                llSearch.setFocusableInTouchMode(true);
                llSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearchChat.getWindowToken(), 0);
                break;
        }
        // Returning false leaves the touch unconsumed, so the layouts' normal handling still runs.
        return false;
    }

    /**
     * Adapter over the search results: the row count is the list size and each row's id is its
     * position.
     */
    private class FriendListAdapter extends BaseAdapter {

        private List<FriendsEntity.DataBean.ItemsBean> filterFriendList;

        public FriendListAdapter() {
            filterFriendList = new ArrayList<FriendsEntity.DataBean.ItemsBean>();
        }

        /**
         * Keeps the passed list itself rather than a copy, then asks the list to redraw.
         */
        public void setData(List<FriendsEntity.DataBean.ItemsBean> filterList) {
            filterFriendList = filterList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filterFriendList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null list or for a position past the end.
            if (filterFriendList == null) {
                return null;
            }

            if (position >= filterFriendList.size()) {
                return null;
            }
            return filterFriendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendsEntity.DataBean.ItemsBean friend = (FriendsEntity.DataBean.ItemsBean) getItem(position);
            ViewHolder holder = null;
            // Rows are inflated once and then reused; the holder stored in the tag avoids
            // repeating findViewById on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SearchChatActivity.this, R.layout.item_filter_friend_list, null);
                holder.portraitImageView = (ImageView) convertView.findViewById(R.id.civ_listitem_avatar);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.nameSingleTextView = (TextView) convertView.findViewById(R.id.item_tv_friend_name_single);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String avatar = friend.getAvatar();
            // The avatar URL is loaded center-cropped through GlideUtil.
            GlideUtil.displayCenterCrop(SearchChatActivity.this, 0, holder.portraitImageView, avatar, -1);
            // getColoredName receives the stored search keyword and the username, so the mark
            // reflects the last search rather than the current field text.
            holder.nameTextView.setText(mCharacterParser.getColoredName(mFilterString, friend.getUsername()));
            return convertView;
        }
    }

    /**
     * Caches a row's views in its tag.
     */
    class ViewHolder {
        ImageView portraitImageView;
        TextView nameTextView;
        TextView nameSingleTextView;
    }


}
