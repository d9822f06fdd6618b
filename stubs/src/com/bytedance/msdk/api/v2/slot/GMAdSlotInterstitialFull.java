// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    public static class Builder {
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUseSurfaceView(boolean useSurfaceView) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        /**
         * Setters above ignore their values; the real builder passes them into the request.
         */
        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
