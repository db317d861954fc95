/*
 * Shows one single chat from the JMessage client. The intent extras pick the peer,
 * initConversation looks up or creates the conversation, and refreshMessages copies its messages
 * into the list that ChatAdapter draws. refreshMessages is the only step that rebuilds that list:
 * it runs when a conversation loads, on each resume, after sending, and when a MessageEvent for
 * the current peer arrives, and each run resets the unread count. Events reach onEventMainThread
 * only between registration in initWeight and unregistration in onDestroy.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.jmessage.Event;
import com.ixnemex.huabaike.jmessage.EventType;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.GlideUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页面。由 MomentsActivity、StartChatActivity、SearchChatActivity 打开，extras：
 * targetId（对方用户名，即 uid）、targetAppKey、conv_title（标题）。
 * 列出会话中的消息，发送文字，进入即标记已读；右上角进入聊天设置 ProfileActivity（data=uid）。
 */
public class ChatActivity extends MBaseAty implements View.OnClickListener {

    ImageView ivChatBack;
    TextView tvChatTitle;
    ImageView ivChatSetting;
    ListView lvChat;
    EditText etChatInput;
    TextView tvChatSend;

    /**
     * self is this, kept so the send callback and ChatAdapter can use the activity as a Context.
     */
    private ChatActivity self;
    private String targetId;
    private String targetAppKey;
    /**
     * conversation can stay null if lookup and creation both return null, so every later use
     * checks for that.
     */
    private Conversation conversation;
    /**
     * messages is shared with ChatAdapter and is only cleared and refilled, never replaced, so the
     * adapter always reads the same list object.
     */
    private List<Message> messages = new ArrayList<>();
    private ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and self are assigned before super.onCreate, so they already exist for anything
        // the base class runs during its onCreate.
        setContentView(R.layout.activity_chat);
        ivChatBack = findViewById(R.id.iv_chat_back);
        tvChatTitle = findViewById(R.id.tv_chat_title);
        ivChatSetting = findViewById(R.id.iv_chat_setting);
        lvChat = findViewById(R.id.lv_chat);
        etChatInput = findViewById(R.id.et_chat_input);
        tvChatSend = findViewById(R.id.tv_chat_send);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        ivChatBack.setOnClickListener(this);
        ivChatSetting.setOnClickListener(this);
        tvChatSend.setOnClickListener(this);
        // The adapter must be set before initConversation, because refreshMessages calls
        // notifyDataSetChanged on it.
        adapter = new ChatAdapter();
        lvChat.setAdapter(adapter);
        // Registration lets JMessage deliver MessageEvent to onEventMainThread, and it is paired
        // with the unregister call in onDestroy.
        JMessageClient.registerEventReceiver(this);
        initConversation(getIntent());
    }

    /**
     * CLEAR_TOP 把已有的聊天页带回前台时，换成新的会话。
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initConversation(intent);
    }

    private void initConversation(Intent intent) {
        targetId = intent.getStringExtra("targetId");
        targetAppKey = intent.getStringExtra("targetAppKey");
        String title = intent.getStringExtra("conv_title");
        conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetId, targetAppKey);
            if (conversation != null) {
                // Only a newly created conversation is posted on the EventBus as
                // createConversation; reusing an existing one posts nothing.
                EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation)
                        .setConversation(conversation).build());
            }
        }
        if (TextUtils.isEmpty(title) && conversation != null) {
            title = conversation.getTitle();
        }
        tvChatTitle.setText(title);
        refreshMessages();
    }

    /**
     * 重新读取会话消息（聊天设置里清空记录后回来也会反映出来），并标记已读。
     */
    private void refreshMessages() {
        // The list is cleared first so repeated refreshes don't duplicate messages; with no
        // conversation it simply stays empty.
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessage());
            // Showing the messages counts as reading them, so the unread count goes back to zero
            // on each refresh.
            conversation.resetUnreadCount();
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the last row, for example to position 11 when there are 12 messages; an empty
        // list is skipped because there is no row to select.
        if (!messages.isEmpty()) {
            lvChat.setSelection(messages.size() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up changes made while another page was in front.
        refreshMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_back:
                finish();
                break;
            case R.id.iv_chat_setting:
                Intent intent = new Intent(self, ProfileActivity.class);
                intent.putExtra("data", targetId);
                startActivity(intent);
                break;
            case R.id.tv_chat_send:
                sendText();
                break;
        }
    }

    private void sendText() {
        String text = etChatInput.getText().toString();
        // Whitespace-only input, such as three spaces, trims to empty and is ignored, but
        // non-empty text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim()) || conversation == null) {
            return;
        }
        Message message = conversation.createSendTextMessage(text);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // A response code of 0 means success; any other code only shows a failure toast.
                if (responseCode != 0) {
                    ToastUtil.showMessage(self, "发送失败");
                }
            }
        });
        JMessageClient.sendMessage(message);
        // The input is cleared right after the message is handed to sendMessage, without waiting
        // for the callback.
        etChatInput.setText("");
        refreshMessages();
    }

    /**
     * 收到新消息：属于当前会话时刷新列表并标记已读。
     */
    public void onEventMainThread(MessageEvent event) {
        // Only a message whose target is a UserInfo with the current peer's user name triggers a
        // refresh. For example, a message from user2 while targetId is user1 is ignored, as is any
        // target that is not a UserInfo.
        Object targetInfo = event.getMessage().getTargetInfo();
        if (targetInfo instanceof UserInfo && ((UserInfo) targetInfo).getUserName().equals(targetId)) {
            refreshMessages();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further event callbacks, and the last reset clears any unread
        // count left since the final refresh.
        JMessageClient.unRegisterEventReceiver(this);
        if (conversation != null) {
            conversation.resetUnreadCount();
        }
        super.onDestroy();
    }

    private class ChatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through the ViewHolder tag. Each row holds both a send half and a
            // receive half, and every bind sets both visibilities, so a reused row never shows the
            // half left over from its previous message.
            if (convertView == null) {
                convertView = LayoutInflater.from(self).inflate(R.layout.item_chat_message, parent, false);
                holder = new ViewHolder();
                holder.llReceive = convertView.findViewById(R.id.ll_chat_receive);
                holder.ivReceiveAvatar = convertView.findViewById(R.id.iv_chat_receive_avatar);
                holder.tvReceiveText = convertView.findViewById(R.id.tv_chat_receive_text);
                holder.llSend = convertView.findViewById(R.id.ll_chat_send);
                holder.ivSendAvatar = convertView.findViewById(R.id.iv_chat_send_avatar);
                holder.tvSendText = convertView.findViewById(R.id.tv_chat_send_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Message message = messages.get(position);
            // Only text content is cast to TextContent; any other content type shows a fixed
            // placeholder string instead.
            String text = message.getContentType() == ContentType.text
                    ? ((TextContent) message.getContent()).getText() : "[暂不支持的消息]";
            if (message.getDirect() == MessageDirect.send) {
                holder.llSend.setVisibility(View.VISIBLE);
                holder.llReceive.setVisibility(View.GONE);
                holder.tvSendText.setText(text);
                // The user's own avatar comes from UserUtil, and null is passed on when no user
                // info is stored, together with R.mipmap.head_pic for GlideUtil.
                String avatar = UserUtil.getUserInfo() == null ? null : UserUtil.getUserInfo().getAvatar();
                GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, holder.ivSendAvatar, avatar);
            } else {
                holder.llReceive.setVisibility(View.VISIBLE);
                holder.llSend.setVisibility(View.GONE);
                holder.tvReceiveText.setText(text);
                UserInfo from = message.getFromUser();
                GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, holder.ivReceiveAvatar, from == null ? null : from.getAvatar());
            }
            return convertView;
        }
    }

    /**
     * ViewHolder caches the six lookups of one row, so getView doesn't repeat findViewById when a
     * row is reused.
     */
    private static class ViewHolder {
        LinearLayout llReceive;
        ImageView ivReceiveAvatar;
        TextView tvReceiveText;
        LinearLayout llSend;
        ImageView ivSendAvatar;
        TextView tvSendText;
    }
}
