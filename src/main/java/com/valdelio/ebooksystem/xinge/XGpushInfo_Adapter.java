/*
 * Maps XGpushInfo objects to and from the XGpushInfo SQLite table for DBFlow. It supplies the
 * table's create and insert SQL, binds each model field to ContentValues or to statement
 * parameters, reads rows back from a Cursor, and decides whether a row exists by its id. The
 * column order userId, title, content, op_tn, url, time, isRead, img is shared by the insert SQL,
 * the bind methods and XGpushInfo_Table, so any column change must be made in all of them
 * together. SQLite autoincrements the id column, and the new id is written back to the model
 * through updateAutoIncrement.
 */
package com.valdelio.ebooksystem.xinge;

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

/**
 * This is generated code. Please do not modify
 */
public final class XGpushInfo_Adapter extends ModelAdapter<XGpushInfo> {
  /**
   * Constructor
   * @param holder
   * @param databaseDefinition
   */
  public XGpushInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<XGpushInfo> getModelClass() {
    return XGpushInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`XGpushInfo`";
  }

  @Override
  public final void updateAutoIncrement(XGpushInfo model, Number id) {
    // The new row id arrives as a Number and is narrowed to int to match the int id field.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(XGpushInfo model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return XGpushInfo_Table.getAllColumnProperties();
  }

  /**
   * Fills values for an insert without the id, so SQLite assigns one. Null strings are written as
   * SQL NULL rather than skipped, and isRead is stored as 1 or 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, XGpushInfo model) {
    if (model.userId != null) {
      values.put(XGpushInfo_Table.userId.getCursorKey(), model.userId);
    } else {
      values.putNull(XGpushInfo_Table.userId.getCursorKey());
    }
    if (model.title != null) {
      values.put(XGpushInfo_Table.title.getCursorKey(), model.title);
    } else {
      values.putNull(XGpushInfo_Table.title.getCursorKey());
    }
    if (model.content != null) {
      values.put(XGpushInfo_Table.content.getCursorKey(), model.content);
    } else {
      values.putNull(XGpushInfo_Table.content.getCursorKey());
    }
    if (model.op_tn != null) {
      values.put(XGpushInfo_Table.op_tn.getCursorKey(), model.op_tn);
    } else {
      values.putNull(XGpushInfo_Table.op_tn.getCursorKey());
    }
    if (model.url != null) {
      values.put(XGpushInfo_Table.url.getCursorKey(), model.url);
    } else {
      values.putNull(XGpushInfo_Table.url.getCursorKey());
    }
    values.put(XGpushInfo_Table.time.getCursorKey(), model.time);
    values.put(XGpushInfo_Table.isRead.getCursorKey(), model.isRead ? 1 : 0);
    if (model.img != null) {
      values.put(XGpushInfo_Table.img.getCursorKey(), model.img);
    } else {
      values.putNull(XGpushInfo_Table.img.getCursorKey());
    }
  }

  /**
   * Same as the insert values, with the id column added first.
   */
  @Override
  public final void bindToContentValues(ContentValues values, XGpushInfo model) {
    values.put(XGpushInfo_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the eight non-id columns at positions start+1 through start+8, in the column order of
   * getInsertStatementQuery; with start 0 they fill its eight placeholders.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, XGpushInfo model, int start) {
    if (model.userId != null) {
      statement.bindString(start + 1, model.userId);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.title != null) {
      statement.bindString(start + 2, model.title);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.content != null) {
      statement.bindString(start + 3, model.content);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.op_tn != null) {
      statement.bindString(start + 4, model.op_tn);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.url != null) {
      statement.bindString(start + 5, model.url);
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.time);
    statement.bindLong(start + 7, model.isRead ? 1 : 0);
    if (model.img != null) {
      statement.bindString(start + 8, model.img);
    } else {
      statement.bindNull(start + 8);
    }
  }

  /**
   * Binds id at position 1 and shifts the rest by one, so the nine values line up with
   * getCompiledStatementQuery. For example, title lands at 1 + 2 = 3, which is the third column
   * there.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, XGpushInfo model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `XGpushInfo`(`userId`,`title`,`content`,`op_tn`,`url`,`time`,`isRead`,`img`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `XGpushInfo`(`id`,`userId`,`title`,`content`,`op_tn`,`url`,`time`,`isRead`,`img`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `XGpushInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` TEXT,`title` TEXT,`content` TEXT,`op_tn` TEXT,`url` TEXT,`time` INTEGER,`isRead` INTEGER,`img` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, XGpushInfo model) {
    // Each column is looked up by name. A column missing from the cursor (index -1) or holding
    // NULL resets the field to its default (0, null or false), so a reused model keeps no stale
    // values.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id =0;
    }
    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.userId = cursor.getString(index_userId);
    } else {
      model.userId =null;
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.title = cursor.getString(index_title);
    } else {
      model.title =null;
    }
    int index_content = cursor.getColumnIndex("content");
    if (index_content != -1 && !cursor.isNull(index_content)) {
      model.content = cursor.getString(index_content);
    } else {
      model.content =null;
    }
    int index_op_tn = cursor.getColumnIndex("op_tn");
    if (index_op_tn != -1 && !cursor.isNull(index_op_tn)) {
      model.op_tn = cursor.getString(index_op_tn);
    } else {
      model.op_tn =null;
    }
    int index_url = cursor.getColumnIndex("url");
    if (index_url != -1 && !cursor.isNull(index_url)) {
      model.url = cursor.getString(index_url);
    } else {
      model.url =null;
    }
    int index_time = cursor.getColumnIndex("time");
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.time = cursor.getLong(index_time);
    } else {
      model.time =0;
    }
    int index_isRead = cursor.getColumnIndex("isRead");
    if (index_isRead != -1 && !cursor.isNull(index_isRead)) {
      // Only a stored 1 reads as true; 0 or any other integer reads as false.
      model.isRead = cursor.getInt(index_isRead) == 1;
    } else {
      model.isRead = false;
    }
    int index_img = cursor.getColumnIndex("img");
    if (index_img != -1 && !cursor.isNull(index_img)) {
      model.img = cursor.getString(index_img);
    } else {
      model.img =null;
    }
  }

  @Override
  public final boolean exists(XGpushInfo model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never inserted, so the count query is skipped;
    // otherwise the method counts rows with that id.
    return model.id > 0 && new Select(Method.count()).from(XGpushInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(XGpushInfo model) {
    // The primary key is the id alone.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(XGpushInfo_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final XGpushInfo newInstance() {
    return new XGpushInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return XGpushInfo_Table.getProperty(columnName);
  }

}
