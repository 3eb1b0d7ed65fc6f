/*
 * Declares one DBFlow property per column of the XGpushInfo table, used to build typed queries
 * such as the adapter's id condition. It also resolves a column name back to its property. The
 * property list follows the table's column order.
 */
package com.valdelio.ebooksystem.xinge;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class XGpushInfo_Table {
  /**
   * The database property converters.
   **/
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

    // Lets a content provider turn a column name into its property by delegating to getProperty.
    @Override
    public IProperty fromName(String propertyName) {
      return XGpushInfo_Table.getProperty(propertyName);
    }
  };

  public static final IntProperty id = new IntProperty(XGpushInfo.class, "id");

  public static final Property<String> userId = new Property<String>(XGpushInfo.class, "userId");

  public static final Property<String> title = new Property<String>(XGpushInfo.class, "title");

  public static final Property<String> content = new Property<String>(XGpushInfo.class, "content");

  public static final Property<String> op_tn = new Property<String>(XGpushInfo.class, "op_tn");

  public static final Property<String> url = new Property<String>(XGpushInfo.class, "url");

  public static final LongProperty time = new LongProperty(XGpushInfo.class, "time");

  /**
   * Declared as a Boolean property even though the column holds 1 or 0, as the adapter binds it.
   */
  public static final Property<Boolean> isRead = new Property<Boolean>(XGpushInfo.class, "isRead");

  public static final Property<String> img = new Property<String>(XGpushInfo.class, "img");

  /**
   * Returns a new array on each call, in the same order as the columns in the creation query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,userId,title,content,op_tn,url,time,isRead,img};
  }

  public static BaseProperty getProperty(String columnName) {
    // The cases compare backtick-quoted names, so a bare name such as title has to be quoted here
    // into `title` to match. An unknown name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`" : return id;
      case "`userId`" : return userId;
      case "`title`" : return title;
      case "`content`" : return content;
      case "`op_tn`" : return op_tn;
      case "`url`" : return url;
      case "`time`" : return time;
      case "`isRead`" : return isRead;
      case "`img`" : return img;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
      }
    }
