package com.valdelio.ebooksystem.db;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Version 6 to 7: push messages gain their image.
 */
public class Migration7 implements Migration {

    private final Class<?> table;

    public Migration7(Class<?> table) {
        this.table = table;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        database.execSQL("ALTER TABLE " + FlowManager.getModelAdapter(table).getTableName() + " ADD COLUMN `img` TEXT");
    }
}
