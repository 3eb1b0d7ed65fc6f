/*
 * Uses a lazily cached SharedPreferences file named Daily to tell whether a keyed task already ran
 * on the current local calendar day.
 */
package com.valdelio.ebooksystem.utils;

import android.content.SharedPreferences;

import com.valdelio.ebooksystem.common.App;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Daily {
    public static final String CHECK_UPDATE = "check_update";

    public static SharedPreferences sp = null;

    public static SharedPreferences getInstance() {
        // Mode 0 is private mode; the instance is created once and reused.
        if (sp == null )
            sp = App.getInstance().getSharedPreferences(
                    "Daily", 0);
        return sp;
    }

    public static boolean hasDoneToday(String key) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        final String date = format.format(new Date());
        final String lastCheckTime = getInstance().getString(key, "");
        // Today's date is saved before comparing, so the first call on a day returns false and
        // later calls that day return true.
        getInstance().edit().putString(key, date).apply();
        return date.equals(lastCheckTime);
    }

}
