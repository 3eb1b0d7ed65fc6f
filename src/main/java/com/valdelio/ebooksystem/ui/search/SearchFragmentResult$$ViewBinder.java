/*
 * Binds a SearchFragmentResult's view fields from its layout and hooks up four click handlers: a
 * tap on header2 calls setSelfGone, and each of the three filter rows calls its own setter on the
 * fragment. bind must run before the fragment touches these fields, and unbind clears them all.
 */
package com.valdelio.ebooksystem.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

/**
 * Binds the result pager, its tabs and the three filter tabs with their choice grid; the filter
 * tabs and the grid's overlay are click targets as well.
 */
public class SearchFragmentResult$$ViewBinder<T extends SearchFragmentResult> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the field when the id is missing from the
     * layout, so every id here must exist; castView then casts the view to the field's declared
     * type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        // The same view is both stored in a field and given a click listener, which is why its
        // description names both a field and a method.
        view = finder.findRequiredView(source, R.id.header2, "field 'header2' and method 'setSelfGone'");
        target.header2 = finder.castView(view, R.id.header2, "field 'header2'");
        // DebouncingOnClickListener ignores a click that comes right after one it just handled, so
        // a quick double tap calls setSelfGone once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setSelfGone();
            }
        });
        // Each filter row follows the header2 pattern; its text view is bound separately and takes
        // no clicks.
        view = finder.findRequiredView(source, R.id.study_stage_rl, "field 'studyStageRl' and method 'setStudyStage'");
        target.studyStageRl = finder.castView(view, R.id.study_stage_rl, "field 'studyStageRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setStudyStage();
            }
        });
        view = finder.findRequiredView(source, R.id.study_stage_tv, "field 'studyStageTv'");
        target.studyStageTv = finder.castView(view, R.id.study_stage_tv, "field 'studyStageTv'");
        view = finder.findRequiredView(source, R.id.update_stage_rl, "field 'updateStageRl' and method 'setUpdateStage'");
        target.updateStageRl = finder.castView(view, R.id.update_stage_rl, "field 'updateStageRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setUpdateStage();
            }
        });
        view = finder.findRequiredView(source, R.id.update_stage_tv, "field 'updateStageTv'");
        target.updateStageTv = finder.castView(view, R.id.update_stage_tv, "field 'updateStageTv'");
        view = finder.findRequiredView(source, R.id.payment_types_rl, "field 'paymentTypesRl' and method 'setPaymentTypes'");
        target.paymentTypesRl = finder.castView(view, R.id.payment_types_rl, "field 'paymentTypesRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setPaymentTypes();
            }
        });
        view = finder.findRequiredView(source, R.id.payment_types_tv, "field 'paymentTypesTv'");
        target.paymentTypesTv = finder.castView(view, R.id.payment_types_tv, "field 'paymentTypesTv'");
        // The grid is only bound; this binder sets no click handling on it.
        view = finder.findRequiredView(source, R.id.header2_gridview, "field 'header2Gridview'");
        target.header2Gridview = finder.castView(view, R.id.header2_gridview, "field 'header2Gridview'");
    }

    /**
     * Nulls all ten fields set in bind, so the fragment stops referencing the views; the listeners
     * stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.tabLayout = null;
        target.viewpager = null;
        target.header2 = null;
        target.studyStageRl = null;
        target.studyStageTv = null;
        target.updateStageRl = null;
        target.updateStageTv = null;
        target.paymentTypesRl = null;
        target.paymentTypesTv = null;
        target.header2Gridview = null;
    }
}
