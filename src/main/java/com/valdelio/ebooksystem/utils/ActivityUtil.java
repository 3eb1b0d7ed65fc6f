/*
 * Applies a named slide transition to an Activity by mapping case-insensitive animation names to
 * enter and exit animation resources passed to overridePendingTransition. The platform applies the
 * override to the activity switch just started or finished, so these calls only take effect right
 * after startActivity or finish.
 */
package com.valdelio.ebooksystem.utils;

import android.app.Activity;
import android.content.Context;

import com.valdelio.ebooksystem.R;

public class ActivityUtil {
    public static boolean showActivityOpenAnimation(Context context, String openAnimate) {
        // A null context also fails the instanceof check; in either rejected case no transition is
        // touched.
        if (openAnimate == null || context == null || !(context instanceof Activity))
            return false;
        Activity activity = (Activity) context;
        if (openAnimate.equalsIgnoreCase("push_right_in")) {
            activity.overridePendingTransition(R.anim.activity_enter_from_right_to_left,
                    R.anim.activity_exit_from_right_to_left);
        } else if (openAnimate.equalsIgnoreCase("push_left_in")) {
            activity.overridePendingTransition(R.anim.activity_enter_from_left_to_right,
                    R.anim.activity_exit_from_left_to_right);
        } else if (openAnimate.equalsIgnoreCase("push_bottom_in") ||
                openAnimate.equalsIgnoreCase("pull_bottom_out")) {
            // Either bottom name selects the same pair of resources.
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
        // True is returned for any non-null name with an Activity, even an unrecognized one that
        // leaves the default transition.
        return true;
    }

    public static boolean showActivityCloseAnimation(Context context, String closeAnimate) {
        if (closeAnimate == null || context == null || !(context instanceof Activity))
            return false;
        Activity activity = (Activity) context;
        if (closeAnimate.equalsIgnoreCase("pull_left_out")) {
            // Enter resource 0 means no animation for the activity coming back into view; only the
            // closing one slides out.
            activity.overridePendingTransition(0,
                    R.anim.activity_exit_from_right_to_left);
        } else if (closeAnimate.equalsIgnoreCase("pull_right_out")) {
            activity.overridePendingTransition(0,
                    R.anim.activity_exit_from_left_to_right);
        }
        return true;
    }
}
