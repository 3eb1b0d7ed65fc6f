/*
 * Connects a CategoryFragment to its inflated layout. bind looks up the list, back-image and
 * search views by id in source, stores the first two in the fragment's public fields and routes
 * their events to fragment methods, and unbind clears the same two fields. findRequiredView fails
 * with the quoted description when a view is absent, so the layout must contain all three ids.
 */
package com.valdelio.ebooksystem.ui.category;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryList, "field 'categoryList' and method 'showCategoryContent'");
    target.categoryList = finder.castView(view, R.id.categoryList, "field 'categoryList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the row position is forwarded; the fragment uses it as an index into its
          // first-level tag list, and the clicked view and row id are ignored.
          target.showCategoryContent(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'backImg' and method 'finshActivity'");
    target.backImg = finder.castView(view, R.id.back, "field 'backImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.finshActivity();
        }
      });
    // The search view gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.query, "method 'gotoSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoSearch();
        }
      });
  }

  @Override public void unbind(T target) {
    target.categoryList = null;
    target.backImg = null;
  }
}
