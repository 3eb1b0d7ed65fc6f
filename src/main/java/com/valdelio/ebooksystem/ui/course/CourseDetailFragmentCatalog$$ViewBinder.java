/*
 * Generated ButterKnife binder for the catalog fragment. bind looks up the required R.id.catalog
 * view in the source, failing if it is absent, and casts it into the fragment's catalog field;
 * unbind clears that field again.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class CourseDetailFragmentCatalog$$ViewBinder<T extends com.valdelio.ebooksystem.ui.course.CourseDetailFragmentCatalog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.catalog, "field 'catalog'");
    target.catalog = finder.castView(view, R.id.catalog, "field 'catalog'");
  }

  @Override public void unbind(T target) {
    target.catalog = null;
  }
}
