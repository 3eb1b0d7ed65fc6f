/*
 * Pairs a group id and a resource id with an offline-resource status; all three are set in the
 * constructor and have getters but no setters.
 */
package com.valdelio.ebooksystem.event;

import com.valdelio.ebooksystem.offlineResource.OfflineResource;

public class RefreshCourseCatalogEvent {

    private String groupId;

    private String resId;

    private OfflineResource.Status status;

    public RefreshCourseCatalogEvent(String groupId, String resId, OfflineResource.Status status) {
        this.groupId = groupId;
        this.resId = resId;
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getResId() {
        return resId;
    }

    public OfflineResource.Status getStatus() {
        return status;
    }
}
