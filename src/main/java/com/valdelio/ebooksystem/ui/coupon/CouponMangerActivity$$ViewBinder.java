/*
 * Binds CouponMangerActivity's title, loading overlay, tab strip, pager, back image and add-coupon
 * image by id. The back image is hooked to FinshThisActivity and the add image to setAddNewCoupon
 * through debounced listeners, and unbind nulls the six fields that bind set.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class CouponMangerActivity$$ViewBinder<T extends com.valdelio.ebooksystem.ui.coupon.CouponMangerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.<TextView>castView(view, R.id.top_center_tv, "field 'topCenterTv'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.<FrameLayout>castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    // The field name tabLayout differs from its id tab_coupon_indicator; the description string
    // names the field, so a missing-view error points at it.
    view = finder.findRequiredView(source, R.id.tab_coupon_indicator, "field 'tabLayout'");
    target.tabLayout = finder.<TabLayout>castView(view, R.id.tab_coupon_indicator, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tab_vp, "field 'tabVp'");
    target.tabVp = finder.<ViewPager>castView(view, R.id.tab_vp, "field 'tabVp'");
    view = finder.findRequiredView(source, R.id.include_top_back_img, "field 'includeTopBackImg' and method 'FinshThisActivity'");
    target.includeTopBackImg = finder.<ImageView>castView(view, R.id.include_top_back_img, "field 'includeTopBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.FinshThisActivity();
      }
    });
    // Every id looked up here must be in the activity's content view, because findRequiredView
    // fails on a missing one instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.add_coupon_right, "field 'addCouponRight' and method 'setAddNewCoupon'");
    target.addCouponRight = finder.<ImageView>castView(view, R.id.add_coupon_right, "field 'addCouponRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAddNewCoupon();
      }
    });
  }

  /**
   * Only the activity's references are cleared here; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.topCenterTv = null;
    target.loadingLayout = null;
    target.tabLayout = null;
    target.tabVp = null;
    target.includeTopBackImg = null;
    target.addCouponRight = null;
  }
}
