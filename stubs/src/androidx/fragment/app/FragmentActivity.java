// Stand-in for androidx.fragment's FragmentActivity (not served here): utilcodex's AppUtils.launchApp
// looks the class up; no activity of this app is one.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Empty, unlike androidx's FragmentActivity, which extends ComponentActivity and hosts a support
 * FragmentManager.
 */
public class FragmentActivity extends Activity {
}
