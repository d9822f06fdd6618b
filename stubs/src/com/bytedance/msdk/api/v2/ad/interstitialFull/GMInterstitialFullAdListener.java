// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {
    void onAdLeftApplication();

    void onInterstitialFullShow();

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onAdOpened();

    void onVideoComplete();

    void onSkippedVideo();

    void onVideoError();

    void onInterstitialFullShowFail(AdError adError);

    void onRewardVerify(RewardItem rewardItem);
}
