// Stand-in for the Pangle / ByteDance ad SDK (com.bytedance.sdk.openadsdk), which is not served
// and needs ByteDance's ad servers. An ad request's settings, kept as given (no ad is loaded).
package com.bytedance.sdk.openadsdk;

/**
 * Unlike the published AdSlot, this one has no getters, so nothing outside the class can read back
 * the settings the Builder stores.
 */
public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private float expressViewWidth;
    private float expressViewHeight;
    private int adCount = 1;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private String mediaExtra;
    private int orientation;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            slot.mediaExtra = extra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
