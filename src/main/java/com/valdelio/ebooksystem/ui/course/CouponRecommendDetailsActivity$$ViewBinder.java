/*
 * Connects the detail screen's layout views to its fields and its clickable views to its methods,
 * and drops those field references when the binding is released. ButterKnife calls bind with a
 * finder that searches source, normally the activity, and calls unbind when the binding ends.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class CouponRecommendDetailsActivity$$ViewBinder<T extends CouponRecommendDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout missing any of these ids fails as soon as bind runs
   * rather than leaving a null field to fail later. castView converts each found view to the
   * declared type of its field, so an id pointing at a view of the wrong class also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.castView(view, R.id.top_center_tv, "field 'topCenterTv'");
    view = finder.findRequiredView(source, R.id.couponRecommend_lv, "field 'couponRecommendLv'");
    target.couponRecommendLv = finder.castView(view, R.id.couponRecommend_lv, "field 'couponRecommendLv'");
    view = finder.findRequiredView(source, R.id.priceAndBuy, "field 'buyLayout'");
    target.buyLayout = finder.castView(view, R.id.priceAndBuy, "field 'buyLayout'");
    view = finder.findRequiredView(source, R.id.alBuyContainer, "field 'alBuyContainer'");
    target.alBuyContainer = finder.castView(view, R.id.alBuyContainer, "field 'alBuyContainer'");
    view = finder.findRequiredView(source, R.id.buyContainer, "field 'buyContainer'");
    target.buyContainer = finder.castView(view, R.id.buyContainer, "field 'buyContainer'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.originPrice, "field 'originPrice'");
    target.originPrice = finder.castView(view, R.id.originPrice, "field 'originPrice'");
    view = finder.findRequiredView(source, R.id.onSale, "field 'buyTime'");
    target.buyTime = finder.castView(view, R.id.onSale, "field 'buyTime'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    // The clickable views are looked up but not kept in fields. Each debouncing listener captures
    // target and calls the activity method directly. This suppresses rapid repeated taps on back,
    // buy and contact.
    view = finder.findRequiredView(source, R.id.include_top_back_img, "method 'finishActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.finishActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.buy, "method 'setBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.message_custom, "method 'connectCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.connectCustomer();
      }
    });
  }

  /**
   * Only the nine bound fields are set to null here. The three click listeners added in bind stay
   * attached to their views.
   */
  @Override public void unbind(T target) {
    target.topCenterTv = null;
    target.couponRecommendLv = null;
    target.buyLayout = null;
    target.alBuyContainer = null;
    target.buyContainer = null;
    target.price = null;
    target.originPrice = null;
    target.buyTime = null;
    target.loadingLayout = null;
  }
}
