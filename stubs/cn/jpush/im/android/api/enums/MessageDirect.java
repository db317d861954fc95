// Stand-in for the JMessage Android SDK (cn.jpush.im): whether a message was sent by this user or
// received from the conversation's target.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
