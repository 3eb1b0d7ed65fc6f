/*
 * Connects MyPayedCourseActivityFragment's title, back and courseList fields to views looked up by
 * id in source, and routes clicks on the back view to target.back(). Every lookup is required, and
 * its description string names the field in the error raised when a view is absent. unbind clears
 * the three fields but leaves the click listener on the back view.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class MyPayedCourseActivityFragment$$ViewBinder<T extends MyPayedCourseActivityFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A debouncing listener ignores rapid repeated taps, so a double tap on back finishes the
    // activity once rather than queuing two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.courseList, "field 'courseList'");
    target.courseList = finder.castView(view, R.id.courseList, "field 'courseList'");
  }

  /**
   * Nulling the fields stops the fragment from holding views after its view hierarchy is gone.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.courseList = null;
  }
}
