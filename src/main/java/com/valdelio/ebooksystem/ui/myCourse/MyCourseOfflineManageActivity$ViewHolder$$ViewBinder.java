/*
 * Fills the fields of one list-row holder from a row view. Each of the nine child views is looked
 * up by id as required and cast into its field, and unbind sets all nine back to null. No click
 * listeners are set here: the row's download icon gets its listener from the adapter each time the
 * row is drawn.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class MyCourseOfflineManageActivity$ViewHolder$$ViewBinder<T extends MyCourseOfflineManageActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toggle, "field 'toggle'");
    target.toggle = finder.castView(view, R.id.toggle, "field 'toggle'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.errorMsg, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.errorMsg, "field 'errorMsg'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
    view = finder.findRequiredView(source, R.id.speed, "field 'speed'");
    target.speed = finder.castView(view, R.id.speed, "field 'speed'");
    view = finder.findRequiredView(source, R.id.downloadStateIcon, "field 'downloadStateIcon'");
    target.downloadStateIcon = finder.castView(view, R.id.downloadStateIcon, "field 'downloadStateIcon'");
    view = finder.findRequiredView(source, R.id.downloadStateCircle, "field 'downloadStateCircle'");
    target.downloadStateCircle = finder.castView(view, R.id.downloadStateCircle, "field 'downloadStateCircle'");
    // The layout id here is downloadStateText but the field is statusText, and the description
    // names the field. A failed lookup therefore reports statusText.
    view = finder.findRequiredView(source, R.id.downloadStateText, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.downloadStateText, "field 'statusText'");
  }

  @Override public void unbind(T target) {
    target.toggle = null;
    target.title = null;
    target.errorMsg = null;
    target.duration = null;
    target.size = null;
    target.speed = null;
    target.downloadStateIcon = null;
    target.downloadStateCircle = null;
    target.statusText = null;
  }
}
