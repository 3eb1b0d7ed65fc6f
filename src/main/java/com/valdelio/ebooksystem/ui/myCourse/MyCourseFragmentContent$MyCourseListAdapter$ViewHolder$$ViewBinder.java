/*
 * Fills one list row's ViewHolder. bind finds eight row views by id in the row view passed as
 * source, casts each to its holder field's type and stores it, and the holder's constructor
 * reaches this through ButterKnife.bind. No click handlers are attached here, because row taps go
 * through the list's item-click listener.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.wefika.flowlayout.FlowLayout;

public class MyCourseFragmentContent$MyCourseListAdapter$ViewHolder$$ViewBinder<T extends MyCourseFragmentContent.MyCourseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a row layout lacking any of these ids makes findRequiredView
    // throw instead of leaving a field null. castView casts to the field's declared type, so a
    // view of another class under one of these ids also fails here.
    view = finder.findRequiredView(source, R.id.myCourseToggle, "field 'myCourseToggleBtn'");
    target.myCourseToggleBtn = finder.castView(view, R.id.myCourseToggle, "field 'myCourseToggleBtn'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.coverMask, "field 'coverMask'");
    target.coverMask = finder.castView(view, R.id.coverMask, "field 'coverMask'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.info1, "field 'info1'");
    target.info1 = finder.castView(view, R.id.info1, "field 'info1'");
    view = finder.findRequiredView(source, R.id.info2, "field 'info2'");
    target.info2 = finder.castView(view, R.id.info2, "field 'info2'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
  }

  /**
   * Clears the same eight fields that bind set, leaving the holder without row views until it is
   * bound again.
   */
  @Override
  public void unbind(T target) {
    target.myCourseToggleBtn = null;
    target.cover = null;
    target.coverMask = null;
    target.title = null;
    target.info1 = null;
    target.info2 = null;
    target.flowLayout = null;
    target.price = null;
  }
}
