/*
 * A message pairing a course id with a lesson id. Both are fixed at construction with no setters,
 * and neither is checked for null.
 */
package com.valdelio.ebooksystem.event;

public class VideoBeginPlayEvent {

    private String courseId;

    private String lessonId;

    public VideoBeginPlayEvent(String courseId, String lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLessonId() {
        return lessonId;
    }
}
