/*
 * Connects MyCourseOfflineManageActivity to its layout. bind looks up each view by id in the given
 * source, casts it into the matching activity field, and for six of those views installs a
 * DebouncingOnClickListener that forwards the click to the activity's handler method. unbind sets
 * the same fields back to null. Each lookup is required, so a missing id makes bind fail, with the
 * quoted field text as the description, instead of leaving a field null. bind has to run before
 * the activity reads any of these fields.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class MyCourseOfflineManageActivity$$ViewBinder<T extends MyCourseOfflineManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The edit view is both stored and made clickable, and its click goes to toggleEdit, which
    // flips edit mode.
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'toggleEdit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toggleEdit();
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.offlineResourceList, "field 'offlineResourceList'");
    target.offlineResourceList = finder.castView(view, R.id.offlineResourceList, "field 'offlineResourceList'");
    view = finder.findRequiredView(source, R.id.openCourse, "field 'openCourse' and method 'openCourse'");
    target.openCourse = finder.castView(view, R.id.openCourse, "field 'openCourse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openCourse();
        }
      });
    view = finder.findRequiredView(source, R.id.selectAllOrCancel, "field 'selectAllOrCancel' and method 'selectAllOrCancel'");
    target.selectAllOrCancel = finder.castView(view, R.id.selectAllOrCancel, "field 'selectAllOrCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectAllOrCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.delete();
        }
      });
    view = finder.findRequiredView(source, R.id.editLayout, "field 'editLayout'");
    target.editLayout = finder.castView(view, R.id.editLayout, "field 'editLayout'");
    // The view with id startAll is wired to startAllPauseAll, not to a method of its own name, so
    // its description string names both the field and that method.
    view = finder.findRequiredView(source, R.id.startAll, "field 'startAll' and method 'startAllPauseAll'");
    target.startAll = finder.castView(view, R.id.startAll, "field 'startAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startAllPauseAll();
        }
      });
  }

  /**
   * Clears exactly the nine fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.edit = null;
    target.back = null;
    target.offlineResourceList = null;
    target.openCourse = null;
    target.selectAllOrCancel = null;
    target.delete = null;
    target.editLayout = null;
    target.startAll = null;
  }
}
