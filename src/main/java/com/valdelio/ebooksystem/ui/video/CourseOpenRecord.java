/*
 * Keeps one timestamp per user and course group marking when that course was last opened, and
 * answers whether a given update time is at or after that opening. saveOpenRecord looks up the row
 * for the current user and course, then either inserts it or moves its updateTime forward.
 * showUpdate reads the same row to compare against the time it is given. Both first reload the
 * shared static user id, so they match the same row only while the current user is unchanged.
 */
package com.valdelio.ebooksystem.ui.video;

import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.utils.DataUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class CourseOpenRecord extends BaseModel {
	long id;
	String userId;
	String courseGroupId;
	long updateTime;
	
	public CourseOpenRecord() {
		
	}
	public CourseOpenRecord(String userId,String courseGroupId,long updateTime) {
		this.userId = userId;
		this.courseGroupId = courseGroupId;
		this.updateTime = updateTime;
	}
	
	/**
	 * Refreshed from the current user at the start of saveOpenRecord and showUpdate, so a later
	 * change of current user is seen by both.
	 */
	public static String userCurrentId = UserInfo.getCurrentUserInfo().userId;
	
	public static void saveOpenRecord(String courseId) {
		userCurrentId = UserInfo.getCurrentUserInfo().userId;
		
		CourseOpenRecord courseOpen = SQLite.select()
				.from(CourseOpenRecord.class)
				.where(CourseOpenRecord_Table.courseGroupId.is(courseId))
				.and(CourseOpenRecord_Table.userId.is(userCurrentId))
				.querySingle();
		
		// With no row for this user and course, a new one is inserted. Otherwise only updateTime
		// moves, so each pair keeps a single row as long as rows are written only here.
		if(courseOpen == null) {
			CourseOpenRecord record = new CourseOpenRecord(userCurrentId,courseId,DataUtil.getCurrentTime());
			record.save();
		}else {
			courseOpen.updateTime = DataUtil.getCurrentTime();
			courseOpen.update();
		}
	}
	
	public static boolean showUpdate(long updateTime,String courseId) {
		userCurrentId = UserInfo.getCurrentUserInfo().userId;
		
		CourseOpenRecord courseOpen = SQLite.select()
				.from(CourseOpenRecord.class)
				.where(CourseOpenRecord_Table.userId.is(userCurrentId))
				.and(CourseOpenRecord_Table.courseGroupId.is(courseId))
				.querySingle();
		
		// A course with no opening record counts as updated.
		if(courseOpen == null) {
			return true;
		}else {
			// Example: a stored 1000 with updateTime 1500 gives true, and with 900 gives false.
			// Equal times also give true.
			return courseOpen.updateTime <= updateTime;
		}
		
	}
}
