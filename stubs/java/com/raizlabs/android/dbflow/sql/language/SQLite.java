package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 3: the start of a query.
 */
public final class SQLite {

    private SQLite() {
    }

    public static Select select() {
        return new Select();
    }

    public static Delete delete() {
        return new Delete();
    }
}
