package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 3: the WHERE and ORDER BY of a Select or Delete, and its execution. Values
 * of the conditions are bound as parameters.
 */
public class Where<TModel> {

    private final From<TModel> from;
    private final ConditionGroup conditionGroup = ConditionGroup.clause();
    private final List<String> orderBy = new ArrayList<>();

    Where(From<TModel> from) {
        this.from = from;
    }

    public Where<TModel> and(SQLCondition condition) {
        conditionGroup.and(condition);
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private String getQuery(List<String> args, boolean single) {
        StringBuilder query = new StringBuilder(from.getQuery());
        if (!conditionGroup.isEmpty()) {
            query.append(" WHERE ");
            // Each value goes into args as a "?" parameter here, whereas DBFlow writes condition
            // values, escaped, into the SQL text itself.
            conditionGroup.appendConditionToQuery(query, args);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        }
        if (single) {
            query.append(" LIMIT 1");
        }
        return query.toString();
    }

    private DatabaseWrapper getDatabase() {
        return FlowManager.getDatabaseForTable(from.getTable()).getWritableDatabase();
    }

    /**
     * Runs the statement without reading rows, as a Delete needs.
     */
    public void query() {
        List<String> args = new ArrayList<>();
        String query = getQuery(args, false);
        getDatabase().execSQL(query, args.toArray());
    }

    public List<TModel> queryList() {
        return queryList(false);
    }

    public TModel querySingle() {
        List<TModel> models = queryList(true);
        return models.isEmpty() ? null : models.get(0);
    }

    private List<TModel> queryList(boolean single) {
        List<String> args = new ArrayList<>();
        String query = getQuery(args, single);
        ModelAdapter<TModel> modelAdapter = FlowManager.getModelAdapter(from.getTable());
        List<TModel> models = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(query, args.toArray(new String[args.size()]));
        try {
            while (cursor.moveToNext()) {
                TModel model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * The first column of the first row as a number, for a Select of Method.count().
     */
    public long count(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        Cursor cursor = database.rawQuery(getQuery(args, false), args.toArray(new String[args.size()]));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
