/*
 * Holds the database name and schema version number as shared constants.
 */
package com.valdelio.ebooksystem.db;

public class AppDatabase {

    public static final String NAME = "database";

    public static final int VERSION = 7;
}
