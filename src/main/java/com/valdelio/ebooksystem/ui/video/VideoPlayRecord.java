/*
 * Stores per-user video viewing state for a course: the lesson, section and video last played,
 * their URLs, progress and the time of the last change. createOrUpdate looks for an existing row
 * for the current user, either by course and lesson id or by lesson id alone. It then returns a
 * new record without writing it, or overwrites and saves the one it found. fromId,
 * getLastOpenLesson and deleteAllByCourseId also filter by the current user's id. Timestamps are
 * wall-clock milliseconds from Date.
 */
package com.valdelio.ebooksystem.ui.video;

import android.text.TextUtils;

import com.valdelio.ebooksystem.db.UserInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

public class VideoPlayRecord extends BaseModel {


	public String duration; // 时长
	public String sectionName; // 章节
	public int sectionId;

	long id;
	/**
	 * Read from the current user each time an instance is built, so records created in
	 * createOrUpdate belong to whoever is signed in at that moment.
	 */
	String userId = UserInfo.getCurrentUserInfo().userId;

	String courseId;

	String courseTitle;

	// 最后观看时间戳
	long updateTime;

	/**
	 * 课程Url
	 */
	String courseUrl;

	/**
	 * 当前课时id
	 */
	String lessonId;

	String lessonTitle;

	/**
	 * 当前第几课时
	 */
	int lessonIndex;

	/**
	 * 播放进度
	 */
	long videoPlayProgress;

	/**
	 * 视频id
	 */
	String videoId;

	/**
	 * 视频地址
	 */
	String videoUrl;

	/**
	 * 课程图片地址
	 */
	String coursePicUrl;

	public long durationTimeStamp;

	public VideoPlayRecord() {
	}

	public VideoPlayRecord(String courseId, String courseUrl, String courseTitle, String lessonId, String lessonTitle,
						   int lessonIndex, String duration, String videoId, String videoUrl, String coursePicUrl, String sectionName,
						   int sectionId, long durationTimeStamp) {
		this();
		this.courseId = courseId;
		this.courseUrl = courseUrl;
		this.courseTitle = courseTitle;
		this.lessonId = lessonId;
		this.lessonTitle = lessonTitle;
		this.lessonIndex = lessonIndex;
		this.duration = duration;
		this.videoId = videoId;
		this.videoUrl = videoUrl;
		this.coursePicUrl = coursePicUrl;
		this.sectionName = sectionName;
		this.sectionId = sectionId;
		this.durationTimeStamp = durationTimeStamp;

	}

	/**
	 * 创建课程开启 或更新课程记录
	 */
	public static VideoPlayRecord createOrUpdate(String courseId, String courseUrl, String courseTitle, String lessonId,
			String lessonTitle, int lessonIndex, String duration, String videoId, String videoUrl, String coursePicUrl,
			String sectionName, int sectionId, long durationTimeStamp) {
		VideoPlayRecord videoPlayRecord =  null;
		// If lessonId is empty and courseId is not, the search also matches the course. Otherwise
		// fromId matches the lesson id across all of the user's courses.
		if (TextUtils.isEmpty(lessonId) && !TextUtils.isEmpty(courseId)) {
			videoPlayRecord = SQLite.select()
					.from(VideoPlayRecord.class)
					.where(VideoPlayRecord_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
					.and(VideoPlayRecord_Table.lessonId.is(lessonId))
					.and(VideoPlayRecord_Table.courseId.is(courseId))
					.orderBy(VideoPlayRecord_Table.updateTime, true)
					.querySingle();
		} else { // 按课时id查询播放记录
			videoPlayRecord =  fromId(lessonId);
		}
		if (videoPlayRecord == null) {
			videoPlayRecord = new VideoPlayRecord(courseId, courseUrl, courseTitle, lessonId, lessonTitle, lessonIndex,
					duration, videoId, videoUrl, coursePicUrl, sectionName, sectionId, durationTimeStamp);
			// A record that was not found is returned without being saved, so the caller has to
			// save it to persist it.
			videoPlayRecord.updateTime = new Date().getTime();
		} else {
			// Every field passed in is overwritten except duration. videoPlayProgress keeps its
			// stored value.
			videoPlayRecord.courseId = courseId;
			videoPlayRecord.courseUrl = courseUrl;
			videoPlayRecord.courseTitle = courseTitle;
			videoPlayRecord.lessonId = lessonId;
			videoPlayRecord.lessonTitle = lessonTitle;
			videoPlayRecord.lessonIndex = lessonIndex;
			videoPlayRecord.videoId = videoId;
			videoPlayRecord.videoUrl = videoUrl;
			videoPlayRecord.coursePicUrl = coursePicUrl;
			videoPlayRecord.updateTime = new Date().getTime();
			videoPlayRecord.sectionName = sectionName;
			videoPlayRecord.sectionId = sectionId;
			videoPlayRecord.durationTimeStamp = durationTimeStamp;
			videoPlayRecord.save();
		}
		return videoPlayRecord;
	}

	public long getDurationTimeStamp() {
		// A non-positive duration maps to Long.MAX_VALUE. Example: 0 gives 9223372036854775807,
		// and 5000 gives 5000.
		return this.durationTimeStamp > 0 ? durationTimeStamp: Long.MAX_VALUE;
	}

	public String getCourseUrl() {
		return courseUrl;
	}

	public static VideoPlayRecord fromId(String lessonId) {
		VideoPlayRecord videoPlayRecord = null;
		// orderBy with true sorts updateTime ascending. The single row returned is the first in
		// that order, the earliest updated.
		videoPlayRecord = SQLite.select()
				.from(VideoPlayRecord.class)
				.where(VideoPlayRecord_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
				.and(VideoPlayRecord_Table.lessonId.is(lessonId))
				.orderBy(VideoPlayRecord_Table.updateTime, true)
				.querySingle();
		return videoPlayRecord;
	}
	
	public static VideoPlayRecord getLastOpenLesson(String courseId) {
		VideoPlayRecord videoPlayRecord = null;
		List<VideoPlayRecord> videoPlayRecordList = SQLite.select()
				.from(VideoPlayRecord.class)
				.where(VideoPlayRecord_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
				.and(VideoPlayRecord_Table.courseId.is(courseId))
				.orderBy(VideoPlayRecord_Table.updateTime, true)
				.queryList();

		// The list is in ascending updateTime order and each match overwrites the last. The result
		// is the most recently updated record that has a non-empty lesson id, or null if none has
		// one.
		for (VideoPlayRecord t: videoPlayRecordList) {
			if (!TextUtils.isEmpty(t.getLessonId())) {
				videoPlayRecord = t;
			}
		}
		return videoPlayRecord;
	}

	public static void deleteAllByCourseId(String courseId) {
		// Removes only the current user's rows for this course. Other users' records for the same
		// course remain.
		SQLite.delete()
				.from(VideoPlayRecord.class)
				.where(VideoPlayRecord_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
				.and(VideoPlayRecord_Table.courseId.is(courseId))
				.query();
	}

	public long getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public String getLessonId() {
		return lessonId;
	}

	public String getLessonTitle() {
		return lessonTitle;
	}

	public int getLessonIndex() {
		return lessonIndex;
	}

	public String getVideoId() {
		return videoId;
	}

	public long getVideoPlayProgress() {
		return videoPlayProgress;
	}

	/**
	 * Also stamps updateTime with the current time, but nothing is written to the database until
	 * the record is saved.
	 */
	public void setVideoPlayProgress(long videoPlayProgress) {
		this.videoPlayProgress = videoPlayProgress;
		this.updateTime = new Date().getTime();
	}

	public String getVideoUrl() {
		return videoUrl;
	}
	
	public long getUpdateTime() {
		return updateTime;
	}
	
	public String getCoursePicUrl() {
		return coursePicUrl;
	}

}
