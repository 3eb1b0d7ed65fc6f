package com.valdelio.ebooksystem.db;

/**
 * Version 5 to 6: play records gain their section and the lesson's duration.
 */
public class Migration6 extends AddColumnsMigration {

    public Migration6(Class<?> table) {
        // Existing rows read NULL in all three new columns.
        super(table, "`sectionName` TEXT", "`sectionId` INTEGER", "`durationTimeStamp` INTEGER");
    }
}
