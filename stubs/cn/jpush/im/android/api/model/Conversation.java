// Stand-in for the JMessage Android SDK (cn.jpush.im): a one-to-one conversation, kept in memory
// by the in-process replacement with its messages, unread count and extra (the app stores its
// pin order there). Created by createSingleConversation, or when a message arrives.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {
    private final String id = UUID.randomUUID().toString();
    private final String targetId;
    private final String targetAppKey;
    private String extra = "";
    final List<Message> messages = new ArrayList<>();
    int unreadCount;
    long lastMsgDate = System.currentTimeMillis();

    Conversation(String targetId, String targetAppKey) {
        this.targetId = targetId;
        this.targetAppKey = targetAppKey == null ? "" : targetAppKey;
    }

    /** Returns the conversation with this user, making it first if there is none; null for no user name. */
    public static Conversation createSingleConversation(String username, String appKey) {
        return InProcessServer.conversation(username, appKey, true);
    }

    public String getId() {
        return id;
    }

    public String getTargetId() {
        return targetId;
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public Object getTargetInfo() {
        return InProcessServer.user(targetId, targetAppKey);
    }

    /** The target's note name, else nickname, else user name. */
    public String getTitle() {
        UserInfo u = InProcessServer.user(targetId, targetAppKey);
        if (u.notename != null && !u.notename.isEmpty()) {
            return u.notename;
        }
        if (u.nickname != null && !u.nickname.isEmpty()) {
            return u.nickname;
        }
        return targetId;
    }

    public String getExtra() {
        synchronized (InProcessServer.LOCK) {
            return extra;
        }
    }

    public boolean updateConversationExtra(String extra) {
        synchronized (InProcessServer.LOCK) {
            this.extra = extra == null ? "" : extra;
            return true;
        }
    }

    public List<Message> getAllMessage() {
        synchronized (InProcessServer.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    public Message getLatestMessage() {
        synchronized (InProcessServer.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnReadMsgCnt() {
        synchronized (InProcessServer.LOCK) {
            return unreadCount;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (InProcessServer.LOCK) {
            unreadCount = 0;
            return true;
        }
    }

    public long getLastMsgDate() {
        synchronized (InProcessServer.LOCK) {
            return lastMsgDate;
        }
    }

    /** Makes a text message from this user and adds it to the conversation; JMessageClient.sendMessage sends it. */
    public Message createSendTextMessage(String text) {
        synchronized (InProcessServer.LOCK) {
            Message m = new Message(this, new TextContent(text), MessageDirect.send, InProcessServer.me());
            InProcessServer.add(this, m);
            return m;
        }
    }

    public boolean deleteAllMessage() {
        synchronized (InProcessServer.LOCK) {
            messages.clear();
            unreadCount = 0;
            return true;
        }
    }
}
