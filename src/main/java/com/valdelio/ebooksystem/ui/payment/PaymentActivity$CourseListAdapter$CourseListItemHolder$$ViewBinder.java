/*
 * Fills a course row holder's view fields from the row view passed in as source. Each of the nine
 * ids is looked up as required and cast to the field's type, so the row layout must contain all of
 * them. No click listeners are attached. unbind sets the same nine fields back to null.
 */
package com.valdelio.ebooksystem.ui.payment;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class PaymentActivity$CourseListAdapter$CourseListItemHolder$$ViewBinder<T extends PaymentActivity.CourseListAdapter.CourseListItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in the holder's constructor, with the inflated row view as
   * source. Each id is fetched independently, so the order of the lookups does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coverPic, "field 'coverPic'");
    target.coverPic = finder.castView(view, R.id.coverPic, "field 'coverPic'");
    view = finder.findRequiredView(source, R.id.watchCount, "field 'watchCount'");
    target.watchCount = finder.castView(view, R.id.watchCount, "field 'watchCount'");
    view = finder.findRequiredView(source, R.id.courseTitle, "field 'courseTitle'");
    target.courseTitle = finder.castView(view, R.id.courseTitle, "field 'courseTitle'");
    view = finder.findRequiredView(source, R.id.courseTagHolder, "field 'courseTagHolder'");
    target.courseTagHolder = finder.castView(view, R.id.courseTagHolder, "field 'courseTagHolder'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.length, "field 'length'");
    target.length = finder.castView(view, R.id.length, "field 'length'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.priceOrigin, "field 'priceOrigin'");
    target.priceOrigin = finder.castView(view, R.id.priceOrigin, "field 'priceOrigin'");
    view = finder.findRequiredView(source, R.id.priceSpecial, "field 'priceSpecial'");
    target.priceSpecial = finder.castView(view, R.id.priceSpecial, "field 'priceSpecial'");
  }

  /**
   * Reverses bind one field at a time and leaves the views themselves untouched.
   */
  @Override public void unbind(T target) {
    target.coverPic = null;
    target.watchCount = null;
    target.courseTitle = null;
    target.courseTagHolder = null;
    target.score = null;
    target.length = null;
    target.price = null;
    target.priceOrigin = null;
    target.priceSpecial = null;
  }
}
