// Stand-in for the JMessage Android SDK (cn.jpush.im): event for messages that arrived while
// offline, by conversation. Delivered by the in-process replacement like every event.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class OfflineMessageEvent {
    private final Conversation conversation;

    public OfflineMessageEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
