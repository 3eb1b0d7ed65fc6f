package com.valdelio.ebooksystem.ui.userCenter;

import android.support.v7.widget.SwitchCompat;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestDevice;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SwitchCompat tap(SettingsActivity activity, int id) {
        SwitchCompat toggle = (SwitchCompat) activity.findViewById(id);
        TestDevice.tap(toggle);
        return toggle;
    }

    @Test
    public void eachSwitchIsSavedAndShownAgainOnReopening() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // first start: Wi-Fi only for both, autoplay on
        assertFalse(((SwitchCompat) settings.findViewById(R.id.onlyWifiDownload)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.onlyWifiPlay)).isChecked());
        // The two Wi-Fi switches show the inverse of their stored flags, while autoplay shows its
        // flag directly. The checks after closing depend on this.
        assertTrue(((SwitchCompat) settings.findViewById(R.id.autoPlaySetting)).isChecked());

        // tap returns the switch, whose checked state has flipped.
        assertTrue(tap(settings, R.id.onlyWifiDownload).isChecked());
        assertFalse(tap(settings, R.id.autoPlaySetting).isChecked());
        settings.findViewById(R.id.back).performClick();
        // Values are already stored by the time back finishes the page, so they can be read right
        // after.
        assertTrue(settings.isFinishing());

        assertFalse(SharedPreferenceUtil.isOnlyWifiDownload());
        assertTrue(SharedPreferenceUtil.isOnlyWifiPlay());
        assertFalse(SharedPreferenceUtil.isAutoPlay());
        // A new instance reads the switches back from preferences only.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.onlyWifiDownload)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.onlyWifiPlay)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.autoPlaySetting)).isChecked());
    }
}
