/*
 * Fills CommonWebPageFragment's five view fields from a root source. bind looks up each required
 * view by id, casts it into the target's field, and wires the back and close_all views to
 * setFinish and setCloseAll through debouncing click listeners. unbind nulls the same five fields,
 * so the fields are only usable between bind and unbind.
 */
package com.valdelio.ebooksystem.ui.web;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class CommonWebPageFragment$$ViewBinder<T extends CommonWebPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.webview_container, "field 'webViewContainer'");
    target.webViewContainer = finder.castView(view, R.id.webview_container, "field 'webViewContainer'");
    view = finder.findRequiredView(source, R.id.include_top_back_true, "field 'back' and method 'setFinish'");
    target.back = finder.castView(view, R.id.include_top_back_true, "field 'back'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap calls setFinish
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.top_center_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.close_all, "field 'closeAll' and method 'setCloseAll'");
    target.closeAll = finder.castView(view, R.id.close_all, "field 'closeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setCloseAll();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fragment's references are cleared. The click listeners set in bind stay on the
    // views.
    target.titleBar = null;
    target.webViewContainer = null;
    target.back = null;
    target.titleTv = null;
    target.closeAll = null;
  }
}
