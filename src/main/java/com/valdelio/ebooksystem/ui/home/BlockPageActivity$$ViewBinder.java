/*
 * Binds BlockPageActivity's title text view and wires the back image to setBack through
 * ButterKnife's finder. A layout missing either id fails at bind time with the quoted name.
 */
package com.valdelio.ebooksystem.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class BlockPageActivity$$ViewBinder<T extends BlockPageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
        target.topCenterTv = finder.castView(view, R.id.top_center_tv, "field 'topCenterTv'");
        view = finder.findRequiredView(source, R.id.include_top_back_img, "method 'setBack'");
        // ButterKnife's debouncing listener ignores a rapid repeat click, so a double tap calls
        // finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setBack();
            }
        });
    }

    /**
     * Only the field is cleared; the click listener keeps its reference to target until the view
     * is released.
     */
    @Override public void unbind(T target) {
        target.topCenterTv = null;
    }
}
