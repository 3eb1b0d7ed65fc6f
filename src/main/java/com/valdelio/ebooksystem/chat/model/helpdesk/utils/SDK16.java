/*
 * Wraps View.postOnAnimation, which runs the runnable on the view's next animation frame; the
 * annotation marks it as API 16 code.
 */
package com.valdelio.ebooksystem.chat.model.helpdesk.utils;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

}
