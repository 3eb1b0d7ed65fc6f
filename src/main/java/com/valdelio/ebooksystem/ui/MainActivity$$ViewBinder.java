/*
 * Connects MainActivity's views and click handling. bind looks up each required view by id on the
 * source and stores it in the target's fields. It gives each of the four navigation buttons a
 * debouncing click listener that passes the clicked view, cast to CheckedTextView, to
 * naviButtonOnClick. It also collects the same four views into naviButtons in home, category,
 * course, user-center order. unbind clears the four fields that bind set, but it leaves the click
 * listeners attached to the views.
 */
package com.valdelio.ebooksystem.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

/**
 * The bound T lets bind assign the target's fields directly, so those fields must stay visible
 * within this package and must not be private.
 */
public class MainActivity$$ViewBinder<T extends com.valdelio.ebooksystem.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception instead of returning null when the id is missing;
    // the quoted text only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.splash, "field 'splash'");
    target.splash = finder.castView(view, R.id.splash, "field 'splash'");
    view = finder.findRequiredView(source, R.id.bubbleImg, "field 'bubbleImg'");
    target.bubbleImg = finder.castView(view, R.id.bubbleImg, "field 'bubbleImg'");
    view = finder.findRequiredView(source, R.id.home, "method 'naviButtonOnClick'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap reaches naviButtonOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.naviButtonOnClick(
          finder.<android.widget.CheckedTextView>castParam(p0, "doClick", 0, "naviButtonOnClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.category, "method 'naviButtonOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.naviButtonOnClick(
          finder.<android.widget.CheckedTextView>castParam(p0, "doClick", 0, "naviButtonOnClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.course, "method 'naviButtonOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.naviButtonOnClick(
          finder.<android.widget.CheckedTextView>castParam(p0, "doClick", 0, "naviButtonOnClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.userCenter, "method 'naviButtonOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.naviButtonOnClick(
          finder.<android.widget.CheckedTextView>castParam(p0, "doClick", 0, "naviButtonOnClick", 0)
        );
      }
    });
    // This order sets the page index, because naviButtonOnClick uses a button's position in this
    // list as the ViewPager item: home is 0 and user center is 3.
    target.naviButtons = ButterKnife.Finder.listOf(
        finder.<android.widget.CheckedTextView>findRequiredView(source, R.id.home, "field 'naviButtons'"), 
        finder.<android.widget.CheckedTextView>findRequiredView(source, R.id.category, "field 'naviButtons'"), 
        finder.<android.widget.CheckedTextView>findRequiredView(source, R.id.course, "field 'naviButtons'"), 
        finder.<android.widget.CheckedTextView>findRequiredView(source, R.id.userCenter, "field 'naviButtons'"));
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.splash = null;
    target.bubbleImg = null;
    target.naviButtons = null;
  }
}
