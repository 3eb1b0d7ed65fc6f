/*
 * Performs one-time setup of the IM SDK. It disables auto reporting, initializes the SDK and its
 * group settings, installs a user-status listener, and then initializes the login and register
 * managers. A static flag, set only after every step has run, turns later calls into no-ops.
 */
package com.valdelio.ebooksystem.live;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.TIMGroupSettings;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

public class TCIMInit {

    private static boolean isSDKinit = false;

    public static void init(final Context context) {
        if (!isSDKinit) {
            TIMManager.getInstance().disableAutoReport();
            TIMManager.getInstance().init(context);
            TIMManager.getInstance().initGroupSettings(new TIMGroupSettings());
            TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
                @Override
                public void onForceOffline() {

                    LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context.getApplicationContext());
                    Intent intent = new Intent("EXIT_APP");
                    lbm.sendBroadcast(intent);
                }

                @Override
                public void onUserSigExpired() {
                    TCLoginMgr.getInstance().reLogin();
                }
            });
            TCLoginMgr.getInstance().init(context);
            TCRegisterMgr.getInstance().init(context);
            isSDKinit = true;
        }
    }

}
