/*
 * Test helpers around the report server: start returns it after storing its URL, await pumps the
 * main looper, and of filters its event log by session.
 */
package com.velvarix.xibaolai;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import reportserver.ReportServer;

/**
 * Starts the report server stand-in for a test, points AppConfig at it, and waits for its events.
 */
public class Reports {

    public static ReportServer start() throws IOException {
        ReportServer server = new ReportServer(0);
        // commit writes synchronously, so the next AdReporter call already reads the new
        // report_url.
        prefs().edit().putString("report_url", server.url()).commit();
        return server;
    }

    public static android.content.SharedPreferences prefs() {
        // Same file name as AppConfig uses, so what is written here is what AppConfig reads.
        return ShuaApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper until the condition holds, for at most 5 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling plus a 10 ms sleep; idling runs the callbacks that AdReporter
        // posts to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test when time runs out and the condition is still false.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The events of one session as "event:eventType", in the order the server got them.
     */
    public static List<String> of(ReportServer server, String sessionId) {
        // Locks events while streaming, so code that also synchronizes on it cannot change the
        // list mid-read. Example: a record with event=event and eventType=show becomes event:show,
        // and a request record without eventType becomes request:.
        synchronized (server.events) {
            return server.events.stream().filter(e -> sessionId.equals(e.get("sessionId")))
                    .map(e -> e.get("event") + ":" + e.getOrDefault("eventType", "")).collect(Collectors.toList());
        }
    }
}
