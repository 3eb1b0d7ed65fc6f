/*
 * Describes to the DBFlow runtime an on-disk database named "database" at version 7, tied to the
 * AppDatabase class and holding six model tables. The constructor does all of the setup. It
 * registers this definition in the shared DatabaseHolder for each model class and fills the
 * inherited migration map. It then adds each class with its table name and adapter to the
 * inherited collections. The overrides below only return fixed settings.
 */
package com.raizlabs.android.dbflow.config;

import com.valdelio.ebooksystem.db.AppDatabase;
import com.valdelio.ebooksystem.db.Migration6;
import com.valdelio.ebooksystem.db.Migration7;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.db.UserInfo_Adapter;
import com.valdelio.ebooksystem.downloader.DownloadInfo;
import com.valdelio.ebooksystem.downloader.DownloadInfo_Adapter;
import com.valdelio.ebooksystem.offlineResource.OfflineResource;
import com.valdelio.ebooksystem.offlineResource.OfflineResource_Adapter;
import com.valdelio.ebooksystem.ui.video.CourseOpenRecord;
import com.valdelio.ebooksystem.ui.video.CourseOpenRecord_Adapter;
import com.valdelio.ebooksystem.ui.video.CourseOpenRecord_Container;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord_Adapter;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord_Container;
import com.valdelio.ebooksystem.xinge.XGpushInfo;
import com.valdelio.ebooksystem.xinge.XGpushInfo_Adapter;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

/**
 * This is generated code by dbflow. Do not modify this code!
 */
public final class AppDatabasedatabase_Database extends DatabaseDefinition {

  /**
   * Each class registered with the holder here is also given an adapter further down, so the
   * holder and this definition's maps list the same six classes.
   */
  public AppDatabasedatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(UserInfo.class, this);
    holder.putDatabaseForTable(com.valdelio.ebooksystem.downloader.DownloadInfo.class, this);
    holder.putDatabaseForTable(OfflineResource.class, this);
    holder.putDatabaseForTable(CourseOpenRecord.class, this);
    holder.putDatabaseForTable(XGpushInfo.class, this);
    holder.putDatabaseForTable(VideoPlayRecord.class, this);

    // A new list is stored in migrationMap before its migration is added, so the add lands in the
    // stored list. Key 5 holds Migration6 for VideoPlayRecord and key 6 holds Migration7 for
    // XGpushInfo.
    List<Migration> migrations;
    migrations = new ArrayList<Migration>();
    migrationMap.put(5, migrations);
    migrations.add(new Migration6(VideoPlayRecord.class));

    migrations = new ArrayList<Migration>();
    migrationMap.put(6, migrations);
    migrations.add(new Migration7(XGpushInfo.class));
    // Each model gets three entries: its class in models, its table-name string mapped back to the
    // class, and an adapter built with the holder and this definition. Each table name equals the
    // simple class name.
    models.add(UserInfo.class);
    modelTableNames.put("UserInfo", UserInfo.class);
    modelAdapters.put(UserInfo.class, new UserInfo_Adapter(holder, this));

    models.add(com.valdelio.ebooksystem.downloader.DownloadInfo.class);
    modelTableNames.put("DownloadInfo", com.valdelio.ebooksystem.downloader.DownloadInfo.class);
    modelAdapters.put(com.valdelio.ebooksystem.downloader.DownloadInfo.class, new DownloadInfo_Adapter(holder, this));

    models.add(OfflineResource.class);
    modelTableNames.put("OfflineResource", OfflineResource.class);
    modelAdapters.put(OfflineResource.class, new OfflineResource_Adapter(holder, this));

    models.add(CourseOpenRecord.class);
    modelTableNames.put("CourseOpenRecord", CourseOpenRecord.class);
    modelAdapters.put(CourseOpenRecord.class, new CourseOpenRecord_Adapter(holder, this));
    // Only CourseOpenRecord and VideoPlayRecord also get a container adapter; the other four
    // models have none in modelContainerAdapters.
    modelContainerAdapters.put(CourseOpenRecord.class, new CourseOpenRecord_Container(holder, this));

    models.add(XGpushInfo.class);
    modelTableNames.put("XGpushInfo", XGpushInfo.class);
    modelAdapters.put(XGpushInfo.class, new XGpushInfo_Adapter(holder, this));

    models.add(VideoPlayRecord.class);
    modelTableNames.put("VideoPlayRecord", VideoPlayRecord.class);
    modelAdapters.put(VideoPlayRecord.class, new VideoPlayRecord_Adapter(holder, this));
    modelContainerAdapters.put(VideoPlayRecord.class, new VideoPlayRecord_Container(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "database";
  }

  @Override
  public final int getDatabaseVersion() {
    // The highest migration key registered above is 6, one below this version.
    return 7;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }
}
