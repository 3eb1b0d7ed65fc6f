package com.valdelio.ebooksystem.ui.myCourse;

/**
 * Reply with the user's study time; status "-1" when nobody is signed in.
 */
public class StudyTime {

    private String status;
    /**
     * Both fields stay null unless filled from a reply; this class has no setters.
     */
    private StudyTimeEntity study_time;

    public String getStatus() {
        return status;
    }

    public StudyTimeEntity getStudy_time() {
        return study_time;
    }

    public static class StudyTimeEntity {
        private String today_play_study_time;

        public String getToday_play_study_time() {
            return today_play_study_time;
        }
    }
}
