// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    /**
     * adSlot is ignored here, while the real SDK requests the ad with its options.
     */
    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        load(() -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }, callback::onInterstitialFullLoadFail);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        GMInterstitialFullAdListener listener = this.listener;
        if (activity.isFinishing()) {
            main.post(() -> listener.onInterstitialFullShowFail(new AdError(40020, "activity is finishing")));
            return;
        }
        play(activity.findViewById(android.R.id.content), listener::onInterstitialFullShow,
                listener::onInterstitialFullClick, listener::onVideoComplete, listener::onInterstitialFullClosed);
    }
}
