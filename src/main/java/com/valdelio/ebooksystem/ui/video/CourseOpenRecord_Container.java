/*
 * Does the same table mapping as the model adapter, but through a ModelContainer instead of the
 * CourseOpenRecord fields. A ModelContainer holds values keyed by column name. The constructor
 * records each column's Java type, and the binders read values from the container by name.
 * loadFromCursor fills the container, and toModel copies a filled container into a new
 * CourseOpenRecord. The string keys used throughout must equal the column names in the table,
 * matching the model adapter's cursor keys.
 */
package com.valdelio.ebooksystem.ui.video;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class CourseOpenRecord_Container extends ModelContainerAdapter<CourseOpenRecord> {

    public CourseOpenRecord_Container(DatabaseHolder holder,
                                               DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Registers the Java type for each key: id and updateTime as long, userId and
        // courseGroupId as String.
        columnMap.put("id", long.class);
        columnMap.put("userId", String.class);
        columnMap.put("courseGroupId", String.class);
        columnMap.put("updateTime", long.class);
    }

    @Override
    public final Class<CourseOpenRecord> getModelClass() {
        return CourseOpenRecord.class;
    }

    @Override
    public final String getTableName() {
        return "`CourseOpenRecord`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<CourseOpenRecord, ?> modelContainer) {

        // Each value is fetched from the container by column name. A null string becomes an
        // explicit SQL NULL, just as in the model adapter.
        String modelContaineruserId = modelContainer.getStringValue("userId");
        if (modelContaineruserId != null)
            values.put(CourseOpenRecord_Table.userId.getCursorKey(), modelContaineruserId);
        else values.putNull(CourseOpenRecord_Table.userId.getCursorKey());
        String modelContainercourseGroupId = modelContainer.getStringValue("courseGroupId");
        if (modelContainercourseGroupId != null)
            values.put(CourseOpenRecord_Table.courseGroupId.getCursorKey(), modelContainercourseGroupId);
        else values.putNull(CourseOpenRecord_Table.courseGroupId.getCursorKey());
        // updateTime is read as a long, so it always gets a value here.
        values.put(CourseOpenRecord_Table.updateTime.getCursorKey(), modelContainer.getLngValue("updateTime"));
    }

    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<CourseOpenRecord, ?> modelContainer) {
        values.put(CourseOpenRecord_Table.id.getCursorKey(), modelContainer.getLngValue("id"));
        bindToInsertValues(values,modelContainer);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                                                ModelContainer<CourseOpenRecord, ?> modelContainer, int start) {

        // Same offsets as the model adapter: start+1 to start+3 for userId, courseGroupId and
        // updateTime.
        String modelContaineruserId = modelContainer.getStringValue("userId");
        if (modelContaineruserId != null)
            statement.bindString(1 + start, modelContaineruserId);
        else statement.bindNull(1 + start);
        String modelContainercourseGroupId = modelContainer.getStringValue("courseGroupId");
        if (modelContainercourseGroupId != null)
            statement.bindString(2 + start, modelContainercourseGroupId);
        else statement.bindNull(2 + start);
        statement.bindLong(3 + start, modelContainer.getLngValue("updateTime"));
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<CourseOpenRecord, ?> modelContainer) {
        // id at placeholder 1 and start 1 give the four-column order of the compiled insert query.
        statement.bindLong(1, modelContainer.getLngValue("id"));
        bindToInsertStatement(statement,modelContainer,1);
    }

    @Override
    public final boolean exists(ModelContainer<CourseOpenRecord, ?> modelContainer, DatabaseWrapper wrapper) {
        // An id of 0 or less skips the query and reports no row. Otherwise a COUNT by id decides.
        return modelContainer.getLngValue("id") > 0 && new Select(Method.count()).from(CourseOpenRecord.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
    }
    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<CourseOpenRecord, ?> modelContainer) {
        ConditionGroup clause = ConditionGroup.clause();
        // As in the model adapter, rows are matched by id alone.
        clause.and(CourseOpenRecord_Table.id.eq(modelContainer.getLngValue("id")));
        return clause;
    }


    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<CourseOpenRecord, ?> modelContainer){
	// Columns missing from the cursor or NULL in it are not copied from the cursor. putDefault is
	// used for that key instead.
	int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            modelContainer.put("id",cursor.getLong(indexid));
        } else {
            modelContainer.putDefault("id");
        }
        int indexuserId = cursor.getColumnIndex("userId");
        if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
            modelContainer.put("userId",cursor.getString(indexuserId));
        } else {
            modelContainer.putDefault("userId");
        }
        int indexcourseGroupId = cursor.getColumnIndex("courseGroupId");
        if (indexcourseGroupId != -1 && !cursor.isNull(indexcourseGroupId)) {
            modelContainer.put("courseGroupId",cursor.getString(indexcourseGroupId));
        } else {
            modelContainer.putDefault("courseGroupId");
        }
        int indexupdateTime = cursor.getColumnIndex("updateTime");
        if (indexupdateTime != -1 && !cursor.isNull(indexupdateTime)) {
            modelContainer.put("updateTime",cursor.getLong(indexupdateTime));
        } else {
            modelContainer.putDefault("updateTime");
        }
    }
    @Override
    public final CourseOpenRecord toModel(ModelContainer<CourseOpenRecord, ?> modelContainer) {
        // Builds a fresh model and copies all four keys across, so the model reflects only what
        // the container holds.
        CourseOpenRecord model = new CourseOpenRecord();

        model.id = modelContainer.getLngValue("id");
        model.userId = modelContainer.getStringValue("userId");
        model.courseGroupId = modelContainer.getStringValue("courseGroupId");
        model.updateTime = modelContainer.getLngValue("updateTime");
        return model;
    }
    @Override
    public final ForeignKeyContainer<CourseOpenRecord> toForeignKeyContainer(CourseOpenRecord model) {
        // Only the id is stored, which is all the primary-key condition needs to refer to the row.
        ForeignKeyContainer<CourseOpenRecord> modelContainer = new ForeignKeyContainer<>(CourseOpenRecord.class);
        modelContainer.put(CourseOpenRecord_Table.id, model.id);
        return modelContainer;
    }
}
