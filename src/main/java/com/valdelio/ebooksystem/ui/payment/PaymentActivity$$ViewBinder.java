/*
 * Wires PaymentActivity's layout views into its fields and sends clicks on three of them to its
 * methods. bind looks up each id in the source, casts the view to the field's declared type and
 * assigns it. The back, chooseCard and buy views also get click listeners that call the activity
 * method of the same name. unbind sets the same fifteen fields back to null, so it must run on the
 * instance that bind filled.
 */
package com.valdelio.ebooksystem.ui.payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description when an id is absent from the source, so
   * every one of these views must exist in the layout. castView then converts the view to the
   * field's type, for example title to TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier debounced click is
    // still pending, so a quick double tap on back calls target.back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.courseList, "field 'courseList'");
    target.courseList = finder.castView(view, R.id.courseList, "field 'courseList'");
    view = finder.findRequiredView(source, R.id.chooseCard, "field 'chooseCard' and method 'chooseCard'");
    target.chooseCard = finder.castView(view, R.id.chooseCard, "field 'chooseCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseCard();
      }
    });
    view = finder.findRequiredView(source, R.id.totalPriceName, "field 'totalPriceName'");
    target.totalPriceName = finder.castView(view, R.id.totalPriceName, "field 'totalPriceName'");
    view = finder.findRequiredView(source, R.id.totalPrice, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.totalPrice, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.cardDiscountName, "field 'cardDiscountName'");
    target.cardDiscountName = finder.castView(view, R.id.cardDiscountName, "field 'cardDiscountName'");
    view = finder.findRequiredView(source, R.id.cardDiscount, "field 'cardDiscount'");
    target.cardDiscount = finder.castView(view, R.id.cardDiscount, "field 'cardDiscount'");
    view = finder.findRequiredView(source, R.id.zxCoinName, "field 'zxCoinName'");
    target.zxCoinName = finder.castView(view, R.id.zxCoinName, "field 'zxCoinName'");
    view = finder.findRequiredView(source, R.id.zxCoin, "field 'zxCoin'");
    target.zxCoin = finder.castView(view, R.id.zxCoin, "field 'zxCoin'");
    view = finder.findRequiredView(source, R.id.priceDetail, "field 'priceDetail'");
    target.priceDetail = finder.castView(view, R.id.priceDetail, "field 'priceDetail'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.buy, "field 'buy' and method 'buy'");
    target.buy = finder.castView(view, R.id.buy, "field 'buy'");
    // Buy goes through the same debounce, so one fast double tap cannot call target.buy() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buy();
      }
    });
    view = finder.findRequiredView(source, R.id.chooseCardState, "field 'chooseCardState'");
    target.chooseCardState = finder.castView(view, R.id.chooseCardState, "field 'chooseCardState'");
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
  }

  /**
   * Clears the fields only; the listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.courseList = null;
    target.chooseCard = null;
    target.totalPriceName = null;
    target.totalPrice = null;
    target.cardDiscountName = null;
    target.cardDiscount = null;
    target.zxCoinName = null;
    target.zxCoin = null;
    target.priceDetail = null;
    target.money = null;
    target.buy = null;
    target.chooseCardState = null;
    target.card = null;
  }
}
