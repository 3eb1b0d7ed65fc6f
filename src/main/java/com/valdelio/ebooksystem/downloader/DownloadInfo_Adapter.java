/*
 * Maps DownloadInfo to the DownloadInfo SQLite table for DBFlow: an auto-increment id plus userId,
 * status, url, filePath, currentBytes, totalBytes and taskId. Inserts without an id bind the seven
 * data columns in the order of getInsertStatementQuery. bindToStatement puts the id first and then
 * shifts the same binding by one to match getCompiledStatementQuery. loadFromCursor reads each
 * column back by name. Fields outside these columns, such as retryCount, isBridge and exception
 * history, are never written or read here.
 */
package com.valdelio.ebooksystem.downloader;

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

public final class DownloadInfo_Adapter extends ModelAdapter<DownloadInfo> {
  public DownloadInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DownloadInfo> getModelClass() {
    return DownloadInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`DownloadInfo`";
  }

  @Override
  public final void updateAutoIncrement(DownloadInfo model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DownloadInfo model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DownloadInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DownloadInfo model) {
    // Each nullable text column is written as SQL NULL when the field is null; the two byte counts
    // are primitives and are always written.
    if (model.userId != null) {
      values.put(DownloadInfo_Table.userId.getCursorKey(), model.userId);
    } else {
      values.putNull(DownloadInfo_Table.userId.getCursorKey());
    }

    // Status is stored as its enum name, not as Status.getValue.
    String refStatus = null;
    if (model.status != null) {
      refStatus = model.status.name();
    }
    if (refStatus != null) {
      values.put(DownloadInfo_Table.status.getCursorKey(), refStatus);
    } else {
      values.putNull(DownloadInfo_Table.status.getCursorKey());
    }

    if (model.url != null) {
      values.put(DownloadInfo_Table.url.getCursorKey(), model.url);
    } else {
      values.putNull(DownloadInfo_Table.url.getCursorKey());
    }

    if (model.filePath != null) {
      values.put(DownloadInfo_Table.filePath.getCursorKey(), model.filePath);
    } else {
      values.putNull(DownloadInfo_Table.filePath.getCursorKey());
    }

    values.put(DownloadInfo_Table.currentBytes.getCursorKey(), model.currentBytes);
    values.put(DownloadInfo_Table.totalBytes.getCursorKey(), model.totalBytes);
    if (model.taskId != null) {
      values.put(DownloadInfo_Table.taskId.getCursorKey(), model.taskId);
    } else {
      values.putNull(DownloadInfo_Table.taskId.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, DownloadInfo model) {
    values.put(DownloadInfo_Table.id.getCursorKey(), model.id);
    // The id is put first and the data columns follow, for updates that must carry the primary
    // key.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DownloadInfo model,
      int start) {
    // The positions start+1 to start+7 follow the column order of the insert query: userId,
    // status, url, filePath, currentBytes, totalBytes, taskId.
    if (model.userId != null) {
      statement.bindString(start + 1, model.userId);
    } else {
      statement.bindNull(start + 1);
    }

    String refStatus = null;
    if (model.status != null) {
      refStatus = model.status.name();
    }
    if (refStatus != null) {
      statement.bindString(start + 2, refStatus);
    } else {
      statement.bindNull(start + 2);
    }

    if (model.url != null) {
      statement.bindString(start + 3, model.url);
    } else {
      statement.bindNull(start + 3);
    }

    if (model.filePath != null) {
      statement.bindString(start + 4, model.filePath);
    } else {
      statement.bindNull(start + 4);
    }

    statement.bindLong(start + 5, model.currentBytes);
    statement.bindLong(start + 6, model.totalBytes);
    if (model.taskId != null) {
      statement.bindString(start + 7, model.taskId);
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DownloadInfo model) {
    // The id takes position 1, and start=1 moves the data columns to positions 2 to 8, matching
    // the compiled query that includes id.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `DownloadInfo`(`userId`,`status`,`url`,`filePath`,`currentBytes`,`totalBytes`,`taskId`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DownloadInfo`(`id`,`userId`,`status`,`url`,`filePath`,`currentBytes`,`totalBytes`,`taskId`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DownloadInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` TEXT,`status` null,`url` TEXT,`filePath` TEXT,`currentBytes` INTEGER,`totalBytes` INTEGER,`taskId` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DownloadInfo model) {
    int indexid = cursor.getColumnIndex("id");
    // A missing column (index -1) or a NULL value resets the field to 0 or null instead of leaving
    // its previous value.
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = 0;
    }
    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.userId = cursor.getString(indexuserId);
    } else {
      model.userId = null;
    }
    int indexstatus = cursor.getColumnIndex("status");
    if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
      // Enum.valueOf throws IllegalArgumentException if the stored text names no Status constant.
      model.status = DownloadInfo.Status.valueOf(cursor.getString(indexstatus));
    } else {
      model.status = null;
    }
    int indexurl = cursor.getColumnIndex("url");
    if (indexurl != -1 && !cursor.isNull(indexurl)) {
      model.url = cursor.getString(indexurl);
    } else {
      model.url = null;
    }
    int indexfilePath = cursor.getColumnIndex("filePath");
    if (indexfilePath != -1 && !cursor.isNull(indexfilePath)) {
      model.filePath = cursor.getString(indexfilePath);
    } else {
      model.filePath = null;
    }
    int indexcurrentBytes = cursor.getColumnIndex("currentBytes");
    if (indexcurrentBytes != -1 && !cursor.isNull(indexcurrentBytes)) {
      model.currentBytes = cursor.getLong(indexcurrentBytes);
    } else {
      model.currentBytes = 0;
    }
    int indextotalBytes = cursor.getColumnIndex("totalBytes");
    if (indextotalBytes != -1 && !cursor.isNull(indextotalBytes)) {
      model.totalBytes = cursor.getLong(indextotalBytes);
    } else {
      model.totalBytes = 0;
    }
    int indextaskId = cursor.getColumnIndex("taskId");
    if (indextaskId != -1 && !cursor.isNull(indextaskId)) {
      model.taskId = cursor.getString(indextaskId);
    } else {
      model.taskId = null;
    }
  }

  @Override
  public final boolean exists(DownloadInfo model, DatabaseWrapper wrapper) {
    // A model with id 0 or less counts as new without a query; otherwise a COUNT on its id
    // decides.
    return model.id > 0
    && new Select(Method.count()).from(DownloadInfo.class)
    .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DownloadInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary key is the id alone, so taskId and userId play no part in identifying a row
    // here.
    clause.and(DownloadInfo_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final DownloadInfo newInstance() {
    return new DownloadInfo();
  }

  @Override
  public final BaseProperty getProperty(String quoted) {
    return DownloadInfo_Table.getProperty(quoted);
  }
}
