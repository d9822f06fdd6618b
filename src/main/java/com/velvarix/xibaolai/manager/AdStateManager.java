/*
 * Holds one static flag for whether a reward ad is on screen: onRewardAdShown sets it,
 * onRewardAdClosed clears it, and AdStatusChecker.isAdShowing reads it.
 */
package com.velvarix.xibaolai.manager;

public class AdStateManager {
    private static boolean rewardAdShowing;

    public static void onRewardAdShown() {
        rewardAdShowing = true;
    }

    public static void onRewardAdClosed() {
        rewardAdShowing = false;
    }

    public static boolean isRewardAdShowing() {
        return rewardAdShowing;
    }
}
