/*
 * Connects the play list's section header holder: bind() finds the required name view in a header
 * row and stores it, and unbind() clears that field again.
 */
package com.valdelio.ebooksystem.ui.video;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class VideoFragment$PlayListAdapter$ViewHolder$$ViewBinder<T extends com.valdelio.ebooksystem.ui.video.VideoFragment.PlayListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
