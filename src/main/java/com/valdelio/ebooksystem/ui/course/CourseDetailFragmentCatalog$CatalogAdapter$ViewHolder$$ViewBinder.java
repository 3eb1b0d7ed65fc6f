/*
 * ButterKnife binder for each catalog row's ViewHolder. bind finds five required views in the
 * inflated row and casts each into the matching holder field: the title, the duration and the
 * three download-state widgets. A missing id fails at bind time rather than on first use. unbind
 * reverses every assignment.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class CourseDetailFragmentCatalog$CatalogAdapter$ViewHolder$$ViewBinder<T extends com.valdelio.ebooksystem.ui.course.CourseDetailFragmentCatalog.CatalogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.downloadStateText, "field 'downloadStateText'");
    target.downloadStateText = finder.castView(view, R.id.downloadStateText, "field 'downloadStateText'");
    view = finder.findRequiredView(source, R.id.downloadStateIcon, "field 'downloadStateIcon'");
    target.downloadStateIcon = finder.castView(view, R.id.downloadStateIcon, "field 'downloadStateIcon'");
    view = finder.findRequiredView(source, R.id.downloadStateCircle, "field 'downloadStateCircle'");
    target.downloadStateCircle = finder.castView(view, R.id.downloadStateCircle, "field 'downloadStateCircle'");
  }

  /**
   * Clears exactly the five fields bind assigned, leaving the holder with no view references.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.duration = null;
    target.downloadStateText = null;
    target.downloadStateIcon = null;
    target.downloadStateCircle = null;
  }
}
