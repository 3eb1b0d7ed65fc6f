/*
 * Wraps ScreenDensityUtil and caches the screen size in the App's static fields.
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;

import com.valdelio.ebooksystem.common.App;

public class ScreenUtils {

    /**
     * Stores the screen size in App.mScreenWidth and App.mScreenHeight.
     */
    public static void calcScreenSize(Context context) {
        // The stored size is a snapshot; after rotation it is stale until this runs again.
        int[] size = ScreenDensityUtil.calcScreenSize(context);
        App.mScreenWidth = size[0];
        App.mScreenHeight = size[1];
    }

    public static int dip2px(Context context, float dpValue) {
        return ScreenDensityUtil.dip2px(context, dpValue);
    }
}
