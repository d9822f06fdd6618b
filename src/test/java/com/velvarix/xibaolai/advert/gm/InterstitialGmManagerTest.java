/*
 * Robolectric tests drive InterstitialGmManager's load against a local ReportServer and record the
 * callback's failed and closed calls, together with JumpJson posts from the default EventBus, in
 * one ordered list. Each test starts a server and builds an H5Activity before idling the main
 * looper so the ad can load, show and close. Reports.await then waits until the server thread has
 * received the posted reports, which are compared as event:eventType strings. The last two tests
 * cover SplashGmManager's report gate and its loss notifications.
 */
package com.velvarix.xibaolai.advert.gm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.qq.e.ads.splash.SplashAD;
import com.velvarix.xibaolai.Reports;
import com.velvarix.xibaolai.ShuaApplication;
import com.velvarix.xibaolai.advert.H5Activity;
import com.velvarix.xibaolai.advert.InterstitialCallback;
import com.velvarix.xibaolai.bean.JumpJson;
import com.velvarix.xibaolai.config.AdConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import reportserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialGmManagerTest {
    private ReportServer server;
    private Activity activity;
    /**
     * Callback and EventBus calls land in this one list in arrival order, so the assertions also
     * check that the jump comes before closed.
     */
    private final List<String> calls = new ArrayList<>();
    private final InterstitialCallback callback = new InterstitialCallback() {
        @Override
        public void onAdFailed() {
            calls.add("failed");
        }

        @Override
        public void onAdClosed() {
            calls.add("closed");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Reports.start();
        activity = Robolectric.buildActivity(H5Activity.class).setup().get();
        // Runs the first second of delayed main-looper work from activity setup before the test
        // loads anything.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Registration lets onJump receive JumpJson posts; tearDown must unregister because the
        // default EventBus is process-wide and outlives this test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // stop(0) closes the HTTP server without waiting, so no listener is left over for the next
        // test's own server.
        server.stop();
    }

    @Subscribe
    public void onJump(JumpJson jump) {
        calls.add("jump " + jump.type);
    }

    /**
     * Turns each report into event:eventType, with an empty type when the field is absent; for
     * example, a form with event=request and no eventType gives "request:". The list is locked
     * while it is streamed because the server thread adds to it concurrently.
     */
    private List<String> events() {
        synchronized (server.events) {
            return server.events.stream().map(e -> e.get("event") + ":" + e.getOrDefault("eventType", ""))
                    .collect(Collectors.toList());
        }
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        // Idling after load runs both the load and the show, after which the app-wide
        // isInterstitialShowing flag must be true.
        InterstitialGmManager.getInstance().load(activity, callback);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShuaApplication.isInterstitialShowing);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child added to the content view is taken as the ad's view; clicking it and
        // idling five seconds must clear the flag and post a stay_start jump before onAdClosed.
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ShuaApplication.isInterstitialShowing);
        assertEquals(Arrays.asList("jump stay_start", "closed"), calls);
        Reports.await(() -> server.events.size() == 4);
        assertEquals(Arrays.asList("request:", "loaded:", "event:5", "event:7"), events());
        // The first event report, the third report overall, carries the ad type, task id and ad id
        // checked here.
        assertEquals("8", server.events.get(2).get("adType"));
        assertEquals("80", server.events.get(2).get("taskId"));
        assertEquals("102283090", server.events.get(2).get("adId"));
    }

    @Test
    public void aRewardVideosFlagSkipsOneShow() throws Exception {
        // With isInterstitialSuppressed set, the first load is reported as request and loaded but
        // nothing is shown and no callback runs, and the flag is cleared; the second load then
        // shows normally.
        ShuaApplication.isInterstitialSuppressed = true;
        InterstitialGmManager.getInstance().load(activity, "", callback);
        shadowOf(getMainLooper()).idle();
        assertFalse(ShuaApplication.isInterstitialSuppressed);
        InterstitialGmManager.getInstance().load(activity, "", callback);
        shadowOf(getMainLooper()).idle();
        // Here nothing is clicked, yet after five seconds closed is still called, and the only
        // event reported is event:5 with no event:7.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("jump stay_start", "closed"), calls);
        Reports.await(() -> server.events.size() == 5);
        assertEquals(Arrays.asList("request:", "loaded:", "request:", "loaded:", "event:5"), events());
    }

    @Test
    public void loadAndShowFailuresAreReported() throws Exception {
        // An unknown ad unit id makes the load fail, giving onAdFailed and a load_fail report.
        InterstitialGmManager.getInstance().load(activity, "bad-id", callback);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("failed"), calls);
        // Once the activity is finished, the next load still succeeds but the show fails; this is
        // reported as show_error with code 40020 and gives a second onAdFailed.
        activity.finish();
        InterstitialGmManager.getInstance().load(activity, callback);
        shadowOf(getMainLooper()).idle();
        Reports.await(() -> server.events.size() == 5);
        assertEquals(Arrays.asList("request:", "load_fail:", "request:", "loaded:", "show_error:"), events());
        assertEquals("40020", server.events.get(4).get("code"));
        assertEquals(Arrays.asList("failed", "failed"), calls);
    }

    @Test
    public void anActivityCollectedBeforeTheCacheShowsNothing() {
        // Only the weak reference and whatever load keeps point at this Activity, so assertNull
        // requires load to hold no strong reference to it. The loop calls System.gc up to 50 times
        // because one call is only a request.
        WeakReference<Activity> gone = new WeakReference<>(new Activity());
        InterstitialGmManager.getInstance().load(gone.get(), callback);
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
        }
        assertNull(gone.get());
        // After collection, idling must neither show an ad nor call back.
        shadowOf(getMainLooper()).idle();
        assertFalse(ShuaApplication.isInterstitialShowing);
        assertEquals(Arrays.asList(), calls);
    }

    @Test
    public void splashReportsOnlyBetweenSetIdsAndReset() throws Exception {
        SplashGmManager splash = SplashGmManager.getInstance();
        // The manager is a singleton, so reset clears any ids left by an earlier test before the
        // gate is checked.
        splash.reset();
        // reportCustom posts only between setIds and reset: k0 (before setIds) and k2 (after
        // reset) are dropped, while k1 and k3 are posted even though k3 passes 0.
        splash.reportCustom("k0", 1, "a", "pangle");
        splash.setIds("s1", "splash");
        splash.reportCustom("k1", 1, "a", "pangle");
        splash.reset();
        splash.reportCustom("k2", 1, "a", "pangle");
        splash.setIds("s2", "splash");
        splash.reportCustom("k3", 0, "a", "pangle");
        Reports.await(() -> server.events.size() == 2);
        // The sleep after await gives a dropped report time to arrive, so the size check of 2
        // would catch it.
        Thread.sleep(100);
        assertEquals(2, server.events.size());
        assertEquals("k1", server.events.get(0).get("key"));
        assertEquals("1", server.events.get(0).get("adType"));
        assertEquals("1", server.events.get(0).get("taskId"));
        assertEquals("12", server.events.get(0).get("eventType"));
        assertEquals("k3", server.events.get(1).get("key"));
    }

    @Test
    public void splashLossNoticeGoesOutOnce() {
        SplashGmManager splash = SplashGmManager.getInstance();
        // SplashAD logs its notices under the GDT tag. The first ad yields "loss 300 1 1", the
        // repeat send for the same ad logs nothing, and after a new ad and setLossReason(2) the
        // one further line is "loss 10 2 2".
        splash.setSplashAd(new SplashAD("GDT", 300));
        splash.sendLossNotification();
        splash.sendLossNotification();
        splash.setSplashAd(new SplashAD("ks", 10));
        splash.setLossReason(2);
        splash.sendLossNotification();
        assertEquals(Arrays.asList("loss 300 1 1", "loss 10 2 2"),
                ShadowLog.getLogsForTag("GDT").stream().map(log -> log.msg).collect(Collectors.toList()));

        // createNetworkRequestInfo is static and pairs the Pangle app id with the Pangle splash
        // slot id from AdConfig.
        GMNetworkRequestInfo info = SplashGmManager.createNetworkRequestInfo();
        assertEquals(AdConfig.PANGLE_APP_ID, info.getAppId());
        assertEquals(AdConfig.PANGLE_SPLASH_CODE_ID, info.getAdNetworkSlotId());
    }
}
