/*
 * Shows a confirm/cancel dialog from any thread and reports the chosen button through AlertAction.
 */
package com.valdelio.ebooksystem.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AlertDialogUtil {

    /**
     * The dialog can't be cancelled and closes only through a button, so one of these is called
     * per dialog when an action is given.
     */
    public interface AlertAction {
        void positive();

        void negative();
    }

    /**
     * Shows a two-button dialog on the main thread, so callers on a background scheduler may use it.
     */
    public static void showAlert(final Context context, final String message, final String title,
                                 final AlertAction action) {
        // Posting to the main looper delays the dialog even when already on the main thread, so it
        // appears after the caller returns; the context must still be able to show a window by
        // then.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (action != null)
                                    action.positive();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (action != null)
                                    action.negative();
                            }
                        });
                // An empty or null title leaves the dialog untitled instead of showing a blank
                // title bar.
                if (!TextUtils.isEmpty(title))
                    builder.setTitle(title);
                builder.show();
            }
        });
    }
}
