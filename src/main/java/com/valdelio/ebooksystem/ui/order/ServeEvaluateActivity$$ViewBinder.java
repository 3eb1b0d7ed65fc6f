/*
 * Wires the evaluation screen's rating bar, teacher name and title views into
 * ServeEvaluateActivity fields. It connects the back image to setBack and the confirm button to
 * setTeacherConfirm.
 */
package com.valdelio.ebooksystem.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class ServeEvaluateActivity$$ViewBinder<T extends ServeEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.teacherName, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacherName, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'title'");
    target.title = finder.castView(view, R.id.top_center_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.include_top_back_img, "method 'setBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBack();
        }
      });
    // The confirm button is bound only as a click target, so unbind has no field to clear for it.
    // Its listener, like the back one, is not removed by unbind.
    view = finder.findRequiredView(source, R.id.teacherConfirm, "method 'setTeacherConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setTeacherConfirm();
        }
      });
  }

  @Override public void unbind(T target) {
    target.ratingBar = null;
    target.teacherName = null;
    target.title = null;
  }
}
