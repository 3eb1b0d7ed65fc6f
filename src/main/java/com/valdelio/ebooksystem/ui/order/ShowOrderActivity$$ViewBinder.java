/*
 * Binds the order list screen's back image, title and list view into ShowOrderActivity fields, and
 * makes a click on the back image call setBackImg.
 */
package com.valdelio.ebooksystem.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class ShowOrderActivity$$ViewBinder<T extends ShowOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back image is stored as a field and also gets the click listener, so one lookup serves
    // both; a missing id fails here with the quoted description.
    view = finder.findRequiredView(source, R.id.include_top_back_img, "field 'backImg' and method 'setBackImg'");
    target.backImg = finder.castView(view, R.id.include_top_back_img, "field 'backImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBackImg();
        }
      });
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'title'");
    target.title = finder.castView(view, R.id.top_center_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.commentOrderListView, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.commentOrderListView, "field 'commentListView'");
  }

  @Override public void unbind(T target) {
    target.backImg = null;
    target.title = null;
    target.commentListView = null;
  }
}
