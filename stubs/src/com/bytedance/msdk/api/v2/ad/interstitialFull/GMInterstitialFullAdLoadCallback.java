// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullLoadFail(AdError error);

    void onInterstitialFullCached();

    void onInterstitialFullAdLoad();
}
