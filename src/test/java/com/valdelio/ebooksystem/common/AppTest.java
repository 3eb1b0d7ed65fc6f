/*
 * Checks what App sets up at start under Robolectric. It must be the running application,
 * crash-report custom values must be filled in, and the database must answer with an empty current
 * user.
 */
package com.valdelio.ebooksystem.common;

import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.utils.BugHdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import im.fir.sdk.FIR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpCrashValuesAndTheDatabase() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());

        Map<String, String> values = FIR.getCustomizeValues();
        // The git revision must equal this exact value.
        assertEquals("c81101b", values.get(BugHdUtil.GIT_REVISION));
        // The device id only has to be non-empty, since it differs between hosts.
        assertFalse(values.get(BugHdUtil.DEVICE_ID).isEmpty());

        // no one signed in yet: an empty user, read from the freshly created tables
        assertEquals("", UserInfo.getCurrentUserInfo().sessionId);
    }
}
