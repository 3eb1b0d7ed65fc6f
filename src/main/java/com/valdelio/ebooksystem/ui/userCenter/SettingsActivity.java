/*
 * Shows three switches backed by SharedPreferenceUtil. onCreate loads their states, and each click
 * writes the switch's new state back. The two Wi-Fi switches are stored inverted: checked means
 * the only-Wi-Fi preference is false. The auto-play switch maps to its preference directly.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;

public class SettingsActivity extends AppCompatActivity {

    @Bind(R.id.onlyWifiDownload)
    SwitchCompat onlyWifiDownload;
    @Bind(R.id.onlyWifiPlay)
    SwitchCompat onlyWifiPlay;
    @Bind(R.id.autoPlaySetting)
    SwitchCompat autoPlaySetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // Example: if isOnlyWifiDownload() returns true, the switch starts unchecked. A tap makes
        // it checked, and toggleOnlyWifiDownload then stores !true, which is false.
        onlyWifiDownload.setChecked(!SharedPreferenceUtil.isOnlyWifiDownload());
        onlyWifiPlay.setChecked(!SharedPreferenceUtil.isOnlyWifiPlay());
        // Not inverted, unlike the two switches above: checked means auto-play is on.
        autoPlaySetting.setChecked(SharedPreferenceUtil.isAutoPlay());
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.onlyWifiDownload)
    public void toggleOnlyWifiDownload() {
        // Negating the new checked state mirrors the negation in onCreate. The stored value and
        // the displayed state stay opposite.
        SharedPreferenceUtil.setOnlyWifiDownload(!onlyWifiDownload.isChecked());
    }

    @OnClick(R.id.onlyWifiPlay)
    public void toggleOnlyWifiPlay() {
        SharedPreferenceUtil.setOnlyWifiPlay(!onlyWifiPlay.isChecked());
    }

    @OnClick(R.id.autoPlaySetting)
    public void toggleAutoPlay() {
        // The value is stored as read, matching the direct load in onCreate.
        SharedPreferenceUtil.setAutoPlay(autoPlaySetting.isChecked());
    }
}
