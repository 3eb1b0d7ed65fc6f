/*
 * Connects ShowServeEvaluateActivity's views to its fields and its back button to setBack. Each
 * view is looked up by id inside source through the Finder and cast to the field's type. unbind
 * clears the three view fields so the activity stops holding them.
 */
package com.valdelio.ebooksystem.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class ShowServeEvaluateActivity$$ViewBinder<T extends com.valdelio.ebooksystem.ui.order.ShowServeEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.top_center_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.teacherName, "field 'teacherNameView'");
    target.teacherNameView = (TextView) finder.castView(view, R.id.teacherName, "field 'teacherNameView'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (SimpleRatingBar) finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    // The back image only gets a click listener and is not stored in a field, so unbind has
    // nothing to clear for it. The debouncing listener turns rapid repeat taps into a single
    // setBack call.
    view = finder.findRequiredView(source, R.id.include_top_back_img, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.teacherNameView = null;
    target.ratingBar = null;
  }
}
