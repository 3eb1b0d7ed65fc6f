/*
 * Binds the title, time and comment text views of one order row into a
 * ShowOrderListAdapter.ViewHolder. ButterKnife.bind in the holder's constructor runs this for each
 * newly inflated row, and unbind clears the three fields.
 */
package com.valdelio.ebooksystem.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class ShowOrderListAdapter$ViewHolder$$ViewBinder<T extends ShowOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.comment = null;
  }
}
