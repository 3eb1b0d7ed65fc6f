/*
 * Holds the typed column references used in CourseOpenRecord queries, such as the lookups in
 * saveOpenRecord and showUpdate. It also resolves a column name to one of them. The adapters reuse
 * these same objects for their cursor keys and id conditions, so each name here must match the
 * table's column.
 */
package com.valdelio.ebooksystem.ui.video;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseOpenRecord_Table {
  /**
   * Lets a content provider turn a column name into a property through getProperty, with the same
   * unknown-name exception.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);}
  };
  public static final LongProperty id = new LongProperty(CourseOpenRecord.class, "id");

  public static final Property<String> userId = new Property<String>(CourseOpenRecord.class, "userId");

  public static final Property<String> courseGroupId = new Property<String>(CourseOpenRecord.class, "courseGroupId");

  public static final LongProperty updateTime = new LongProperty(CourseOpenRecord.class, "updateTime");


  /**
   * Returns a new array on each call, in table column order: id, userId, courseGroupId,
   * updateTime.
   */
  public static final IProperty[] getAllColumnProperties() { return new IProperty[]{id,userId,courseGroupId,updateTime};}

  /**
   * The name is first brought to its backtick-quoted form, so both "id" and "`id`" resolve. Any
   * other name throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) { columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) { case "`id`": {
      return id;} case "`userId`": {
      return userId;} case "`courseGroupId`": {
      return courseGroupId;} case "`updateTime`": {
      return updateTime;} default: {
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column"); }}}
}
