package com.valdelio.ebooksystem.model.userCenter;

import com.valdelio.ebooksystem.model.Course;

import java.util.List;

/**
 * The courses the user has paid for.
 */
public class MyPayedCourseData {
    private String status;
    private String msg;
    private List<Course> course_arr;

    /**
     * Null when the reply has no course_arr.
     */
    public List<Course> getCourse_arr() {
        return course_arr;
    }
}
