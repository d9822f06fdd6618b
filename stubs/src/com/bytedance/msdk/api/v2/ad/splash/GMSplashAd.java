// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * fallbackNetwork is ignored here; the real SDK loads from it when config is missing.
     */
    public void loadAd(GMNetworkRequestInfo fallbackNetwork, GMSplashAdLoadCallback callback) {
        load(callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void showAd(ViewGroup container) {
        play(container, listener::onAdShow, () -> {
        }, () -> {
        }, listener::onAdDismiss);
    }
}
