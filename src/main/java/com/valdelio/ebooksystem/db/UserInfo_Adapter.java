/*
 * Maps UserInfo objects to and from the UserInfo table for DBFlow: it binds the nine string fields
 * into ContentValues or a prepared INSERT, rebuilds a model from a cursor, and finds a row by
 * userId. All column handling follows one fixed order, userId through sessionId, shared by the
 * INSERT text, the statement bind positions and UserInfo_Table.getAllColumnProperties. Null fields
 * are written as SQL NULL rather than skipped, and NULL columns read back as null.
 */
package com.valdelio.ebooksystem.db;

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

public final class UserInfo_Adapter extends ModelAdapter<UserInfo> {

  /**
   * The holder argument is not used; only the database definition is passed up.
   */
  public UserInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserInfo> getModelClass() {
    return UserInfo.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the table name in SQL, matching the quoted names in the query strings below.
    return "`UserInfo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserInfo model) {
    // Each column is set even when its field is null, through putNull, so the values always carry
    // all nine keys.
    if (model.userId != null) {
      values.put(UserInfo_Table.userId.getCursorKey(), model.userId);
    } else {
      values.putNull(UserInfo_Table.userId.getCursorKey());
    }

    if (model.username != null) {
      values.put(UserInfo_Table.username.getCursorKey(), model.username);
    } else {
      values.putNull(UserInfo_Table.username.getCursorKey());
    }

    if (model.nickname != null) {
      values.put(UserInfo_Table.nickname.getCursorKey(), model.nickname);
    } else {
      values.putNull(UserInfo_Table.nickname.getCursorKey());
    }

    if (model.avatar != null) {
      values.put(UserInfo_Table.avatar.getCursorKey(), model.avatar);
    } else {
      values.putNull(UserInfo_Table.avatar.getCursorKey());
    }

    if (model.password != null) {
      values.put(UserInfo_Table.password.getCursorKey(), model.password);
    } else {
      values.putNull(UserInfo_Table.password.getCursorKey());
    }

    if (model.mobile != null) {
      values.put(UserInfo_Table.mobile.getCursorKey(), model.mobile);
    } else {
      values.putNull(UserInfo_Table.mobile.getCursorKey());
    }

    if (model.email != null) {
      values.put(UserInfo_Table.email.getCursorKey(), model.email);
    } else {
      values.putNull(UserInfo_Table.email.getCursorKey());
    }

    if (model.balance != null) {
      values.put(UserInfo_Table.balance.getCursorKey(), model.balance);
    } else {
      values.putNull(UserInfo_Table.balance.getCursorKey());
    }

    if (model.sessionId != null) {
      values.put(UserInfo_Table.sessionId.getCursorKey(), model.sessionId);
    } else {
      values.putNull(UserInfo_Table.sessionId.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, UserInfo model) {
    // Reuses the insert mapping, so these values also carry all nine columns, userId included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserInfo model, int start) {
    // SQLite bind indexes start at 1, so position start + n is the nth placeholder after start;
    // with start 0, userId binds to 1 and sessionId to 9, matching the column order in
    // getInsertStatementQuery. Reordering fields here or there alone would store values in the
    // wrong columns.
    if (model.userId != null) {
      statement.bindString(start + 1, model.userId);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.username != null) {
      statement.bindString(start + 2, model.username);
    } else {
      statement.bindNull(start + 2);
    }

    if (model.nickname != null) {
      statement.bindString(start + 3, model.nickname);
    } else {
      statement.bindNull(start + 3);
    }

    if (model.avatar != null) {
      statement.bindString(start + 4, model.avatar);
    } else {
      statement.bindNull(start + 4);
    }

    if (model.password != null) {
      statement.bindString(start + 5, model.password);
    } else {
      statement.bindNull(start + 5);
    }

    if (model.mobile != null) {
      statement.bindString(start + 6, model.mobile);
    } else {
      statement.bindNull(start + 6);
    }

    if (model.email != null) {
      statement.bindString(start + 7, model.email);
    } else {
      statement.bindNull(start + 7);
    }

    if (model.balance != null) {
      statement.bindString(start + 8, model.balance);
    } else {
      statement.bindNull(start + 8);
    }

    if (model.sessionId != null) {
      statement.bindString(start + 9, model.sessionId);
    } else {
      statement.bindNull(start + 9);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserInfo model) {
    // Start 0 binds the model to placeholders 1 to 9 of a statement holding only these columns.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine placeholders, in the order bindToInsertStatement fills them.
    return "INSERT INTO `UserInfo`(`userId`,`username`,`nickname`,`avatar`,`password`,`mobile`,`email`,`balance`,`sessionId`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserInfo`(`userId`,`username`,`nickname`,`avatar`,`password`,`mobile`,`email`,`balance`,`sessionId`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // userId is the primary key, so exists and getPrimaryConditionClause match on it alone; IF NOT
    // EXISTS makes creation harmless when the table is already there.
    return "CREATE TABLE IF NOT EXISTS `UserInfo`(`userId` TEXT,`username` TEXT,`nickname` TEXT,`avatar` TEXT,`password` TEXT,`mobile` TEXT,`email` TEXT,`balance` TEXT,`sessionId` TEXT, PRIMARY KEY(`userId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserInfo model) {
    // getColumnIndex returns -1 when the cursor lacks the column; that case and a NULL value both
    // set the field to null, replacing the empty-string default, so a partial projection leaves
    // unread fields null.
    int indexuserId = cursor.getColumnIndex("userId");
    if(indexuserId != -1  && !cursor.isNull(indexuserId)) {
      model.userId = cursor.getString(indexuserId);
    } else {
      model.userId = null;
    }
    int indexusername = cursor.getColumnIndex("username");
    if(indexusername != -1  && !cursor.isNull(indexusername)) {
      model.username = cursor.getString(indexusername);
    } else {
      model.username = null;
    }
    int indexnickname = cursor.getColumnIndex("nickname");
    if(indexnickname != -1  && !cursor.isNull(indexnickname)) {
      model.nickname = cursor.getString(indexnickname);
    } else {
      model.nickname = null;
    }
    int indexavatar = cursor.getColumnIndex("avatar");
    if(indexavatar != -1  && !cursor.isNull(indexavatar)) {
      model.avatar = cursor.getString(indexavatar);
    } else {
      model.avatar = null;
    }
    int indexpassword = cursor.getColumnIndex("password");
    if(indexpassword != -1  && !cursor.isNull(indexpassword)) {
      model.password = cursor.getString(indexpassword);
    } else {
      model.password = null;
    }
    int indexmobile = cursor.getColumnIndex("mobile");
    if(indexmobile != -1  && !cursor.isNull(indexmobile)) {
      model.mobile = cursor.getString(indexmobile);
    } else {
      model.mobile = null;
    }
    int indexemail = cursor.getColumnIndex("email");
    if(indexemail != -1  && !cursor.isNull(indexemail)) {
      model.email = cursor.getString(indexemail);
    } else {
      model.email = null;
    }
    int indexbalance = cursor.getColumnIndex("balance");
    if(indexbalance != -1  && !cursor.isNull(indexbalance)) {
      model.balance = cursor.getString(indexbalance);
    } else {
      model.balance = null;
    }
    int indexsessionId = cursor.getColumnIndex("sessionId");
    if(indexsessionId != -1  && !cursor.isNull(indexsessionId)) {
      model.sessionId = cursor.getString(indexsessionId);
    } else {
      model.sessionId = null;
    }

  }

  @Override
  public final boolean exists(UserInfo model, DatabaseWrapper wrapper) {
    // Counts rows whose userId equals the model's; any count above zero means the row exists,
    // whatever the other columns hold.
    return new Select(Method.count()).from(UserInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Example: a model with userId "42" yields the clause `userId` = '42'; other fields play no
    // part in matching.
    clause.and(UserInfo_Table.userId.eq(model.userId));
    return clause;
  }

  @Override
  public final UserInfo newInstance() {
    // Fresh instances start with empty-string fields until loadFromCursor fills them.
    return new UserInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, which throws for unknown column names.
    return UserInfo_Table.getProperty(name);
  }
}
