package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/**
 * Stand-in for DBFlow 3: "column = value", the value bound as a parameter. Booleans are stored
 * as 1 and 0 and enums by name, as the generated adapters write them. A null value gives
 * "= NULL", which matches no row, as in DBFlow.
 */
public class Condition implements SQLCondition {

    private final IProperty column;
    private final Object value;

    public Condition(IProperty column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column.getQuery()).append('=');
        if (value == null) {
            query.append("NULL");
            return;
        }
        query.append('?');
        if (value instanceof Boolean) {
            args.add((Boolean) value ? "1" : "0");
        } else if (value instanceof Enum) {
            args.add(((Enum<?>) value).name());
        } else {
            args.add(String.valueOf(value));
        }
    }
}
