/*
 * Carries the result of the course-progress request: a status, a message and the list of courses
 * that the my-course screen displays.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import com.valdelio.ebooksystem.model.Course;

import java.util.List;

public class CourseProgress {

    private String status;
    private String msg;
    private String msg_log;
    private List<Course> res_arr;


    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Course> getRes_arr() {
        return res_arr;
    }
}
