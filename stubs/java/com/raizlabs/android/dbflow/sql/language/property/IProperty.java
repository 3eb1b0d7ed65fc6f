package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 3: something that stands in a SELECT list or an ORDER BY.
 */
public interface IProperty {

    /**
     * The SQL text of this property, such as "`userId`" or "COUNT(*)".
     */
    String getQuery();
}
