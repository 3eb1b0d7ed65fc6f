/*
 * Fills a MessageCenterAdapter.ViewHolder from one inflated row. bind finds each of the four
 * required views in the source by id and casts it into the holder's field, and unbind clears those
 * fields again. A missing view fails the required lookup rather than leaving a field null.
 */
package com.valdelio.ebooksystem.ui.messageCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class MessageCenterAdapter$ViewHolder$$ViewBinder<T extends MessageCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error reported when this id is absent from the
    // row layout.
    view = finder.findRequiredView(source, R.id.message_time, "field 'messageTime'");
    target.messageTime = finder.castView(view, R.id.message_time, "field 'messageTime'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.message_img, "field 'messageImg'");
    target.messageImg = finder.castView(view, R.id.message_img, "field 'messageImg'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.message_content, "field 'messageContent'");
  }

  @Override public void unbind(T target) {
    target.messageTime = null;
    target.messageTitle = null;
    target.messageImg = null;
    target.messageContent = null;
  }
}
