/*
 * Two callbacks an interstitial ad caller implements, one for failure and one for closing.
 */
package com.velvarix.xibaolai.advert;

public interface InterstitialCallback {
    void onAdFailed();

    void onAdClosed();
}
