// Stand-in for the JPush Android SDK (cn.jpush.android): the result of an alias operation, as
// handed to JPushMessageReceiver. The stand-in never sends one.
package cn.jpush.android.api;

public class JPushMessage {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
