// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2;

public class GMNetworkRequestInfo {
    private final String appId;
    private final String adNetworkSlotId;

    public GMNetworkRequestInfo(String appId, String adNetworkSlotId) {
        this.appId = appId;
        this.adNetworkSlotId = adNetworkSlotId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdNetworkSlotId() {
        return adNetworkSlotId;
    }
}
