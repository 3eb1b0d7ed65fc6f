/*
 * Logs a message at error level under the tag "Trace"; null logs as "null".
 */
package com.valdelio.ebooksystem.utils;

import android.util.Log;

public class Trace {
    private static final String TAG = "Trace";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
