/*
 * Fills the nine widget fields of a catalog row holder from its row view. Each view is looked up
 * by id, checked to exist, cast to the field's declared type and stored. unbind nulls every field
 * again. bind must run before the adapter reads any holder field, because getView writes to all of
 * them directly.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class HouCatalogAdapter$ViewHolder$$ViewBinder<T extends com.valdelio.ebooksystem.ui.course.HouCatalogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing any of these nine ids fails here rather than
   * later in getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.errorMsg, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.errorMsg, "field 'errorMsg'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
    view = finder.findRequiredView(source, R.id.speed, "field 'speed'");
    target.speed = finder.castView(view, R.id.speed, "field 'speed'");
    view = finder.findRequiredView(source, R.id.downloadStateText, "field 'downloadStateText'");
    target.downloadStateText = finder.castView(view, R.id.downloadStateText, "field 'downloadStateText'");
    // downloadStateIcon is an ImageView that also takes the download click listener in the
    // adapter. downloadStateCircle below is a CircleProgressView.
    view = finder.findRequiredView(source, R.id.downloadStateIcon, "field 'downloadStateIcon'");
    target.downloadStateIcon = finder.castView(view, R.id.downloadStateIcon, "field 'downloadStateIcon'");
    view = finder.findRequiredView(source, R.id.downloadStateCircle, "field 'downloadStateCircle'");
    target.downloadStateCircle = finder.castView(view, R.id.downloadStateCircle, "field 'downloadStateCircle'");
    // audition is found and cast like the others. The adapter toggles its visibility based on
    // purchase and play state.
    view = finder.findRequiredView(source, R.id.audition, "field 'audition'");
    target.audition = finder.castView(view, R.id.audition, "field 'audition'");
  }

  /**
   * Nulls exactly the nine fields set in bind. It does not touch the views themselves.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.duration = null;
    target.errorMsg = null;
    target.size = null;
    target.speed = null;
    target.downloadStateText = null;
    target.downloadStateIcon = null;
    target.downloadStateCircle = null;
    target.audition = null;
  }
}
