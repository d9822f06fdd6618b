/*
 * Robolectric tests build MissionRewardsPopup and OpenApp15sPopup from SuperDoubleBean values over
 * an H5Activity. They check the popups' texts, spans, button callbacks and the static ActiveConfig
 * fields that closing resets. Amounts follow the bean's goldBeans times the fixed 100 passed by
 * the bean helper, so "50" gives "5000" and "7" gives "700". The install helper makes
 * Robolectric's package manager report an app with a launcher activity, which OpenApp15sPopup's
 * button needs in order to start something.
 */
package com.velvarix.xibaolai.advert.popup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.velvarix.xibaolai.R;
import com.velvarix.xibaolai.Reports;
import com.velvarix.xibaolai.advert.H5Activity;
import com.velvarix.xibaolai.bean.ActiveConfig;
import com.velvarix.xibaolai.bean.SuperDoubleBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(H5Activity.class).setup().get();
    /**
     * Counts calls of the popups' button callback across one test.
     */
    private int clicks;

    /**
     * Fixes the third constructor argument at 100 and the last at null; total and count are the
     * task's target and progress.
     */
    private SuperDoubleBean bean(SuperDoubleManger.EnterState state, String goldBeans, int total, int count) {
        return new SuperDoubleBean(state, goldBeans, 100, total, count, null);
    }

    private static String text(android.view.View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void missionRewardsPopupButtons() throws Exception {
        // Writes an 8x8 PNG to a temp file and uses its file URI as the customer-service URL, so
        // the download click has a real image to save. The toast is awaited because it appears
        // asynchronously.
        File image = folder.newFile("qr.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SuperDoubleBean bean = bean(null, "50", 3, 0);
        bean.setCustomerServiceUrl(image.toURI().toString());
        MissionRewardsPopup popup = new MissionRewardsPopup(activity, bean, () -> {
            clicks++;
            return Unit.INSTANCE;
        });
        popup.show();
        assertEquals("5000", text(popup, R.id.tvNum2));
        TextView download = popup.findViewById(R.id.tv_download_img);
        // The download label must carry exactly one underline span over its text.
        assertEquals(1, ((Spanned) download.getText()).getSpans(0, download.length(), UnderlineSpan.class).length);
        download.performClick();
        Reports.await(() -> "已将客服二维码保存到本地相册".equals(ShadowToast.getTextOfLatestToast()));

        // btTitle runs the callback once and dismisses the dialog.
        popup.findViewById(R.id.btTitle).performClick();
        assertEquals(1, clicks);
        assertFalse(popup.dialog.isShowing());

        // Sets non-default values so the close click can be seen resetting state to -1 and
        // isSupering to false.
        ActiveConfig.state = 44;
        ActiveConfig.isSupering = true;
        popup.show();
        popup.findViewById(R.id.img_close).performClick();
        assertEquals(-1, ActiveConfig.state);
        assertFalse(ActiveConfig.isSupering);
        assertFalse(popup.dialog.isShowing());
    }

    @Test
    public void openApp15sPopupLaunchesTheAppOrSaysItIsMissing() {
        // utilcodex keeps the first test's application; each test here has its own.
        Utils.init(activity.getApplication());
        OpenApp15sPopup popup = new OpenApp15sPopup(activity, bean(null, "", 3, 1), () -> {
            clicks++;
            return Unit.INSTANCE;
        });
        popup.show();
        // With no app installed, btTitle shows the not-installed toast, still calls the callback
        // and leaves the dialog open.
        popup.findViewById(R.id.btTitle).performClick();
        assertEquals("应用还未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(1, clicks);
        assertTrue(popup.dialog.isShowing());

        // After install, the same button starts the installed package's launcher activity, which
        // getNextStartedActivity reads back from the application shadow.
        install("com.velvarix.qianshunlu", "钱顺路");
        popup.findViewById(R.id.btTitle).performClick();
        assertEquals(2, clicks);
        assertEquals("com.velvarix.qianshunlu", shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getPackageName());

        ActiveConfig.state = 44;
        popup.findViewById(R.id.img_close).performClick();
        assertEquals(-1, ActiveConfig.state);
        assertFalse(popup.dialog.isShowing());
    }

    /**
     * Registers the package with a label and a main activity that answers ACTION_MAIN with
     * CATEGORY_LAUNCHER, so launching by package name can resolve it; the label also appears in
     * OpenApp15sPopup's title.
     */
    private void install(String packageName, String label) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void titlesFollowTheTaskState() {
        SuperDoubleManger.EnterState home = SuperDoubleManger.EnterState.HOME_BUBBLE_SUPER;
        // Each row gives the expected button title and tvNum2 text for the bean at the same index.
        // The home-bubble bean shows the accept title and 100, count 2 of 3 counts as done, and
        // count 1 of 3 shows (2/3), so the step shown is count plus one.
        String[][] cases = {
                {"开心收下", "100"}, {"已完成，去提现", "5000"}, {"继续完成(2/3)", "5000"}};
        SuperDoubleBean[] beans = {bean(home, "x", 3, 2), bean(null, "50", 3, 2), bean(null, "50", 3, 1)};
        for (int i = 0; i < beans.length; i++) {
            MissionRewardsPopup popup = new MissionRewardsPopup(activity, beans[i], () -> Unit.INSTANCE);
            popup.show();
            assertEquals(cases[i][0], text(popup, R.id.btTitle));
            assertEquals(cases[i][1], text(popup, R.id.tvNum2));
        }

        install("com.velvarix.qianshunlu", "钱顺路");
        // With total 1 and count 0, the home state titles the popup for completing the task and
        // the cash state for withdrawing.
        OpenApp15sPopup homePopup = new OpenApp15sPopup(activity, bean(home, "7", 1, 0), () -> Unit.INSTANCE);
        homePopup.show();
        assertEquals("离完成只差最后一步了", text(homePopup, R.id.atv_title));
        assertEquals("700", text(homePopup, R.id.tvNum2));
        Spanned title = (Spanned) ((TextView) homePopup.findViewById(R.id.tv_title)).getText();
        assertEquals("打开钱顺路app并使用15秒\n即可完成任务", title.toString());
        // Chars 2 to 8 of the title are the label 钱顺路 plus "app", which get the colour span; the
        // home title's last two chars and the cash title's last four get a RelativeSizeSpan.
        assertSpan(title, ForegroundColorSpan.class, 2, 8);
        assertSpan(title, RelativeSizeSpan.class, title.length() - 2, title.length());

        OpenApp15sPopup cashPopup = new OpenApp15sPopup(activity, bean(null, "7", 1, 0), () -> Unit.INSTANCE);
        cashPopup.show();
        assertEquals("离提现只差最后一步了", text(cashPopup, R.id.atv_title));
        title = (Spanned) ((TextView) cashPopup.findViewById(R.id.tv_title)).getText();
        assertSpan(title, RelativeSizeSpan.class, title.length() - 4, title.length());
    }

    /**
     * Takes the first span of the type that covers the char at start and checks its exact bounds,
     * so a span that begins earlier or ends elsewhere fails.
     */
    private static void assertSpan(Spanned text, Class<?> type, int start, int end) {
        Object span = text.getSpans(start, start + 1, type)[0];
        assertEquals(start, text.getSpanStart(span));
        assertEquals(end, text.getSpanEnd(span));
    }
}
