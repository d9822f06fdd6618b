/*
 * Runs one splash ad full screen and closes itself afterwards. onCreate makes a bare FrameLayout
 * the content view, records a new session id and the splash ad id in SplashGmManager, then loads
 * the ad. A successful load shows it in that container, while a failed load or the ad's dismissal
 * calls finish, so the activity never stays open without an ad.
 */
package com.velvarix.xibaolai.advert;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.velvarix.xibaolai.TaskUtils;
import com.velvarix.xibaolai.advert.gm.SplashGmManager;
import com.velvarix.xibaolai.utils.ProcessUtils;

/**
 * The open-screen ad: loads a splash ad, shows it, and finishes when it ends or fails.
 */
public class OpenAdvertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        String adId = TaskUtils.getSplashAdId();
        SplashGmManager.getInstance().setIds(ProcessUtils.newSessionId(), adId);
        GMSplashAd splashAd = new GMSplashAd(this, adId);
        // The listener is attached before loadAd, so show and dismiss events are caught however
        // fast the load completes.
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                // The loss notice is sent when the ad actually appears, not at load time, so a
                // loaded ad that is never shown sends none.
                SplashGmManager.getInstance().sendLossNotification();
            }

            @Override
            public void onAdDismiss() {
                finish();
            }
        });
        splashAd.loadAd(SplashGmManager.createNetworkRequestInfo(), new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                splashAd.showAd(container);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                finish();
            }
        });
    }
}
