/*
 * Connects MyCourseFragmentContent to its inflated layout. bind finds the list, the select-all
 * label, the delete label and the edit panel by resource id and stores each in the fragment's
 * fields, then sends clicks on the two labels to the fragment's selectAllOrCancel and delete
 * methods; unbind nulls the same four fields.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class MyCourseFragmentContent$$ViewBinder<T extends MyCourseFragmentContent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text only names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.myCourseList, "field 'courseListView'");
    target.courseListView = finder.castView(view, R.id.myCourseList, "field 'courseListView'");
    view = finder.findRequiredView(source, R.id.selectAllOrCancel, "field 'selectAllOrCancel' and method 'selectAllOrCancel'");
    target.selectAllOrCancel = finder.castView(view, R.id.selectAllOrCancel, "field 'selectAllOrCancel'");
    // The debouncing listener drops further taps until the current click has been handled, so a
    // fast double tap does not run selectAllOrCancel or delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAllOrCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.editLayout, "field 'editLayout'");
    target.editLayout = finder.castView(view, R.id.editLayout, "field 'editLayout'");
  }

  /**
   * After this the fragment holds none of the bound views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.courseListView = null;
    target.selectAllOrCancel = null;
    target.delete = null;
    target.editLayout = null;
  }
}
