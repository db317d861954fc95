// Stand-in for the Pangle / ByteDance ad SDK (com.bytedance.sdk.openadsdk), which is not served
// and needs ByteDance's ad servers. There are no ads: the manager's TTAdNative answers every load with
// onError (on the main Looper), so no ad object is ever made.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new NoAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
