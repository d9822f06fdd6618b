/*
 * Robolectric tests run RewardGmManager's load against a local ReportServer and record
 * RewardCallback calls in one ordered list. The server answers a reward report with status true
 * only when a show report of the same session came first. The tests step the main looper to move
 * the ad through a progress dialog, its show, a click and completion, then compare the session's
 * reports with the callback order. Further cases cover a bad ad unit, finishing the activity
 * early, the server refusing the reward and the server being stopped.
 */
package com.velvarix.xibaolai.advert.gm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.velvarix.xibaolai.Reports;
import com.velvarix.xibaolai.ShuaApplication;
import com.velvarix.xibaolai.advert.H5Activity;
import com.velvarix.xibaolai.advert.RewardCallback;
import com.velvarix.xibaolai.config.AppConfig;
import com.velvarix.xibaolai.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import reportserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class RewardGmManagerTest {
    private ReportServer server;
    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    private final RewardCallback callback = new RewardCallback() {
        @Override
        public void onAdFailed() {
            calls.add("failed");
        }

        @Override
        public void onAdClicked() {
            calls.add("clicked");
        }

        @Override
        public void onVideoComplete() {
            calls.add("complete");
        }

        @Override
        public void onRewardResult(String sessionId, String ecpm) {
            calls.add("reward " + sessionId + " " + ecpm);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Reports.start();
        activity = Robolectric.buildActivity(H5Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every delayed task that
     * falls due.
     */
    private void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void rewardVideoEndsInTheRewardResult() throws Exception {
        // load counts each request in AppConfig under today's formatted date, so the count read
        // before load must grow by exactly one.
        String today = DateUtils.formatDate(new Date());
        int requests = AppConfig.getInstance().getRewardRequestCount(today);
        RewardGmManager.getInstance().load(activity, "TASK", "", callback);
        RewardGmManager.getInstance().setGdtAd(new RewardVideoAD());
        assertEquals(requests + 1, AppConfig.getInstance().getRewardRequestCount(today));
        // No dialog exists yet, because load only queues work on the main looper and nothing has
        // run synchronously.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Runs looper tasks one at a time until a dialog appears, so it can be seen showing before
        // a full idle dismisses it.
        while (ShadowDialog.getLatestDialog() == null) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Clicking the last content child, taken as the ad's view, gives onAdClicked; the
        // five-second idle then reaches completion and the reward.
        content.getChildAt(content.getChildCount() - 1).performClick();
        idle(5);
        // await is needed because onRewardResult follows the server's answer to the reward report,
        // which is handled on another thread.
        Reports.await(() -> calls.size() == 3);

        // Index 2 is the show report (event:1, after request and loaded); onRewardResult must
        // receive its sessionId and ecpm.
        Map<String, String> show = server.events.get(2);
        String sessionId = show.get("sessionId");
        assertEquals(Arrays.asList("clicked", "complete", "reward " + sessionId + " " + show.get("ecpm")), calls);
        // The reward report (3) follows the show (1) within one session, so the server answers it
        // with status true.
        assertEquals(Arrays.asList("request:", "loaded:", "event:1", "event:6", "event:3"),
                Reports.of(server, sessionId));
        assertEquals("2", show.get("adType"));
        assertEquals("4", show.get("taskId"));
        assertEquals("102283468", show.get("adId"));
        // Index 4 is the reward report, which must carry a non-empty transId.
        assertFalse(server.events.get(4).get("transId").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("GDT").size());
        assertFalse(ShuaApplication.isInterstitialSuppressed);
    }

    @Test
    public void failingAdUnitCallsOnAdFailedAndReportsTheFailure() throws Exception {
        // Runs a second of delayed setup work before the flag is set, so that work cannot touch
        // the flag afterwards.
        idle(1);
        ShuaApplication.isInterstitialSuppressed = true;
        // The five-argument load takes an ad unit id. bad-id fails with load_fail code 40006, and
        // the PUNCH task reports taskId 3, while TASK reports 4 in the first test.
        RewardGmManager.getInstance().load(activity, "PUNCH", "", "bad-id", callback);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("failed"), calls);
        // A failed load must clear the flag set just before it and dismiss the progress dialog.
        assertFalse(ShuaApplication.isInterstitialSuppressed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Reports.await(() -> server.events.size() == 2);
        assertEquals("load_fail", server.events.get(1).get("event"));
        assertEquals("40006", server.events.get(1).get("code"));
        assertEquals("3", server.events.get(1).get("taskId"));
    }

    @Test
    public void closedBeforeTheEndGivesAnEmptyResultAtOnce() throws Exception {
        RewardGmManager.getInstance().load(activity, "TASK", "", callback);
        idle(1);
        shadowOf(getMainLooper()).idle();
        // Finishing the activity after the show but before the five-second completion gives
        // onRewardResult at once with an empty ecpm; no event:6 or reward report follows the show.
        activity.finish();
        idle(5);
        Reports.await(() -> server.events.size() == 3);
        String sessionId = server.events.get(0).get("sessionId");
        assertEquals(Arrays.asList("reward " + sessionId + " "), calls);
        assertEquals(Arrays.asList("request:", "loaded:", "event:1"), Reports.of(server, sessionId));
    }

    @Test
    public void rewardRefusedByTheServerGivesNoResult() throws Exception {
        RewardGmManager.getInstance().load(activity, "TASK", "", callback);
        idle(1);
        shadowOf(getMainLooper()).idle();
        Reports.await(() -> server.events.size() == 3);
        // Clearing the list removes the show report that the server's check looks for, so the
        // later reward report is answered with status false: onVideoComplete fires but
        // onRewardResult does not.
        server.events.clear();
        idle(5);
        Reports.await(() -> server.events.size() == 1);
        // The sleep and idle let a late callback posted back to the main looper land before the
        // list is checked.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        assertEquals("3", server.events.get(0).get("eventType"));
        assertEquals(Arrays.asList("complete"), calls);
    }

    @Test
    public void aFailedCompletionReportCallsOnAdFailed() throws Exception {
        RewardGmManager.getInstance().load(activity, "TASK", "", callback);
        idle(1);
        shadowOf(getMainLooper()).idle();
        Reports.await(() -> server.events.size() == 3);
        // With the server stopped, the reward report cannot be delivered, and onAdFailed follows
        // onVideoComplete.
        server.stop();
        idle(5);
        Reports.await(() -> calls.size() == 2);
        assertEquals(Arrays.asList("complete", "failed"), calls);
    }
}
