/*
 * Wires AddNewCouponActivity's views and click handlers for ButterKnife. bind looks up each
 * required view by id in source, casts it into the matching target field, and attaches debounced
 * click listeners to the back image and the add button. unbind clears the same five fields.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class AddNewCouponActivity$$ViewBinder<T extends com.valdelio.ebooksystem.ui.coupon.AddNewCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string if the id is absent,
    // so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.include_top_back_img, "field 'includeTopBackImg' and method 'backTo'");
    target.includeTopBackImg = finder.<ImageView>castView(view, R.id.include_top_back_img, "field 'includeTopBackImg'");
    // DebouncingOnClickListener ignores further taps on debounced views until a runnable it posts
    // re-enables clicks, so a quick double tap runs backTo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backTo();
      }
    });
    view = finder.findRequiredView(source, R.id.add_new_coupon, "field 'addNewCoupon'");
    target.addNewCoupon = finder.<TextView>castView(view, R.id.add_new_coupon, "field 'addNewCoupon'");
    view = finder.findRequiredView(source, R.id.add_et, "field 'addEt'");
    target.addEt = finder.<EditText>castView(view, R.id.add_et, "field 'addEt'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'add_coupon'");
    target.addBtn = finder.<Button>castView(view, R.id.add_btn, "field 'addBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add_coupon();
      }
    });
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.<TextView>castView(view, R.id.top_center_tv, "field 'topCenterTv'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer references its views after it is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.includeTopBackImg = null;
    target.addNewCoupon = null;
    target.addEt = null;
    target.addBtn = null;
    target.topCenterTv = null;
  }
}
