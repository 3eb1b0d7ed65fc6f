/*
 * Puts the fragment's list view into its couponRecommendLv field. bind finds the view with that id
 * in the source and casts it. unbind sets the field back to null, so the fragment no longer holds
 * the view.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class CouponRecommendFragment$$ViewBinder<T extends CouponRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.couponrecommend_lv, "field 'couponRecommendLv'");
    target.couponRecommendLv = finder.castView(view, R.id.couponrecommend_lv, "field 'couponRecommendLv'");
  }

  @Override public void unbind(T target) {
    target.couponRecommendLv = null;
  }
}
