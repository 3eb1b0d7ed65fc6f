/*
 * Connects SettingsActivity's three switches by id and routes a click on each to its toggle
 * method. It also routes a click on back to back(). Every listener debounces rapid repeated taps.
 * unbind nulls the three switch fields. The back view has no field, so only its listener refers to
 * it.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.onlyWifiDownload, "field 'onlyWifiDownload' and method 'toggleOnlyWifiDownload'");
    target.onlyWifiDownload = finder.<SwitchCompat>castView(view, R.id.onlyWifiDownload, "field 'onlyWifiDownload'");
    // SwitchCompat flips its checked state before calling its click listener. The toggle method
    // therefore reads the state the user just chose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleOnlyWifiDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.onlyWifiPlay, "field 'onlyWifiPlay' and method 'toggleOnlyWifiPlay'");
    target.onlyWifiPlay = finder.<SwitchCompat>castView(view, R.id.onlyWifiPlay, "field 'onlyWifiPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleOnlyWifiPlay();
      }
    });
    // The auto-play switch is wired the same way as the two Wi-Fi switches. The inverted or direct
    // storage is decided in SettingsActivity.
    view = finder.findRequiredView(source, R.id.autoPlaySetting, "field 'autoPlaySetting' and method 'toggleAutoPlay'");
    target.autoPlaySetting = finder.<SwitchCompat>castView(view, R.id.autoPlaySetting, "field 'autoPlaySetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleAutoPlay();
      }
    });
    // back is bound for its click only: the view is looked up but not stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.onlyWifiDownload = null;
    target.onlyWifiPlay = null;
    target.autoPlaySetting = null;
  }
}
