/*
 * Fills a PayedCourseListAdapter row holder by looking up cover, title, firstBuy, firstUpdate and
 * secondBuy by id in the row view. Each view is cast to the holder field's type. Every lookup is
 * required, so an item layout without any one of these ids fails to bind. No click listeners are
 * set here; the holder's constructor makes the whole row clickable itself. unbind nulls all five
 * fields.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class PayedCourseListAdapter$CourseListItemHolder$$ViewBinder<T extends PayedCourseListAdapter.CourseListItemHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.firstBuy, "field 'firstBuy'");
    target.firstBuy = finder.castView(view, R.id.firstBuy, "field 'firstBuy'");
    view = finder.findRequiredView(source, R.id.firstUpdate, "field 'firstUpdate'");
    target.firstUpdate = finder.castView(view, R.id.firstUpdate, "field 'firstUpdate'");
    view = finder.findRequiredView(source, R.id.secondBuy, "field 'secondBuy'");
    target.secondBuy = finder.castView(view, R.id.secondBuy, "field 'secondBuy'");
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.firstBuy = null;
    target.firstUpdate = null;
    target.secondBuy = null;
  }
}
