/*
 * Maps VideoPlayRecord objects to and from a SQLite table named VideoPlayRecord through DBFlow's
 * ModelAdapter contract. Saving goes through the bind methods, which fill either ContentValues or
 * numbered prepared-statement parameters. Reading goes through loadFromCursor, and the
 * auto-increment hooks copy the row id that SQLite assigns into the model's id field. The column
 * order in the INSERT strings, the CREATE statement and the numbered binds must stay in step. The
 * plain insert leaves id out so the database assigns it, while the compiled form writes id
 * explicitly. Existence checks and primary-key lookups are built from id alone.
 */
package com.valdelio.ebooksystem.ui.video;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class VideoPlayRecord_Adapter extends ModelAdapter<VideoPlayRecord> {
  /**
   * Hands the database definition to the base adapter, which ties this table to that database.
   */
  public VideoPlayRecord_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<VideoPlayRecord> getModelClass() {
    return VideoPlayRecord.class;
  }

  @Override
  public final String getTableName() {
    return "`VideoPlayRecord`";
  }

  @Override
  public final void updateAutoIncrement(VideoPlayRecord model, Number id) {
    // Narrows whatever Number the library supplies to the long id field, so after an insert the
    // model carries the row id SQLite generated.
    model.id =  id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(VideoPlayRecord model) {
    // Returns the long id boxed as a Number. A record not yet inserted holds 0 here, and exists
    // treats any id not above 0 as absent.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // The column list is kept in the companion table class, so this adapter and queries built on
    // that class share one definition.
    return VideoPlayRecord_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, VideoPlayRecord model) {
    // Each nullable String column is written either as its value or as an explicit NULL. Either
    // way the ContentValues ends up holding all fourteen non-id keys, and a null field clears the
    // stored column instead of leaving its old value.
    if (model.userId != null) {
      values.put(VideoPlayRecord_Table.userId.getCursorKey(), model.userId);
    } else {
      values.putNull(VideoPlayRecord_Table.userId.getCursorKey());
    }
    if (model.coursePicUrl != null) {
      values.put(VideoPlayRecord_Table.coursePicUrl.getCursorKey(), model.coursePicUrl);
    } else {
      values.putNull(VideoPlayRecord_Table.coursePicUrl.getCursorKey());
    }
    if (model.courseId != null) {
      values.put(VideoPlayRecord_Table.courseId.getCursorKey(), model.courseId);
    } else {
      values.putNull(VideoPlayRecord_Table.courseId.getCursorKey());
    }
    if (model.courseUrl != null) {
      values.put(VideoPlayRecord_Table.courseUrl.getCursorKey(), model.courseUrl);
    } else {
      values.putNull(VideoPlayRecord_Table.courseUrl.getCursorKey());
    }
    if (model.courseTitle != null) {
      values.put(VideoPlayRecord_Table.courseTitle.getCursorKey(), model.courseTitle);
    } else {
      values.putNull(VideoPlayRecord_Table.courseTitle.getCursorKey());
    }
    if (model.lessonId != null) {
      values.put(VideoPlayRecord_Table.lessonId.getCursorKey(), model.lessonId);
    } else {
      values.putNull(VideoPlayRecord_Table.lessonId.getCursorKey());
    }
    if (model.lessonTitle != null) {
      values.put(VideoPlayRecord_Table.lessonTitle.getCursorKey(), model.lessonTitle);
    } else {
      values.putNull(VideoPlayRecord_Table.lessonTitle.getCursorKey());
    }
    // lessonIndex, videoPlayProgress, updateTime, sectionId and durationTimeStamp are put without
    // a null check, unlike the String columns around them.
    values.put(VideoPlayRecord_Table.lessonIndex.getCursorKey(), model.lessonIndex);
    if (model.videoId != null) {
      values.put(VideoPlayRecord_Table.videoId.getCursorKey(), model.videoId);
    } else {
      values.putNull(VideoPlayRecord_Table.videoId.getCursorKey());
    }
    values.put(VideoPlayRecord_Table.videoPlayProgress.getCursorKey(), model.videoPlayProgress);
    values.put(VideoPlayRecord_Table.updateTime.getCursorKey(), model.updateTime);
    if (model.sectionName != null) {
      values.put(VideoPlayRecord_Table.sectionName.getCursorKey(), model.sectionName);
    } else {
      values.putNull(VideoPlayRecord_Table.sectionName.getCursorKey());
    }
    values.put(VideoPlayRecord_Table.sectionId.getCursorKey(), model.sectionId);
    values.put(VideoPlayRecord_Table.durationTimeStamp.getCursorKey(), model.durationTimeStamp);
  }

  @Override
  public final void bindToContentValues(ContentValues values, VideoPlayRecord model) {
    // Puts id ahead of the fourteen insert values, giving a full set of fifteen keys for writes
    // where the row's key is already set.
    values.put(VideoPlayRecord_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VideoPlayRecord model,
      int start) {
    // Parameter indexes are offset by start. With start 0, as for getInsertStatementQuery, userId
    // is parameter 1 and durationTimeStamp is 14. bindToStatement passes 1, so these shift to 2
    // through 15.
    if (model.userId != null) {
      statement.bindString(start + 1, model.userId);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.coursePicUrl != null) {
      statement.bindString(start + 2, model.coursePicUrl);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.courseId != null) {
      statement.bindString(start + 3, model.courseId);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.courseUrl != null) {
      statement.bindString(start + 4, model.courseUrl);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.courseTitle != null) {
      statement.bindString(start + 5, model.courseTitle);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.lessonId != null) {
      statement.bindString(start + 6, model.lessonId);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.lessonTitle != null) {
      statement.bindString(start + 7, model.lessonTitle);
    } else {
      statement.bindNull(start + 7);
    }
    // The numeric columns use bindLong, so lessonIndex and sectionId are widened to long here even
    // though loadFromCursor reads them back with getInt.
    statement.bindLong(start + 8, model.lessonIndex);
    if (model.videoId != null) {
      statement.bindString(start + 9, model.videoId);
    } else {
      statement.bindNull(start + 9);
    }
    statement.bindLong(start + 10, model.videoPlayProgress);
    statement.bindLong(start + 11, model.updateTime);
    if (model.sectionName != null) {
      statement.bindString(start + 12, model.sectionName);
    } else {
      statement.bindNull(start + 12);
    }
    statement.bindLong(start + 13, model.sectionId);
    statement.bindLong(start + 14, model.durationTimeStamp);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VideoPlayRecord model) {
    // id takes parameter 1, so the rest must start at offset 1 to line up with the fifteen
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists fourteen columns and fourteen placeholders with id omitted, so SQLite picks the key
    // through AUTOINCREMENT. The column order here must match the start + 1 to start + 14 binds.
    return "INSERT INTO `VideoPlayRecord`(`userId`,`coursePicUrl`,`courseId`,`courseUrl`,`courseTitle`,`lessonId`,`lessonTitle`,`lessonIndex`,`videoId`,`videoPlayProgress`,`updateTime`,`sectionName`,`sectionId`,`durationTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists the same columns with id first, giving fifteen placeholders that match
    // bindToStatement.
    return "INSERT INTO `VideoPlayRecord`(`id`,`userId`,`coursePicUrl`,`courseId`,`courseUrl`,`courseTitle`,`lessonId`,`lessonTitle`,`lessonIndex`,`videoId`,`videoPlayProgress`,`updateTime`,`sectionName`,`sectionId`,`durationTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS turns a repeat run into a no-op. As a result, editing this schema does not
    // change a table that already exists on a device.
    return "CREATE TABLE IF NOT EXISTS `VideoPlayRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` TEXT,`coursePicUrl` TEXT,`courseId` TEXT,`courseUrl` TEXT,`courseTitle` TEXT,`lessonId` TEXT,`lessonTitle` TEXT,`lessonIndex` INTEGER,`videoId` TEXT,`videoPlayProgress` INTEGER,`updateTime` INTEGER,`sectionName` TEXT,`sectionId` INTEGER,`durationTimeStamp` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, VideoPlayRecord model) {
    // Each column is found by name, so the cursor's column order does not matter. A column the
    // cursor lacks (index -1) or holds as NULL sets the field to null or 0 instead of keeping the
    // old value. For example, a cursor with only id and videoId leaves every other String null and
    // every other number 0.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = 0L;
    }
    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.userId = cursor.getString(indexuserId);
    } else {
      model.userId = null;
    }
    int indexcoursePicUrl = cursor.getColumnIndex("coursePicUrl");
    if (indexcoursePicUrl != -1 && !cursor.isNull(indexcoursePicUrl)) {
      model.coursePicUrl = cursor.getString(indexcoursePicUrl);
    } else {
      model.coursePicUrl = null;
    }
    int indexcourseId = cursor.getColumnIndex("courseId");
    if (indexcourseId != -1 && !cursor.isNull(indexcourseId)) {
      model.courseId = cursor.getString(indexcourseId);
    } else {
      model.courseId = null;
    }
    int indexcourseUrl = cursor.getColumnIndex("courseUrl");
    if (indexcourseUrl != -1 && !cursor.isNull(indexcourseUrl)) {
      model.courseUrl = cursor.getString(indexcourseUrl);
    } else {
      model.courseUrl = null;
    }
    int indexcourseTitle = cursor.getColumnIndex("courseTitle");
    if (indexcourseTitle != -1 && !cursor.isNull(indexcourseTitle)) {
      model.courseTitle = cursor.getString(indexcourseTitle);
    } else {
      model.courseTitle = null;
    }
    int indexlessonId = cursor.getColumnIndex("lessonId");
    if (indexlessonId != -1 && !cursor.isNull(indexlessonId)) {
      model.lessonId = cursor.getString(indexlessonId);
    } else {
      model.lessonId = null;
    }
    int indexlessonTitle = cursor.getColumnIndex("lessonTitle");
    if (indexlessonTitle != -1 && !cursor.isNull(indexlessonTitle)) {
      model.lessonTitle = cursor.getString(indexlessonTitle);
    } else {
      model.lessonTitle = null;
    }
    int indexlessonIndex = cursor.getColumnIndex("lessonIndex");
    if (indexlessonIndex != -1 && !cursor.isNull(indexlessonIndex)) {
      // lessonIndex and sectionId are read with getInt, while videoPlayProgress, updateTime and
      // durationTimeStamp use getLong, matching the int and long reads each field gets throughout
      // this method.
      model.lessonIndex = cursor.getInt(indexlessonIndex);
    } else {
      model.lessonIndex = 0;
    }
    int indexvideoId = cursor.getColumnIndex("videoId");
    if (indexvideoId != -1 && !cursor.isNull(indexvideoId)) {
      model.videoId = cursor.getString(indexvideoId);
    } else {
      model.videoId = null;
    }
    int indexvideoPlayProgress = cursor.getColumnIndex("videoPlayProgress");
    if (indexvideoPlayProgress != -1 && !cursor.isNull(indexvideoPlayProgress)) {
      model.videoPlayProgress = cursor.getLong(indexvideoPlayProgress);
    } else {
      model.videoPlayProgress = 0L;
    }
    int indexupdateTime = cursor.getColumnIndex("updateTime");
    if (indexupdateTime != -1 && !cursor.isNull(indexupdateTime)) {
      model.updateTime = cursor.getLong(indexupdateTime);
    } else {
      model.updateTime = 0L;
    }
    int indexsectionName = cursor.getColumnIndex("sectionName");
    if (indexsectionName != -1 && !cursor.isNull(indexsectionName)) {
      model.sectionName = cursor.getString(indexsectionName);
    } else {
      model.sectionName = null;
    }
    int indexsectionId = cursor.getColumnIndex("sectionId");
    if (indexsectionId != -1 && !cursor.isNull(indexsectionId)) {
      model.sectionId = cursor.getInt(indexsectionId);
    } else {
      model.sectionId = 0;
    }
    int indexdurationTimeStamp = cursor.getColumnIndex("durationTimeStamp");
    if (indexdurationTimeStamp != -1 && !cursor.isNull(indexdurationTimeStamp)) {
      model.durationTimeStamp = cursor.getLong(indexdurationTimeStamp);
    } else {
      model.durationTimeStamp = 0L;
    }
  }

  @Override
  public final boolean exists(VideoPlayRecord model, DatabaseWrapper wrapper) {
    // The id check runs first and short-circuits. A record with id 0 or below returns false
    // without touching the database. Otherwise a COUNT query restricted by
    // getPrimaryConditionClause decides, and any count above zero means the row exists.
    return model.id > 0 &&  new Select(Method.count()).from(VideoPlayRecord.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(VideoPlayRecord model) {
    // The clause compares only id with model.id. Two records with equal course and lesson data but
    // different ids are therefore treated as separate rows.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(VideoPlayRecord_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final VideoPlayRecord newInstance() {
    // Creates a blank instance through the no-argument constructor, which loadFromCursor can then
    // fill in place.
    return new VideoPlayRecord();
  }

  @Override
  public final BaseProperty getProperty(String fieldName) {
    // Property lookup by field name is delegated to the companion table class, so name handling
    // stays in one place.
    return VideoPlayRecord_Table.getProperty(fieldName);
  }
}
