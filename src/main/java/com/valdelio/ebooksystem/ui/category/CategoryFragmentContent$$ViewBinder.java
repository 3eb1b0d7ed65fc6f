/*
 * Looks up the banner, the hot-course row and its holder, and the tag-groups holder by id in
 * source, and stores them in CategoryFragmentContent's package-private fields; no listeners are
 * attached. Each lookup is required, so the layout must hold all four ids. unbind nulls the same
 * four fields, which is why the fragment checks topBanner for null.
 */
package com.valdelio.ebooksystem.ui.category;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class CategoryFragmentContent$$ViewBinder<T extends CategoryFragmentContent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBanner, "field 'topBanner'");
    target.topBanner = finder.castView(view, R.id.topBanner, "field 'topBanner'");
    view = finder.findRequiredView(source, R.id.hotCourse, "field 'hotCourse'");
    target.hotCourse = finder.castView(view, R.id.hotCourse, "field 'hotCourse'");
    view = finder.findRequiredView(source, R.id.hotCourseHolder, "field 'hotCourseHolder'");
    target.hotCourseHolder = finder.castView(view, R.id.hotCourseHolder, "field 'hotCourseHolder'");
    view = finder.findRequiredView(source, R.id.categoryTagGroupsHolder, "field 'categoryTagGroupsHolder'");
    target.categoryTagGroupsHolder = finder.castView(view, R.id.categoryTagGroupsHolder, "field 'categoryTagGroupsHolder'");
  }

  @Override public void unbind(T target) {
    target.topBanner = null;
    target.hotCourse = null;
    target.hotCourseHolder = null;
    target.categoryTagGroupsHolder = null;
  }
}
