package com.valdelio.ebooksystem.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.valdelio.ebooksystem.common.App;

public class ScreenUtils {

    /**
     * Stores the screen size in App.mScreenWidth and App.mScreenHeight.
     */
    public static void calcScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        App.mScreenWidth = metrics.widthPixels;
        App.mScreenHeight = metrics.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return ScreenDensityUtil.dip2px(context, dpValue);
    }
}
