// Stand-in for the Pangle / ByteDance ad SDK (com.bytedance.sdk.openadsdk), which is not served
// and needs ByteDance's ad servers. A reason offered in an ad's "not interested" panel.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
