// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2.ad.splash;

public interface GMSplashAdListener {
    void onAdShow();

    void onAdDismiss();
}
