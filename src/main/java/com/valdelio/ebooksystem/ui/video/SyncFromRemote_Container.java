/*
 * Performs the same table mapping as the model adapter but works on a ModelContainer, a store of
 * column values keyed by column name, instead of on model fields. The constructor registers each
 * column name with its Java type in columnMap, and the binding methods read values back under
 * those same names through getStringValue and getLngValue. Insert and statement binding split the
 * id from the seven data columns exactly as the model adapter does, so the placeholder offsets fit
 * the same queries. toModel and toForeignKeyContainer convert between containers and
 * SyncFromRemote objects.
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

public final class SyncFromRemote_Container extends ModelContainerAdapter<SyncFromRemote> {

  /**
   * The names here must match the string keys used below and the table's column names; the long
   * entries use the primitive class, matching the model's long fields.
   */
  public SyncFromRemote_Container(DatabaseHolder holder, DatabaseDefinition associatedDatabaseDefinition) {
    super(associatedDatabaseDefinition);
    
    this.columnMap.put("id", long.class);
    this.columnMap.put("g_user_id", String.class);
    this.columnMap.put("course_id", String.class);
    this.columnMap.put("video_id", String.class);
    this.columnMap.put("start_time", long.class);
    this.columnMap.put("end_time", long.class);
    this.columnMap.put("video_time", long.class);
    this.columnMap.put("syncOk", String.class);
  }

  @Override
  public final Class<SyncFromRemote> getModelClass() {
    return SyncFromRemote.class;
  }

  @Override
  public final String getTableName() {
    return "`SyncFromRemote`";
  }

  /**
   * Reads each value from the container by column name; strings that come back null are stored as
   * SQL NULL, and id is left for SQLite to assign.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ModelContainer<SyncFromRemote, ?> modelContainer) {
    String g_user_id = modelContainer.getStringValue("g_user_id");
    if(g_user_id != null) {
      values.put(SyncFromRemote_Table.g_user_id.getCursorKey(), g_user_id);
    } else {
      values.putNull(SyncFromRemote_Table.g_user_id.getCursorKey());
    }
    String course_id = modelContainer.getStringValue("course_id");
    if(course_id != null) {
      values.put(SyncFromRemote_Table.course_id.getCursorKey(), course_id);
    } else {
      values.putNull(SyncFromRemote_Table.course_id.getCursorKey());
    }
    String video_id = modelContainer.getStringValue("video_id");
    if(video_id != null) {
      values.put(SyncFromRemote_Table.video_id.getCursorKey(), video_id);
    } else {
      values.putNull(SyncFromRemote_Table.video_id.getCursorKey());
    }
    values.put(SyncFromRemote_Table.start_time.getCursorKey(), modelContainer.getLngValue("start_time"));
    values.put(SyncFromRemote_Table.end_time.getCursorKey(), modelContainer.getLngValue("end_time"));
    values.put(SyncFromRemote_Table.video_time.getCursorKey(), modelContainer.getLngValue("video_time"));
    // syncOk is read as a string, matching the "0" and "1" text that the sync routine writes and
    // filters on.
    String syncOk = modelContainer.getStringValue("syncOk");
    if(syncOk != null) {
      values.put(SyncFromRemote_Table.syncOk.getCursorKey(), syncOk);
    } else {
      values.putNull(SyncFromRemote_Table.syncOk.getCursorKey());
    }
  }

  /**
   * Puts the id read from the container ahead of the insert values, for writes that address an
   * existing row.
   */
  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<SyncFromRemote, ?> modelContainer) {
    values.put(SyncFromRemote_Table.id.getCursorKey(), modelContainer.getLngValue("id"));
    bindToInsertValues(values, modelContainer);
  }

  /**
   * Same offsets as the model adapter: start 0 suits the seven-placeholder insert, and start 1
   * leaves position 1 free for the id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<SyncFromRemote, ?> modelContainer, int start) {
    String g_user_id = modelContainer.getStringValue("g_user_id");
    if(g_user_id != null) {
      statement.bindString((start + 1), g_user_id);
    } else {
      statement.bindNull((start + 1));
    }

    String course_id = modelContainer.getStringValue("course_id");
    if(course_id != null) {
      statement.bindString((start + 2), course_id);
    } else {
      statement.bindNull((start + 2));
    }

    String video_id = modelContainer.getStringValue("video_id");
    if(video_id != null) {
      statement.bindString((start + 3), video_id);
    } else {
      statement.bindNull((start + 3));
    }

    statement.bindLong((start + 4), modelContainer.getLngValue("start_time"));
    statement.bindLong((start + 5), modelContainer.getLngValue("end_time"));
    statement.bindLong((start + 6), modelContainer.getLngValue("video_time"));
    String syncOk = modelContainer.getStringValue("syncOk");
    if(syncOk != null) {
      statement.bindString((start + 7), syncOk);
    } else {
      statement.bindNull((start + 7));
    }

  }

  /**
   * The id is bound first at position 1, and the data columns follow at 2 to 8 because start is 1.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<SyncFromRemote, ?> modelContainer) {
    statement.bindLong(1, modelContainer.getLngValue("id"));
    bindToInsertStatement(statement, modelContainer, 1);
  }

  /**
   * An id of 0 or less is treated as absent without querying; otherwise the row is counted by its
   * id.
   */
  @Override
  public final boolean exists(ModelContainer<SyncFromRemote, ?> modelContainer, DatabaseWrapper wrapper) {
    return modelContainer.getLngValue("id") > 0 && new Select(Method.count()).from(SyncFromRemote.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  /**
   * The primary-key clause matches on id alone, read from the container as a long.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<SyncFromRemote, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SyncFromRemote_Table.id.eq(modelContainer.getLngValue("id")));
    return clause;
  }

  /**
   * A fresh model starts with the "111" defaults, but every column is copied over them here, so
   * none of those defaults survives into the result.
   */
  @Override
  public final SyncFromRemote toModel(ModelContainer<SyncFromRemote, ?> modelContainer) {
    SyncFromRemote model = new SyncFromRemote();
    model.id = modelContainer.getLngValue("id");
    model.g_user_id = modelContainer.getStringValue("g_user_id");
    model.course_id = modelContainer.getStringValue("course_id");
    model.video_id = modelContainer.getStringValue("video_id");
    model.start_time = modelContainer.getLngValue("start_time");
    model.end_time = modelContainer.getLngValue("end_time");
    model.video_time = modelContainer.getLngValue("video_time");
    model.syncOk = modelContainer.getStringValue("syncOk");
    return model;
  }

  /**
   * For a missing column (index -1) or a NULL value, putDefault is called under that column name
   * instead of reading a value from the cursor.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<SyncFromRemote, ?> modelContainer) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      modelContainer.put("id", cursor.getLong(index_id));
    } else {
      modelContainer.putDefault("id");

    }
    int index_g_user_id = cursor.getColumnIndex("g_user_id");
    if (index_g_user_id != -1 && !cursor.isNull(index_g_user_id)) {
      modelContainer.put("g_user_id", cursor.getString(index_g_user_id));
    } else {
      modelContainer.putDefault("g_user_id");
    }
    int index_course_id = cursor.getColumnIndex("course_id");
    if (index_course_id != -1 && !cursor.isNull(index_course_id)) {
      modelContainer.put("course_id", cursor.getString(index_course_id));
    } else {
      modelContainer.putDefault("course_id");
    }
    int index_video_id = cursor.getColumnIndex("video_id");
    if (index_video_id != -1 && !cursor.isNull(index_video_id)) {
      modelContainer.put("video_id", cursor.getString(index_video_id));
    } else {
      modelContainer.putDefault("video_id");
    }
    int index_start_time = cursor.getColumnIndex("start_time");
    if (index_start_time != -1 && !cursor.isNull(index_start_time)) {
      modelContainer.put("start_time", cursor.getLong(index_start_time));
    } else {
      modelContainer.putDefault("start_time");

    }
    int index_end_time = cursor.getColumnIndex("end_time");
    if (index_end_time != -1 && !cursor.isNull(index_end_time)) {
      modelContainer.put("end_time", cursor.getLong(index_end_time));
    } else {
      modelContainer.putDefault("end_time");

    }
    int index_video_time = cursor.getColumnIndex("video_time");
    if (index_video_time != -1 && !cursor.isNull(index_video_time)) {
      modelContainer.put("video_time", cursor.getLong(index_video_time));
    } else {
      modelContainer.putDefault("video_time");

    }
    int index_syncOk = cursor.getColumnIndex("syncOk");
    if (index_syncOk != -1 && !cursor.isNull(index_syncOk)) {
      modelContainer.put("syncOk", cursor.getString(index_syncOk));
    } else {
      modelContainer.putDefault("syncOk");
    }
  }

/**
 * The resulting container holds only the id, which is enough to reference the row by its primary
 * key.
 */
@Override
  public final ForeignKeyContainer<SyncFromRemote> toForeignKeyContainer( SyncFromRemote model) {
    ForeignKeyContainer<SyncFromRemote> modelContainer = new ForeignKeyContainer<SyncFromRemote>(SyncFromRemote.class);
    modelContainer.put(SyncFromRemote_Table.id, model.id);
    return modelContainer;
  }

}
