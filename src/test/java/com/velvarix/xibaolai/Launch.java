/*
 * Boots the app inside Robolectric with a live report server and prints what started: the server
 * URL, the URL the H5Activity WebView loaded, and the channel.
 */
package com.velvarix.xibaolai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velvarix.xibaolai.advert.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import reportserver.ReportServer;

/**
 * The app's start under Robolectric, outside the normal test run:
 * mvn -q test -Dtest=Launch [-Durl=URL]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        ReportServer server = Reports.start();
        Intent intent = new Intent();
        // The url system property, when not empty, goes in as the EXTRA_URL extra; otherwise no
        // extra is sent.
        if (System.getProperty("url", "").length() > 0) {
            intent.putExtra(H5Activity.Companion.getEXTRA_URL(), System.getProperty("url"));
        }
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        // The WebView is taken as the first child of fl_container, so the cast depends on that
        // layout.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.fl_container)).getChildAt(0);
        System.out.println("report server: " + server.url());
        System.out.println("screen: H5Activity, WebView loading " + shadowOf(page).getLastLoadedUrl());
        // A non-null channel is taken as the sign that initApp ran.
        System.out.println("channel: " + ShuaApplication.channel + ", initApp ran: " + (ShuaApplication.channel != null));
        server.stop();
    }
}
