package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow 3: the key values of a row that another table points at.
 */
public class ForeignKeyContainer<TModel> implements ModelContainer<TModel, Map<String, Object>> {

    private final Map<String, Object> data = new HashMap<>();

    /**
     * The table argument is ignored in this stub, while DBFlow's container uses it to look up that
     * table's container adapter.
     */
    public ForeignKeyContainer(Class<TModel> table) {
    }

    public void put(BaseProperty property, Object value) {
        put(property.getCursorKey(), value);
    }

    @Override
    public void put(String columnName, Object value) {
        data.put(columnName, value);
    }

    @Override
    public void putDefault(String columnName) {
        data.put(columnName, null);
    }

    @Override
    public String getStringValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public int getIntValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? 0 : ((Number) value).intValue();
    }

    @Override
    public long getLngValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? 0 : ((Number) value).longValue();
    }
}
