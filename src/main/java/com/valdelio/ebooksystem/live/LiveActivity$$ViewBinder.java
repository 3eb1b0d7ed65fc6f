/*
 * Connects LiveActivity's annotated view fields and click handlers to views found in a source view
 * tree, and clears those fields again on unbind. bind looks up each view by resource id through
 * the finder, which requires the view to exist, casts it into the target's field, and attaches a
 * debouncing click listener that calls the matching handler on the target. The close and like
 * buttons get only a listener and no field. unbind nulls the six view fields and leaves the
 * listeners attached to their views.
 */
package com.valdelio.ebooksystem.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.live.heart.HeartLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.liveVideo, "field 'mLiveView'");
        target.mLiveView = finder.castView(view, R.id.liveVideo, "field 'mLiveView'");
        view = finder.findRequiredView(source, R.id.heart_Layout, "field 'mHeartLayout'");
        target.mHeartLayout = finder.castView(view, R.id.heart_Layout, "field 'mHeartLayout'");
        view = finder.findRequiredView(source, R.id.message_list, "field 'mListViewMsg'");
        target.mListViewMsg = finder.castView(view, R.id.message_list, "field 'mListViewMsg'");
        // This view is both a bound field and a click target, so the description names both and is
        // reported if the view is missing.
        view = finder.findRequiredView(source, R.id.message_input, "field 'mMessageInput' and method 'sendMessage'");
        target.mMessageInput = finder.castView(view, R.id.message_input, "field 'mMessageInput'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.member_count, "field 'mMemberCount'");
        target.mMemberCount = finder.castView(view, R.id.member_count, "field 'mMemberCount'");
        view = finder.findRequiredView(source, R.id.selector_chatview, "field 'selector_chatview' and method 'selectorChatView'");
        target.selector_chatview = finder.castView(view, R.id.selector_chatview, "field 'selector_chatview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectorChatView();
            }
        });
        // Only a listener is attached here, because the activity keeps no field for this view.
        view = finder.findRequiredView(source, R.id.close, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.send_good, "method 'sendGood'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendGood();
            }
        });
    }

    /**
     * Nulling the fields drops the activity's references to the views and must mirror the fields
     * assigned in bind.
     */
    @Override
    public void unbind(T target) {
        target.mLiveView = null;
        target.mHeartLayout = null;
        target.mListViewMsg = null;
        target.mMessageInput = null;
        target.mMemberCount = null;
        target.selector_chatview = null;
    }
}
