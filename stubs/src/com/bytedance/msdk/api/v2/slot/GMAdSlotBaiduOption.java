// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {
    public static class Builder {
        /**
         * Ignored here; the real builder keeps it.
         */
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
