// Stand-in for the JMessage Android SDK (cn.jpush.im), which is not served: the plain result
// callback. The in-process replacement calls it on the main thread; 0 means success.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
