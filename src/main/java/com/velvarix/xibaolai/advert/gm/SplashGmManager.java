/*
 * Holds loss-report and custom-event state for a splash ad whose loading is handled by other code.
 * setIds, setSplashAd and setLossReason record the session, ad id, a competing SplashAD and the
 * reason; sendLossNotification sends the notice once and then clears all of it through reset.
 * createNetworkRequestInfo builds a PangleNetworkRequestInfo from the app and splash code ids in
 * AdConfig.
 */
package com.velvarix.xibaolai.advert.gm;

import android.text.TextUtils;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.qq.e.ads.splash.SplashAD;
import com.velvarix.xibaolai.config.AdConfig;

public class SplashGmManager {
    private static SplashGmManager instance;

    public static SplashGmManager getInstance() {
        if (instance == null) {
            synchronized (SplashGmManager.class) {
                if (instance == null) {
                    instance = new SplashGmManager();
                }
            }
        }
        return instance;
    }

    public static GMNetworkRequestInfo createNetworkRequestInfo() {
        return new PangleNetworkRequestInfo(AdConfig.PANGLE_APP_ID, AdConfig.PANGLE_SPLASH_CODE_ID);
    }

    private String sessionId;
    private String adId;

    private SplashAD splashAd = null;
    private int lossReason = 1;

    public void reportCustom(String key, int status, String adnId, String adnName) {
        try {
            // Nothing is sent until setIds has given both ids, and reset empties them, so after a
            // loss notice custom events stop until setIds runs again.
            if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(adId)) {
                AdReporter.getInstance().reportCustomEvent(sessionId, 1, adId, "1", "12", key, status, adnId, adnName);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public void setIds(String sessionId, String adId) {
        this.sessionId = sessionId;
        this.adId = adId;
    }

    public void setSplashAd(SplashAD ad) {
        this.splashAd = ad;
    }

    public void setLossReason(int reason) {
        this.lossReason = reason;
    }

    public void reset() {
        this.splashAd = null;
        this.lossReason = 1;
        this.sessionId = "";
        this.adId = "";
    }

    public void sendLossNotification() {
        try {
            // adnId is "1" when the splash ad's network name lowercases to "gdt", else "2", and
            // its own ECPM is sent; exceptions are swallowed and then reset is skipped.
            if (splashAd != null) {

                if (splashAd != null) {
                    String adnId = "2";
                    if ("gdt".equals(splashAd.getAdNetWorkName().toLowerCase())) {
                        adnId = "1";
                    }
                    splashAd.sendLossNotification(splashAd.getECPM(), lossReason, adnId);
                } else {
                    splashAd.sendLossNotification(-1, lossReason, "2");
                }

                reset();
            }
        } catch (Exception e) {

        }
    }
}
