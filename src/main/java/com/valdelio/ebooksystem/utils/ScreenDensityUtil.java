/*
 * Converts dp to pixels and reads the screen size and orientation from the context's resources.
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenDensityUtil {

    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and
        // adding 0.5 gives 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the screen size in pixels as {width, height}.
     */
    public static int[] calcScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height follow the current orientation, so they swap when the screen turns.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * True when the screen is in landscape.
     */
    public static boolean isScreenChange(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
