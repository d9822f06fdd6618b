/*
 * One shared instance that decides whether to skip the open-screen ad; the answer is
 * ShuaApplication's isInterstitialShowing flag, read again on each call.
 */
package com.velvarix.xibaolai.manager;

import com.velvarix.xibaolai.ShuaApplication;

public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * No open-screen ad while an interstitial is on screen.
     */
    public boolean shouldSkipOpenAd() {
        return ShuaApplication.isInterstitialShowing;
    }
}
