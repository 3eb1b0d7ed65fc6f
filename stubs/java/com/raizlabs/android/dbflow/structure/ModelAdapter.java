/*
 * Saves, inserts, updates and deletes go straight to the writable database and send no change
 * notification, whereas DBFlow's model saving reports each change, so that FlowContentObserver
 * listeners hear it.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 3: the generated adapter of a table, which maps a model to its row; this
 * base saves, updates, inserts and deletes through it.
 */
public abstract class ModelAdapter<TModel> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToContentValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(TModel model);

    public abstract TModel newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /**
     * Tables without an auto-increment key keep this no-op.
     */
    public void updateAutoIncrement(TModel model, Number id) {
    }

    public Number getAutoIncrementingId(TModel model) {
        throw new UnsupportedOperationException(getTableName() + " has no auto-incrementing key");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no auto-incrementing key");
    }

    private DatabaseWrapper getDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean exists(TModel model) {
        return exists(model, getDatabase());
    }

    /**
     * Updates the stored row when there is one, else inserts the model. update() matches by the
     * same primary-key clause exists() counts with, so no separate exists() query is needed.
     */
    public void save(TModel model) {
        // DBFlow's save asks exists() first and then updates or inserts; here the row count of the
        // update decides instead.
        if (!update(model)) {
            insert(model);
        }
    }

    public long insert(TModel model) {
        DatabaseStatement statement = getDatabase().compileStatement(getInsertStatementQuery());
        long id;
        try {
            bindToInsertStatement(statement, model, 0);
            id = statement.executeInsert();
        } finally {
            statement.close();
        }
        if (id > -1) {
            updateAutoIncrement(model, id);
        }
        return id;
    }

    public boolean update(TModel model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        return getDatabase().update(getTableName(), values, where.toString(), args.toArray(new String[args.size()])) > 0;
    }

    public void delete(TModel model) {
        new Delete().from(getModelClass()).where(getPrimaryConditionClause(model)).query();
        updateAutoIncrement(model, 0);
    }
}
