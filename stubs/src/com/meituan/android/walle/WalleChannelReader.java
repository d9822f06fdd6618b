// Stand-in for the Walle channel reader (not served here): the channel is stamped into the APK's
// zip comment as "walle_channel=<name>".
package com.meituan.android.walle;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            // Walle itself reads the channel from the APK signing block instead.
            Matcher matcher = Pattern.compile("walle_channel=(\\S+)").matcher(String.valueOf(apk.getComment()));
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
