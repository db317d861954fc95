// Stand-in for the JMessage Android SDK (cn.jpush.im): conversation kinds. The in-process
// replacement only makes single (one-to-one) conversations.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, chatroom
}
