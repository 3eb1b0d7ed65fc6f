package com.valdelio.ebooksystem.db;

/**
 * Version 6 to 7: push messages gain their image.
 */
public class Migration7 extends AddColumnsMigration {

    public Migration7(Class<?> table) {
        // Stored messages read NULL for the new img column.
        super(table, "`img` TEXT");
    }
}
