// Stand-in for ShareSDK (cn.sharesdk), which is not served and needs MobTech's servers and the
// platforms' apps. A platform's stored account: always empty (no one signs in).
package cn.sharesdk.framework;

public class PlatformDb {
    PlatformDb() {
    }

    public String exportData() {
        return "{}";
    }

    public String get(String key) {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
