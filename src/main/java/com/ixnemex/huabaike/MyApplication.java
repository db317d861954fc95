package com.ixnemex.huabaike;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.Global;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.imagepicker.ImagePicker;

import org.xutils.x;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.model.Conversation;
import cn.sharesdk.framework.ShareSDK;

/**
 * The application: keeps the application context for code that has none, and sets up the
 * libraries the screens use without setting them up themselves (xUtils 3 images, FileDownloader,
 * the image picker's loader, ShareSDK).
 */
public class MyApplication extends Application {
    private static Context appContext;

    /**
     * Chat conversation the chat screen asked to remove; the conversation list removes it on its
     * next resume and clears this.
     */
    public static Conversation delConversation;

    /**
     * Screens registered under a name so a later screen can close them together through
     * destoryActivity().
     */
    private static final Map<String, Activity> destoryMap = new LinkedHashMap<>();

    private static VideoProxy proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        x.Ext.init(this);
        FileDownloader.setup(this);
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        ShareSDK.initSDK(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    /**
     * Finishes every registered screen that is still open and forgets them all.
     */
    public static void destoryActivity() {
        for (Activity activity : destoryMap.values()) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        destoryMap.clear();
    }

    public static OSS getOSS() {
        return Global.getOSS(appContext);
    }

    /**
     * Source of the play address for a video URL. No caching proxy library is on the class path,
     * so videos play straight from their URL.
     */
    public static VideoProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new VideoProxy();
        }
        return proxy;
    }

    public static class VideoProxy {
        public String getProxyUrl(String url) {
            return url;
        }
    }
}
