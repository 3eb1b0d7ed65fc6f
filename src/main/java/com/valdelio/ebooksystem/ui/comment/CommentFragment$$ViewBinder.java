/*
 * Connects CommentFragment's fields and click handlers to its inflated layout. bind looks up each
 * required id in source through the Finder and casts the view into the matching fragment field. It
 * attaches listeners that forward taps to setSend, setBuy, setCustomer and finsh. Each listener is
 * a DebouncingOnClickListener, so repeated clicks are debounced before they reach the fragment.
 * unbind nulls the same view fields once the fragment no longer needs them.
 */
package com.valdelio.ebooksystem.ui.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.renretor.AutoscaleEditText;

@SuppressWarnings("deprecation")
public class CommentFragment$$ViewBinder<T extends com.valdelio.ebooksystem.ui.comment.CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.pushNewComment, "field 'pushNewComment'");
    target.pushNewComment = finder.castView(view, R.id.pushNewComment, "field 'pushNewComment'");
    view = finder.findRequiredView(source, R.id.comment_ed, "field 'commentEd'");
    target.commentEd = finder.castView(view, R.id.comment_ed, "field 'commentEd'");
    // send is both a field and a click target, so one lookup serves both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'setSend'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setSend();
        }
      });
    view = finder.findRequiredView(source, R.id.priceAndBuy, "field 'priceAndBuy'");
    target.priceAndBuy = finder.castView(view, R.id.priceAndBuy, "field 'priceAndBuy'");
    view = finder.findRequiredView(source, R.id.buyContainer, "field 'buyContainer'");
    target.buyContainer = finder.castView(view, R.id.buyContainer, "field 'buyContainer'");
    view = finder.findRequiredView(source, R.id.alBuyContainer, "field 'alBuyContainer'");
    target.alBuyContainer = finder.castView(view, R.id.alBuyContainer, "field 'alBuyContainer'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.originPrice, "field 'originPrice'");
    target.originPrice = finder.castView(view, R.id.originPrice, "field 'originPrice'");
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.castView(view, R.id.top_center_tv, "field 'topCenterTv'");
    ((View) finder.findRequiredView(source, R.id.buy, "method 'setBuy'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setBuy();
        }
      });
    ((View) finder.findRequiredView(source, R.id.message_custom, "method 'setCustomer'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setCustomer();
        }
      });
    ((View) finder.findRequiredView(source, R.id.include_top_back_true, "method 'finsh'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.finsh();
        }
      });
  }

  /**
   * Clears exactly the eleven fields set in bind; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipyRefreshLayout = null;
    target.pushNewComment = null;
    target.commentEd = null;
    target.send = null;
    target.priceAndBuy = null;
    target.buyContainer = null;
    target.alBuyContainer = null;
    target.price = null;
    target.originPrice = null;
    target.topCenterTv = null;
  }
}
