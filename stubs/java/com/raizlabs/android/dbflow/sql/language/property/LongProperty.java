package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 3: a column of a table (see BaseProperty).
 */
public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
