package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow 3: a part of a WHERE clause.
 */
public interface SQLCondition {

    /**
     * Appends this condition's SQL to the query, with a "?" for each value added to args.
     */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
