/*
 * Holds one typed DBFlow property per column of the `OfflineResource` table. These properties are
 * used to build query conditions, such as the key clause in OfflineResource_Adapter, and to
 * resolve column names back to properties. getAllColumnProperties returns them in the same order
 * as the adapter's INSERT columns. getProperty maps a name, quoted or bare, to its property or
 * throws. PROPERTY_CONVERTER exposes that lookup to BaseContentProvider.
 */
package com.valdelio.ebooksystem.offlineResource;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class OfflineResource_Table {
  public static final Property<String> resId = new Property<String>(OfflineResource.class, "resId");

  public static final Property<String> userId = new Property<String>(OfflineResource.class, "userId");

  /**
   * Typed by the enum class, while the column itself holds the constant's name text through the
   * adapter's name()/valueOf conversion.
   */
  public static final Property<OfflineResource.Type> type = new Property<OfflineResource.Type>(OfflineResource.class, "type");

  public static final Property<OfflineResource.Status> status = new Property<OfflineResource.Status>(OfflineResource.class, "status");

  public static final Property<String> url = new Property<String>(OfflineResource.class, "url");

  public static final Property<String> path = new Property<String>(OfflineResource.class, "path");

  public static final Property<String> name = new Property<String>(OfflineResource.class, "name");

  /**
   * The numeric columns use IntProperty or LongProperty; these are the columns the adapter binds
   * with bindLong.
   */
  public static final IntProperty lessonIndex = new IntProperty(OfflineResource.class, "lessonIndex");

  public static final Property<String> lessonId = new Property<String>(OfflineResource.class, "lessonId");

  public static final Property<String> groupName = new Property<String>(OfflineResource.class, "groupName");

  public static final Property<String> groupId = new Property<String>(OfflineResource.class, "groupId");

  public static final Property<String> groupUrl = new Property<String>(OfflineResource.class, "groupUrl");

  public static final Property<String> iconUrl = new Property<String>(OfflineResource.class, "iconUrl");

  public static final Property<String> sectionName = new Property<String>(OfflineResource.class, "sectionName");

  public static final IntProperty sectionId = new IntProperty(OfflineResource.class, "sectionId");

  public static final Property<String> mediaTimeLen = new Property<String>(OfflineResource.class, "mediaTimeLen");

  public static final LongProperty localSize = new LongProperty(OfflineResource.class, "localSize");

  public static final LongProperty remoteSize = new LongProperty(OfflineResource.class, "remoteSize");

  public static final LongProperty createTime = new LongProperty(OfflineResource.class, "createTime");

  public static final LongProperty updateTime = new LongProperty(OfflineResource.class, "updateTime");

  /**
   * Builds a new array on each call, so changing the returned array does not affect later calls.
   * Its order is the same as the adapter's INSERT column list.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{resId,userId,type,status,url,path,name,lessonIndex,lessonId,groupName,groupId,groupUrl,iconUrl,sectionName,sectionId,mediaTimeLen,localSize,remoteSize,createTime,updateTime};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "resId" and "`resId`" both reach the
    // "`resId`" case. The String switch compares exactly, so a name that differs only in letter
    // case does not match.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`resId`": {
        return resId;
      }
      case "`userId`": {
        return userId;
      }
      case "`type`": {
        return type;
      }
      case "`status`": {
        return status;
      }
      case "`url`": {
        return url;
      }
      case "`path`": {
        return path;
      }
      case "`name`": {
        return name;
      }
      case "`lessonIndex`": {
        return lessonIndex;
      }
      case "`lessonId`": {
        return lessonId;
      }
      case "`groupName`": {
        return groupName;
      }
      case "`groupId`": {
        return groupId;
      }
      case "`groupUrl`": {
        return groupUrl;
      }
      case "`iconUrl`": {
        return iconUrl;
      }
      case "`sectionName`": {
        return sectionName;
      }
      case "`sectionId`": {
        return sectionId;
      }
      case "`mediaTimeLen`": {
        return mediaTimeLen;
      }
      case "`localSize`": {
        return localSize;
      }
      case "`remoteSize`": {
        return remoteSize;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`updateTime`": {
        return updateTime;
      }
      // Any other name, for example a column of a different table, ends in
      // IllegalArgumentException rather than a null property.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Routes fromName to getProperty, so the converter inherits the same quoting and the same
   * exception for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER =   new BaseContentProvider.PropertyConverter() {
      @Override
      public IProperty fromName(String name) {
        return OfflineResource_Table.getProperty(name);
      }
    }
  ;
}
