/*
 * Moves VideoPlayRecord column values between a string-keyed ModelContainer and the database.
 * Values go out to ContentValues or to positional statement parameters, come in from a Cursor, and
 * end up in a VideoPlayRecord object. Column keys are the literal names registered in the
 * constructor, and column identities come from the VideoPlayRecord_Table properties. The
 * insert-binding methods cover every column except id, and the full-binding methods put id first
 * and then delegate to them, so both must keep one column order. The id alone serves as the key
 * for existence checks, the row condition and foreign-key references.
 */
package com.valdelio.ebooksystem.ui.video;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class VideoPlayRecord_Container extends ModelContainerAdapter<VideoPlayRecord> {
  /**
   * Registers the Java type of each of the 15 columns in the inherited columnMap, under the same
   * string keys that every get and put call below uses. The DatabaseHolder argument is not used
   * here. A column added to the model has to appear here and in every binding, copying and loading
   * method, or those methods will not see it.
   */
  public VideoPlayRecord_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    columnMap.put("id", long.class);
    columnMap.put("userId", String.class);
    columnMap.put("coursePicUrl", String.class);
    columnMap.put("courseId", String.class);
    columnMap.put("courseUrl", String.class);
    columnMap.put("courseTitle", String.class);
    columnMap.put("lessonId", String.class);
    columnMap.put("lessonTitle", String.class);
    columnMap.put("lessonIndex", int.class);
    columnMap.put("videoId", String.class);
    columnMap.put("videoPlayProgress", long.class);
    columnMap.put("updateTime", long.class);
    columnMap.put("sectionName", String.class);
    columnMap.put("sectionId", int.class);
    columnMap.put("durationTimeStamp", long.class);
  }

  @Override
  public final Class<VideoPlayRecord> getModelClass() {
    return VideoPlayRecord.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned already wrapped in backticks, the same quoted form that
    // VideoPlayRecord_Table.getProperty matches column names against.
    return "`VideoPlayRecord`";
  }

  /**
   * Fills values for every column except id, keyed by each property's cursor key. String columns
   * are null-checked because a null has to be written with putNull rather than put. The int
   * columns (lessonIndex, sectionId) and the long columns (videoPlayProgress, updateTime,
   * durationTimeStamp) are read as primitives and put directly.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<VideoPlayRecord, ?> modelContainer) {
    String userId = modelContainer.getStringValue("userId");
    if (userId != null) {
      values.put(VideoPlayRecord_Table.userId.getCursorKey(), userId);
    } else {
      values.putNull(VideoPlayRecord_Table.userId.getCursorKey());
    }
    String coursePicUrl = modelContainer.getStringValue("coursePicUrl");
    if (coursePicUrl != null) {
      values.put(VideoPlayRecord_Table.coursePicUrl.getCursorKey(), coursePicUrl);
    } else {
      values.putNull(VideoPlayRecord_Table.coursePicUrl.getCursorKey());
    }
    String courseId = modelContainer.getStringValue("courseId");
    if (courseId != null) {
      values.put(VideoPlayRecord_Table.courseId.getCursorKey(), courseId);
    } else {
      values.putNull(VideoPlayRecord_Table.courseId.getCursorKey());
    }
    String courseUrl = modelContainer.getStringValue("courseUrl");
    if (courseUrl != null) {
      values.put(VideoPlayRecord_Table.courseUrl.getCursorKey(), courseUrl);
    } else {
      values.putNull(VideoPlayRecord_Table.courseUrl.getCursorKey());
    }
    String courseTitle = modelContainer.getStringValue("courseTitle");
    if (courseTitle != null) {
      values.put(VideoPlayRecord_Table.courseTitle.getCursorKey(), courseTitle);
    } else {
      values.putNull(VideoPlayRecord_Table.courseTitle.getCursorKey());
    }
    String lessonId = modelContainer.getStringValue("lessonId");
    if (lessonId != null) {
      values.put(VideoPlayRecord_Table.lessonId.getCursorKey(), lessonId);
    } else {
      values.putNull(VideoPlayRecord_Table.lessonId.getCursorKey());
    }
    String lessonTitle = modelContainer.getStringValue("lessonTitle");
    if (lessonTitle != null) {
      values.put(VideoPlayRecord_Table.lessonTitle.getCursorKey(), lessonTitle);
    } else {
      values.putNull(VideoPlayRecord_Table.lessonTitle.getCursorKey());
    }
    values.put(VideoPlayRecord_Table.lessonIndex.getCursorKey(), modelContainer.getIntValue("lessonIndex"));
    String videoId = modelContainer.getStringValue("videoId");
    if (videoId != null) {
      values.put(VideoPlayRecord_Table.videoId.getCursorKey(), videoId);
    } else {
      values.putNull(VideoPlayRecord_Table.videoId.getCursorKey());
    }
    values.put(VideoPlayRecord_Table.videoPlayProgress.getCursorKey(), modelContainer.getLngValue("videoPlayProgress"));
    values.put(VideoPlayRecord_Table.updateTime.getCursorKey(), modelContainer.getLngValue("updateTime"));
    String sectionName = modelContainer.getStringValue("sectionName");
    if (sectionName != null) {
      values.put(VideoPlayRecord_Table.sectionName.getCursorKey(), sectionName);
    } else {
      values.putNull(VideoPlayRecord_Table.sectionName.getCursorKey());
    }
    values.put(VideoPlayRecord_Table.sectionId.getCursorKey(), modelContainer.getIntValue("sectionId"));
    values.put(VideoPlayRecord_Table.durationTimeStamp.getCursorKey(), modelContainer.getLngValue("durationTimeStamp"));
  }

  /**
   * Adds id first and then reuses bindToInsertValues. As a result, this full set holds all 15
   * columns, while the insert set leaves id out.
   */
  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<VideoPlayRecord, ?> modelContainer) {
    values.put(VideoPlayRecord_Table.id.getCursorKey(), modelContainer.getLngValue("id"));
    bindToInsertValues(values, modelContainer);
  }

  /**
   * Binds the 14 non-id columns to 1-based parameters start+1 through start+14, in the same order
   * as bindToInsertValues. With start 0, userId takes parameter 1 and durationTimeStamp takes 14.
   * bindToStatement passes start 1 after putting id at 1, which shifts these to 2 through 15.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<VideoPlayRecord, ?> modelContainer, int start) {
    String userId = modelContainer.getStringValue("userId");
    if (userId != null) {
      statement.bindString(start + 1, userId);
    } else {
      statement.bindNull(start + 1);
    }
    String coursePicUrl = modelContainer.getStringValue("coursePicUrl");
    if (coursePicUrl != null) {
      statement.bindString(start + 2, coursePicUrl);
    } else {
      statement.bindNull(start + 2);
    }
    String courseId = modelContainer.getStringValue("courseId");
    if (courseId != null) {
      statement.bindString(start + 3, courseId);
    } else {
      statement.bindNull(start + 3);
    }
    String courseUrl = modelContainer.getStringValue("courseUrl");
    if (courseUrl != null) {
      statement.bindString(start + 4, courseUrl);
    } else {
      statement.bindNull(start + 4);
    }
    String courseTitle = modelContainer.getStringValue("courseTitle");
    if (courseTitle != null) {
      statement.bindString(start + 5, courseTitle);
    } else {
      statement.bindNull(start + 5);
    }
    String lessonId = modelContainer.getStringValue("lessonId");
    if (lessonId != null) {
      statement.bindString(start + 6, lessonId);
    } else {
      statement.bindNull(start + 6);
    }
    String lessonTitle = modelContainer.getStringValue("lessonTitle");
    if (lessonTitle != null) {
      statement.bindString(start + 7, lessonTitle);
    } else {
      statement.bindNull(start + 7);
    }
    // The int lessonIndex is bound through bindLong and widened to long. sectionId at start+13 is
    // handled the same way.
    statement.bindLong(start + 8, modelContainer.getIntValue("lessonIndex"));
    String videoId = modelContainer.getStringValue("videoId");
    if (videoId != null) {
      statement.bindString(start + 9, videoId);
    } else {
      statement.bindNull(start + 9);
    }
    statement.bindLong(start + 10, modelContainer.getLngValue("videoPlayProgress"));
    statement.bindLong(start + 11, modelContainer.getLngValue("updateTime"));
    String sectionName = modelContainer.getStringValue("sectionName");
    if (sectionName != null) {
      statement.bindString(start + 12, sectionName);
    } else {
      statement.bindNull(start + 12);
    }
    statement.bindLong(start + 13, modelContainer.getIntValue("sectionId"));
    statement.bindLong(start + 14, modelContainer.getLngValue("durationTimeStamp"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<VideoPlayRecord, ?> modelContainer) {
    // id has to stay at parameter 1, because the delegated call below places the remaining columns
    // from parameter 2 onward.
    statement.bindLong(1, modelContainer.getLngValue("id"));
    bindToInsertStatement(statement, modelContainer, 1);
  }

  /**
   * An id of zero or below counts as not stored and returns false without querying. Otherwise it
   * counts the rows matching the id clause, so a container with id 5 exists only if a stored row
   * has id 5.
   */
  @Override
  public final boolean exists(ModelContainer<VideoPlayRecord, ?> modelContainer,
      DatabaseWrapper wrapper) {
    boolean primaryClauseNonModel = true;
      primaryClauseNonModel = modelContainer.getLngValue("id") > 0;
    if(!primaryClauseNonModel) {
      return false;
    } else {
      return new Select(Method.count()).from(VideoPlayRecord.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
    }
  }

  /**
   * Builds a single-condition AND group, id equal to the container's id, which exists uses as its
   * where clause to find one row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<VideoPlayRecord, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(VideoPlayRecord_Table.id.eq(modelContainer.getLngValue("id")));
    return clause;
  }

  /**
   * Creates a new VideoPlayRecord and copies every column from the container by key. Fields are
   * assigned directly, so VideoPlayRecord must expose them to this package.
   */
  @Override
  public final VideoPlayRecord toModel(
      ModelContainer<VideoPlayRecord, ?> modelContainer) {
    VideoPlayRecord model = new VideoPlayRecord();
    model.id = modelContainer.getLngValue("id");
    model.userId = modelContainer.getStringValue("userId");
    model.coursePicUrl = modelContainer.getStringValue("coursePicUrl");
    model.courseId = modelContainer.getStringValue("courseId");
    model.courseUrl = modelContainer.getStringValue("courseUrl");
    model.courseTitle = modelContainer.getStringValue("courseTitle");
    model.lessonId = modelContainer.getStringValue("lessonId");
    model.lessonTitle = modelContainer.getStringValue("lessonTitle");
    model.lessonIndex = modelContainer.getIntValue("lessonIndex");
    model.videoId = modelContainer.getStringValue("videoId");
    model.videoPlayProgress = modelContainer.getLngValue("videoPlayProgress");
    model.updateTime = modelContainer.getLngValue("updateTime");
    model.sectionName = modelContainer.getStringValue("sectionName");
    model.sectionId = modelContainer.getIntValue("sectionId");
    model.durationTimeStamp = modelContainer.getLngValue("durationTimeStamp");
    return model;
  }

  /**
   * Reads each column by name from the cursor's current row. A column that is absent from the
   * result (getColumnIndex returns -1) or holds SQL NULL gets putDefault instead of a value. For
   * example, a query selecting only id still leaves all 15 keys filled.
   */
  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<VideoPlayRecord, ?> modelContainer) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      modelContainer.put("id", cursor.getLong(index_id)
  );
    } else {
      modelContainer.putDefault("id");
    }
    int index_userId = cursor.getColumnIndex("userId");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      modelContainer.put("userId", cursor.getString(index_userId)
  );
    } else {
      modelContainer.putDefault("userId");
    }
    int index_coursePicUrl = cursor.getColumnIndex("coursePicUrl");
    if(index_coursePicUrl != -1 && !cursor.isNull(index_coursePicUrl)) {
      modelContainer.put("coursePicUrl", cursor.getString(index_coursePicUrl)
  );
    } else {
      modelContainer.putDefault("coursePicUrl");
    }
    int index_courseId = cursor.getColumnIndex("courseId");
    if(index_courseId != -1 && !cursor.isNull(index_courseId)) {
      modelContainer.put("courseId", cursor.getString(index_courseId)
  );
    } else {
      modelContainer.putDefault("courseId");
    }
    int index_courseUrl = cursor.getColumnIndex("courseUrl");
    if(index_courseUrl != -1 && !cursor.isNull(index_courseUrl)) {
      modelContainer.put("courseUrl", cursor.getString(index_courseUrl)
  );
    } else {
      modelContainer.putDefault("courseUrl");
    }
    int index_courseTitle = cursor.getColumnIndex("courseTitle");
    if(index_courseTitle != -1 && !cursor.isNull(index_courseTitle)) {
      modelContainer.put("courseTitle", cursor.getString(index_courseTitle)
  );
    } else {
      modelContainer.putDefault("courseTitle");
    }
    int index_lessonId = cursor.getColumnIndex("lessonId");
    if(index_lessonId != -1 && !cursor.isNull(index_lessonId)) {
      modelContainer.put("lessonId", cursor.getString(index_lessonId)
  );
    } else {
      modelContainer.putDefault("lessonId");
    }
    int index_lessonTitle = cursor.getColumnIndex("lessonTitle");
    if(index_lessonTitle != -1 && !cursor.isNull(index_lessonTitle)) {
      modelContainer.put("lessonTitle", cursor.getString(index_lessonTitle)
  );
    } else {
      modelContainer.putDefault("lessonTitle");
    }
    int index_lessonIndex = cursor.getColumnIndex("lessonIndex");
    if(index_lessonIndex != -1 && !cursor.isNull(index_lessonIndex)) {
      modelContainer.put("lessonIndex", cursor.getInt(index_lessonIndex)
  );
    } else {
      modelContainer.putDefault("lessonIndex");
    }
    int index_videoId = cursor.getColumnIndex("videoId");
    if(index_videoId != -1 && !cursor.isNull(index_videoId)) {
      modelContainer.put("videoId", cursor.getString(index_videoId)
  );
    } else {
      modelContainer.putDefault("videoId");
    }
    int index_videoPlayProgress = cursor.getColumnIndex("videoPlayProgress");
    if(index_videoPlayProgress != -1 && !cursor.isNull(index_videoPlayProgress)) {
      modelContainer.put("videoPlayProgress", cursor.getLong(index_videoPlayProgress)
  );
    } else {
      modelContainer.putDefault("videoPlayProgress");
    }
    int index_updateTime = cursor.getColumnIndex("updateTime");
    if(index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      modelContainer.put("updateTime", cursor.getLong(index_updateTime)
  );
    } else {
      modelContainer.putDefault("updateTime");
    }
    int index_sectionName = cursor.getColumnIndex("sectionName");
    if(index_sectionName != -1 && !cursor.isNull(index_sectionName)) {
      modelContainer.put("sectionName", cursor.getString(index_sectionName)
  );
    } else {
      modelContainer.putDefault("sectionName");
    }
    int index_sectionId = cursor.getColumnIndex("sectionId");
    if(index_sectionId != -1 && !cursor.isNull(index_sectionId)) {
      modelContainer.put("sectionId", cursor.getInt(index_sectionId)
  );
    } else {
      modelContainer.putDefault("sectionId");
    }
    int index_durationTimeStamp = cursor.getColumnIndex("durationTimeStamp");
    if(index_durationTimeStamp != -1 && !cursor.isNull(index_durationTimeStamp)) {
      modelContainer.put("durationTimeStamp", cursor.getLong(index_durationTimeStamp)
  );
    } else {
      modelContainer.putDefault("durationTimeStamp");
    }
  }

  /**
   * Wraps only the model's id, which is all that a reference to this row as a foreign key needs.
   */
  @Override
  public final ForeignKeyContainer<VideoPlayRecord> toForeignKeyContainer(
      VideoPlayRecord model) {
    ForeignKeyContainer<VideoPlayRecord> foreignKeyContainer = new ForeignKeyContainer<VideoPlayRecord>(VideoPlayRecord.class);
    foreignKeyContainer.put(VideoPlayRecord_Table.id, model.id);
    return foreignKeyContainer;
  }
}
