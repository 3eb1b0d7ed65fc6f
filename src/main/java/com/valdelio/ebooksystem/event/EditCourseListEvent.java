/*
 * Carries a course-list type plus an editing flag, both set once in the constructor and only read
 * back through getters.
 */
package com.valdelio.ebooksystem.event;

import com.valdelio.ebooksystem.ui.myCourse.MyCourseFragmentContent;

public class EditCourseListEvent {

    private MyCourseFragmentContent.Type type;

    private boolean editing;

    public EditCourseListEvent(MyCourseFragmentContent.Type type, boolean editing) {
        this.type = type;
        this.editing = editing;
    }

    public MyCourseFragmentContent.Type getType() {
        return type;
    }

    public boolean isEditing() {
        return editing;
    }
}
