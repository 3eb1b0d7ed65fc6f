/*
 * Wires MessageCenterActivity's views to its fields and routes their events to it. bind finds each
 * required view in the source by id, casts it into the matching target field, and attaches
 * listeners that call back into the activity. unbind nulls the same four fields so the activity no
 * longer holds the views.
 */
package com.valdelio.ebooksystem.ui.messageCenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_top_back_img, "field 'includeTopBackImg' and method 'back'");
    target.includeTopBackImg = finder.castView(view, R.id.include_top_back_img, "field 'includeTopBackImg'");
    // Clicks on the back image go through a debouncing listener, which filters rapid repeat taps
    // before back() finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.castView(view, R.id.top_center_tv, "field 'topCenterTv'");
    view = finder.findRequiredView(source, R.id.messageCenterLv, "field 'messageCenterLv' and method 'itemClick'");
    target.messageCenterLv = finder.castView(view, R.id.messageCenterLv, "field 'messageCenterLv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked row's position is passed on; the view and id arguments are dropped, and
        // itemClick uses the position to index its own list.
        target.itemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyTV, "field 'emptyTV'");
    target.emptyTV = finder.castView(view, R.id.emptyTV, "field 'emptyTV'");
  }

  @Override public void unbind(T target) {
    target.includeTopBackImg = null;
    target.topCenterTv = null;
    target.messageCenterLv = null;
    target.emptyTV = null;
  }
}
