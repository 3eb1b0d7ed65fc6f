/*
 * Maps SyncFromRemote objects to and from the SyncFromRemote SQLite table for DBFlow. For both
 * ContentValues and compiled statements, the full-row binding first binds the id and then hands
 * the seven data columns to the matching insert binding. The auto-increment id ties the steps
 * together: it is left out on insert, written back after insert, and is the only condition in the
 * primary-key clause used for existence checks. Reads from a cursor fill a model field by field
 * and tolerate missing columns.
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

public final class SyncFromRemote_Adapter extends ModelAdapter<SyncFromRemote> {

  public SyncFromRemote_Adapter(DatabaseHolder holder, DatabaseDefinition associatedDatabaseDefinition) {
    super(associatedDatabaseDefinition);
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
   * Stores the row id SQLite assigned after an insert, so later update() and exists() calls on the
   * same object target that row.
   */
  @Override
  public final void updateAutoIncrement(SyncFromRemote model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(SyncFromRemote model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SyncFromRemote_Table.getAllColumnProperties();
  }

  /**
   * Leaves id out so SQLite assigns it; null strings become SQL NULL, while the long columns are
   * always written because primitives cannot be null.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, SyncFromRemote model) {
    if (model.g_user_id != null) {
      values.put(SyncFromRemote_Table.g_user_id.getCursorKey(), model.g_user_id);
    } else {
      values.putNull(SyncFromRemote_Table.g_user_id.getCursorKey());
    }

    if (model.course_id != null) {
      values.put(SyncFromRemote_Table.course_id.getCursorKey(), model.course_id);
    } else {
      values.putNull(SyncFromRemote_Table.course_id.getCursorKey());
    }

    if (model.video_id != null) {
      values.put(SyncFromRemote_Table.video_id.getCursorKey(), model.video_id);
    } else {
      values.putNull(SyncFromRemote_Table.video_id.getCursorKey());
    }

    values.put(SyncFromRemote_Table.start_time.getCursorKey(), model.start_time);
    values.put(SyncFromRemote_Table.end_time.getCursorKey(), model.end_time);
    values.put(SyncFromRemote_Table.video_time.getCursorKey(), model.video_time);
    if (model.syncOk != null) {
      values.put(SyncFromRemote_Table.syncOk.getCursorKey(), model.syncOk);
    } else {
      values.putNull(SyncFromRemote_Table.syncOk.getCursorKey());
    }

  }

  /**
   * Same as the insert values plus the id column, for writes that must address an existing row.
   */
  @Override
  public final void bindToContentValues(ContentValues values, SyncFromRemote model) {
    values.put(SyncFromRemote_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Offsets follow the column order of the insert queries: with start 0 the fields fill
   * placeholders 1 to 7 of the seven-column insert, and with start 1 they fill 2 to 8 behind the
   * id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SyncFromRemote model,
      int start) {
    if (model.g_user_id != null) {
      statement.bindString((start + 1), model.g_user_id);
    } else {
      statement.bindNull((start + 1));
    }

    if (model.course_id != null) {
      statement.bindString((start + 2), model.course_id);
    } else {
      statement.bindNull((start + 2));
    }

    if (model.video_id != null) {
      statement.bindString((start + 3), model.video_id);
    } else {
      statement.bindNull((start + 3));
    }

    statement.bindLong((start + 4), model.start_time);
    statement.bindLong((start + 5), model.end_time);
    statement.bindLong((start + 6), model.video_time);
    if (model.syncOk != null) {
      statement.bindString((start + 7), model.syncOk);
    } else {
      statement.bindNull((start + 7));
    }

  }

  /**
   * Binds id at position 1 of the eight-column compiled query and shifts the rest by one; for
   * example syncOk lands at 1 + 7 = 8.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, SyncFromRemote model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Seven placeholders, one per column except id, in the order bindToInsertStatement binds them.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SyncFromRemote`(`g_user_id`,`course_id`,`video_id`,`start_time`,`end_time`,`video_time`,`syncOk`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SyncFromRemote`(`id`,`g_user_id`,`course_id`,`video_id`,`start_time`,`end_time`,`video_time`,`syncOk`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * syncOk is a TEXT column, so filters compare it with the strings "0" and "1", not with numbers.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SyncFromRemote`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`g_user_id` TEXT,`course_id` TEXT,`video_id` TEXT,`start_time` INTEGER,`end_time` INTEGER,`video_time` INTEGER,`syncOk` TEXT);";
  }

  /**
   * A column absent from the cursor (index -1) or holding NULL gives 0 for longs and null for
   * strings, overwriting the "111" field defaults rather than keeping them.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, SyncFromRemote model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id =0;

    }
    int index_g_user_id = cursor.getColumnIndex("g_user_id");
    if (index_g_user_id != -1 && !cursor.isNull(index_g_user_id)) {
      model.g_user_id = cursor.getString(index_g_user_id);
    } else {
      model.g_user_id = null;
    }
    int index_course_id = cursor.getColumnIndex("course_id");
    if (index_course_id != -1 && !cursor.isNull(index_course_id)) {
      model.course_id = cursor.getString(index_course_id);
    } else {
      model.course_id = null;
    }
    int index_video_id = cursor.getColumnIndex("video_id");
    if (index_video_id != -1 && !cursor.isNull(index_video_id)) {
      model.video_id = cursor.getString(index_video_id);
    } else {
      model.video_id = null;
    }
    int index_start_time = cursor.getColumnIndex("start_time");
    if (index_start_time != -1 && !cursor.isNull(index_start_time)) {
      model.start_time = cursor.getLong(index_start_time);
    } else {
      model.start_time = 0;

    }
    int index_end_time = cursor.getColumnIndex("end_time");
    if (index_end_time != -1 && !cursor.isNull(index_end_time)) {
      model.end_time = cursor.getLong(index_end_time);
    } else {
      model.end_time = 0;

    }
    int index_video_time = cursor.getColumnIndex("video_time");
    if (index_video_time != -1 && !cursor.isNull(index_video_time)) {
      model.video_time = cursor.getLong(index_video_time);
    } else {
      model.video_time = 0;

    }
    int index_syncOk = cursor.getColumnIndex("syncOk");
    if (index_syncOk != -1 && !cursor.isNull(index_syncOk)) {
      model.syncOk = cursor.getString(index_syncOk);
    } else {
      model.syncOk = null;
    }

  }

  /**
   * The id > 0 test short-circuits, so an object never inserted (id still 0) counts as absent
   * without running the count query.
   */
  @Override
  public final boolean exists(SyncFromRemote model, DatabaseWrapper wrapper) {
    return model.id > 0 && new Select(Method.count()).from(SyncFromRemote.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SyncFromRemote model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SyncFromRemote_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final SyncFromRemote newInstance() {
    return new SyncFromRemote();
  }

  /**
   * Passes through to the table class, which throws IllegalArgumentException for an unknown column
   * name.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return SyncFromRemote_Table.getProperty(columnName);
  }
}
