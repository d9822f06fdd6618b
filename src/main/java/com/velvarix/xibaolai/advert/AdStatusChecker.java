/*
 * Answers two yes/no questions about ad state by reading static flags kept elsewhere: isAdShowing
 * forwards AdStateManager's reward flag, and isAdLoading returns ShuaApplication's
 * isInterstitialSuppressed flag unchanged.
 */
package com.velvarix.xibaolai.advert;

import com.velvarix.xibaolai.ShuaApplication;
import com.velvarix.xibaolai.manager.AdStateManager;

public class AdStatusChecker {

    /**
     * A reward video is on screen.
     */
    public static boolean isAdShowing() {
        return AdStateManager.isRewardAdShowing();
    }

    /**
     * A reward video was loaded and has not been closed yet.
     */
    public static boolean isAdLoading() {
        return ShuaApplication.isInterstitialSuppressed;
    }
}
