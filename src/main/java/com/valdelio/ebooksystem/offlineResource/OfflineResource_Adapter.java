/*
 * Maps OfflineResource objects to and from rows of the `OfflineResource` SQLite table through
 * DBFlow's ModelAdapter contract. Writes go through bindToInsertValues, which fills ContentValues,
 * or bindToInsertStatement, which fills the positional ? parameters of the INSERT text. Reads go
 * through loadFromCursor, which fills an existing model column by column. Enum fields are stored
 * as their name() text and rebuilt with valueOf. The row key is the pair resId and userId, which
 * appears both in the CREATE TABLE text and in getPrimaryConditionClause, and exists relies on
 * that clause.
 */
package com.valdelio.ebooksystem.offlineResource;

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
 * The INSERT column list, the statement binding indexes and
 * OfflineResource_Table.getAllColumnProperties all list the same twenty columns in the same order.
 * Adding, removing or moving a column therefore means changing each of them together.
 */
public final class OfflineResource_Adapter extends ModelAdapter<OfflineResource> {
  public OfflineResource_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition_OfflineResource_Database) {
    super(databaseDefinition_OfflineResource_Database);
  }

  @Override
  public final Class<OfflineResource> getModelClass() {
    return OfflineResource.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned already quoted in backticks, matching the quoting inside the query
    // strings below.
    return "`OfflineResource`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return OfflineResource_Table.getAllColumnProperties();
  }

  /**
   * Writes one entry per column, keyed by the property's cursor key. Nullable reference fields get
   * an explicit putNull rather than being left out, so every column key is present even when the
   * model field is null.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, OfflineResource model) {
    if (model.getResId() != null) {
      values.put(OfflineResource_Table.resId.getCursorKey(), model.getResId());
    } else {
      values.putNull(OfflineResource_Table.resId.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(OfflineResource_Table.userId.getCursorKey(), model.getUserId());
    } else {
      values.putNull(OfflineResource_Table.userId.getCursorKey());
    }
    // An enum constant is written as its name() text. loadFromCursor reverses this with valueOf,
    // so renaming a constant makes rows stored under the old name fail to load.
    String reftype = model.getType() != null ? model.getType().name() : null;
    if (reftype != null) {
      values.put(OfflineResource_Table.type.getCursorKey(), reftype);
    } else {
      values.putNull(OfflineResource_Table.type.getCursorKey());
    }
    String refstatus = model.getStatus() != null ? model.getStatus().name() : null;
    if (refstatus != null) {
      values.put(OfflineResource_Table.status.getCursorKey(), refstatus);
    } else {
      values.putNull(OfflineResource_Table.status.getCursorKey());
    }
    if (model.getUrl() != null) {
      values.put(OfflineResource_Table.url.getCursorKey(), model.getUrl());
    } else {
      values.putNull(OfflineResource_Table.url.getCursorKey());
    }
    if (model.getPath() != null) {
      values.put(OfflineResource_Table.path.getCursorKey(), model.getPath());
    } else {
      values.putNull(OfflineResource_Table.path.getCursorKey());
    }
    if (model.getName() != null) {
      values.put(OfflineResource_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(OfflineResource_Table.name.getCursorKey());
    }
    // lessonIndex, sectionId and the four long-valued fields are written without a null check,
    // unlike the text fields around them.
    values.put(OfflineResource_Table.lessonIndex.getCursorKey(), model.getLessonIndex());
    if (model.getLessonId() != null) {
      values.put(OfflineResource_Table.lessonId.getCursorKey(), model.getLessonId());
    } else {
      values.putNull(OfflineResource_Table.lessonId.getCursorKey());
    }
    if (model.getGroupName() != null) {
      values.put(OfflineResource_Table.groupName.getCursorKey(), model.getGroupName());
    } else {
      values.putNull(OfflineResource_Table.groupName.getCursorKey());
    }
    if (model.getGroupId() != null) {
      values.put(OfflineResource_Table.groupId.getCursorKey(), model.getGroupId());
    } else {
      values.putNull(OfflineResource_Table.groupId.getCursorKey());
    }
    if (model.getGroupUrl() != null) {
      values.put(OfflineResource_Table.groupUrl.getCursorKey(), model.getGroupUrl());
    } else {
      values.putNull(OfflineResource_Table.groupUrl.getCursorKey());
    }
    if (model.getIconUrl() != null) {
      values.put(OfflineResource_Table.iconUrl.getCursorKey(), model.getIconUrl());
    } else {
      values.putNull(OfflineResource_Table.iconUrl.getCursorKey());
    }
    if (model.getSectionName() != null) {
      values.put(OfflineResource_Table.sectionName.getCursorKey(), model.getSectionName());
    } else {
      values.putNull(OfflineResource_Table.sectionName.getCursorKey());
    }
    values.put(OfflineResource_Table.sectionId.getCursorKey(), model.getSectionId());
    if (model.getMediaTimeLen() != null) {
      values.put(OfflineResource_Table.mediaTimeLen.getCursorKey(), model.getMediaTimeLen());
    } else {
      values.putNull(OfflineResource_Table.mediaTimeLen.getCursorKey());
    }
    values.put(OfflineResource_Table.localSize.getCursorKey(), model.getLocalSize());
    values.put(OfflineResource_Table.remoteSize.getCursorKey(), model.getRemoteSize());
    values.put(OfflineResource_Table.createTime.getCursorKey(), model.getCreateTime());
    values.put(OfflineResource_Table.updateTime.getCursorKey(), model.getUpdateTime());
  }

  /**
   * Reuses the insert binding, so the full column set, key columns included, is written here too.
   */
  @Override
  public final void bindToContentValues(ContentValues values, OfflineResource model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds the twenty placeholders of the INSERT text by position. SQLite parameter indexes are
   * 1-based, so with start 0 resId goes to index 1 and updateTime to index 20. A nonzero start
   * shifts every index by the same amount; for example, start 5 puts resId at 6 and updateTime at
   * 25.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OfflineResource model,
      int start) {
    if (model.getResId() != null) {
      statement.bindString(start + 1, model.getResId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 2, model.getUserId());
    } else {
      statement.bindNull(start + 2);
    }
    String reftype = model.getType() != null ? model.getType().name() : null;
    if (reftype != null) {
      statement.bindString(start + 3, reftype);
    } else {
      statement.bindNull(start + 3);
    }
    String refstatus = model.getStatus() != null ? model.getStatus().name() : null;
    if (refstatus != null) {
      statement.bindString(start + 4, refstatus);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getUrl() != null) {
      statement.bindString(start + 5, model.getUrl());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getPath() != null) {
      statement.bindString(start + 6, model.getPath());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getName() != null) {
      statement.bindString(start + 7, model.getName());
    } else {
      statement.bindNull(start + 7);
    }
    // The int value is widened to long by bindLong; the column is declared INTEGER.
    statement.bindLong(start + 8, model.getLessonIndex());
    if (model.getLessonId() != null) {
      statement.bindString(start + 9, model.getLessonId());
    } else {
      statement.bindNull(start + 9);
    }
    if (model.getGroupName() != null) {
      statement.bindString(start + 10, model.getGroupName());
    } else {
      statement.bindNull(start + 10);
    }
    if (model.getGroupId() != null) {
      statement.bindString(start + 11, model.getGroupId());
    } else {
      statement.bindNull(start + 11);
    }
    if (model.getGroupUrl() != null) {
      statement.bindString(start + 12, model.getGroupUrl());
    } else {
      statement.bindNull(start + 12);
    }
    if (model.getIconUrl() != null) {
      statement.bindString(start + 13, model.getIconUrl());
    } else {
      statement.bindNull(start + 13);
    }
    if (model.getSectionName() != null) {
      statement.bindString(start + 14, model.getSectionName());
    } else {
      statement.bindNull(start + 14);
    }
    // sectionId sits at position 15, between sectionName and mediaTimeLen, the same place it has
    // in the INSERT column list.
    statement.bindLong(start + 15, model.getSectionId());
    if (model.getMediaTimeLen() != null) {
      statement.bindString(start + 16, model.getMediaTimeLen());
    } else {
      statement.bindNull(start + 16);
    }
    statement.bindLong(start + 17, model.getLocalSize());
    statement.bindLong(start + 18, model.getRemoteSize());
    statement.bindLong(start + 19, model.getCreateTime());
    statement.bindLong(start + 20, model.getUpdateTime());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OfflineResource model) {
    // Offset 0 lines the indexes up with the 1-based placeholders of the INSERT text.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Placeholders are bound by position only, so this column order must match the offsets used in
    // bindToInsertStatement.
    return "INSERT INTO `OfflineResource`(`resId`,`userId`,`type`,`status`,`url`,`path`,`name`,`lessonIndex`,`lessonId`,`groupName`,`groupId`,`groupUrl`,`iconUrl`,`sectionName`,`sectionId`,`mediaTimeLen`,`localSize`,`remoteSize`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so the compiled statement expects the same twenty-value
    // binding.
    return "INSERT INTO `OfflineResource`(`resId`,`userId`,`type`,`status`,`url`,`path`,`name`,`lessonIndex`,`lessonId`,`groupName`,`groupId`,`groupUrl`,`iconUrl`,`sectionName`,`sectionId`,`mediaTimeLen`,`localSize`,`remoteSize`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key lets the same resId appear in several rows as long as userId differs.
    // Because of IF NOT EXISTS, running this on an existing table leaves its columns and rows as
    // they are, so a column change is not applied by this statement alone.
    return "CREATE TABLE IF NOT EXISTS `OfflineResource`(`resId` TEXT,`userId` TEXT,`type` null,`status` null,`url` TEXT,`path` TEXT,`name` TEXT,`lessonIndex` INTEGER,`lessonId` TEXT,`groupName` TEXT,`groupId` TEXT,`groupUrl` TEXT,`iconUrl` TEXT,`sectionName` TEXT,`sectionId` INTEGER,`mediaTimeLen` TEXT,`localSize` INTEGER,`remoteSize` INTEGER,`createTime` INTEGER,`updateTime` INTEGER, PRIMARY KEY(`resId`,`userId`));";
  }

  /**
   * Looks up each column by name rather than by position, so a cursor that selected only some
   * columns still loads. A missing column (index -1) or a SQL NULL sets reference fields to null
   * and numeric fields to 0, overwriting whatever the model held before.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, OfflineResource model) {
    int indexresId = cursor.getColumnIndex("resId");
    if (indexresId != -1 && !cursor.isNull(indexresId)) {
      model.setResId(cursor.getString(indexresId));
    } else {
      model.setResId(null);
    }
    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getString(indexuserId));
    } else {
      model.setUserId(null);
    }
    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      // valueOf throws IllegalArgumentException when the stored text is not an exact constant name
      // of OfflineResource.Type. The whole load then fails rather than leaving type null.
      model.setType(OfflineResource.Type.valueOf(cursor.getString(indextype)));
    } else {
      model.setType(null);
    }
    int indexstatus = cursor.getColumnIndex("status");
    if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
      // The same rule applies to OfflineResource.Status: text that matches no constant ends the
      // load with an exception.
      model.setStatus(OfflineResource.Status.valueOf(cursor.getString(indexstatus)));
    } else {
      model.setStatus(null);
    }
    int indexurl = cursor.getColumnIndex("url");
    if (indexurl != -1 && !cursor.isNull(indexurl)) {
      model.setUrl(cursor.getString(indexurl));
    } else {
      model.setUrl(null);
    }
    int indexpath = cursor.getColumnIndex("path");
    if (indexpath != -1 && !cursor.isNull(indexpath)) {
      model.setPath(cursor.getString(indexpath));
    } else {
      model.setPath(null);
    }
    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }
    int indexlessonIndex = cursor.getColumnIndex("lessonIndex");
    if (indexlessonIndex != -1 && !cursor.isNull(indexlessonIndex)) {
      // Both absence and a stored 0 end up as 0, so after loading the two cannot be told apart.
      model.setLessonIndex(cursor.getInt(indexlessonIndex));
    } else {
      model.setLessonIndex(0);
    }
    int indexlessonId = cursor.getColumnIndex("lessonId");
    if (indexlessonId != -1 && !cursor.isNull(indexlessonId)) {
      model.setLessonId(cursor.getString(indexlessonId));
    } else {
      model.setLessonId(null);
    }
    int indexgroupName = cursor.getColumnIndex("groupName");
    if (indexgroupName != -1 && !cursor.isNull(indexgroupName)) {
      model.setGroupName(cursor.getString(indexgroupName));
    } else {
      model.setGroupName(null);
    }
    int indexgroupId = cursor.getColumnIndex("groupId");
    if (indexgroupId != -1 && !cursor.isNull(indexgroupId)) {
      model.setGroupId(cursor.getString(indexgroupId));
    } else {
      model.setGroupId(null);
    }
    int indexgroupUrl = cursor.getColumnIndex("groupUrl");
    if (indexgroupUrl != -1 && !cursor.isNull(indexgroupUrl)) {
      model.setGroupUrl(cursor.getString(indexgroupUrl));
    } else {
      model.setGroupUrl(null);
    }
    int indexiconUrl = cursor.getColumnIndex("iconUrl");
    if (indexiconUrl != -1 && !cursor.isNull(indexiconUrl)) {
      model.setIconUrl(cursor.getString(indexiconUrl));
    } else {
      model.setIconUrl(null);
    }
    int indexsectionName = cursor.getColumnIndex("sectionName");
    if (indexsectionName != -1 && !cursor.isNull(indexsectionName)) {
      model.setSectionName(cursor.getString(indexsectionName));
    } else {
      model.setSectionName(null);
    }
    int indexsectionId = cursor.getColumnIndex("sectionId");
    if (indexsectionId != -1 && !cursor.isNull(indexsectionId)) {
      // sectionId is read with getInt to match the int-valued binding on the write side.
      model.setSectionId(cursor.getInt(indexsectionId));
    } else {
      model.setSectionId(0);
    }
    int indexmediaTimeLen = cursor.getColumnIndex("mediaTimeLen");
    if (indexmediaTimeLen != -1 && !cursor.isNull(indexmediaTimeLen)) {
      model.setMediaTimeLen(cursor.getString(indexmediaTimeLen));
    } else {
      model.setMediaTimeLen(null);
    }
    int indexlocalSize = cursor.getColumnIndex("localSize");
    if (indexlocalSize != -1 && !cursor.isNull(indexlocalSize)) {
      // Sizes and times are read with getLong, so values beyond the int range are kept intact.
      model.setLocalSize(cursor.getLong(indexlocalSize));
    } else {
      model.setLocalSize(0);
    }
    int indexremoteSize = cursor.getColumnIndex("remoteSize");
    if (indexremoteSize != -1 && !cursor.isNull(indexremoteSize)) {
      model.setRemoteSize(cursor.getLong(indexremoteSize));
    } else {
      model.setRemoteSize(0);
    }
    int indexcreateTime = cursor.getColumnIndex("createTime");
    if (indexcreateTime != -1 && !cursor.isNull(indexcreateTime)) {
      model.setCreateTime(cursor.getLong(indexcreateTime));
    } else {
      model.setCreateTime(0);
    }
    int indexupdateTime = cursor.getColumnIndex("updateTime");
    if (indexupdateTime != -1 && !cursor.isNull(indexupdateTime)) {
      model.setUpdateTime(cursor.getLong(indexupdateTime));
    } else {
      model.setUpdateTime(0);
    }
  }

  @Override
  public final boolean exists(OfflineResource model, DatabaseWrapper wrapper) {
    // Counts the rows matching the resId/userId condition; any count above zero means the model is
    // already stored.
    return new Select(Method.count()).from(OfflineResource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * The key values are read from the model at call time. Changing resId or userId on a model
   * before calling exists therefore checks for the row under the new key.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(OfflineResource model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(OfflineResource_Table.resId.eq(model.getResId()));
    clause.and(OfflineResource_Table.userId.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final OfflineResource newInstance() {
    // Returns a blank model that loadFromCursor can then fill.
    return new OfflineResource();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Name resolution, including backtick quoting and the exception for unknown names, is left to
    // the table class.
    return OfflineResource_Table.getProperty(name);
  }
}
