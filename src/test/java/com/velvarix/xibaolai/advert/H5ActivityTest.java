/*
 * Robolectric checks that H5Activity loads the URL passed in its extra into a WebView inside
 * fl_container and sets a light status bar. It also checks that after recreate there is still one
 * fragment showing the same URL, and that a fixed default URL is used when no extra is given.
 */
package com.velvarix.xibaolai.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * Casts the first child of fl_container to WebView, so the fragment must put its WebView there
     * first; getLastLoadedUrl is Robolectric's record of the last loadUrl call.
     */
    private static String loadedUrl(H5Activity activity) {
        ViewGroup container = activity.findViewById(com.velvarix.xibaolai.R.id.fl_container);
        return shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void showsTheGivenUrlOrTheDefaultInOneFragment() {
        Intent intent = new Intent().putExtra(H5Activity.Companion.getEXTRA_URL(), "https://example.org/a");
        ActivityController<H5Activity> controller = Robolectric.buildActivity(H5Activity.class, intent).setup();
        assertEquals("https://example.org/a", loadedUrl(controller.get()));
        assertTrue((controller.get().getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // recreate destroys the activity and rebuilds it from saved state; a count of exactly one
        // requires that no second fragment is added beside the restored one.
        controller.recreate();
        assertEquals(1, controller.get().getFragmentManager().getFragments().size());
        assertEquals("https://example.org/a", loadedUrl(controller.get()));

        assertEquals("http://www.baidu.com", loadedUrl(Robolectric.buildActivity(H5Activity.class).setup().get()));
    }
}
