/*
 * Connects MyCourseFragmentContent0's view fields to its inflated layout and wires its two action
 * buttons. bind looks up each required view by id in the source, casts it to the field's type and
 * stores it on the target. The quoted text names the field in the failure message when a view is
 * missing. unbind sets every bound field back to null, which lets the fragment's asynchronous
 * callbacks spot a torn-down view by testing loadingLayout for null.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class MyCourseFragmentContent0$$ViewBinder<T extends MyCourseFragmentContent0> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myCourseList, "field 'courseListView'");
    target.courseListView = finder.castView(view, R.id.myCourseList, "field 'courseListView'");
    view = finder.findRequiredView(source, R.id.selectAllOrCancel, "field 'selectAllOrCancel' and method 'selectAllOrCancel'");
    target.selectAllOrCancel = finder.castView(view, R.id.selectAllOrCancel, "field 'selectAllOrCancel'");
    // The same view is both a field and a click target. The debouncing listener ignores clicks
    // that come too close together and otherwise calls the fragment's selectAllOrCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAllOrCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    // delete is wired the same way, so a click on it runs the fragment's delete().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.editLayout, "field 'editLayout'");
    target.editLayout = finder.castView(view, R.id.editLayout, "field 'editLayout'");
    view = finder.findRequiredView(source, R.id.pleaseLogin, "field 'pleaseLogin'");
    target.pleaseLogin = finder.castView(view, R.id.pleaseLogin, "field 'pleaseLogin'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
  }

  /**
   * After this, every bound field is null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.courseListView = null;
    target.selectAllOrCancel = null;
    target.delete = null;
    target.editLayout = null;
    target.pleaseLogin = null;
    target.loadingLayout = null;
  }
}
