/*
 * Binds HomeFragmentSwitchCategory's tag container and wires the close control to
 * closeCategorySwitch. Both lookups are required, so a layout missing either id fails at bind
 * time.
 */
package com.valdelio.ebooksystem.ui.home;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class HomeFragmentSwitchCategory$$ViewBinder<T extends HomeFragmentSwitchCategory> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.existingTagsHolder, "field 'existingTagsHolder'");
        target.existingTagsHolder = finder.castView(view, R.id.existingTagsHolder, "field 'existingTagsHolder'");
        // The handler is package-private, so this binder must share the target's package to call
        // it.
        view = finder.findRequiredView(source, R.id.closeCategorySwitch, "method 'closeCategorySwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.closeCategorySwitch();
            }
        });
    }

    /**
     * Only the container field is cleared; the close listener keeps its reference to target.
     */
    @Override public void unbind(T target) {
        target.existingTagsHolder = null;
    }
}
