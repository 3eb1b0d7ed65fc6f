/*
 * Checks the server for a version newer than the built-in current version and reports it. When an
 * update counts as new, it is posted on the default EventBus and the startup chain pauses.
 * Otherwise CheckAppManager.next() continues the chain. An optional TextView shows progress and
 * the result. A version the user ignored is kept in the "Update" preferences, and without force it
 * suppresses the post.
 */
package com.valdelio.ebooksystem.utils.checkApp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.update.UpdateInfo;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class UpdateAgent {

    /**
     * Preference key that holds the highest ignored version code.
     */
    private static final String IGNORE_VERSION = "ignore_version";

    public static final int UPDATE_NOTIFY_ID = 989;

    /**
     * checkUpdateState may be null, as it is from the startup chain. force set to true makes an
     * ignored version still count as new.
     */
    public static void checkUpdate(TextView checkUpdateState, final boolean force) {
        if (checkUpdateState != null) {
            checkUpdateState.setText("检查中");
        }
        // A weak reference lets the view be collected if it goes away before the response arrives.
        final WeakReference<TextView> checkUpdateStateRef = new WeakReference<>(checkUpdateState);
        ZaxueService.getUpdateInfo("zaxue_android", "default")
                .compose(RxUtil.<UpdateInfo>mainAsync())
                .subscribe(new Action1<UpdateInfo>() {
                    @Override
                    public void call(UpdateInfo updateInfo) {
                        if (hasUpdate(updateInfo, force)) {
                            // Subscribers to UpdateInfo take over from here, and the chain is not
                            // advanced.
                            EventBus.getDefault().post(updateInfo);
                        } else if (hasUpdate(updateInfo, true)) {
                            CheckAppManager.next();
                        }
                        TextView checkUpdateState = checkUpdateStateRef.get();
                        // This uses force, so the label says a new version exists even when that
                        // version is ignored.
                        if (hasUpdate(updateInfo, true)) {
                            if (checkUpdateState != null) {
                                checkUpdateState.setText("有新版本");
                            }
                        } else {
                            // The chain continues here when there is no newer version at all; an
                            // ignored newer version continues it above, and a posted one stops it.
                            CheckAppManager.next();
                            if (checkUpdateState != null) {
                                checkUpdateState.setText("已经是最新版本");
                                App.ShowToast("没有更新");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only updates the label, so the startup chain does not advance.
                        ErrorManager.handle(throwable);
                        TextView checkUpdateState = checkUpdateStateRef.get();
                        if (checkUpdateState != null) {
                            checkUpdateState.setText("检查更新失败");
                        }
                    }
                });
    }

    /**
     * Without force, the server version must exceed the current one and also not be ignored.
     * Example: 105 against 104 gives true unless the stored ignored version is 105 or higher.
     */
    public static boolean hasUpdate(UpdateInfo updateInfo, boolean force) {
        int versionCode = updateInfo.getVersion_code();
        int currentVersion = getCurrentVersion();
        boolean hasUpdate = false;
        if (force) {
            hasUpdate = versionCode > currentVersion;
        } else {
            if (versionCode > currentVersion && !isVersionIgnore(versionCode)) {
                hasUpdate = true;
            }
        }
        return hasUpdate;
    }

    public static int getCurrentVersion() {
        // Every comparison uses this fixed code, 104.
        return 104;
    }

    public static boolean isVersionIgnore(int version_code) {
        // The default of -1 means no stored value, so no non-negative version code counts as
        // ignored.
        int ignoreVersion = App.getInstance().getSharedPreferences("Update", Activity.MODE_PRIVATE).getInt(IGNORE_VERSION, -1);
        // Ignoring is a threshold. A stored value of 106 also ignores 105 and every lower code.
        return ignoreVersion >= version_code;
    }

    public static void setIgnoreVersion(int ignoreVersion) {
        SharedPreferences sp = App.getInstance().getSharedPreferences("Update", Activity.MODE_PRIVATE);
        // apply() saves the value in the background. Storing v ignores all versions up to v.
        sp.edit().putInt(IGNORE_VERSION, ignoreVersion).apply();
    }
}
