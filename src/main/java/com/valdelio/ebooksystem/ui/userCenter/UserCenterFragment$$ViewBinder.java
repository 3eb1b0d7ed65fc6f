/*
 * Connects the views of the user center layout to a UserCenterFragment. bind looks up each
 * required view by its resource id in source through the Finder, stores seven of them in the
 * fragment's fields, and attaches click listeners that call the fragment's handler methods. unbind
 * clears those same fields again. The avatar is the only view that is both stored and clickable.
 * The description strings given to the Finder name the field or method each view serves, and they
 * are used to describe the view if the lookup fails.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class UserCenterFragment$$ViewBinder<T extends com.valdelio.ebooksystem.ui.userCenter.UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding runs strictly in statement order. findRequiredView fails rather than returning null,
   * so a layout that lacks any of these ids stops binding at that id. Fields bound before that id
   * stay set, and later ones stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block finishes its cast and listener before the
    // next lookup overwrites it, so statements must not be moved across blocks.
    View view;
    view = finder.findRequiredView(source, R.id.background, "field 'topBackground'");
    target.topBackground = finder.castView(view, R.id.background, "field 'topBackground'");
    // One lookup serves both the avatar field and the showUserInfo click, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'showUserInfo'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // A DebouncingOnClickListener lets one click through, then drops clicks on any debounced view
    // until its posted re-enable runs. This keeps a quick double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.acount_balance, "field 'accountBalance'");
    target.accountBalance = finder.castView(view, R.id.acount_balance, "field 'accountBalance'");
    view = finder.findRequiredView(source, R.id.userCenterBubble, "field 'userCenterBubble'");
    target.userCenterBubble = finder.castView(view, R.id.userCenterBubble, "field 'userCenterBubble'");
    view = finder.findRequiredView(source, R.id.userCenterExpireCardNum, "field 'userCenterExpireCardNum'");
    target.userCenterExpireCardNum = finder.castView(view, R.id.userCenterExpireCardNum, "field 'userCenterExpireCardNum'");
    view = finder.findRequiredView(source, R.id.checkUpdateState, "field 'checkUpdateState'");
    target.checkUpdateState = finder.castView(view, R.id.checkUpdateState, "field 'checkUpdateState'");
    // The views from here on are only given listeners and are never stored, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.settings, "method 'settings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    view = finder.findRequiredView(source, R.id.messageCenter, "method 'setMessageCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMessageCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.customerCenter, "method 'customCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.customerService, "method 'customService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customService();
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.myCoupons, "method 'myCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCoupons();
      }
    });
    view = finder.findRequiredView(source, R.id.myOrder, "method 'myOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.myPayedCourse, "method 'myPayedCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myPayedCourse();
      }
    });
    view = finder.findRequiredView(source, R.id.my_select_favourt, "method 'selectTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTag();
      }
    });
    view = finder.findRequiredView(source, R.id.evaluate, "method 'voteForZaxue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteForZaxue();
      }
    });
    view = finder.findRequiredView(source, R.id.checkUpdate, "method 'checkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.qrCodeScan, "method 'setSaoYiSao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSaoYiSao();
      }
    });
  }

  /**
   * Nulls exactly the seven fields that bind assigned, so the fragment keeps no references to
   * views of a discarded layout. Listeners are left attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.topBackground = null;
    target.avatar = null;
    target.nickname = null;
    target.accountBalance = null;
    target.userCenterBubble = null;
    target.userCenterExpireCardNum = null;
    target.checkUpdateState = null;
  }
}
