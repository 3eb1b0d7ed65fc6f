package com.valdelio.ebooksystem.model.home;

/**
 * The exam the current user is preparing for, shown at the top of the home page.
 */
public class CurrentExamInfo {
    private String status;
    private String msg;
    private String exam_name;
    private String exam_headline;

    /**
     * Both getters return null when the reply leaves out the key.
     */
    public String getExam_name() {
        return exam_name;
    }

    public String getExam_headline() {
        return exam_headline;
    }
}
