// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {
    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption.Builder();
    }

    public static GMAdSlotBaiduOption.Builder getGMAdSlotBaiduOption() {
        return new GMAdSlotBaiduOption.Builder();
    }
}
