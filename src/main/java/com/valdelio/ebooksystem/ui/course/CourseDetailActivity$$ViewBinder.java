/*
 * Connects CourseDetailActivity's annotated view fields and click handlers to the views found in
 * `source`. Each entry looks up a required view by id through the Finder and then either casts and
 * stores it in a field or attaches a click listener that calls a method on the activity. `bind`
 * must run before the activity reads any of these fields, and `unbind` clears them again.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class CourseDetailActivity$$ViewBinder<T extends com.valdelio.ebooksystem.ui.course.CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The same local `view` is reused for every lookup, so each listener is attached to the view
   * found just before it. `findRequiredView` fails at once when an id is missing from the layout,
   * which is why the description string names the field or method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.onSale, "field 'onSale'");
    target.onSale = finder.castView(view, R.id.onSale, "field 'onSale'");
    view = finder.findRequiredView(source, R.id.priceAndBuy, "field 'priceAndBuy'");
    target.priceAndBuy = finder.castView(view, R.id.priceAndBuy, "field 'priceAndBuy'");
    view = finder.findRequiredView(source, R.id.videoHolder, "field 'videoHolder'");
    target.videoHolder = finder.castView(view, R.id.videoHolder, "field 'videoHolder'");
    // `errorLayout` is both stored as a field and made clickable, so one lookup serves both and
    // its message names both uses.
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout' and method 'reloadData'");
    target.errorLayout = finder.castView(view, R.id.errorLayout, "field 'errorLayout'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // triggers a single reload.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.reloadData();
      }
    });
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.originPrice, "field 'originPrice'");
    target.originPrice = finder.castView(view, R.id.originPrice, "field 'originPrice'");
    view = finder.findRequiredView(source, R.id.buyContainer, "field 'buyContainer'");
    target.buyContainer = finder.castView(view, R.id.buyContainer, "field 'buyContainer'");
    view = finder.findRequiredView(source, R.id.alBuyContainer, "field 'alBuyContainer'");
    target.alBuyContainer = finder.castView(view, R.id.alBuyContainer, "field 'alBuyContainer'");
    // `buy` is a click target only; the activity keeps no field for it, so `unbind` has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.buy, "method 'buy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.buy();
      }
    });
    view = finder.findRequiredView(source, R.id.sendComment, "method 'go2Comment'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.go2Comment();
      }
    });
    // Two different views, `message_custom` here and `buy_message_custom` below, route to the same
    // `setMessageCustom` handler.
    view = finder.findRequiredView(source, R.id.message_custom, "method 'setMessageCustom'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setMessageCustom();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_message_custom, "method 'setMessageCustom'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setMessageCustom();
      }
    });
  }

  /**
   * Only the stored fields are nulled; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.onSale = null;
    target.priceAndBuy = null;
    target.videoHolder = null;
    target.errorLayout = null;
    target.loadingLayout = null;
    target.price = null;
    target.originPrice = null;
    target.buyContainer = null;
    target.alBuyContainer = null;
  }
}
