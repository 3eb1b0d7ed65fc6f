/*
 * Fills the row-holder fields of CourseListAdapter.ViewHolder from a row view, and clears them
 * again. bind runs when ButterKnife.bind(this, view) is called in the ViewHolder constructor. For
 * each resource id it looks the view up as optional, casts it to the field's type and assigns it.
 * The adapter inflates a different layout for each row type, and each layout holds only some of
 * these ids, so a field whose id is absent stays null. unbind sets every field back to null.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.wefika.flowlayout.FlowLayout;
import com.valdelio.ebooksystem.ui.home.SimpleImageBanner;

/**
 * Bound to CourseListAdapter.ViewHolder or a subtype, so one binder serves any holder that
 * declares these package-visible fields.
 */
public class CourseListAdapter$ViewHolder$$ViewBinder<T extends CourseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the row view passed to the holder's constructor. finder searches it by id, and every
   * lookup is optional, with null passed as the description. If a later change makes a lookup
   * required, any row layout missing that id would fail here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView turns the found View into the field's type and uses the quoted field name in its
    // error if the view has some other class. A null view is assigned as null.
    view = (View) finder.findOptionalView(source, R.id.coverPic, null);
    target.coverPic = (ImageView) finder.castView(view, R.id.coverPic, "field 'coverPic'");
    view = (View) finder.findOptionalView(source, R.id.watchCount, null);
    target.watchCount = (TextView) finder.castView(view, R.id.watchCount, "field 'watchCount'");
    // The field name and the resource id differ here: the title field comes from courseTitle.
    view = (View) finder.findOptionalView(source, R.id.courseTitle, null);
    target.title = (TextView) finder.castView(view, R.id.courseTitle, "field 'title'");
    view = (View) finder.findOptionalView(source, R.id.courseTagHolder, null);
    target.tagHolder = (LinearLayout) finder.castView(view, R.id.courseTagHolder, "field 'tagHolder'");
    view = (View) finder.findOptionalView(source, R.id.score, null);
    target.score = (TextView) finder.castView(view, R.id.score, "field 'score'");
    view = (View) finder.findOptionalView(source, R.id.length, null);
    target.length = (TextView) finder.castView(view, R.id.length, "field 'length'");
    view = (View) finder.findOptionalView(source, R.id.price, null);
    target.price = (TextView) finder.castView(view, R.id.price, "field 'price'");
    view = (View) finder.findOptionalView(source, R.id.priceOrigin, null);
    target.priceOrigin = (TextView) finder.castView(view, R.id.priceOrigin, "field 'priceOrigin'");
    view = (View) finder.findOptionalView(source, R.id.priceSpecial, null);
    target.priceSpecial = (TextView) finder.castView(view, R.id.priceSpecial, "field 'priceSpecial'");
    view = (View) finder.findOptionalView(source, R.id.watchRecommend, null);
    target.watchRecommend = (TextView) finder.castView(view, R.id.watchRecommend, "field 'watchRecommend'");
    // The savePrice field is read from the saveOrigin id, not from an id named after it.
    view = (View) finder.findOptionalView(source, R.id.saveOrigin, null);
    target.savePrice = (TextView) finder.castView(view, R.id.saveOrigin, "field 'savePrice'");
    view = (View) finder.findOptionalView(source, R.id.originPrice, null);
    target.originPrice = (TextView) finder.castView(view, R.id.originPrice, "field 'originPrice'");
    view = (View) finder.findOptionalView(source, R.id.header_name, null);
    target.headerName = (TextView) finder.castView(view, R.id.header_name, "field 'headerName'");
    view = (View) finder.findOptionalView(source, R.id.header_more, null);
    target.headerMore = (TextView) finder.castView(view, R.id.header_more, "field 'headerMore'");
    view = (View) finder.findOptionalView(source, R.id.topBanneronePic, null);
    target.topBanneronePic = (ImageView) finder.castView(view, R.id.topBanneronePic, "field 'topBanneronePic'");
    // topBanner is cast to SimpleImageBanner, so the topBanner element in the banner layout must
    // be that widget or a subclass.
    view = (View) finder.findOptionalView(source, R.id.topBanner, null);
    target.topBanner = (SimpleImageBanner) finder.castView(view, R.id.topBanner, "field 'topBanner'");
    view = (View) finder.findOptionalView(source, R.id.hotCourse, null);
    target.hotCourse = (LinearLayout) finder.castView(view, R.id.hotCourse, "field 'hotCourse'");
    view = (View) finder.findOptionalView(source, R.id.coverShadow, null);
    target.coverShadow = (ImageView) finder.castView(view, R.id.coverShadow, "field 'coverShadow'");
    view = (View) finder.findOptionalView(source, R.id.relativeMultiline, null);
    target.relativeLayoutMultiline = (LinearLayout) finder.castView(view, R.id.relativeMultiline, "field 'relativeLayoutMultiline'");
    view = (View) finder.findOptionalView(source, R.id.relativeMultiText, null);
    target.linearLayoutMultiText = (LinearLayout) finder.castView(view, R.id.relativeMultiText, "field 'linearLayoutMultiText'");
    view = (View) finder.findOptionalView(source, R.id.homeBlockSchool, null);
    target.linearLayoutBlockSchool = (LinearLayout) finder.castView(view, R.id.homeBlockSchool, "field 'linearLayoutBlockSchool'");
    view = (View) finder.findOptionalView(source, R.id.homeBlockSchoolTv, null);
    target.linearLayoutBlockSchoolTv = (TextView) finder.castView(view, R.id.homeBlockSchoolTv, "field 'linearLayoutBlockSchoolTv'");
    view = (View) finder.findOptionalView(source, R.id.homeBlockSchoolFlowLayout, null);
    target.linearLayoutBlockSchoolFlowLayout = (FlowLayout) finder.castView(view, R.id.homeBlockSchoolFlowLayout, "field 'linearLayoutBlockSchoolFlowLayout'");
    // footerDivider is declared as a plain View, so it is assigned directly with no cast and no
    // type check. Any widget with this id fits.
    view = (View) finder.findOptionalView(source, R.id.footerDivider, null);
    target.footerDivider = view;
    view = (View) finder.findOptionalView(source, R.id.headerDivider, null);
    target.headerDivider = (LinearLayout) finder.castView(view, R.id.headerDivider, "field 'headerDivider'");
    view = (View) finder.findOptionalView(source, R.id.listTwoImg, null);
    target.listTwoImg = (LinearLayout) finder.castView(view, R.id.listTwoImg, "field 'listTwoImg'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order, so the holder no longer keeps the
   * row's views reachable. A new field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.coverPic = null;
    target.watchCount = null;
    target.title = null;
    target.tagHolder = null;
    target.score = null;
    target.length = null;
    target.price = null;
    target.priceOrigin = null;
    target.priceSpecial = null;
    target.watchRecommend = null;
    target.savePrice = null;
    target.originPrice = null;
    target.headerName = null;
    target.headerMore = null;
    target.topBanneronePic = null;
    target.topBanner = null;
    target.hotCourse = null;
    target.coverShadow = null;
    target.relativeLayoutMultiline = null;
    target.linearLayoutMultiText = null;
    target.linearLayoutBlockSchool = null;
    target.linearLayoutBlockSchoolTv = null;
    target.linearLayoutBlockSchoolFlowLayout = null;
    target.footerDivider = null;
    target.headerDivider = null;
    target.listTwoImg = null;
  }
}
