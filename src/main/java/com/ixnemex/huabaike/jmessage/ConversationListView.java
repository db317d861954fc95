package com.ixnemex.huabaike.jmessage;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.Global;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The views of the private-letter list: the list with two header rows (an offline notice and a
 * "收取中..." loading row, both hidden at first) and the empty view shown while the list has no
 * conversation.
 */
public class ConversationListView {
    private final ListView mListView;
    private final LinearLayout mEmptyView;
    private final Context mContext;
    private final Activity mActivity;
    private View mNetworkHeader;
    private View mLoadingHeader;

    public ConversationListView(ListView listView, LinearLayout emptyView, Context context, Activity activity) {
        this.mListView = listView;
        this.mEmptyView = emptyView;
        this.mContext = context;
        this.mActivity = activity;
    }

    /**
     * Adds the header rows; must run before the adapter is set.
     */
    public void initModule() {
        View header = LayoutInflater.from(mContext).inflate(R.layout.conv_list_head_view, mListView, false);
        mNetworkHeader = header.findViewById(R.id.ll_conv_head_network);
        mLoadingHeader = header.findViewById(R.id.ll_conv_head_loading);
        mNetworkHeader.setVisibility(View.GONE);
        mLoadingHeader.setVisibility(View.GONE);
        mListView.addHeaderView(header, null, false);
    }

    public void setConvListAdapter(final ListAdapter adapter) {
        mListView.setAdapter(adapter);
        updateEmptyView(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateEmptyView(adapter);
            }
        });
    }

    private void updateEmptyView(ListAdapter adapter) {
        mEmptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void setItemListeners(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mListView.setOnItemLongClickListener(listener);
    }

    /**
     * Number of header rows before the first conversation in the list's positions.
     */
    public int getHeaderViewsCount() {
        return mListView.getHeaderViewsCount();
    }

    public void showHeaderView() {
        mNetworkHeader.setVisibility(View.VISIBLE);
    }

    public void dismissHeaderView() {
        mNetworkHeader.setVisibility(View.GONE);
    }

    public void showLoadingHeader() {
        mLoadingHeader.setVisibility(View.VISIBLE);
    }

    public void dismissLoadingHeader() {
        mLoadingHeader.setVisibility(View.GONE);
    }

    /**
     * Publishes the total unread count: the app-wide counter and the launcher badge.
     */
    public void setUnReadMsg(final int count) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Global.msg_num = count;
                ShortcutBadger.applyCount(mActivity, count);
            }
        });
    }
}
