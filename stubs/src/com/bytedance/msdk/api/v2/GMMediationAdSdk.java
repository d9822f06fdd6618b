// Stand-in for the mediation ad SDK (not rebuilt here).
// The config arrives one second after it is asked for, on the main thread.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    /**
     * Context and appId are ignored here, while the real SDK starts up with that app id.
     */
    public static void initialize(Context context, String appId) {
        configLoaded = false;
        callbacks.clear();
    }

    public static void requestConfig() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            configLoaded = true;
            List<GMSettingConfigCallback> waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            for (GMSettingConfigCallback callback : waiting) {
                callback.configLoad();
            }
        }, 1000);
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }
}
