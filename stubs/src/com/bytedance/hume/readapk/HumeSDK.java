// Stand-in for the Hume channel reader (not served here): the channel is stamped into the APK's
// zip comment as "hume_channel=<name>".
package com.bytedance.hume.readapk;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

public class HumeSDK {
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Matcher matcher = Pattern.compile("hume_channel=(\\S+)").matcher(String.valueOf(apk.getComment()));
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
