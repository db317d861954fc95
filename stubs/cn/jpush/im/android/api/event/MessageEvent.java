// Stand-in for the JMessage Android SDK (cn.jpush.im): event for a message received online.
// The in-process replacement delivers it to registered receivers' onEvent/onEventMainThread.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
