/*
 * Connects a CourseDetailFragmentBooks to its layout. bind() looks up ten views by resource id in
 * source through the ButterKnife finder, casts each to its field's type and stores it on the
 * target. unbind() sets those same ten fields back to null. bind must run before any of these
 * fields are read, and unbind only after they are no longer used.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class CourseDetailFragmentBooks$$ViewBinder<T extends CourseDetailFragmentBooks> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView with castView on the same id and quoted field name. The
   * single local view is reused for every pair, and no pair depends on another, so their order
   * does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so if the layout has no bookCover the bind fails here instead of
    // leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.bookCover, "field 'bookCover'");
    target.bookCover = (ImageView) finder.castView(view, R.id.bookCover, "field 'bookCover'");
    view = (View) finder.findRequiredView(source, R.id.bookTitle, "field 'bookTitle'");
    target.bookTitle = (TextView) finder.castView(view, R.id.bookTitle, "field 'bookTitle'");
    view = (View) finder.findRequiredView(source, R.id.bookAuthorHolder, "field 'bookAuthorHolder'");
    target.bookAuthorHolder = (LinearLayout) finder.castView(view, R.id.bookAuthorHolder, "field 'bookAuthorHolder'");
    view = (View) finder.findRequiredView(source, R.id.bookAction, "field 'bookAction'");
    target.bookAction = (TextView) finder.castView(view, R.id.bookAction, "field 'bookAction'");
    view = (View) finder.findRequiredView(source, R.id.bookInfoHolder, "field 'bookInfoHolder'");
    target.bookInfoHolder = (RelativeLayout) finder.castView(view, R.id.bookInfoHolder, "field 'bookInfoHolder'");
    view = (View) finder.findRequiredView(source, R.id.enoteCover, "field 'enoteCover'");
    target.enoteCover = (ImageView) finder.castView(view, R.id.enoteCover, "field 'enoteCover'");
    view = (View) finder.findRequiredView(source, R.id.enoteTitle, "field 'enoteTitle'");
    target.enoteTitle = (TextView) finder.castView(view, R.id.enoteTitle, "field 'enoteTitle'");
    view = (View) finder.findRequiredView(source, R.id.enoteSize, "field 'enoteSize'");
    target.enoteSize = (TextView) finder.castView(view, R.id.enoteSize, "field 'enoteSize'");
    view = (View) finder.findRequiredView(source, R.id.enoteAction, "field 'enoteAction'");
    target.enoteAction = (TextView) finder.castView(view, R.id.enoteAction, "field 'enoteAction'");
    view = (View) finder.findRequiredView(source, R.id.enoteInfoHolder, "field 'enoteInfoHolder'");
    target.enoteInfoHolder = (RelativeLayout) finder.castView(view, R.id.enoteInfoHolder, "field 'enoteInfoHolder'");
  }

  /**
   * Clears exactly the fields that bind() set, so the target keeps no references to the old view
   * hierarchy. Any of these fields read after this returns null.
   */
  @Override public void unbind(T target) {
    target.bookCover = null;
    target.bookTitle = null;
    target.bookAuthorHolder = null;
    target.bookAction = null;
    target.bookInfoHolder = null;
    target.enoteCover = null;
    target.enoteTitle = null;
    target.enoteSize = null;
    target.enoteAction = null;
    target.enoteInfoHolder = null;
  }
}
