package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow 3: a step run by DatabaseDefinition while upgrading the database file.
 */
public interface Migration {

    void migrate(DatabaseWrapper database);
}
