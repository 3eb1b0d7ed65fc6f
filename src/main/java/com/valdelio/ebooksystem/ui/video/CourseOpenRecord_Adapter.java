/*
 * Maps CourseOpenRecord objects to and from the `CourseOpenRecord` SQLite table for the DBFlow
 * library. It names the table and its auto-increment id, and copies the four fields into
 * ContentValues or prepared statements. It reads them back from a Cursor and builds the id
 * condition used to find an existing row. The insert binders cover userId, courseGroupId and
 * updateTime, and the full-row binders put id in front of them. The column order in each SQL
 * string must match the placeholder indices the statement binders use.
 */
package com.valdelio.ebooksystem.ui.video;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class CourseOpenRecord_Adapter extends ModelAdapter<CourseOpenRecord> {

    public CourseOpenRecord_Adapter(DatabaseHolder holder,
                                     DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CourseOpenRecord> getModelClass() {
        return CourseOpenRecord.class;
    }

    @Override
    public final String getTableName() {
        return "`CourseOpenRecord`";
    }

    /**
     * Called with the row id SQLite assigned on insert, so later update, delete and exists calls
     * on the same object target that row.
     */
    @Override
    public final void updateAutoIncrement(CourseOpenRecord model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(CourseOpenRecord model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CourseOpenRecord_Table.getAllColumnProperties();
    }
    @Override
    public final void bindToInsertValues(ContentValues values, CourseOpenRecord model) {
        // Null strings are written as an explicit SQL NULL. updateTime is a primitive, so it is
        // always written, as 0 if never set.
        if (model.userId != null)
            values.put(CourseOpenRecord_Table.userId.getCursorKey(), model.userId);
        else values.putNull(CourseOpenRecord_Table.userId.getCursorKey());
        if (model.courseGroupId != null)
            values.put(CourseOpenRecord_Table.courseGroupId.getCursorKey(), model.courseGroupId);
        else values.putNull(CourseOpenRecord_Table.courseGroupId.getCursorKey());
        values.put(CourseOpenRecord_Table.updateTime.getCursorKey(), model.updateTime);
    }

    /**
     * Full-row form: adds id to the three insert columns, for writes that must name the row.
     */
    @Override
    public final void bindToContentValues(ContentValues values, CourseOpenRecord model) {
        values.put(CourseOpenRecord_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values,model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                                                      CourseOpenRecord model,int start) {
        // Placeholders sit at start+1 through start+3. With start 0 they fill the three ? of
        // getInsertStatementQuery, leaving id to AUTOINCREMENT.
        if (model.userId != null)
            statement.bindString(1 + start, model.userId);
        else statement.bindNull(1 + start);
        if (model.courseGroupId != null)
            statement.bindString(2 + start, model.courseGroupId);
        else statement.bindNull(2 + start);
        statement.bindLong(3 + start, model.updateTime);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, CourseOpenRecord model) {
        // The id takes placeholder 1, and start 1 shifts the rest to 2, 3 and 4. That matches the
        // four-column order of getCompiledStatementQuery.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement,model,1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `CourseOpenRecord`(`userId`,`courseGroupId`,`updateTime`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CourseOpenRecord`(`id`,`userId`,`courseGroupId`,`updateTime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the only key. No constraint keeps userId and courseGroupId unique, so one row per
        // pair depends on CourseOpenRecord.saveOpenRecord checking before it inserts.
        return "CREATE TABLE IF NOT EXISTS `CourseOpenRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` TEXT,`courseGroupId` TEXT,`updateTime` INTEGER);";
    }


    @Override
    public final void loadFromCursor(Cursor cursor, CourseOpenRecord model){
	// Each column is looked up by name. A column missing from the projection (index -1) or holding
	// SQL NULL leaves 0 in the longs and null in the strings, so partial selects still load.
	int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.id = cursor.getLong(indexid);
        } else {
            model.id = 0;
        }
        int indexuserId = cursor.getColumnIndex("userId");
        if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
            model.userId = cursor.getString(indexuserId);
        } else {
            model.userId = null;
        }
        int indexcourseGroupId = cursor.getColumnIndex("courseGroupId");
        if (indexcourseGroupId != -1 && !cursor.isNull(indexcourseGroupId)) {
            model.courseGroupId = cursor.getString(indexcourseGroupId);
        } else {
            model.courseGroupId = null;
        }
        int indexupdateTime = cursor.getColumnIndex("updateTime");
        if (indexupdateTime != -1 && !cursor.isNull(indexupdateTime)) {
            model.updateTime = cursor.getLong(indexupdateTime);
        } else {
            model.updateTime = 0;
        }
    }
    @Override
    public final boolean exists(CourseOpenRecord model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the object was never inserted, so the answer is false without
        // querying. Otherwise the row is counted by id.
        return model.id > 0 && new Select(Method.count()).from(CourseOpenRecord.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }
    @Override
    public final ConditionGroup getPrimaryConditionClause(CourseOpenRecord model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseOpenRecord_Table.id.eq(model.id));
        return clause;
    }
    @Override
    public final CourseOpenRecord newInstance() {
        return new CourseOpenRecord();
    }
    @Override
    public final BaseProperty getProperty(String columnName) {
        return CourseOpenRecord_Table.getProperty(columnName);
    }
}
