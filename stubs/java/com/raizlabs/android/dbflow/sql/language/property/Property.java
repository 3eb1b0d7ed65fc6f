package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 3: a column of a table (see BaseProperty).
 */
public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
