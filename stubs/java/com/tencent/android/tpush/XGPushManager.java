// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushManager (not served by any
// reachable registry; the push server can't be had here). Registration gives this install a token
// of its own, kept in its preferences, and answers the callback with it. A notification click
// reaches the app as the activity's intent carrying XGPushBaseReceiver's extras; the activity
// collects it once through onActivityStarted.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFERENCES = "tpush";
    private static final String KEY_TOKEN = "token";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    /** Registers this device, under the account when one is given. */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        // The account is ignored and the token is made here without a server, so onFail is never
        // called; the real service can fail.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        preferences.edit().putString(KEY_TOKEN, token).apply();
        final String registeredToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(registeredToken, 0);
            }
        });
    }

    /** The click that opened the activity, handed over once, or null. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(XGPushBaseReceiver.EXTRA_MSG_ID)) {
            return null;
        }
        XGPushClickedResult result = new XGPushClickedResult(intent);
        intent.removeExtra(XGPushBaseReceiver.EXTRA_MSG_ID);
        return result;
    }

    /** The real service counts activity stops for its statistics; there is none here. */
    public static void onActivityStoped(Activity activity) {
    }
}
