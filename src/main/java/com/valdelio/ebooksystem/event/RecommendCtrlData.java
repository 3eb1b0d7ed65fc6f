package com.valdelio.ebooksystem.event;

import com.valdelio.ebooksystem.model.Course;

import java.util.List;

/**
 * Courses related to a course, or the courses of a bundle.
 */
public class RecommendCtrlData {
    private String status;
    private String msg;
    /**
     * Nothing in this class assigns it, so it stays null unless filled from outside.
     */
    private List<Course> rela_course_arr;

    public List<Course> getRela_course_arr() {
        return rela_course_arr;
    }
}
