/*
 * Wires TeacherActivity's views after its layout is set. Six views are stored in fields. The
 * teacher photo and the "show all courses" text both call setTeacherImg, and the back view only
 * calls setBack. Every listener is a debouncing listener, so rapid repeat taps are dropped. unbind
 * nulls the six stored fields.
 */
package com.valdelio.ebooksystem.ui.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class TeacherActivity$$ViewBinder<T extends com.valdelio.ebooksystem.ui.teacher.TeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg, "field 'bgwyImg'");
    target.bgwyImg = finder.castView(view, R.id.bg, "field 'bgwyImg'");
    view = finder.findRequiredView(source, R.id.teacherNameTop, "field 'teacherNameTop'");
    target.teacherNameTop = finder.castView(view, R.id.teacherNameTop, "field 'teacherNameTop'");
    // The photo view is both stored and given a listener, hence the combined description used if
    // the id is missing.
    view = finder.findRequiredView(source, R.id.teacherImg, "field 'teacherImg' and method 'setTeacherImg'");
    target.teacherImg = finder.castView(view, R.id.teacherImg, "field 'teacherImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTeacherImg();
      }
    });
    view = finder.findRequiredView(source, R.id.teacherName, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacherName, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.teacherDescribe, "field 'teacherDescribe'");
    target.teacherDescribe = finder.castView(view, R.id.teacherDescribe, "field 'teacherDescribe'");
    // A second view routes to the same setTeacherImg method, so tapping either the photo or this
    // text opens the same target.
    view = finder.findRequiredView(source, R.id.showTeacherAllCourse, "field 'showTeacherAllCourse' and method 'setTeacherImg'");
    target.showTeacherAllCourse = finder.castView(view, R.id.showTeacherAllCourse, "field 'showTeacherAllCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTeacherImg();
      }
    });
    // The back view gets a listener but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; listeners remain on the views.
    target.bgwyImg = null;
    target.teacherNameTop = null;
    target.teacherImg = null;
    target.teacherName = null;
    target.teacherDescribe = null;
    target.showTeacherAllCourse = null;
  }
}
