// Stand-in for Vitamio's io.vov.vitamio.utils.StringUtils (not served by any reachable registry):
// the text helpers the app calls, doing their real formatting.
package io.vov.vitamio.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Locale;

public class StringUtils {

    /** The items' texts separated by the separator. */
    public static String join(Collection<?> items, String separator) {
        return TextUtils.join(separator, items);
    }

    /** A byte count as kilobytes below one megabyte, else as megabytes: "512KB", "1.5MB". */
    public static String byte2KB2MB(long bytes) {
        long kilobytes = bytes / 1024;
        if (kilobytes < 1024) {
            return kilobytes + "KB";
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }

    /** A play position in milliseconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String generateTime(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A duration in seconds as "1小时20分", or "20分" under an hour. */
    public static String generateHourMinutes(long seconds) {
        long minutes = seconds / 60 % 60;
        long hours = seconds / 3600;
        if (hours > 0) {
            return hours + "小时" + minutes + "分";
        }
        return minutes + "分";
    }
}
