package com.valdelio.ebooksystem.model.detail;

import com.google.gson.annotations.SerializedName;
import com.valdelio.ebooksystem.utils.DataUtil;

/**
 * One row of a course catalogue. From the server it is an entry of lesson_group.res_meta (a section
 * or a lesson); CourseDetailData.getFormattedListData fills in the course and section it belongs
 * to, and offline lists build it from a stored resource.
 */
public class Lesson {
    @SerializedName("global_id")
    private String lessonId;
    private String title;
    /**
     * 0/1，为 1 时免费
     */
    @SerializedName("is_free")
    private String isFree;
    /**
     * [0,1] => [no, yes]
     */
    @SerializedName("is_video_ready")
    private String isVideoReady;
    private String duration;
    @SerializedName("video_id")
    private String videoId;
    /**
     * Route that answers the video's play urls (VideoBridgeUrlData).
     */
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * "0" for a recorded lesson; any other type is released on begin_time.
     */
    private String type;
    /**
     * Release time in seconds.
     */
    @SerializedName("begin_time")
    private String beginTime;

    /**
     * courseId through sectionTitle are set after parsing, by the setters or the long constructor.
     * Until then they are null or 0.
     */
    private String courseId;
    private String courseUrl;
    private String courseTitle;
    private String imgSrc;
    private int lessonIndex;
    private int sectionId;
    private String sectionTitle;
    /**
     * canplay and playing stay false until a caller sets them.
     */
    private boolean canplay;
    private boolean playing;

    /**
     * A section without lessons: a row that only carries the section title for the header.
     */
    public boolean isEmptyItem;

    public Lesson() {
    }

    /**
     * Only for section header rows. All other fields stay null or 0.
     */
    public Lesson(boolean isEmptyItem) {
        this.isEmptyItem = isEmptyItem;
    }

    /**
     * Used for offline lists. type, isFree, isVideoReady and beginTime stay null here, so
     * getIsFree and getIsVideoReady return false.
     */
    public Lesson(String courseId, String courseUrl, String courseTitle, String lessonId, String title,
                  int lessonIndex, String videoId, String videoUrl, String imgSrc, String duration,
                  int sectionId, String sectionTitle) {
        this.courseId = courseId;
        this.courseUrl = courseUrl;
        this.courseTitle = courseTitle;
        this.lessonId = lessonId;
        this.title = title;
        this.lessonIndex = lessonIndex;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.imgSrc = imgSrc;
        this.duration = duration;
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
    }

    public String getType() {
        return type;
    }

    /**
     * The release day, e.g. "03月15日".
     */
    public String getBeginTimeDay() {
        // beginTime is passed as it is, so a lesson without it hands null to DataUtil.parseDate.
        return DataUtil.parseDate(beginTime, "MM月dd日");
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getTitle() {
        return title;
    }

    public boolean getIsFree() {
        // Only "1" counts. Null, "0" or any other value gives false, so a missing is_free reads as
        // not free.
        return "1".equals(isFree);
    }

    public boolean getIsVideoReady() {
        // Only "1" is ready. A missing is_video_ready reads as not ready.
        return "1".equals(isVideoReady);
    }

    public String getDuration() {
        return duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public boolean isCanplay() {
        return canplay;
    }

    public void setCanplay(boolean canplay) {
        this.canplay = canplay;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
