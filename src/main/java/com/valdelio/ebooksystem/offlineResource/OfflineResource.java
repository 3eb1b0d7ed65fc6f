/*
 * Stores one downloadable video lesson as a DBFlow database row, together with the download's
 * state and byte counts. The full constructor ties the row to the user who is signed in and stamps
 * createTime. Status, path and the two sizes change through setters and are written with save.
 * Every save stamps updateTime and then posts a RefreshCourseCatalogEvent carrying groupId, resId
 * and status on the default EventBus. delete removes both the row and the file at path.
 */
package com.valdelio.ebooksystem.offlineResource;

import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.event.RefreshCourseCatalogEvent;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Date;

/**
 * A lesson kept for offline use by the user current when it is built; resId is the video id and
 * the group is the course.
 */
public class OfflineResource extends BaseModel {

    public enum Type {
        VIDEO
    }

    /**
     * The states a download goes through. A new row starts at NOT_DOWNLOAD.
     */
    public enum Status {
        NOT_DOWNLOAD,
        DOWNLOAD_PENDING,
        DOWNLOAD_RUNNING,
        DOWNLOAD_PAUSED,
        DOWNLOAD_FAILED,
        DOWNLOAD_SUCCESSFUL;

        /**
         * True for PENDING, RUNNING and SUCCESSFUL, meaning queued, in progress or done.
         * NOT_DOWNLOAD, PAUSED and FAILED give false.
         */
        public boolean isRunningOrDownloaded() {
            return this == DOWNLOAD_PENDING || this == DOWNLOAD_RUNNING || this == DOWNLOAD_SUCCESSFUL;
        }
    }

    private String resId;
    private String userId;
    private Type type;
    private Status status = Status.NOT_DOWNLOAD;
    private String url;
    /**
     * Local file of the download. delete removes this file, and a null path skips that step.
     */
    private String path;
    private String name;
    private int lessonIndex;
    private String lessonId;
    private String groupName;
    private String groupId;
    private String groupUrl;
    private String iconUrl;
    private String sectionName;
    private int sectionId;
    private String mediaTimeLen;
    /**
     * localSize is the bytes downloaded so far and remoteSize is the full size. getProgress
     * divides one by the other.
     */
    private long localSize;
    private long remoteSize;
    /**
     * Milliseconds from Date.getTime. createTime is set once, in the full constructor, and
     * updateTime is set on every save.
     */
    private long createTime;
    private long updateTime;
    private boolean selected;

    /**
     * Leaves userId, type and createTime unset. Only status has a value, NOT_DOWNLOAD.
     */
    public OfflineResource() {
    }

    public OfflineResource(String resId, Type type, String url, String name, int lessonIndex, String lessonId,
                           String mediaTimeLen, String sectionName, int sectionId,
                           String groupName, String groupId, String groupUrl, String iconUrl) {
        this.resId = resId;
        // The row belongs to whoever is current when it is built, not whoever is current when it
        // is later saved.
        this.userId = UserInfo.getCurrentUserInfo().userId;
        this.type = type;
        this.url = url;
        this.name = name;
        this.lessonIndex = lessonIndex;
        this.lessonId = lessonId;
        this.mediaTimeLen = mediaTimeLen;
        this.sectionName = sectionName;
        this.sectionId = sectionId;
        this.groupName = groupName;
        this.groupId = groupId;
        this.groupUrl = groupUrl;
        this.iconUrl = iconUrl;
        this.createTime = new Date().getTime();
    }

    /**
     * Stamps the update, writes the row, then tells the catalog and offline screens to refresh it.
     */
    @Override
    public void save() {
        // Set before super.save so the row that gets written carries the new time.
        updateTime = new Date().getTime();
        super.save();
        // Posted after the write on every save, even when status is unchanged. Saves that change
        // only sizes therefore notify listeners too.
        EventBus.getDefault().post(new RefreshCourseCatalogEvent(groupId, resId, status));
    }

    /**
     * Removes the row and the downloaded file with it.
     */
    @Override
    public void delete() {
        // The row is removed first and the file after it. The boolean returned by File.delete is
        // not checked, so a file that is already gone changes nothing.
        super.delete();
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Downloaded share in percent.
     */
    public float getProgress() {
        // Example: localSize 25000000 of remoteSize 100000000 gives 25.0. A remoteSize of 0 gives
        // 0 instead of dividing by zero.
        return remoteSize > 0 ? localSize * 100f / remoteSize : 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getMediaTimeLen() {
        return mediaTimeLen;
    }

    public void setMediaTimeLen(String mediaTimeLen) {
        this.mediaTimeLen = mediaTimeLen;
    }

    public long getLocalSize() {
        return localSize;
    }

    public void setLocalSize(long localSize) {
        this.localSize = localSize;
    }

    public long getRemoteSize() {
        return remoteSize;
    }

    public void setRemoteSize(long remoteSize) {
        this.remoteSize = remoteSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
