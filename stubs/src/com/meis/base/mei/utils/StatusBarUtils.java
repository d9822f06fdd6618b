// Stand-in for MeiBase's StatusBarUtils (not served here).
package com.meis.base.mei.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {

    /**
     * dark: dark status bar icons over a light status bar.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
