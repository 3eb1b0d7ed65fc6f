/*
 * Resolves a color resource id to its int value, choosing the lookup by the running platform
 * level.
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class ColorUtils {
    /**
     * 6.0之前的版本和6.0之后的颜色获取方式不一样的
     * @param Context
     * @param id 颜色资源 id
     * @return int
     */
    public static int getColor(Context Context,int id){
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.getColor(Context, id);
        } else {
            // Below API level 23 the single-argument resource lookup is used instead.
            return Context.getResources().getColor(id);
        }
    }
}
