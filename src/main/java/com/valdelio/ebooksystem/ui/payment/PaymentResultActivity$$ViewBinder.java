/*
 * Binds the payment-result screen's views into the activity. bind looks up each view the activity
 * declares by its resource id, stores it in the matching field and attaches click handlers to four
 * of them. unbind clears the same fields again. The description string passed with each lookup
 * names the field, and the method where there is one, so a missing or wrongly typed view is
 * reported by name. bind must run before the activity touches any of these fields, and after
 * unbind every field it set is null.
 */
package com.valdelio.ebooksystem.ui.payment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.course.CountDownTimerView;

public class PaymentResultActivity$$ViewBinder<T extends PaymentResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so the finder is called with findRequiredView rather than an optional
   * lookup, and a single absent id stops binding at that point. The one local view variable is
   * reused for every lookup. Each click listener is attached to whatever view it holds at that
   * moment, so a listener must stay directly after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.include_top_back_img, "field 'includeTopBackImg' and method 'back'");
    target.includeTopBackImg = finder.castView(view, R.id.include_top_back_img, "field 'includeTopBackImg'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap on the back image finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.castView(view, R.id.top_center_tv, "field 'topCenterTv'");
    view = finder.findRequiredView(source, R.id.add_new_coupon, "field 'addNewCoupon'");
    target.addNewCoupon = finder.castView(view, R.id.add_new_coupon, "field 'addNewCoupon'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.add_coupon_right, "field 'addCouponRight'");
    target.addCouponRight = finder.castView(view, R.id.add_coupon_right, "field 'addCouponRight'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.result_tv, "field 'resultTv'");
    target.resultTv = finder.castView(view, R.id.result_tv, "field 'resultTv'");
    view = finder.findRequiredView(source, R.id.position_pay_text, "field 'positionPayText'");
    target.positionPayText = finder.castView(view, R.id.position_pay_text, "field 'positionPayText'");
    view = finder.findRequiredView(source, R.id.time_latter, "field 'timeLatter'");
    target.timeLatter = finder.castView(view, R.id.time_latter, "field 'timeLatter'");
    view = finder.findRequiredView(source, R.id.direct_enter, "field 'directEnter' and method 'setDirectEnter'");
    target.directEnter = finder.castView(view, R.id.direct_enter, "field 'directEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setDirectEnter();
      }
    });
    view = finder.findRequiredView(source, R.id.top_time, "field 'topTime'");
    target.topTime = finder.castView(view, R.id.top_time, "field 'topTime'");
    view = finder.findRequiredView(source, R.id.position_time_count, "field 'positionTimeCount'");
    target.positionTimeCount = finder.castView(view, R.id.position_time_count, "field 'positionTimeCount'");
    view = finder.findRequiredView(source, R.id.course_tile, "field 'courseTile'");
    target.courseTile = finder.castView(view, R.id.course_tile, "field 'courseTile'");
    view = finder.findRequiredView(source, R.id.course_price, "field 'coursePrice'");
    target.coursePrice = finder.castView(view, R.id.course_price, "field 'coursePrice'");
    view = finder.findRequiredView(source, R.id.used_zaxue, "field 'usedZaxue'");
    target.usedZaxue = finder.castView(view, R.id.used_zaxue, "field 'usedZaxue'");
    view = finder.findRequiredView(source, R.id.favourable_price, "field 'favourablePrice'");
    target.favourablePrice = finder.castView(view, R.id.favourable_price, "field 'favourablePrice'");
    view = finder.findRequiredView(source, R.id.pay_price, "field 'payPrice'");
    target.payPrice = finder.castView(view, R.id.pay_price, "field 'payPrice'");
    view = finder.findRequiredView(source, R.id.postion_detail, "field 'postionDetail'");
    target.postionDetail = finder.castView(view, R.id.postion_detail, "field 'postionDetail'");
    // The layout id myPayedCourse fills the field PayedCourse, while its click goes to the method
    // myPayedCourse. The field and the method do not share a name, so a rename of either must keep
    // this pairing.
    view = finder.findRequiredView(source, R.id.myPayedCourse, "field 'PayedCourse' and method 'myPayedCourse'");
    target.PayedCourse = finder.castView(view, R.id.myPayedCourse, "field 'PayedCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myPayedCourse();
      }
    });
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    // Clicks go to setConstactCustomer, spelled as it stands on the activity; the name here must
    // match the activity's method exactly or the binder will not compile.
    view = finder.findRequiredView(source, R.id.contact_customer, "field 'contactCustomerTv' and method 'setConstactCustomer'");
    target.contactCustomerTv = finder.castView(view, R.id.contact_customer, "field 'contactCustomerTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setConstactCustomer();
      }
    });
    // include_top_back_true is bound as a field only; unlike include_top_back_img it gets no click
    // listener.
    view = finder.findRequiredView(source, R.id.include_top_back_true, "field 'includeTopBackImgTrue'");
    target.includeTopBackImgTrue = finder.castView(view, R.id.include_top_back_true, "field 'includeTopBackImgTrue'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the activity no longer holds the
   * views; any field added to bind needs a matching null here. The click listeners set in bind are
   * not removed.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.includeTopBackImg = null;
    target.topCenterTv = null;
    target.addNewCoupon = null;
    target.rightImg = null;
    target.addCouponRight = null;
    target.icon = null;
    target.resultTv = null;
    target.positionPayText = null;
    target.timeLatter = null;
    target.directEnter = null;
    target.topTime = null;
    target.positionTimeCount = null;
    target.courseTile = null;
    target.coursePrice = null;
    target.usedZaxue = null;
    target.favourablePrice = null;
    target.payPrice = null;
    target.postionDetail = null;
    target.PayedCourse = null;
    target.loadingLayout = null;
    target.contentTv = null;
    target.contactCustomerTv = null;
    target.includeTopBackImgTrue = null;
  }
}
