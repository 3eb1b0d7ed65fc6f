/*
 * Describes the nine UserInfo columns as typed DBFlow properties used to build queries and to look
 * up a column by its name. getProperty normalizes a name by quoting it and returns the matching
 * constant, and PROPERTY_CONVERTER exposes that same lookup to content-provider code.
 */
package com.valdelio.ebooksystem.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UserInfo_Table {

  /**
   * Delegates name lookup to getProperty, so an unknown name throws here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
	@Override
	public IProperty fromName(String name) {
	  return getProperty(name);
	}
  };

  public static final Property<String> userId = new Property<>(UserInfo.class, "userId");

  public static final Property<String> username = new Property<>(UserInfo.class, "username");

  public static final Property<String> nickname = new Property<>(UserInfo.class, "nickname");

  public static final Property<String> avatar = new Property<>(UserInfo.class, "avatar");

  public static final Property<String> password = new Property<>(UserInfo.class, "password");

  public static final Property<String> mobile = new Property<>(UserInfo.class, "mobile");

  public static final Property<String> email = new Property<>(UserInfo.class, "email");

  public static final Property<String> balance = new Property<>(UserInfo.class, "balance");

  public static final Property<String> sessionId = new Property<>(UserInfo.class, "sessionId");

  public static final IProperty[] getAllColumnProperties() {
    // A new array on each call, ordered as the adapter's INSERT columns and bind positions.
    return new IProperty[]{userId,username,nickname,avatar,password,mobile,email,balance,sessionId};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting lets plain and quoted names match alike: "email" becomes "`email`" and hits the
    // email case, while a name already in backticks is left as is.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userId`":
        return userId;
      case "`username`":
        return username;
      case "`nickname`":
        return nickname;
      case "`avatar`":
        return avatar;
      case "`password`":
        return password;
      case "`mobile`":
        return mobile;
      case "`email`":
        return email;
      case "`balance`":
        return balance;
      case "`sessionId`":
        return sessionId;
      default:
        // String switch cases are case-sensitive, so "UserId" falls through to this exception.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
