package com.valdelio.ebooksystem.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {

    /**
     * Milliseconds since the epoch.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Formats a server time in seconds, e.g. "1500000000" with "yyyy.MM.dd"; text that is not a
     * number comes back unchanged.
     */
    public static String parseDate(String seconds, String format) {
        try {
            // Seconds are multiplied by 1000 to get milliseconds, and the default time zone is
            // used. A null input also comes back unchanged, as null.
            return new SimpleDateFormat(format).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (Exception e) {
            return seconds;
        }
    }
}
