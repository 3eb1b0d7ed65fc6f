/*
 * Wires SelectTagActivity's views after its layout is set. It finds the back image and the title
 * text by id, stores them in the activity's fields, and routes back-image taps to setBackImg
 * through a debouncing click listener. unbind clears both fields.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class SelectTagActivity$$ViewBinder<T extends com.valdelio.ebooksystem.ui.selectfavourite.SelectTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler; the description string names both so
    // a missing id reports which bindings failed.
    view = finder.findRequiredView(source, R.id.include_top_back_true, "field 'mBackImg' and method 'setBackImg'");
    target.mBackImg = finder.castView(view, R.id.include_top_back_true, "field 'mBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackImg();
      }
    });
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'centerTv'");
    target.centerTv = finder.castView(view, R.id.top_center_tv, "field 'centerTv'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays attached to the view.
    target.mBackImg = null;
    target.centerTv = null;
  }
}
