// Stand-in for the Pangle / ByteDance ad SDK (com.bytedance.sdk.openadsdk), which is not served
// and needs ByteDance's ad servers. The "not interested" panel of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
