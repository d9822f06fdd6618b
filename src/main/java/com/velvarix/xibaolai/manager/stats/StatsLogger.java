/*
 * Records event names by writing each one to logcat at info level under the StatsLogger tag;
 * nothing else is stored or sent.
 */
package com.velvarix.xibaolai.manager.stats;

import android.util.Log;

public class StatsLogger {
    private static final StatsLogger instance = new StatsLogger();

    public static StatsLogger getInstance() {
        return instance;
    }

    public void onEvent(String name) {
        Log.i("StatsLogger", name);
    }
}
