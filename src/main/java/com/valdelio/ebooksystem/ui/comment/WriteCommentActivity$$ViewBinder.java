/*
 * Connects WriteCommentActivity's view fields to views found by id in the given source, failing
 * through the finder when a required view is missing. It also routes clicks on the add-comment
 * button to the activity's commit method, and unbind clears the same five fields afterwards.
 */
package com.valdelio.ebooksystem.ui.comment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class WriteCommentActivity$$ViewBinder<T extends WriteCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_top_back_img, "field 'includeTopBackImg'");
    target.includeTopBackImg = finder.castView(view, R.id.include_top_back_img, "field 'includeTopBackImg'");
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.castView(view, R.id.top_center_tv, "field 'topCenterTv'");
    view = finder.findRequiredView(source, R.id.comment_start, "field 'commentStart'");
    target.commentStart = finder.castView(view, R.id.comment_start, "field 'commentStart'");
    // The description names both the field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.add_comment_btn, "field 'addCommentBtn' and method 'commit'");
    target.addCommentBtn = finder.castView(view, R.id.add_comment_btn, "field 'addCommentBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // Debouncing drops clicks that follow too quickly after one already handled, so a fast
        // double tap calls commit once.
        @Override public void doClick(
          View p0
        ) {
          target.commit();
        }
      });
    view = finder.findRequiredView(source, R.id.comment_ed, "field 'commentEd'");
    target.commentEd = finder.castView(view, R.id.comment_ed, "field 'commentEd'");
  }

  @Override public void unbind(T target) {
    target.includeTopBackImg = null;
    target.topCenterTv = null;
    target.commentStart = null;
    target.addCommentBtn = null;
    target.commentEd = null;
  }
}
