/*
 * Looks up ChooseCardActivity's clear-selection text, card list and cancel text by id and stores
 * each in its field. Clicks on the two texts go to clearSelect and cancel. unbind nulls all three
 * fields.
 */
package com.valdelio.ebooksystem.ui.payment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class ChooseCardActivity$$ViewBinder<T extends com.valdelio.ebooksystem.ui.payment.ChooseCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler. If the view is missing, the bind
    // fails with a message that names both uses.
    view = finder.findRequiredView(source, R.id.clearSelect, "field 'clearSelect' and method 'clearSelect'");
    target.clearSelect = (TextView) finder.castView(view, R.id.clearSelect, "field 'clearSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clearSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.cardList, "field 'cardList'");
    target.cardList = (RecyclerView) finder.castView(view, R.id.cardList, "field 'cardList'");
    // This follows the clearSelect pattern: the view found once becomes the cancel field and gets
    // a debouncing listener that calls cancel.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = (TextView) finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.clearSelect = null;
    target.cardList = null;
    target.cancel = null;
  }
}
