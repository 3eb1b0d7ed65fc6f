/*
 * Connects HomeFragment's pager, tab strip and three exam header views to their layout ids. It
 * routes three clicks (search bar, category switch button and exam container) to the fragment's
 * handlers. Every lookup is required, so a layout lacking any of these ids fails during bind with
 * the quoted name.
 */
package com.valdelio.ebooksystem.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.homePagesViewPager, "field 'homePagesViewPager'");
        target.homePagesViewPager = finder.castView(view, R.id.homePagesViewPager, "field 'homePagesViewPager'");
        // The layout id tabLayout fills the field named tableLayout; the message string names the
        // field, not the id.
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tableLayout'");
        target.tableLayout = finder.castView(view, R.id.tabLayout, "field 'tableLayout'");
        view = finder.findRequiredView(source, R.id.examTitle, "field 'examTitle'");
        target.examTitle = finder.castView(view, R.id.examTitle, "field 'examTitle'");
        view = finder.findRequiredView(source, R.id.examName, "field 'examName'");
        target.examName = finder.castView(view, R.id.examName, "field 'examName'");
        view = finder.findRequiredView(source, R.id.examImg, "field 'examImg'");
        target.examImg = finder.castView(view, R.id.examImg, "field 'examImg'");
        view = finder.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.gotoSearch();
            }
        });
        view = finder.findRequiredView(source, R.id.homeCategorySwitch, "method 'showHomeCategorySwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showHomeCategorySwitch();
            }
        });
        // The whole exam container, not just its image, is the tap target that toggles the
        // favourite picker.
        view = finder.findRequiredView(source, R.id.examContainer, "method 'showSelectFavourite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showSelectFavourite();
            }
        });
    }

    /**
     * The five view fields are nulled, but the three click listeners stay on their views and keep
     * holding target until those views are released.
     */
    @Override public void unbind(T target) {
        target.homePagesViewPager = null;
        target.tableLayout = null;
        target.examTitle = null;
        target.examName = null;
        target.examImg = null;
    }
}
