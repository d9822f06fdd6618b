/*
 * Tests ShuaApplication start-up and its lifecycle hooks under Robolectric. The tests cover
 * channel and settings loading gated by init_allowed, the secure window flag, and the holder of
 * the last resumed activity. They also cover the splash ad opened on return from background, the
 * splash loss notice, and the cached chat app type. Static fields outlive each test, so the tests
 * reset them before use or afterwards.
 */
package com.velvarix.xibaolai;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.qq.e.ads.splash.SplashAD;
import com.velvarix.xibaolai.advert.H5Activity;
import com.velvarix.xibaolai.advert.OpenAdvertActivity;
import com.velvarix.xibaolai.advert.gm.SplashGmManager;
import com.velvarix.xibaolai.utils.ActivityHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class ShuaApplicationTest {

    @After
    public void restoreSettings() {
        ShuaApplication.isAdShowEnabled = false;
        ShuaApplication.adIntervalMs = 20000;
    }

    @Test
    public void startRunsInitAppAndTheAdSdkConfigLoads() {
        // Without any channel stamp, start-up leaves the default channel in place.
        assertEquals("baidu", ShuaApplication.channel);
        assertNotNull(RxJavaPlugins.getErrorHandler());
        assertFalse(GMMediationAdSdk.configLoadSuccess());
        // The SDK config counts as loaded only after the main looper has run for a second, not as
        // soon as start-up returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(GMMediationAdSdk.configLoadSuccess());
    }

    @Test
    public void initAppRunsOnlyWhenAppConfigAllowsIt() {
        ShuaApplication app = (ShuaApplication) RuntimeEnvironment.getApplication();
        // init_allowed is false, but client_id and cash_enabled are stored so the second onCreate
        // has values to load.
        Reports.prefs().edit().putBoolean("init_allowed", false).putString("client_id", "c1")
                .putBoolean("cash_enabled", true).commit();
        ShuaApplication.channel = null;
        app.onCreate();
        assertSame(app, ShuaApplication.getInstance());
        assertNull(ShuaApplication.channel);
        // clientId is empty although c1 is stored, so with init disallowed no setting is read.
        assertEquals("", ShuaApplication.clientId);

        Reports.prefs().edit().putBoolean("init_allowed", true).commit();
        app.onCreate();
        // With init allowed, the same onCreate now reads the channel, the client id and the cash
        // flag.
        assertEquals("baidu", ShuaApplication.channel);
        assertEquals("c1", ShuaApplication.clientId);
        assertTrue(ShuaApplication.isCashEnabled);
    }

    @Test
    public void everyActivityIsSecureAndTheHolderKeepsTheLastResumed() {
        Activity first = Robolectric.buildActivity(H5Activity.class).setup().get();
        // Every activity's window gets FLAG_SECURE, checked here on the first one.
        assertTrue((first.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertSame(first, ActivityHolder.INSTANCE.getActivity());
        Activity second = Robolectric.buildActivity(OpenAdvertActivity.class).setup().get();
        // The holder follows the most recent resume, so the second activity replaces the first.
        assertSame(second, ActivityHolder.INSTANCE.getActivity());
    }

    @Test
    public void returnFromBackgroundOpensTheSplashAd() throws Exception {
        ShuaApplication.isAdShowEnabled = true;
        // An interval of 0 means the 5 ms spent in the background already counts as long enough.
        ShuaApplication.adIntervalMs = 0;
        assertEquals(OpenAdvertActivity.class.getName(), returnFromBackground().getComponent().getClassName());
    }

    @Test
    public void returnBeforeTheIntervalShowsNoAd() throws Exception {
        ShuaApplication.isAdShowEnabled = true;
        // The default 20000 ms interval is not met after 5 ms, so no ad activity starts.
        assertNull(returnFromBackground());
    }

    private Intent returnFromBackground() throws InterruptedException {
        ActivityController<H5Activity> controller = Robolectric.buildActivity(H5Activity.class).setup();
        controller.pause().stop();
        // The gap between stop and restart is measured from here; 5 ms passes the 0 interval but
        // not the default one.
        Thread.sleep(5);
        controller.restart().start().resume();
        // The check runs in posted work, so the looper is advanced 400 ms before asking which
        // activity was started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void splashAdShowsSendsTheLossNoticeAndFinishes() {
        // A ready splash ad is placed in SplashGmManager before the activity is created.
        SplashGmManager.getInstance().setSplashAd(new SplashAD("gdt", 50));
        Activity activity = Robolectric.buildActivity(OpenAdvertActivity.class).setup().get();
        ViewGroup container = activity.findViewById(android.R.id.content);
        // The container's first child now holds the shown ad view.
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
        // The first log line under the splash SDK's tag is the loss notice with price 50.
        assertEquals("loss 50 1 1", ShadowLog.getLogsForTag("GDT").get(0).msg);
        assertFalse(activity.isFinishing());
        // The ad ends within five seconds of looper time, and its dismissal finishes the activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chatAppTypeIsResolvedOnce() {
        // utilcodex keeps the first test's application; each test here has its own.
        Utils.init(RuntimeEnvironment.getApplication());
        // Resetting to 0 forces the next getChatAppType call to resolve the value again.
        ShuaApplication.chatAppType = "0";
        assertEquals("2", ShuaApplication.getChatAppType());
        ShuaApplication.chatAppType = "0";
        PackageInfo lark = new PackageInfo();
        lark.packageName = "com.ss.android.lark";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(lark);
        // With that package installed and the value reset, the answer becomes 1.
        assertEquals("1", ShuaApplication.getChatAppType());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.ss.android.lark");
        // After the package is removed the answer stays 1, because without a reset the resolved
        // value is reused.
        assertEquals("1", ShuaApplication.getChatAppType());
    }
}
