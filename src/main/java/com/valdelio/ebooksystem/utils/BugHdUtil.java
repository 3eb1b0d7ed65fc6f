/*
 * Clears the custom key-value fields attached to FIR crash reports, then sets a fixed revision
 * literal and this device's ID.
 */
package com.valdelio.ebooksystem.utils;

import com.valdelio.ebooksystem.common.App;

import im.fir.sdk.FIR;

public class BugHdUtil {
    public static final String USER_NAME = "UserName";
    public static final String DEVICE_ID = "DeviceID";
    public static final String USER_ID = "UserID";
    public static final String PHONE_NUM = "PhoneNum";
    public static final String GIT_REVISION = "GitRevision";

    public static void initCustomizeValues() {
        // Clearing first stops values from an earlier call from carrying over.
        FIR.removeAllCustomizeValue();
        FIR.addCustomizeValue(GIT_REVISION, "c81101b");
        FIR.addCustomizeValue(DEVICE_ID, DeviceUtil.getDeviceID(App.getInstance()));
    }
}
