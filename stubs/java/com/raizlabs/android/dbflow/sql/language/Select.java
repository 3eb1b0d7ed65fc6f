package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow 3: "SELECT" of the given properties, or of every column when none is given.
 */
public class Select {

    private final String columns;

    public Select(IProperty... properties) {
        StringBuilder query = new StringBuilder();
        for (IProperty property : properties) {
            query.append(query.length() > 0 ? "," : "").append(property.getQuery());
        }
        columns = query.length() > 0 ? query.toString() : "*";
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>("SELECT " + columns, table);
    }
}
