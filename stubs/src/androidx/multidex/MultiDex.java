// Stand-in for androidx.multidex (not served here): the VMs this app runs on load every dex.
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    /**
     * Does nothing on any runtime, unlike androidx's MultiDex, which loads secondary dex files
     * before Android 5.0 and does nothing on later versions.
     */
    public static void install(Context context) {
    }
}
