/*
 * Connects a HomeFragmentContent to its layout. bind finds the list, the refresh layout and the
 * floating image by id, casts each to its field's type and sends clicks on the image to
 * setAdsorptionView. unbind sets those three fields back to null, so the fragment stops holding
 * the views.
 */
package com.valdelio.ebooksystem.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.customview.MySwipeRefreshLayout;

public class HomeFragmentContent$$ViewBinder<T extends HomeFragmentContent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so a layout
    // without any of these views is reported when bind runs.
    view = (View) finder.findRequiredView(source, R.id.courseList, "field 'courseList'");
    target.courseList = (ListView) finder.castView(view, R.id.courseList, "field 'courseList'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (MySwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.adsorption_view, "field 'adsorptionView' and method 'setAdsorptionView'");
    target.adsorptionView = (ImageView) finder.castView(view, R.id.adsorption_view, "field 'adsorptionView'");
    // The debouncing listener drops rapid repeat clicks, so a double tap leads to a single
    // setAdsorptionView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAdsorptionView(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.courseList = null;
    target.swipeRefreshLayout = null;
    target.adsorptionView = null;
  }
}
