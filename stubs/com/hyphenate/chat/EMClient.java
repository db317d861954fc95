// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): there is no chat server,
// so login always fails through EMCallBack.onError; loading groups and conversations does nothing.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error code the callback gets: the server cannot be reached. */
    private static final int SERVER_NOT_REACHABLE = 300;

    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (callback != null) {
            callback.onError(SERVER_NOT_REACHABLE, "chat service not available");
        }
    }

    public GroupManager groupManager() {
        return new GroupManager();
    }

    public ChatManager chatManager() {
        return new ChatManager();
    }

    public static class GroupManager {
        public void loadAllGroups() {
        }
    }

    public static class ChatManager {
        public void loadAllConversations() {
        }
    }
}
