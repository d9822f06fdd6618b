/*
 * Loads one full-screen interstitial through the mediation SDK and shows it as soon as it is
 * cached, reporting each stage to AdReporter under one session id. load stores the activity, ad id
 * and callback, then loads at once or waits for the SDK config callback, which calls loadGmAd with
 * the stored id. loadGmAd starts a fresh session, clears the loss-report state and sends the
 * request; the cache callback then shows the ad on the UI thread. A competing
 * UnifiedInterstitialAD and a loss reason set from outside are used by sendLossNotification when
 * the ad shows or closes. All of this state lives in the singleton, so each load replaces the
 * activity, id and callback of the one before.
 */
package com.velvarix.xibaolai.advert.gm;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.velvarix.xibaolai.ShuaApplication;
import com.velvarix.xibaolai.advert.InterstitialCallback;
import com.velvarix.xibaolai.bean.JumpJson;
import com.velvarix.xibaolai.config.AppConfig;
import com.velvarix.xibaolai.manager.stats.StatsLogger;
import com.velvarix.xibaolai.utils.ProcessUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class InterstitialGmManager {
    private static final String TAG = "NewInterGmManager";
    /**
     * Fixed position and type values passed with every AdReporter call from this class.
     */
    private static final String AD_POSITION = "80";
    private static final int AD_TYPE = 8;

    private static InterstitialGmManager instance;
    /**
     * Held weakly so the singleton does not keep a finished activity alive; get() returns null
     * once it has been collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Replaced by each load and read later by the config callback and by every report, so it
     * always holds the id of the latest load.
     */
    private String adId = "102283090";
    /**
     * Only the callback of the most recent load is kept, and every listener below calls it, so an
     * earlier caller no longer hears about its ad.
     */
    private InterstitialCallback callback;
    /**
     * Created anew in each loadGmAd and sent with the request, ready, show, click, error and
     * custom events, so they can be grouped per attempt.
     */
    private String sessionId;

    private GMInterstitialFullAd interstitialAd;
    /**
     * Set from outside through setGdtAd and setLossReason, and cleared by reset; 1 is the default
     * reason restored each time.
     */
    private UnifiedInterstitialAD gdtAd = null;
    private int lossReason = 1;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from creating two instances.
     */
    public static InterstitialGmManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialGmManager.class) {
                if (instance == null) {
                    instance = new InterstitialGmManager();
                }
            }
        }
        return instance;
    }

    private InterstitialGmManager() {
    }

    /**
     * Registered by load while the SDK config is not yet available; it reads the adId field when
     * the config arrives, so the id of the latest load is used.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadGmAd(adId);
        }
    };

    /**
     * Uses the default ad id; the three-argument load falls back to the same id when given an
     * empty one.
     */
    public void load(Activity activity, InterstitialCallback callback) {
        load(activity, "102283090", callback);
    }

    public void load(Activity activity, String adId, InterstitialCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.adId = adId;
        this.callback = callback;

        // TextUtils.isEmpty is true for both null and "", so loadGmAd never receives an empty id.
        if (TextUtils.isEmpty(this.adId)) {
            this.adId = "102283090";
        }

        // When the config has already loaded, the request goes out now; otherwise configCallback
        // starts it later.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadGmAd(this.adId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void loadGmAd(String finalId) {
        // The session id is made before the request so reportRequest and all later callbacks for
        // this ad share it.
        sessionId = ProcessUtils.newSessionId();
        interstitialAd = new GMInterstitialFullAd(activityRef.get(), finalId);

        // Clears a competing ad and loss reason left from an earlier load, so a loss notice for
        // this ad only uses values set after this request starts.
        reset();

        Map<String, String> extra = new HashMap<>();
        extra.put("gdt", "gdt custom data");
        GMAdSlotInterstitialFull adSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().setDownAPPConfirmPolicy(1).build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().setDownloadAppConfirmPolicy(3).build())
                .setUserID(AppConfig.getInstance().getUserId())//用户id,必填
                .setOrientation(1)//必填，表示广告期望的方向
                .setUseSurfaceView(false)//不使用SurfaceView
                .setBidNotify(true)//开启bidding结果回传
                .build();
        // Nothing happens in onInterstitialFullAdLoad; the ad is shown only from the cache
        // callback, and failure reports the error and tells the caller.
        interstitialAd.loadAd(adSlotInterstitialFull, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError error) {
                // With a null error, no failure event is sent, but the caller is still told
                // through onAdFailed.
                if (error != null) {
                    reportFail(error.code + "", error.message);
                }
                if (callback != null) {
                    callback.onAdFailed();
                }

                Log.e("****FullLoadFail", "加载失败");
            }

            @Override
            public void onInterstitialFullCached() {
                // The ad is shown on cache rather than on load, so it appears only once its
                // resources are ready. It runs on the UI thread because showing needs the
                // activity, so nothing is shown once that activity has been collected.
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(this::showCachedAd);
                }
            }

            private void showCachedAd() {
                showAd();
                reportReady();
            }

            @Override
            public void onInterstitialFullAdLoad() {

            }
        });

        // Runs once per loadGmAd, after the load call returns, using the session id made above.
        reportRequest();
    }

    /**
     * RewardGmManager sets isInterstitialSuppressed when a reward video loads. The flag is
     * one-shot: it is cleared here, so only the next interstitial is skipped, and the skip is
     * logged as a stats event.
     */
    private void showAd() {
        // 标记已设置时跳过本次插屏展示
        if (ShuaApplication.isInterstitialSuppressed) {
            ShuaApplication.isInterstitialSuppressed = false;
            StatsLogger.getInstance().onEvent("intercept_newinter_ad");
            return;
        }

        // If the ad is not ready, nothing is shown and the caller gets no callback.
        if (interstitialAd != null && interstitialAd.isReady()) {
            // The listener is attached before showAd so the show callbacks reach this code.
            interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {

                @Override
                public void onAdLeftApplication() {

                }

                //插屏展示的回调
                @Override
                public void onInterstitialFullShow() {
                    // sendLossNotification resets the competing ad after sending, so the call
                    // again on close does nothing unless setGdtAd ran in between.
                    reportEcpm("5");
                    sendLossNotification();
                    // isInterstitialShowing stays true only while this interstitial is on screen.
                    // It is cleared on close or on a video error.
                    ShuaApplication.isInterstitialShowing = true;
                }

                //广告点击的回调
                @Override
                public void onInterstitialFullClick() {
                    reportEcpm("7");
                }

                //插屏关闭的回调
                @Override
                public void onInterstitialFullClosed() {
                    // Clears the on-screen flag and posts a JumpJson "stay_start" event on the
                    // default EventBus before the caller's onAdClosed.
                    sendLossNotification();
                    ShuaApplication.isInterstitialShowing = false;
                    EventBus.getDefault().post(new JumpJson("stay_start"));

                    if (callback != null) {
                        callback.onAdClosed();
                    }

                    Log.e("****FullClosed", "插屏关闭");
                }

                @Override
                public void onAdOpened() {

                }

                //播放结束的回调
                @Override
                public void onVideoComplete() {

                }

                //跳过视频的回调
                @Override
                public void onSkippedVideo() {

                }

                //广告播放异常的回调
                @Override
                public void onVideoError() {
                    ShuaApplication.isInterstitialShowing = false;

                    if (callback != null) {
                        callback.onAdFailed();
                    }
                    Log.e("****VideoError", "插屏失败");
                }

                //插屏播放的错误回调
                @Override
                public void onInterstitialFullShowFail(AdError adError) {
                    // Reports the third-party SDK's error code and message rather than the
                    // mediation error code used on load failure.
                    if (adError != null) {
                        reportError(adError.thirdSdkErrorCode + "", adError.thirdSdkErrorMessage);
                    }

                    if (callback != null) {
                        callback.onAdFailed();
                    }
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {

                }
            });

            interstitialAd.showAd(activityRef.get());
        }
    }

    /**
     * 上报广告事件及ecpm信息
     */
    private void reportEcpm(String type) {
        // getShowEcpm is read twice; when it returns null, the event is still sent, with empty
        // strings for all network and ecpm fields.
        if (interstitialAd != null && interstitialAd.getShowEcpm() != null) {
            GMAdEcpmInfo ad = interstitialAd.getShowEcpm();
            AdReporter.getInstance().reportEvent(sessionId, AD_TYPE, adId, AD_POSITION, type, ad.getAdNetworkRitId(),
                    ad.getPreEcpm(), ad.getReqBiddingType() + "",
                    ad.getAdNetworkPlatformName(), ad.getAdNetworkPlatformId() + "");
        } else {
            AdReporter.getInstance().reportEvent(sessionId, AD_TYPE, adId, AD_POSITION, type, "",
                    "", "",
                    "", "");
        }
    }

    /**
     * 发送广告请求埋点
     */
    private void reportRequest() {
        AdReporter.getInstance().reportRequest(sessionId, AD_TYPE, adId, AD_POSITION);
    }

    /**
     * 发送广告加载成功埋点
     */
    private void reportReady() {
        AdReporter.getInstance().reportLoaded(sessionId, AD_TYPE, adId, AD_POSITION);
    }

    /**
     * 广告加载失败
     */
    private void reportFail(String code, String message) {
        AdReporter.getInstance().reportLoadFail(sessionId, AD_TYPE, adId, code, message, AD_POSITION);
    }

    /**
     * 广告展示错误
     */
    private void reportError(String code, String message) {
        AdReporter.getInstance().reportShowError(sessionId, AD_TYPE, adId, code, message, AD_POSITION);
    }

    /**
     * 自定义埋点
     */
    public void reportCustom(String key, int status, String adnId, String adnName) {
        // Uses the current session and ad id, and any exception from reporting is swallowed so the
        // caller is never affected.
        try {
            AdReporter.getInstance().reportCustomEvent(sessionId, AD_TYPE, adId, AD_POSITION, "12", key, status, adnId, adnName);
        } catch (Exception e) {
        }
    }

    /**
     * 设置用于竞价失败回传的广点通广告
     */
    public void setGdtAd(UnifiedInterstitialAD ad) {
        this.gdtAd = ad;
    }

    /**
     * 设置竞价失败原因
     */
    public void setLossReason(int reason) {
        this.lossReason = reason;
    }

    /**
     * 清空广告
     */
    private void reset() {
        this.gdtAd = null;
        this.lossReason = 1;
    }

    /**
     * 发送竞价失败通知
     */
    private void sendLossNotification() {
        // Sends at most one notice per competing ad: adnId is "1" when its network name lowercases
        // to "gdt" (for example "GDT"), else "2", and its own ECPM and lossReason are passed.
        // reset then clears the ad. Any exception, such as from a null network name, is swallowed
        // and skips reset, so the close callback tries again.
        try {
            if (gdtAd != null) {

                if (gdtAd != null) {
                    String adnId = "2";
                    if ("gdt".equals(gdtAd.getAdNetWorkName().toLowerCase())) {
                        adnId = "1";
                    }
                    gdtAd.sendLossNotification(gdtAd.getECPM(), lossReason, adnId);
                } else {
                    gdtAd.sendLossNotification(-1, lossReason, "2");
                }

                reset();
            }
        } catch (Exception e) {

        }
    }
}
