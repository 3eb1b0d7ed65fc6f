/*
 * Finds the fragment's list, refresh layout and go-to-top button in a view tree by resource id,
 * stores them on the fragment, and clears them again on unbind. List item clicks go to
 * courseListItemClick, and button clicks go to goTop.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class CourseListFragment$$ViewBinder<T extends com.valdelio.ebooksystem.ui.course.CourseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if R.id.list is absent. The description names
    // both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.list, "field 'listView' and method 'courseListItemClick'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // p2 is the position in the whole ListView, header views included. courseListItemClick
          // subtracts the header count itself.
          target.courseListItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.goTop, "field 'goTop' and method 'goTop'");
    target.goTop = finder.castView(view, R.id.goTop, "field 'goTop'");
    // The listener goes on the same view just stored in goTop. DebouncingOnClickListener drops
    // rapid repeated clicks, so goTop runs once per burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goTop();
        }
      });
  }

  /**
   * Only the three fields are nulled. The listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipyRefreshLayout = null;
    target.goTop = null;
  }
}
