package com.raizlabs.android.dbflow.structure.container;

/**
 * Stand-in for DBFlow 3: a row held as values by column name instead of a model's fields.
 */
public interface ModelContainer<TModel, DataClass> {

    void put(String columnName, Object value);

    /**
     * Puts the "no value" of the column: null, which the number getters read as 0.
     */
    void putDefault(String columnName);

    String getStringValue(String columnName);

    int getIntValue(String columnName);

    long getLngValue(String columnName);
}
