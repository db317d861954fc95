// Stand-in for ShareSDK (cn.sharesdk), which is not served and needs MobTech's servers and the
// platforms' apps. Holds the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
