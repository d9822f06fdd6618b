// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2;

public class GMNetworkRequestInfo {
    private final String adNetworkName;
    private final String appId;
    private final String adNetworkSlotId;

    public GMNetworkRequestInfo(String adNetworkName, String appId, String adNetworkSlotId) {
        this.adNetworkName = adNetworkName;
        this.appId = appId;
        this.adNetworkSlotId = adNetworkSlotId;
    }

    public String getAdNetworkName() {
        return adNetworkName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdNetworkSlotId() {
        return adNetworkSlotId;
    }
}
