/*
 * A message carrying one lesson id, set once at construction and read through its getter.
 */
package com.valdelio.ebooksystem.event;

public class PlayVideoEvent {

    private String lessonId;

    public PlayVideoEvent(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonId() {
        return lessonId;
    }
}
