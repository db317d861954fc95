/*
 * Builds a ConversationListAdapter from the chat SDK's conversations, passes it to a
 * ConversationListView, and implements the list's item click and long-click callbacks. ListView
 * positions include header rows, so both handlers subtract getHeaderViewsCount before reading the
 * adapter. Pinning, unpinning and deleting change the conversation through its extra or through
 * JMessageClient, then ask the adapter to re-sort or drop the row. The constructor sets the
 * adapter at once, so the view's initModule, which must run before an adapter is set, has to be
 * called before this controller is created.
 */
package com.ixnemex.huabaike.jmessage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.mine.privateletter.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * Fills the private-letter list from the chat service's conversations and handles its rows: a tap
 * opens the chat, a long press offers pinning / unpinning and deleting the conversation.
 */
public class ConversationListController implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final ConversationListView mConvListView;
    private final Activity mContext;
    /**
     * Screen width in pixels, used to size the long-press dialog; 0 or less leaves the dialog at
     * its default width.
     */
    private final int mWidth;
    private ConversationListAdapter mListAdapter;

    public ConversationListController(ConversationListView listView, Activity context, int width) {
        this.mConvListView = listView;
        this.mContext = context;
        this.mWidth = width;
        // The adapter exists as soon as construction finishes, so getAdapter never returns null
        // afterwards.
        initConvListAdapter();
    }

    private void initConvListAdapter() {
        List<Conversation> list = new ArrayList<>();
        List<Conversation> all = JMessageClient.getConversationList();
        // The SDK list can be null, for example before any conversation exists; this then leaves
        // an empty list.
        if (all != null) {
            for (Conversation conv : all) {
                // Chatrooms and the feedback channel are not private letters.
                if (conv.getType() != ConversationType.chatroom && !"feedback_Android".equals(conv.getTargetId())) {
                    list.add(conv);
                }
            }
        }
        mListAdapter = new ConversationListAdapter(mContext, list);
        // Sorted before it is attached; on the main thread this runs immediately.
        mListAdapter.sortConvList();
        mConvListView.setConvListAdapter(mListAdapter);
    }

    public ConversationListAdapter getAdapter() {
        return mListAdapter;
    }

    /**
     * Removes the conversation the chat screen left in MyApplication.delConversation.
     */
    public void delConversation() {
        // The static hand-off is cleared after use, so a second call does nothing.
        if (MyApplication.delConversation != null) {
            mListAdapter.deleteConversation(MyApplication.delConversation);
            MyApplication.delConversation = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts a ListView position to an adapter index; with one header row, position 1 maps
        // to index 0, and position 0, the header, is ignored.
        int index = position - mConvListView.getHeaderViewsCount();
        if (index < 0 || index >= mListAdapter.getCount()) {
            return;
        }
        Conversation conv = mListAdapter.getItem(index);
        Object target = conv.getTargetInfo();
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("targetId", conv.getTargetId());
        // The app key is only available from a UserInfo target; otherwise an empty string is
        // passed.
        intent.putExtra("targetAppKey", target instanceof UserInfo ? ((UserInfo) target).getAppKey() : "");
        intent.putExtra("conv_title", conv.getTitle());
        intent.setClass(mContext, ChatActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - mConvListView.getHeaderViewsCount();
        if (index < 0 || index >= mListAdapter.getCount()) {
            return false;
        }
        final Conversation conv = mListAdapter.getItem(index);
        final boolean pinned = !TextUtils.isEmpty(conv.getExtra());
        // Item 0 toggles pinning based on the current state, and item 1 deletes the conversation.
        String[] items = {pinned ? "取消置顶" : "置顶", "删除会话"};
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(conv.getTitle())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which == 0) {
                            setTop(conv, !pinned);
                        } else {
                            deleteConversation(conv);
                        }
                    }
                })
                .create();
        dialog.show();
        // The dialog is narrowed to 80% of mWidth; for example, 1080 px gives 864.
        if (dialog.getWindow() != null && mWidth > 0) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (mWidth * 0.8);
            dialog.getWindow().setAttributes(params);
        }
        // Returning true consumes the long press, so no item click follows it; header rows return
        // false.
        return true;
    }

    /**
     * Pinning stores the number of already pinned conversations as the extra, so the new one
     * comes after them; unpinning clears it.
     */
    private void setTop(Conversation conv, boolean top) {
        if (top) {
            int num = 0;
            // Counts the rows already pinned; the conversation being pinned is not counted because
            // only an unpinned row offers this option.
            for (int i = 0; i < mListAdapter.getCount(); i++) {
                if (!TextUtils.isEmpty(mListAdapter.getItem(i).getExtra())) {
                    num++;
                }
            }
            // With two pinned rows holding "0" and "1", the new one gets "2" and sorts after them.
            conv.updateConversationExtra(String.valueOf(num));
        } else {
            conv.updateConversationExtra("");
        }
        // Re-sorting moves the row into or out of the pinned block and redraws the list.
        mListAdapter.sortConvList();
    }

    private void deleteConversation(Conversation conv) {
        Object target = conv.getTargetInfo();
        if (target instanceof UserInfo) {
            // A UserInfo target is deleted together with its app key; other targets are deleted by
            // id alone.
            JMessageClient.deleteSingleConversation(conv.getTargetId(), ((UserInfo) target).getAppKey());
        } else {
            JMessageClient.deleteSingleConversation(conv.getTargetId());
        }
        // Also drops any draft saved for this conversation.
        mListAdapter.deleteConversation(conv);
    }
}
