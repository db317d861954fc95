// Stand-in for ShareSDK (cn.sharesdk), which is not served and needs MobTech's servers and the
// platforms' apps. Nothing is shared or signed in: every Platform answers its listener
// with onCancel on the main Looper, and OnekeyShare.show reports a cancel to its callback.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static void initSDK(Context context) {
    }

    /** The platform of that name (one object per name), or null for no name. */
    public static synchronized Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            p = new Platform(name);
            PLATFORMS.put(name, p);
        }
        return p;
    }
}
