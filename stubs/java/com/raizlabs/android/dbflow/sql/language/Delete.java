package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 3: "DELETE", run by query() on the From or Where that follows.
 */
public class Delete {

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>("DELETE", table);
    }
}
