/*
 * Describes the VideoPlayRecord table's 15 columns as typed query properties and resolves a column
 * name to its property. PROPERTY_CONVERTER hands name lookups to getProperty.
 * getAllColumnProperties lists the same properties in the order the container adapter registers
 * and binds them, with id first.
 */
package com.valdelio.ebooksystem.ui.video;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class VideoPlayRecord_Table {
  /**
   * Lets a content provider turn column names from a request into properties by delegating to
   * getProperty, so unknown names throw there.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  /**
   * Builds a fresh array on each call, so a caller may reorder or overwrite it without affecting
   * later calls.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[] { id,userId,coursePicUrl,courseId,courseUrl,courseTitle,lessonId,lessonTitle,lessonIndex,videoId,videoPlayProgress,updateTime,sectionName,sectionId,durationTimeStamp };
}

  /**
   * LongProperty and IntProperty give the numeric columns typed comparisons. id is the only column
   * the container's primary condition uses.
   */
  public static final LongProperty id = new LongProperty(VideoPlayRecord.class, "id");

  public static final Property<String> userId = new Property<String>(VideoPlayRecord.class, "userId");

  public static final Property<String> coursePicUrl = new Property<String>(VideoPlayRecord.class, "coursePicUrl");

  public static final Property<String> courseId = new Property<String>(VideoPlayRecord.class, "courseId");

  public static final Property<String> courseUrl = new Property<String>(VideoPlayRecord.class, "courseUrl");

  public static final Property<String> courseTitle = new Property<String>(VideoPlayRecord.class, "courseTitle");

  public static final Property<String> lessonId = new Property<String>(VideoPlayRecord.class, "lessonId");

  public static final Property<String> lessonTitle = new Property<String>(VideoPlayRecord.class, "lessonTitle");

  public static final IntProperty lessonIndex = new IntProperty(VideoPlayRecord.class, "lessonIndex");

  public static final Property<String> videoId = new Property<String>(VideoPlayRecord.class, "videoId");

  public static final LongProperty videoPlayProgress = new LongProperty(VideoPlayRecord.class, "videoPlayProgress");

  public static final LongProperty updateTime = new LongProperty(VideoPlayRecord.class, "updateTime");

  public static final Property<String> sectionName = new Property<String>(VideoPlayRecord.class, "sectionName");

  public static final IntProperty sectionId = new IntProperty(VideoPlayRecord.class, "sectionId");

  public static final LongProperty durationTimeStamp = new LongProperty(VideoPlayRecord.class, "durationTimeStamp");

  /**
   * Normalises the name with quoteIfNeeded so that plain and backtick-quoted names both match the
   * quoted cases. For example, "sectionId" becomes "`sectionId`" and returns sectionId. Matching
   * is exact and case-sensitive.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`coursePicUrl`": {
        return coursePicUrl;
      }
      case "`courseId`": {
        return courseId;
      }
      case "`courseUrl`": {
        return courseUrl;
      }
      case "`courseTitle`": {
        return courseTitle;
      }
      case "`lessonId`": {
        return lessonId;
      }
      case "`lessonTitle`": {
        return lessonTitle;
      }
      case "`lessonIndex`": {
        return lessonIndex;
      }
      case "`videoId`": {
        return videoId;
      }
      case "`videoPlayProgress`": {
        return videoPlayProgress;
      }
      case "`updateTime`": {
        return updateTime;
      }
      case "`sectionName`": {
        return sectionName;
      }
      case "`sectionId`": {
        return sectionId;
      }
      case "`durationTimeStamp`": {
        return durationTimeStamp;
      }
      default: {
        // Any name that is not one of these 15 columns ends here, including a column belonging to
        // another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
