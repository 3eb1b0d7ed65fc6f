package com.valdelio.ebooksystem.db;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Version 5 to 6: play records gain their section and the lesson's duration.
 */
public class Migration6 implements Migration {

    private final Class<?> table;

    public Migration6(Class<?> table) {
        this.table = table;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN `sectionName` TEXT");
        database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN `sectionId` INTEGER");
        database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN `durationTimeStamp` INTEGER");
    }
}
