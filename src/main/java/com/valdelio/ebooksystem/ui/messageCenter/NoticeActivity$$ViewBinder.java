/*
 * Connects NoticeActivity's title, clear-all image and list fields to views found by id, routing
 * clicks on the clear-all image to delete and clicks on the back image to finsh.
 */
package com.valdelio.ebooksystem.ui.messageCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.castView(view, R.id.top_center_tv, "field 'topCenterTv'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'delete'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // Debouncing passes on only one of several rapid taps, so the confirmation dialog opens
        // once.
        @Override public void doClick(
          View p0
        ) {
          target.delete();
        }
      });
    view = finder.findRequiredView(source, R.id.course_notice_lv, "field 'courseNoticeLv'");
    target.courseNoticeLv = finder.castView(view, R.id.course_notice_lv, "field 'courseNoticeLv'");
    // The back image is looked up only to attach its click handler and has no field, which is why
    // unbind leaves it out.
    view = finder.findRequiredView(source, R.id.include_top_back_img, "method 'finsh'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.finsh();
        }
      });
  }

  @Override public void unbind(T target) {
    target.topCenterTv = null;
    target.rightImg = null;
    target.courseNoticeLv = null;
  }
}
