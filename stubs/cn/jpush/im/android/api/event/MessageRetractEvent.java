// Stand-in for the JMessage Android SDK (cn.jpush.im): event for a message its sender took back,
// by conversation. Delivered by the in-process replacement like every event.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class MessageRetractEvent {
    private final Conversation conversation;

    public MessageRetractEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
