/*
 * Reads the build's channel name from the application's manifest meta-data.
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * The UMENG_CHANNEL meta-data of the manifest, or null when it is absent.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null)
                return null;
            Object channel = info.metaData.get(CHANNEL_KEY);
            // toString covers a value the manifest stores as a number, which comes back as an
            // Integer rather than a String.
            return channel == null ? null : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
