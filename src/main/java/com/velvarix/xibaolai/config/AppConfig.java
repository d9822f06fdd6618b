/*
 * Reads and writes app settings in the SharedPreferences file app_config through one shared
 * instance. Nothing is cached: every call fetches the preferences again, so a value written
 * elsewhere, as the tests do, is seen on the next read, and each getter returns its default until
 * the key is stored.
 */
package com.velvarix.xibaolai.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvarix.xibaolai.ShuaApplication;

/**
 * App settings kept in SharedPreferences; each getter falls back to its default.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return ShuaApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public boolean isInitAllowed() {
        return prefs().getBoolean("init_allowed", true);
    }

    public String getClientId() {
        return prefs().getString("client_id", "");
    }

    public String getSecretKey() {
        return prefs().getString("secret_key", "");
    }

    public boolean isFeatureEnabled() {
        return prefs().getBoolean("feature_enabled", false);
    }

    public boolean isCashEnabled() {
        return prefs().getBoolean("cash_enabled", false);
    }

    public boolean isSignEnabled() {
        return prefs().getBoolean("sign_enabled", false);
    }

    public boolean isBubbleEnabled() {
        return prefs().getBoolean("bubble_enabled", false);
    }

    public boolean isWithdrawEnabled() {
        return prefs().getBoolean("withdraw_enabled", false);
    }

    public String getUserId() {
        return prefs().getString("user_id", "");
    }

    /**
     * The count is kept per date key: for a date string D the key is reward_request_D, and a date
     * never written reads as 0.
     */
    public int getRewardRequestCount(String date) {
        return prefs().getInt("reward_request_" + date, 0);
    }

    public void setRewardRequestCount(String date, int count) {
        // apply writes to disk in the background, but a read right after already sees the new
        // count.
        prefs().edit().putInt("reward_request_" + date, count).apply();
    }

    /**
     * Where AdReporter sends its events: the app's report server, on this machine by default.
     */
    public String getReportUrl() {
        // Used until report_url is stored; Reports.start overwrites it in tests.
        return prefs().getString("report_url", "http://localhost:8360/report");
    }
}
