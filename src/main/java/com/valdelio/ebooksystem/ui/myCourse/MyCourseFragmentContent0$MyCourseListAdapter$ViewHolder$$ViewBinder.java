/*
 * Fills the fields of one course-list row holder from that row's inflated view. The holder's
 * constructor passes itself and the row view to ButterKnife.bind, which reaches bind here. Each of
 * the nine views is found by id, cast to its field's type and assigned, and a missing id fails
 * with a message naming the field. No listeners are attached here; the adapter sets its click and
 * touch handlers each time it fills a row.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class MyCourseFragmentContent0$MyCourseListAdapter$ViewHolder$$ViewBinder<T extends MyCourseFragmentContent0.MyCourseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.course_group, "field 'courseGroup'");
    target.courseGroup = finder.castView(view, R.id.course_group, "field 'courseGroup'");
    view = finder.findRequiredView(source, R.id.progressTitle, "field 'progressTitle'");
    target.progressTitle = finder.castView(view, R.id.progressTitle, "field 'progressTitle'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.studyStatus, "field 'studyStatus'");
    target.studyStatus = finder.castView(view, R.id.studyStatus, "field 'studyStatus'");
    view = finder.findRequiredView(source, R.id.courseLimit, "field 'courseLimit'");
    target.courseLimit = finder.castView(view, R.id.courseLimit, "field 'courseLimit'");
    // Field and id names differ here: toggle is bound to myCourseList's row id myCourseToggle, as
    // courseGroup is bound to course_group.
    view = finder.findRequiredView(source, R.id.myCourseToggle, "field 'toggle'");
    target.toggle = finder.castView(view, R.id.myCourseToggle, "field 'toggle'");
    view = finder.findRequiredView(source, R.id.toastLayoutContainer, "field 'toastLayoutContainer'");
    target.toastLayoutContainer = finder.castView(view, R.id.toastLayoutContainer, "field 'toastLayoutContainer'");
    view = finder.findRequiredView(source, R.id.toastTitle, "field 'toastTitle'");
    target.toastTitle = finder.castView(view, R.id.toastTitle, "field 'toastTitle'");
  }

  /**
   * Releases the holder's view references by nulling all nine bound fields; the holder cannot be
   * used for drawing until it is bound again.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.courseGroup = null;
    target.progressTitle = null;
    target.progress = null;
    target.studyStatus = null;
    target.courseLimit = null;
    target.toggle = null;
    target.toastLayoutContainer = null;
    target.toastTitle = null;
  }
}
