package com.valdelio.ebooksystem.ui.myCourse;

/**
 * The study time and the course progress answered for one load of the page.
 */
public class ZipStudyTimeAndCourseProgress {

    private StudyTime studyTime;
    private CourseProgress courseProgress;

    /**
     * Either part may be null; both are stored as given, without checks.
     */
    public ZipStudyTimeAndCourseProgress(StudyTime studyTime, CourseProgress courseProgress) {
        this.studyTime = studyTime;
        this.courseProgress = courseProgress;
    }

    public StudyTime getStudyTime() {
        return studyTime;
    }

    public CourseProgress getCourseProgress() {
        return courseProgress;
    }
}
