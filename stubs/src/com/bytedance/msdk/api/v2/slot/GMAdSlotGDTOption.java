// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    public static class Builder {
        /**
         * Ignored here; the real builder keeps it.
         */
        public Builder setDownAPPConfirmPolicy(int policy) {
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
