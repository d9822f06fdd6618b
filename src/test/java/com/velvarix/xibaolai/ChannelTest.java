/*
 * Checks channel detection against a fake APK. Each test writes a zip whose comment holds
 * key=value stamps and points the app's sourceDir at it. It then compares what ChannelUtils and
 * the Kotlin ChannelKt reader return, and after initApp what ShuaApplication.channel holds.
 */
package com.velvarix.xibaolai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installs an APK file whose zip comment carries the given stamps.
     */
    private void stamp(String comment) throws Exception {
        File apk = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // One entry is written because ZipOutputStream refuses to close a zip that has no
            // entries.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment(comment);
        }
        // The readers find the APK through ApplicationInfo.sourceDir, so redirecting it makes them
        // read this file.
        context.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void channelStampedByHumeIsTheAppsChannel() throws Exception {
        // With both stamps present, the hume_channel value wins over the walle one and hasChannel
        // reports true.
        stamp("hume_channel=huawei\nwalle_channel=xiaomi");
        assertEquals("huawei", ChannelUtils.getChannel(context));
        assertEquals("huawei", ChannelKtKt.getChannel(context));
        assertTrue(ChannelUtils.hasChannel(context));
        ((ShuaApplication) context).initApp();
        assertEquals("huawei", ShuaApplication.channel);
    }

    @Test
    public void walleThenTheDefaultAnswerWhenHumeHasNone() throws Exception {
        // Only a walle stamp: getChannel still returns its value, yet hasChannel stays false
        // without a hume stamp.
        stamp("walle_channel=xiaomi");
        assertEquals("xiaomi", ChannelUtils.getChannel(context));
        assertFalse(ChannelUtils.hasChannel(context));
        // An empty comment carries no stamp at all, so the Kotlin reader falls back to its default
        // channel.
        stamp("");
        assertEquals("baidu", ChannelKtKt.getChannel(context));
        assertFalse(ChannelUtils.hasChannel(context));
    }
}
