// Stand-in for the JMessage Android SDK (cn.jpush.im): message content kinds. The in-process
// replacement carries text messages only.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text
}
