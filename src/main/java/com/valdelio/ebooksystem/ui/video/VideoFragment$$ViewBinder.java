/*
 * Connects the video fragment's views and click handlers through ButterKnife. bind() looks up each
 * required view in the inflated layout, casts it into the matching fragment field and attaches
 * debounced click listeners that call the fragment's handler methods. unbind() clears the fields
 * bound here, and the fragment calls it when its view is destroyed. The lookups run in a fixed
 * order. A view missing from the layout stops binding with an error that names the field or method
 * given in the description string.
 */
package com.valdelio.ebooksystem.ui.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

/**
 * The binder is typed on the fragment, so it reaches each target field and handler directly. Those
 * fields and methods must therefore stay non-private in VideoFragment, which sits in the same
 * package.
 */
public class VideoFragment$$ViewBinder<T extends com.valdelio.ebooksystem.ui.video.VideoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed in by ButterKnife.bind(this, view) in onCreateView, and finder
   * resolves ids inside it. The one local view is reused for every lookup, so each listener must
   * be attached right after its own lookup and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id in
    // this method must exist in the fragment's layout. castView then casts the view to the field's
    // declared type, here the player widget.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.videoPreview, "field 'videoPreview'");
    target.videoPreview = finder.castView(view, R.id.videoPreview, "field 'videoPreview'");
    view = finder.findRequiredView(source, R.id.mediaMiniController, "field 'mediaMiniController'");
    target.mediaMiniController = finder.castView(view, R.id.mediaMiniController, "field 'mediaMiniController'");
    view = finder.findRequiredView(source, R.id.mediaControllerFullScreen, "field 'mediaControllerFullScreen'");
    target.mediaControllerFullScreen = finder.castView(view, R.id.mediaControllerFullScreen, "field 'mediaControllerFullScreen'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The layout id bottomBar fills the field bottomBarFullScreen. The description names the field
    // rather than the id, so an error message points at the Java side.
    view = finder.findRequiredView(source, R.id.bottomBar, "field 'bottomBarFullScreen'");
    target.bottomBarFullScreen = finder.castView(view, R.id.bottomBar, "field 'bottomBarFullScreen'");
    view = finder.findRequiredView(source, R.id.playList, "field 'playList'");
    target.playList = finder.castView(view, R.id.playList, "field 'playList'");
    view = finder.findRequiredView(source, R.id.bottomBarMini, "field 'bottomBarMini'");
    target.bottomBarMini = finder.castView(view, R.id.bottomBarMini, "field 'bottomBarMini'");
    // The gesture overlay views bound from here down to the brightness layout are only shown and
    // hidden by the fragment's gesture listener and by the handler that hides them after a gesture
    // ends.
    view = finder.findRequiredView(source, R.id.gesture_iv_volume, "field 'gestureIvVolume'");
    target.gestureIvVolume = finder.castView(view, R.id.gesture_iv_volume, "field 'gestureIvVolume'");
    view = finder.findRequiredView(source, R.id.gesture_tv_volume, "field 'gestureTvVolume'");
    target.gestureTvVolume = finder.castView(view, R.id.gesture_tv_volume, "field 'gestureTvVolume'");
    view = finder.findRequiredView(source, R.id.gesture_volume_layout, "field 'gestureVolumeLayout'");
    target.gestureVolumeLayout = finder.castView(view, R.id.gesture_volume_layout, "field 'gestureVolumeLayout'");
    view = finder.findRequiredView(source, R.id.gesture_iv_progress, "field 'gestureIvProgress'");
    target.gestureIvProgress = finder.castView(view, R.id.gesture_iv_progress, "field 'gestureIvProgress'");
    view = finder.findRequiredView(source, R.id.gesture_tv_progress, "field 'gestureTvProgress'");
    target.gestureTvProgress = finder.castView(view, R.id.gesture_tv_progress, "field 'gestureTvProgress'");
    view = finder.findRequiredView(source, R.id.gesture_progress_layout, "field 'gestureProgressLayout'");
    target.gestureProgressLayout = finder.castView(view, R.id.gesture_progress_layout, "field 'gestureProgressLayout'");
    view = finder.findRequiredView(source, R.id.gesture_tv_brightness, "field 'gestureTvBrightness'");
    target.gestureTvBrightness = finder.castView(view, R.id.gesture_tv_brightness, "field 'gestureTvBrightness'");
    view = finder.findRequiredView(source, R.id.gesture_brightness_layout, "field 'gestureBrightnessLayout'");
    target.gestureBrightnessLayout = finder.castView(view, R.id.gesture_brightness_layout, "field 'gestureBrightnessLayout'");
    // videoBuy is both a field and a click source. The description mentions both, so a missing id
    // reports either use.
    view = finder.findRequiredView(source, R.id.videoBuy, "field 'videoBuy' and method 'setBuy'");
    target.videoBuy = finder.castView(view, R.id.videoBuy, "field 'videoBuy'");
    // The debounced listener ignores further taps until the current one has been handled, so a
    // quick double tap calls the handler once. The anonymous class captures target, which is why
    // bind declares it final.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The buy bar, the buy button below and the complete_buy view further down all lead to
          // the same setBuy().
          target.setBuy();
        }
      });
    view = finder.findRequiredView(source, R.id.videoBuyTv, "field 'videoBuyTv'");
    target.videoBuyTv = finder.castView(view, R.id.videoBuyTv, "field 'videoBuyTv'");
    // This is the second entry point to setBuy(), so a tap on the button and a tap on the bar
    // behave alike.
    view = finder.findRequiredView(source, R.id.videoBuyBtn, "field 'videoBuyBtn' and method 'setBuy'");
    target.videoBuyBtn = finder.castView(view, R.id.videoBuyBtn, "field 'videoBuyBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBuy();
        }
      });
    view = finder.findRequiredView(source, R.id.downLoadLayout, "field 'downLoadLayout'");
    target.downLoadLayout = finder.castView(view, R.id.downLoadLayout, "field 'downLoadLayout'");
    view = finder.findRequiredView(source, R.id.downLoadSpeed, "field 'downLoadSpeed'");
    target.downLoadSpeed = finder.castView(view, R.id.downLoadSpeed, "field 'downLoadSpeed'");
    // The field keeps its capitalised name BackBtn. The back() handler is also wired to
    // video_complete_back further down.
    view = finder.findRequiredView(source, R.id.back, "field 'BackBtn' and method 'back'");
    target.BackBtn = finder.castView(view, R.id.back, "field 'BackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    // A field and a handler share the name exitFullScreen. Java keeps field and method names
    // apart, so they do not clash.
    view = finder.findRequiredView(source, R.id.exitFullScreen, "field 'exitFullScreen' and method 'exitFullScreen'");
    target.exitFullScreen = finder.castView(view, R.id.exitFullScreen, "field 'exitFullScreen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.exitFullScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.video_complete_buy, "field 'videoCompleteBuyRl'");
    target.videoCompleteBuyRl = finder.castView(view, R.id.video_complete_buy, "field 'videoCompleteBuyRl'");
    view = finder.findRequiredView(source, R.id.position_time, "field 'positionTime'");
    target.positionTime = finder.castView(view, R.id.position_time, "field 'positionTime'");
    view = finder.findRequiredView(source, R.id.fullScreenLayout, "field 'fullScreenLayout'");
    target.fullScreenLayout = finder.castView(view, R.id.fullScreenLayout, "field 'fullScreenLayout'");
    // share() is only triggered here. The handler itself falls back to generic text when no course
    // title can be read.
    view = finder.findRequiredView(source, R.id.share, "field 'shareBtn' and method 'share'");
    target.shareBtn = finder.castView(view, R.id.share, "field 'shareBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.share();
        }
      });
    // fav is a checkable image, and the click only starts toggleFav(). Its check mark changes
    // later, once the collect request answers with success.
    view = finder.findRequiredView(source, R.id.fav, "field 'fav' and method 'toggleFav'");
    target.fav = finder.castView(view, R.id.fav, "field 'fav'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toggleFav();
        }
      });
    view = finder.findRequiredView(source, R.id.sgTextView, "field 'sgTextView'");
    target.sgTextView = finder.castView(view, R.id.sgTextView, "field 'sgTextView'");
    // The layout id video_relative_layout maps to the field mRelativeLayout.
    view = finder.findRequiredView(source, R.id.video_relative_layout, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.video_relative_layout, "field 'mRelativeLayout'");
    // The id courseTitle fills the field spelled courseTile. Renaming either side means editing
    // this line and the matching unbind() line together.
    view = finder.findRequiredView(source, R.id.courseTitle, "field 'courseTile'");
    target.courseTile = finder.castView(view, R.id.courseTitle, "field 'courseTile'");
    view = finder.findRequiredView(source, R.id.courseProgress, "field 'courseProgress'");
    target.courseProgress = finder.castView(view, R.id.courseProgress, "field 'courseProgress'");
    view = finder.findRequiredView(source, R.id.courseCount, "field 'courseCount'");
    target.courseCount = finder.castView(view, R.id.courseCount, "field 'courseCount'");
    view = finder.findRequiredView(source, R.id.studyProgress, "field 'studyProgress'");
    target.studyProgress = finder.castView(view, R.id.studyProgress, "field 'studyProgress'");
    // The play/pause button is bound only as a field; this binder attaches no click handler to it.
    view = finder.findRequiredView(source, R.id.mediacontroller_play_pause, "field 'pauseBtn'");
    target.pauseBtn = finder.castView(view, R.id.mediacontroller_play_pause, "field 'pauseBtn'");
    view = finder.findRequiredView(source, R.id.coverShadow, "field 'coverShadow'");
    target.coverShadow = finder.castView(view, R.id.coverShadow, "field 'coverShadow'");
    // From here on the views are bound only for clicks, with no field. unbind() therefore has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fullScreen, "method 'toggleFullScreen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toggleFullScreen();
        }
      });
    // This second view also calls back(), which posts the same finish event as the top-bar back
    // button.
    view = finder.findRequiredView(source, R.id.video_complete_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.showVideoList, "method 'toggleViewList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toggleViewList();
        }
      });
    view = finder.findRequiredView(source, R.id.mediacontroller_play_next, "method 'playNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.playNext();
        }
      });
    // Unlike the other handlers, this one receives the clicked view p0, because togglePlaySpeed
    // writes the new speed label onto it.
    view = finder.findRequiredView(source, R.id.playSpeedToogle, "method 'togglePlaySpeed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.togglePlaySpeed(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.downloadCurrent, "method 'downloadCurrent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.downloadCurrent();
        }
      });
    // This is the third view routed to setBuy().
    view = finder.findRequiredView(source, R.id.complete_buy, "method 'setBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBuy();
        }
      });
    view = finder.findRequiredView(source, R.id.complete_custom, "method 'customService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.customService();
        }
      });
  }

  /**
   * unbind() reverses bind() for fields only; the click listeners are left on the views.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order as bind(), which makes it easy to check that each bound
    // field is released. A field added to bind() must also be added here.
    target.videoView = null;
    target.videoPreview = null;
    target.mediaMiniController = null;
    target.mediaControllerFullScreen = null;
    target.title = null;
    target.bottomBarFullScreen = null;
    target.playList = null;
    target.bottomBarMini = null;
    target.gestureIvVolume = null;
    target.gestureTvVolume = null;
    target.gestureVolumeLayout = null;
    target.gestureIvProgress = null;
    target.gestureTvProgress = null;
    target.gestureProgressLayout = null;
    target.gestureTvBrightness = null;
    target.gestureBrightnessLayout = null;
    target.videoBuy = null;
    target.videoBuyTv = null;
    target.videoBuyBtn = null;
    target.downLoadLayout = null;
    target.downLoadSpeed = null;
    target.BackBtn = null;
    target.exitFullScreen = null;
    target.topBar = null;
    target.videoCompleteBuyRl = null;
    target.positionTime = null;
    target.fullScreenLayout = null;
    target.shareBtn = null;
    target.fav = null;
    target.sgTextView = null;
    target.mRelativeLayout = null;
    target.courseTile = null;
    target.courseProgress = null;
    target.courseCount = null;
    target.studyProgress = null;
    target.pauseBtn = null;
    target.coverShadow = null;
  }
}
