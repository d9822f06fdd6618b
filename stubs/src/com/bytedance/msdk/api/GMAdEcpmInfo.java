// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String adNetworkRitId;
    private final String adNetworkPlatformName;
    private final int adNetworkPlatformId;
    private final int reqBiddingType;
    private final String preEcpm;

    public GMAdEcpmInfo(String adNetworkRitId, String adNetworkPlatformName, int adNetworkPlatformId,
                        int reqBiddingType, String preEcpm) {
        this.adNetworkRitId = adNetworkRitId;
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.adNetworkPlatformId = adNetworkPlatformId;
        this.reqBiddingType = reqBiddingType;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public int getAdNetworkPlatformId() {
        return adNetworkPlatformId;
    }

    public int getReqBiddingType() {
        return reqBiddingType;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
