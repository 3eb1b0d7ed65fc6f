/*
 * Connects the play list's lesson row holder: bind() looks up the required alreadyDown and name
 * views in a row and stores them, and unbind() clears both fields.
 */
package com.valdelio.ebooksystem.ui.video;

import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class VideoFragment$PlayListAdapter$ViewHolderItem$$ViewBinder<T extends com.valdelio.ebooksystem.ui.video.VideoFragment.PlayListAdapter.ViewHolderItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout that lacks alreadyDown makes binding fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.alreadyDown, "field 'alreadyDownTV'");
    target.alreadyDownTV = finder.castView(view, R.id.alreadyDown, "field 'alreadyDownTV'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.alreadyDownTV = null;
    target.name = null;
  }
}
