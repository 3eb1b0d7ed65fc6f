/*
 * Binds the CheckedTextView with id cardName inside one card row to the holder's cardName field,
 * and unbind nulls it. The holder's constructor runs this binding with the row view as source.
 */
package com.valdelio.ebooksystem.ui.payment;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class ChooseCardActivity$CardListItemViewHolder$$ViewBinder<T extends com.valdelio.ebooksystem.ui.payment.ChooseCardActivity.CardListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardName, "field 'cardName'");
    target.cardName = (CheckedTextView) finder.castView(view, R.id.cardName, "field 'cardName'");
  }

  @Override
  public void unbind(T target) {
    target.cardName = null;
  }
}
