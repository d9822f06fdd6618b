// Stand-in for the mediation ad SDK (not rebuilt here).
// A video whose activity finishes before its end is skipped: closed without reward.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Collections;
import java.util.UUID;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    /**
     * adSlot is ignored here, while the real SDK requests the video with its options.
     */
    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        load(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener listener = this.listener;
        if (activity.isFinishing()) {
            main.post(() -> listener.onRewardedAdShowFail(new AdError(40020, "activity is finishing")));
            return;
        }
        play(activity.findViewById(android.R.id.content), listener::onRewardedAdShow, listener::onRewardClick, () -> {
            if (activity.isFinishing()) {
                listener.onSkippedVideo();
            } else {
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem(Collections.singletonMap("transId", UUID.randomUUID().toString())));
            }
        }, listener::onRewardedAdClosed);
    }
}
