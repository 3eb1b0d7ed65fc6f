/*
 * backupEnabled() and areConsistencyChecksEnabled() are never read in this stub, so no backup copy
 * and no integrity check ever happen, unlike DBFlow, which uses these flags for its backup and
 * consistency-check features.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for DBFlow 3: one database as the generated definition describes it. The file
 * (name + ".db") is opened at the definition's version on first use: a new file gets every
 * table's creation query; an older one gets the creation queries (all "IF NOT EXISTS") and then
 * the migrations listed under each version it passes, from the old version up.
 */
public abstract class DatabaseDefinition {

    protected final Map<Integer, List<Migration>> migrationMap = new HashMap<>();

    protected final List<Class<?>> models = new ArrayList<>();

    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();

    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();

    protected final Map<Class<?>, ModelContainerAdapter> modelContainerAdapters = new HashMap<>();

    private OpenHelper openHelper;

    public abstract Class getAssociatedDatabaseClassFile();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean areConsistencyChecksEnabled();

    public ModelAdapter getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new OpenHelper(FlowManager.getContext(), isInMemory() ? null : getDatabaseName() + ".db");
        }
        return new DatabaseWrapper(openHelper.getWritableDatabase());
    }

    synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context, String fileName) {
            super(context, fileName, null, DatabaseDefinition.this.getDatabaseVersion());
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            executeCreations(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            executeCreations(db);
            DatabaseWrapper database = new DatabaseWrapper(db);
            for (int version = oldVersion; version < newVersion; version++) {
                List<Migration> migrations = migrationMap.get(version);
                if (migrations != null) {
                    for (Migration migration : migrations) {
                        migration.migrate(database);
                    }
                }
            }
        }

        private void executeCreations(SQLiteDatabase db) {
            for (Class<?> model : models) {
                db.execSQL(modelAdapters.get(model).getCreationQuery());
            }
        }
    }
}
