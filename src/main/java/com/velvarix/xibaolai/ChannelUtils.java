/*
 * Finds the app's distribution channel by asking two APK channel readers in turn, falling back to
 * a fixed default.
 */
package com.velvarix.xibaolai;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtils {

    private static String DEFAULT_CHANNEL = "baidu";

    public static String getChannel(Context context) {
        String channel;

        // HumeSDK wins when both readers report a channel, and null and empty both count as
        // absent.
        channel = HumeSDK.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = WalleChannelReader.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        return DEFAULT_CHANNEL;
    }

    /**
     * Only asks HumeSDK, so this can be false while getChannel still finds a Walle channel.
     */
    public static boolean hasChannel(Context context) {
        String channel = HumeSDK.getChannel(context);
        return !TextUtils.isEmpty(channel);
    }
}
