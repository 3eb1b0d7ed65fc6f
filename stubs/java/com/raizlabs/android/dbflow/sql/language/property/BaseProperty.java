package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * Stand-in for DBFlow 3: a column of a table, which makes conditions on itself.
 */
public abstract class BaseProperty implements IProperty {

    private final String columnName;

    BaseProperty(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    /**
     * The plain column name, as ContentValues and cursors know it.
     */
    public String getCursorKey() {
        return columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Condition is(Object value) {
        return new Condition(this, value);
    }

    public Condition eq(Object value) {
        return is(value);
    }
}
