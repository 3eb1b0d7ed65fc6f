package com.valdelio.ebooksystem.db;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A migration that adds columns to one table: one ALTER TABLE ... ADD COLUMN per column
 * definition (quoted name and type, e.g. "`img` TEXT"), in the order given.
 */
public class AddColumnsMigration implements Migration {

    private final Class<?> table;
    private final String[] columns;

    public AddColumnsMigration(Class<?> table, String... columns) {
        this.table = table;
        this.columns = columns;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        // The table's class must be known to FlowManager, since the name comes from its model
        // adapter.
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        for (String column : columns) {
            // SQLite adds one column per ALTER TABLE. A column that already exists fails its
            // statement, and the text goes in unquoted, as written.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
        }
    }
}
