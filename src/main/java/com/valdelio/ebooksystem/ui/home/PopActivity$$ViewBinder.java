/*
 * Binds PopActivity's content image and wires two clicks: the image calls setRouter and the cancel
 * control calls setCancel. Both lookups are required, so a missing id fails at bind time with the
 * quoted name.
 */
package com.valdelio.ebooksystem.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class PopActivity$$ViewBinder<T extends PopActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and its click handler, so the displayed image is itself
        // the tap target.
        view = finder.findRequiredView(source, R.id.content_img, "field 'contentImg' and method 'setRouter'");
        target.contentImg = finder.castView(view, R.id.content_img, "field 'contentImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setRouter();
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "method 'setCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setCancel();
            }
        });
    }

    /**
     * Only the image field is cleared; both click listeners keep their reference to target.
     */
    @Override public void unbind(T target) {
        target.contentImg = null;
    }
}
