/*
 * Starts the mediation ad SDK in two steps through one shared instance. init only calls
 * requestConfig and initializes nothing itself, so it relies on preInit having run. The tests see
 * configLoadSuccess turn true once the main looper has run after start.
 */
package com.velvarix.xibaolai.manager;

import android.app.Application;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.velvarix.xibaolai.config.AdConfig;

/**
 * Starts the mediation ad SDK: preInit initializes it, init asks for its config.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    public void preInit(Context context) {
        GMMediationAdSdk.initialize(context, AdConfig.PANGLE_APP_ID);
    }

    public void init(Application application) {
        GMMediationAdSdk.requestConfig();
    }
}
