/*
 * Wires the search screen's views to SearchTeacherActivity fields and routes their events to it. A
 * list item click becomes onItemSelected, which receives only the position. Taps on the clear icon
 * call clearSearchText, and taps on the back image call setBack. bind must run before the activity
 * touches any of these fields, and unbind sets the four fields back to null.
 */
package com.valdelio.ebooksystem.ui.order;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class SearchTeacherActivity$$ViewBinder<T extends SearchTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed id shows up at bind time rather than later.
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'title'");
    target.title = finder.castView(view, R.id.top_center_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.query, "field 'query'");
    target.query = finder.castView(view, R.id.query, "field 'query'");
    view = finder.findRequiredView(source, R.id.searchTeacherListView, "field 'resultListView' and method 'onItemSelected'");
    target.resultListView = finder.castView(view, R.id.searchTeacherListView, "field 'resultListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.clearSearchText, "field 'clearSearchText' and method 'clearSearchText'");
    target.clearSearchText = finder.castView(view, R.id.clearSearchText, "field 'clearSearchText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearSearchText();
        }
      });
    view = finder.findRequiredView(source, R.id.include_top_back_img, "method 'setBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBack();
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.query = null;
    target.resultListView = null;
    target.clearSearchText = null;
  }
}
