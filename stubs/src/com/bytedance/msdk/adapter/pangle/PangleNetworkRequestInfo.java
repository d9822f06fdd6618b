// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String adNetworkSlotId) {
        super(appId, adNetworkSlotId);
    }
}
