// Stand-in for ShareSDK (cn.sharesdk), which is not served and needs MobTech's servers and the
// platforms' apps. A share / sign-in platform: never authorised; showUser (third-party
// sign-in) and share answer the listener with onCancel on the main Looper; its PlatformDb is empty.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Never authorised, unlike ShareSDK: isAuthValid is always false, removeAccount and SSOSetting do
 * nothing, and showUser and share ignore their arguments and reach no platform, only posting
 * onCancel to the listener on the main Looper, or doing nothing when no listener is set.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    public static final int ACTION_USER_INFOR = 8;
    static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        cancel(listener, this, ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        cancel(listener, this, ACTION_SHARE);
    }

    static void cancel(final PlatformActionListener listener, final Platform platform, final int action) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, action);
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;
        private String wxUserName;
        private String wxPath;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
