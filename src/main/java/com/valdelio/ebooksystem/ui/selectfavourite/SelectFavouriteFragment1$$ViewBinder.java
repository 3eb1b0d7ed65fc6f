/*
 * ButterKnife binder that finds the view with id select_gv in the source and casts it into the
 * fragment's GridView field selectGv. On unbind, it sets that field back to null.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class SelectFavouriteFragment1$$ViewBinder<T extends SelectFavouriteFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_gv, "field 'selectGv'");
    target.selectGv = finder.castView(view, R.id.select_gv, "field 'selectGv'");
  }

  @Override public void unbind(T target) {
    target.selectGv = null;
  }
}
