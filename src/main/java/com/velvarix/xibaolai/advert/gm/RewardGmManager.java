/*
 * Loads and shows a rewarded video for a task through the mediation SDK, shows it as soon as it is
 * cached, and turns the close into a reward result for the caller. Both load overloads clear
 * per-ad state, pick the ad id and call requestLoad, which loads now or after the SDK config
 * callback and counts the day's requests in AppConfig. loadGmAd shows a loading popup, starts a
 * session and requests the ad. The load callbacks set isReady and the app-wide interstitial
 * suppression flag, and on cache showRewardAd attaches rewardListener. That listener records
 * whether the video was completed or verified, and on close onRewardClosed reports completion and
 * waits for the server before calling onRewardResult. All state lives in the singleton and is
 * replaced by each load.
 */
package com.velvarix.xibaolai.advert.gm;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.vise.xsnow.http.callback.ACallback;
import com.velvarix.xibaolai.ShuaApplication;
import com.velvarix.xibaolai.TaskUtils;
import com.velvarix.xibaolai.advert.RewardCallback;
import com.velvarix.xibaolai.bean.BaseData;
import com.velvarix.xibaolai.config.AppConfig;
import com.velvarix.xibaolai.manager.AdStateManager;
import com.velvarix.xibaolai.manager.stats.StatsLogger;
import com.velvarix.xibaolai.utils.DateUtils;
import com.velvarix.xibaolai.utils.ProcessUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RewardGmManager {
    private static final String TAG = "RewardAdvertGmManager";

    private static RewardGmManager instance;
    /**
     * get() returns null once the activity is collected; each load replaces this reference.
     */
    private WeakReference<Activity> activityRef;//防止内存泄漏
    private String adId;
    /**
     * Set true by the load and cache callbacks and false on load failure; showRewardAd also checks
     * the SDK's own isReady.
     */
    private boolean isReady;
    /**
     * taskType and taskCode are combined by TaskUtils.resolveTaskCode into the id sent with every
     * report in place of a position.
     */
    private String taskType = "TASK";
    private RewardCallback callback;
    private String taskCode = "";

    /**
     * Cleared by each load and set by onVideoComplete or onRewardVerify; onRewardClosed uses it to
     * choose whether a completion event is sent.
     */
    private boolean rewarded = false;

    private GMRewardAd rewardAd;
    private RewardVideoAD gdtAd = null;
    private int lossReason = 1;

    /**
     * Cleared in each loadGmAd and filled from the reward's custom data, then sent with the
     * completion event.
     */
    private String transId;
    private String sessionId;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first from creating two instances.
     */
    public static RewardGmManager getInstance() {
        if (instance == null) {
            synchronized (RewardGmManager.class) {
                if (instance == null) {
                    instance = new RewardGmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts with the default id; each load sets it again before requesting.
     */
    private RewardGmManager() {
        adId = defaultAdId();
    }

    /**
     * This overload always uses the default ad id.
     */
    public void load(Activity activity, String taskType, String taskCode, RewardCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.taskType = taskType;
        this.taskCode = taskCode;
        // rewarded, the competing ad and the loss reason are cleared before the request so an
        // earlier ad's outcome does not carry over.
        this.rewarded = false;
        reset();

        adId = defaultAdId();
        requestLoad(activity, callback);
    }

    public void load(Activity activity, String taskType, String taskCode, String adId, RewardCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.taskType = taskType;
        this.taskCode = taskCode;
        this.rewarded = false;
        reset();

        this.adId = adId;
        // A null or empty id falls back to the default one.
        if (TextUtils.isEmpty(adId)) {
            this.adId = defaultAdId();
        }

        requestLoad(activity, callback);
    }

    private void requestLoad(Activity activity, RewardCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;

        // The request goes out now if the SDK config has loaded; otherwise configCallback sends it
        // with the adId field as it stands then.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadGmAd(adId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }

        //统计广告请求次数
        try {
            // The counter is keyed by today's formatted date, so each day counts separately; it is
            // bumped for every request, including ones still waiting for the config, and errors
            // are only printed.
            int count = AppConfig.getInstance().getRewardRequestCount(DateUtils.formatDate(new Date()));
            AppConfig.getInstance().setRewardRequestCount(DateUtils.formatDate(new Date()), count + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadGmAd(adId);
        }
    };

    private void loadGmAd(String finalId) {

        // Shown on the loading activity; only the fail and load callbacks dismiss it.
        LoadingPopupView loading = new XPopup.Builder(activityRef.get()).asLoading();
        loading.show();

        sessionId = ProcessUtils.newSessionId();
        // Cleared so a transaction id from an earlier ad is not sent with this one's completion
        // event.
        transId = "";
        rewardAd = new GMRewardAd(activityRef.get(), finalId);

        // Passed to the slot through setCustomData along with the reward name and amount.
        Map<String, String> extra = new HashMap<>();
        extra.put("pangle", "pangle media_extra");
        extra.put("gdt", "gdt custom data");
        extra.put("ks", "ks custom data");

        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true) //静音播放
                .setVolume(0) //激励视频音量
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().setDownAPPConfirmPolicy(1).build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().setDownloadAppConfirmPolicy(3).build())
                .setCustomData(extra) //透传数据
                .setRewardName("元宝") //奖励的名称
                .setRewardAmount(100)  //奖励的数量
                .setUserID(AppConfig.getInstance().getUserId())//用户id,必填
                .setUseSurfaceView(false) //不使用SurfaceView
                .setOrientation(1) //必填参数，期望视频的播放方向
                .setBidNotify(true)//开启bidding结果回传
                .build();

        rewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError error) {
                if (loading != null) {
                    loading.dismiss();
                }

                // The caller's onAdFailed, the failure report and the stats event all run on the
                // activity's UI thread.
                isReady = false;
                activityRef.get().runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onAdFailed();
                    }

                    if (error != null) {
                        reportFail(error.code + "", error.message);
                    }

                    StatsLogger.getInstance().onEvent("reward_video_load_fail");
                });
            }


            //视频广告加载后，视频资源缓存成功的回调
            @Override
            public void onRewardVideoCached() {
                // The video is shown from the cache callback, on the UI thread, as soon as it is
                // cached.
                isReady = true;
                activityRef.get().runOnUiThread(this::handleCached);
            }

            private void handleCached() {
                showRewardAd();
            }

            @Override
            public void onRewardVideoAdLoad() {
                if (loading != null) {
                    loading.dismiss();
                }

                // Makes InterstitialGmManager skip its next show; reportFail, reportError and
                // onRewardClosed clear the flag again.
                ShuaApplication.isInterstitialSuppressed = true;
                isReady = true;
                activityRef.get().runOnUiThread(this::handleLoaded);
            }

            private void handleLoaded() {
                reportReady();
                StatsLogger.getInstance().onEvent("reward_video_load_success");
            }
        });

        reportRequest();
    }

    private void showRewardAd() {
        // Both the local flag and the SDK must report ready; otherwise only a stats event is
        // logged and the caller is not told.
        if (isReady && rewardAd != null && rewardAd.isReady()) {
            rewardAd.setRewardAdListener(rewardListener);
            rewardAd.showRewardAd(activityRef.get());
        } else {
            StatsLogger.getInstance().onEvent("reward_video_isready_fail");
        }
    }

    /**
     * Shared by every ad this singleton shows, so its callbacks always read the current callback,
     * session and ad.
     */
    private GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            // On show: the event with type "1" is reported, any competing ad gets its loss notice,
            // and the ad state update is scheduled.
            reportEcpm("1");
            sendLossNotification();
            scheduleStateReset();
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            // reportError also clears the interstitial suppression flag before reporting.
            if (adError != null) {
                reportError(adError.thirdSdkErrorCode + "", adError.thirdSdkErrorMessage);
            }

            activityRef.get().runOnUiThread(this::notifyShowFailed);
        }

        private void notifyShowFailed() {
            if (callback != null) {
                callback.onAdFailed();
            }
        }

        @Override
        public void onRewardClick() {
            if (callback != null) {
                callback.onAdClicked();
            }
            reportEcpm("6");
        }

        @Override
        public void onRewardedAdClosed() {
            onRewardClosed(callback);
        }

        @Override
        public void onVideoComplete() {
            // Completing the video counts as rewarded even when no verify callback arrives.
            rewarded = true;
            if (callback != null) {
                callback.onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {
            activityRef.get().runOnUiThread(this::notifyVideoFailed);
            // Reported with fixed code "10", after the caller's onAdFailed is queued on the UI
            // thread.
            reportError("10", "video error");
        }

        private void notifyVideoFailed() {
            if (callback != null) {
                callback.onAdFailed();
            }
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // rewarded is set before the lookup, so a missing or non-String transId (whose cast
            // error is caught and printed) still counts as rewarded; an empty value keeps the
            // earlier transId.
            rewarded = true;
            try {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String transId = (String) customData.get("transId");
                    if (!TextUtils.isEmpty(transId)) {
                        RewardGmManager.this.transId = transId;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    /**
     * 发送广告播放埋点
     */
    private void reportEcpm(String type) {
        if (rewardAd != null && rewardAd.getShowEcpm() != null) {
            GMAdEcpmInfo ad = rewardAd.getShowEcpm();
            // The type 2 and the resolved task id here match those used by every other report from
            // this class.
            AdReporter.getInstance().reportEvent(sessionId, 2, adId, resolveTaskId(), type, ad.getAdNetworkRitId(),
                    ad.getPreEcpm(), ad.getReqBiddingType() + "",
                    ad.getAdNetworkPlatformName(), ad.getAdNetworkPlatformId() + "");
        } else {
            AdReporter.getInstance().reportEvent(sessionId, 2, adId, resolveTaskId(), type, "",
                    "", "",
                    "", "");
        }
    }

    /**
     * 发送广告请求埋点
     */
    private void reportRequest() {
        AdReporter.getInstance().reportRequest(sessionId, 2, adId, resolveTaskId());
    }

    /**
     * 发送广告加载成功埋点
     */
    private void reportReady() {
        AdReporter.getInstance().reportLoaded(sessionId, 2, adId, resolveTaskId());
    }

    /**
     * 广告加载失败
     */
    private void reportFail(String code, String message) {
        // A failed load clears the suppression flag so the next interstitial is not blocked.
        ShuaApplication.isInterstitialSuppressed = false;//不再拦截插屏
        AdReporter.getInstance().reportLoadFail(sessionId, 2, adId, code, message, resolveTaskId());
    }

    /**
     * 广告展示错误
     */
    private void reportError(String code, String message) {
        ShuaApplication.isInterstitialSuppressed = false;//不再拦截插屏
        AdReporter.getInstance().reportShowError(sessionId, 2, adId, code, message, resolveTaskId());
    }

    /**
     * 广告关闭，已获奖励时上报完成事件并回调
     */
    private void onRewardClosed(RewardCallback callback) {

        // The flag is cleared, the loss notice sent and AdStateManager told of the close before
        // the result is decided.
        ShuaApplication.isInterstitialSuppressed = false;

        sendLossNotification();

        AdStateManager.onRewardAdClosed();

        // The caller still gets onRewardResult, with an empty ecpm, straight away and without a
        // server report.
        if (!rewarded) {
            //未获得奖励时不上报完成事件
            activityRef.get().runOnUiThread(() -> notifyWithoutEcpm(callback));
            return;
        }

        if (rewardAd != null && rewardAd.getShowEcpm() != null) {
            GMAdEcpmInfo ad = rewardAd.getShowEcpm();
            // Type "3" is the completion event, sent with transId. The caller gets the result only
            // when the server answers with status true, and onAdFailed when the report fails. On a
            // false status, no callback fires.
            AdReporter.getInstance().reportRewardEvent(sessionId, 2, adId, resolveTaskId(), "3", ad.getAdNetworkRitId(),
                    ad.getPreEcpm(), ad.getReqBiddingType() + "",
                    ad.getAdNetworkPlatformName(), ad.getAdNetworkPlatformId() + "", transId, new ACallback<BaseData>() {
                        @Override
                        public void onSuccess(BaseData baseData) {
                            if (baseData != null && baseData.isStatus()) {
                                activityRef.get().runOnUiThread(() -> callbackWithEcpm(callback, ad));
                            }
                        }

                        private void callbackWithEcpm(RewardCallback callback, GMAdEcpmInfo ad) {
                            if (callback != null) {
                                callback.onRewardResult(sessionId, ad.getPreEcpm());
                            }
                        }

                        @Override
                        public void onFail(int code, String errorMsg) {
                            // Unlike onSuccess, this calls onAdFailed on whatever thread ACallback
                            // uses, without switching to the UI thread.
                            if (callback != null) {
                                callback.onAdFailed();
                            }
                        }
                    });
        } else {
            // Without show ecpm info, the completion event carries empty network fields and the
            // result passes "" as the ecpm.
            AdReporter.getInstance().reportRewardEvent(sessionId, 2, adId, resolveTaskId(), "3", "",
                    "", "",
                    "", "", transId, new ACallback<BaseData>() {
                        @Override
                        public void onSuccess(BaseData baseData) {
                            if (baseData != null && baseData.isStatus()) {
                                activityRef.get().runOnUiThread(() -> notifyCallbackNoEcpm(callback));
                            }
                        }

                        private void notifyCallbackNoEcpm(RewardCallback callback) {
                            if (callback != null) {
                                callback.onRewardResult(sessionId, "");
                            }
                        }

                        @Override
                        public void onFail(int code, String errorMsg) {
                            if (callback != null) {
                                callback.onAdFailed();
                            }
                        }
                    });
        }
    }

    private void notifyWithoutEcpm(RewardCallback callback) {
        if (callback != null) {
            callback.onRewardResult(sessionId, "");
        }
    }

    private String resolveTaskId() {
        // Evaluated per report, so a new load changes the task id of any later event.
        return TaskUtils.resolveTaskCode(taskType, taskCode);
    }

    /**
     * 自定义埋点
     */
    public void reportCustom(String key, int status, String adnId, String adnName) {
        try {
            // Any exception from reporting is swallowed so the caller is never affected.
            AdReporter.getInstance().reportCustomEvent(sessionId, 2, adId, resolveTaskId(), "12", key, status, adnId, adnName);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 设置用于竞价失败回传的广点通广告
     */
    public void setGdtAd(RewardVideoAD ad) {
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
        // The price comes from the ad the mediation SDK showed: its preEcpm string is parsed and
        // truncated, so "123.9" becomes 123, and adnId is "1" when that platform name lowercases
        // to "gdt". Without ecpm info, -1 and "2" are sent. reset then clears the competing ad so
        // the notice is sent once; a parse error is swallowed and skips reset.
        try {
            if (gdtAd != null) {

                if (rewardAd != null && rewardAd.getShowEcpm() != null && !TextUtils.isEmpty(rewardAd.getShowEcpm().getPreEcpm())) {
                    String adnId = "2";
                    if ("gdt".equals(rewardAd.getShowEcpm().getAdNetworkPlatformName().toLowerCase())) {
                        adnId = "1";
                    }
                    gdtAd.sendLossNotification(
                            (int) Double.parseDouble(rewardAd.getShowEcpm().getPreEcpm()),
                            lossReason,
                            adnId);
                } else {
                    gdtAd.sendLossNotification(-1, lossReason, "2");
                }

                reset();
            }
        } catch (Exception e) {

        }

    }

    private void scheduleStateReset() {
        // Calls AdStateManager.onRewardAdShown one second after the show, on the looper of the
        // thread that runs onRewardedAdShow.
        new Handler().postDelayed(RewardGmManager::resetAdState, 1 * 1000);
    }

    private static void resetAdState() {
        AdStateManager.onRewardAdShown();
    }

    private String defaultAdId() {
        return "102283468";
    }
}
