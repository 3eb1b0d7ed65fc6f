package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 3: quoting of table and column names.
 */
public final class QueryBuilder {

    private QueryBuilder() {
    }

    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name + "`";
        }
        return name;
    }
}
