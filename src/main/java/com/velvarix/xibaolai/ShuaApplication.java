/*
 * Runs startup for the app process and holds state for the whole process in static fields.
 * onCreate publishes the instance and context, then calls initApp only when AppConfig allows it.
 * initApp copies flags and keys from AppConfig, installs a global RxJava error handler, separates
 * WebView data for each process, registers lifecycle callbacks, resolves the channel and
 * initialises the SDKs. The lifecycle callbacks count started activities to tell when the app
 * leaves the foreground and when it returns. On a return after enough time away, they may post an
 * open-screen advert.
 */
package com.velvarix.xibaolai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.blankj.utilcode.util.AppUtils;
import com.velvarix.xibaolai.config.AppConfig;
import com.velvarix.xibaolai.advert.AdStatusChecker;
import com.velvarix.xibaolai.advert.OpenAdvertActivity;
import com.velvarix.xibaolai.bean.ActiveConfig;
import com.velvarix.xibaolai.bean.SuperDouble;
import com.velvarix.xibaolai.bean.UpdateInfo;
import com.velvarix.xibaolai.bean.WalletInfo;
import com.velvarix.xibaolai.bean.advert.AdvertConfigList;
import com.velvarix.xibaolai.bean.advert.DrawConfigBean;
import com.velvarix.xibaolai.bean.advert.FloatConfig;
import com.velvarix.xibaolai.bean.advert.HorizontalConfigBean;
import com.velvarix.xibaolai.bean.advert.OpenConfigBean;
import com.velvarix.xibaolai.bean.advert.ThirdAdOpen;
import com.velvarix.xibaolai.manager.SdkManager;
import com.velvarix.xibaolai.manager.UserManager;
import com.velvarix.xibaolai.utils.ActivityHolder;
import com.velvarix.xibaolai.utils.ProcessUtils;

import io.reactivex.plugins.RxJavaPlugins;

public class ShuaApplication extends Application {

    public static String sessionId;
    public static String deviceId;

    private static Application appContext;

    /**
     * Null until onCreate runs; after that it holds the Application itself, not an activity.
     */
    public static Context getContext() {
        return appContext;
    }

    private static ShuaApplication instance;

    private boolean isInBackground;
    private long backgroundTimeMillis;
    public static String trackingUrl = "";
    public static String inviteCode = "";
    public static boolean isUpdating;
    public static int compressQuality = 80;
    public static int launchCount;
    private int startedActivityCount;
    public static String phoneNumber = "";
    public static boolean isFirstLaunch;
    public static boolean isInterstitialSuppressed;
    public static int cacheLimit = 3;
    public static int cacheDays = 7;

    public static ShuaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initApp, which passes appContext to ChannelUtils, SdkManager and
        // ProcessUtils.
        appContext = this;
        instance = this;
        // When init is not allowed, no initApp step runs: there are no lifecycle callbacks,
        // channel stays null and the static fields keep their defaults.
        if (AppConfig.getInstance().isInitAllowed()) {
            initApp();
        }
    }

    /**
     * Each call registers another set of lifecycle callbacks and another RxJava handler, so this
     * is meant to run once per process.
     */
    public void initApp() {
        loadFeatureFlags();
        clientId = AppConfig.getInstance().getClientId();
        secretKey = AppConfig.getInstance().getSecretKey();
        isFeatureEnabled = AppConfig.getInstance().isFeatureEnabled();
        setupRxErrorHandler();
        setWebViewDataDirectory();
        registerActivityCallbacks();
        channel = ChannelUtils.getChannel(appContext);
        SdkManager.getInstance().preInit(appContext);
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        SdkManager.getInstance().init(this);
    }

    private void setWebViewDataDirectory() {
        // setDataDirectorySuffix exists from API 28 (P). The main process, whose name equals the
        // application id, keeps the default WebView directory, and every other process gets its
        // name as a suffix.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getProcessName(appContext);
            if (!BuildInfo.APPLICATION_ID.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public static String chatAppType = "0";

    public static String getChatAppType() {
        // "0" means not yet checked. The result, "1" when the package is installed and "2"
        // otherwise, is cached here, so the lookup runs at most once.
        if ("0".equals(chatAppType)) {
            chatAppType = AppUtils.isAppInstalled("com.ss.android.lark") ? "1" : "2";
        }
        return chatAppType;
    }

    /**
     * The empty body drops every throwable that RxJava passes to the global error handler.
     */
    private static void handleRxError(Throwable throwable) throws Exception {
    }

    public static AdvertConfigList advertConfig;
    public static DrawConfigBean drawAdConfig;
    public static OpenConfigBean openAdConfig;
    public static FloatConfig floatAdConfig;
    public static HorizontalConfigBean horizontalAdConfig;
    public static ThirdAdOpen thirdAdOpen;
    public static String appVersion;
    public static String lastAdId = "";
    public static UpdateInfo updateInfo;
    public static boolean isInterstitialShowing;
    public static boolean isTestMode;
    public static String clientId = "";
    public static String secretKey = "";
    public static boolean isTaskEnabled;
    public static boolean isDebuggable;
    public static boolean isFeatureEnabled;
    public static boolean isReady;
    public static WalletInfo walletInfo;
    public static boolean isGiftEnabled;
    public static boolean isAdAllowed = true;
    public static int drawAdLimit;
    public static boolean isAdShowEnabled;
    public static int dailyLimit;
    /**
     * The time, in milliseconds, that the app must spend in the background before showAdOnResume
     * opens an advert; 20000 is 20 seconds.
     */
    public static int adIntervalMs = 20000;
    public static boolean isRefreshing;
    public static boolean isOpenAdEnabled;
    public static boolean isRewardEnabled;
    public static int maxRewardCount;
    public static int connectTimeoutMs = 30000;
    public static int readTimeoutMs = 60000;
    public static int writeTimeoutMs = 80000;
    public static int requestTimeoutMs = 100000;
    public static int uploadTimeoutMs = 40000;
    public static int downloadTimeoutMs = 60000;
    public static long splashDelayMs = 3000L;
    public static long lastUpdateTime;
    public static int adShowMode = 1;
    public static int promptMode = 1;
    public static int maxRetry = 5;
    public static int retryCount;
    public static int maxAttempts = 5;
    public static boolean isSignEnabled;
    public static boolean isCashEnabled;
    public static boolean isBubbleEnabled;
    public static boolean isWithdrawEnabled;
    public static long maxIntervalMs = 15L;
    public static int retryDelay = 2;
    public static String channel;
    public static int maxItems = 100;
    public static String shareUrl = "";
    public static SuperDouble superDoubleConfig;
    public static int pollIntervalSeconds = 15;
    public static int pollSeconds = 30;
    public static boolean isAutoPlay = true;
    public static String deviceModel = "";
    private int idleTimeoutMs = 61000;
    public static String updateUrl = "";
    public static boolean isForceUpdate;
    public static String nickname = "";
    public static long minIntervalMs = 1L;

    public static int tabCount = 4;
    public static int pageSize = 3;
    public static int pageCount;

    private void loadFeatureFlags() {
        AppConfig appConfig = AppConfig.getInstance();
        isCashEnabled = appConfig.isCashEnabled();
        isSignEnabled = appConfig.isSignEnabled();
        isBubbleEnabled = appConfig.isBubbleEnabled();
        isWithdrawEnabled = appConfig.isWithdrawEnabled();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so that classes in
        // secondary dex files can be loaded.
        MultiDex.install(this);
    }

    private void setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(throwable -> handleRxError(throwable));
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every window gets FLAG_SECURE as soon as its activity is created, which keeps
                // its content out of screenshots and non-secure displays.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count covers activities between onStart and onStop. A new activity starts
                // before the old one stops, so moving between screens does not reach 0.
                startedActivityCount++;
                Log.e("****Started****" + startedActivityCount, activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only onAppBackgrounded sets isInBackground, so this branch runs on the first
                // resume after the count has dropped to 0.
                if (isInBackground) {
                    showAdOnResume(activity);
                    Log.e("****Resumed****", "返回前台");
                }
                ActivityHolder.INSTANCE.setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                Log.e("****oStopped****" + startedActivityCount, activity.getComponentName().getClassName());
                // The app is in the background once no started activity is left.
                if (startedActivityCount == 0) {
                    onAppBackgrounded(activity);
                    Log.e("****oStopped", "离开app");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void showAdOnResume(Activity activity) {
        // The flag is cleared first, so it resets even when an early return below skips the
        // advert.
        isInBackground = false;
        if (!isAdShowEnabled) {
            return;
        }
        if (activity != null) {
            try {
                // Any exception from these checks is swallowed, and no advert opens.
                if (UserManager.getInstance().shouldSkipOpenAd()) {
                    return;
                }
                if (AdStatusChecker.isAdShowing()) {
                    return;
                }
                if (AdStatusChecker.isAdLoading()) {
                    return;
                }
                // For example, backgrounded at t=100000 and resumed at t=115000 gives 15000 <=
                // 20000, so nothing opens; resuming at t=125000 gives 25000 and passes.
                if (System.currentTimeMillis() - backgroundTimeMillis <= adIntervalMs) {
                    return;
                }
                if (ActiveConfig.state == -1 && !ActiveConfig.isSupering) {
                    // The advert opens only when ActiveConfig.state is -1 and isSupering is false.
                    // It is started 400 ms later through the decor view's message queue, on the
                    // main thread.
                    activity.getWindow().getDecorView().postDelayed(() -> openAdvertScreen(activity), 400);
                }
            } catch (Exception ignored) {}
        }
    }

    private static void openAdvertScreen(Activity activity) {
        activity.startActivity(new Intent(activity, OpenAdvertActivity.class));
    }

    private void onAppBackgrounded(Activity activity) {
        // Marks when the last started activity stopped; showAdOnResume measures the time away from
        // this value.
        backgroundTimeMillis = System.currentTimeMillis();
        isInBackground = true;
    }

    public static UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public static void setUpdateInfo(UpdateInfo info) {
        updateInfo = info;
    }

    public static WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public static void setWalletInfo(WalletInfo info) {
        walletInfo = info;
    }
}
