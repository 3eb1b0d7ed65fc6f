/*
 * Generated view binding for the course-info fragment: bind looks up the required catalog list
 * view in the source and casts it into the fragment's field, and unbind clears that field again.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CourseDetailFragmentInfo$$ViewBinder<T extends com.valdelio.ebooksystem.ui.course.CourseDetailFragmentInfo> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the view id is absent, so a
        // layout without the catalog list cannot be bound silently.
        view = (View) finder.findRequiredView(source, R.id.catalogListView, "field 'stickyListHeadersListView'");
        target.stickyListHeadersListView = (StickyListHeadersListView) finder.castView(view, R.id.catalogListView, "field 'stickyListHeadersListView'");
    }

    @Override public void unbind(T target) {
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // instance itself lives on.
        target.stickyListHeadersListView = null;
    }
}
