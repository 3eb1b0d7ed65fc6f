/*
 * Holds one static column property per field of SyncFromRemote, which query builders use to name
 * columns, as in the syncOk.is("0") filter of the sync routine. getProperty turns a column name
 * back into its property, and the converter exposes that lookup to content-provider code.
 */
package com.valdelio.ebooksystem.ui.video;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SyncFromRemote_Table {

  /**
   * Delegates to getProperty, so unknown names throw the same IllegalArgumentException.
   */
  public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SyncFromRemote_Table.getProperty(name);
    }
  };

  public static final LongProperty id = new LongProperty(SyncFromRemote.class, "id");

  public static final Property<String> g_user_id = new Property<String>(SyncFromRemote.class, "g_user_id");

  public static final Property<String> course_id = new Property<String>(SyncFromRemote.class, "course_id");

  public static final Property<String> video_id = new Property<String>(SyncFromRemote.class, "video_id");

  public static final LongProperty start_time = new LongProperty(SyncFromRemote.class, "start_time");

  public static final LongProperty end_time = new LongProperty(SyncFromRemote.class, "end_time");

  public static final LongProperty video_time = new LongProperty(SyncFromRemote.class, "video_time");

  public static final Property<String> syncOk = new Property<String>(SyncFromRemote.class, "syncOk");

  /**
   * Returns a new array on each call, in the same order as the columns in the creation and
   * compiled insert queries.
   */
  public final static IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,g_user_id,course_id,video_id,start_time,end_time,video_time,syncOk};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both id and `id` reach the case `id`.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`g_user_id`":
        return g_user_id;
      case "`course_id`":
        return course_id;
      case "`video_id`":
        return video_id;
      case "`start_time`":
        return start_time;
      case "`end_time`":
        return end_time;
      case "`video_time`":
        return video_time;
      case "`syncOk`":
        return syncOk;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
