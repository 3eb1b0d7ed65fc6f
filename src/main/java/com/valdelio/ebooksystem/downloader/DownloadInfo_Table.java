/*
 * Maps the column names of the DownloadInfo table to the typed property objects used to build
 * queries on it. getProperty turns a column name into its property, and PROPERTY_CONVERTER hands
 * that same lookup to the content-provider layer.
 */
package com.valdelio.ebooksystem.downloader;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Do not modify.Reference {@link com.valdelio.ebooksystem.downloader.DownloadInfo} for the table associated with this.
 */
public final class DownloadInfo_Table {

    /**
     * Delegates to getProperty, so an unknown name passed through the converter throws the same
     * IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };
    public static final LongProperty id = new LongProperty(DownloadInfo.class, "id");
    public static final Property<String> userId = new Property<String>(DownloadInfo.class, "userId");
    public static final Property<DownloadInfo.Status> status = new Property<DownloadInfo.Status>(DownloadInfo.class, "status");
    public static final Property<String> url = new Property<String>(DownloadInfo.class, "url");
    public static final Property<String> filePath = new Property<String>(DownloadInfo.class, "filePath");
    public static final LongProperty currentBytes = new LongProperty(DownloadInfo.class, "currentBytes");
    public static final LongProperty totalBytes = new LongProperty(DownloadInfo.class, "totalBytes");
    public static final Property<String> taskId = new Property<String>(DownloadInfo.class, "taskId");

    /**
     * Builds a new array on each call, listing the eight columns in declaration order.
     */
    public final static IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, userId, status, url, filePath, currentBytes, totalBytes, taskId};
    }

    /**
     * The name is quoted before matching, so both "id" and "`id`" resolve to the id property. Any
     * other name, including one from another table, falls through to the IllegalArgumentException.
     */
    public static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`userId`":
                return userId;
            case "`status`":
                return status;
            case "`url`":
                return url;
            case "`filePath`":
                return filePath;
            case "`currentBytes`":
                return currentBytes;
            case "`totalBytes`":
                return totalBytes;
            case "`taskId`":
                return taskId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
