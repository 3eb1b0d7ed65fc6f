/*
 * Starts, pauses, deletes and looks up offline downloads kept as OfflineResource rows for the
 * current user. add builds a storage path from MD5 hashes of the user, group and resource ids,
 * then hands a DownloadInfo to the shared DownloadManager. The anonymous listener it passes
 * mirrors each download callback into the row's status, sizes and path, and saves the row
 * asynchronously. It also logs start, speed, success and failure events through LogService. The
 * delete and query methods filter rows by the current user's id, and isResourceReady reduces a
 * lookup to a single downloaded-or-not answer.
 */
package com.valdelio.ebooksystem.offlineResource;

import android.text.TextUtils;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.downloader.DownloadInfo;
import com.valdelio.ebooksystem.downloader.DownloadListener;
import com.valdelio.ebooksystem.downloader.DownloadManager;
import com.valdelio.ebooksystem.model.detail.Lesson;
import com.valdelio.ebooksystem.service.LogService;
import com.valdelio.ebooksystem.utils.crypt.MD5;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

public class OfflineResourceManager {
    public static void add(final OfflineResource resource) {
        // A resource that is already running or already downloaded is ignored, so calling add
        // again does not start a second download of it.
        if (resource != null
                && !resource.getStatus().isRunningOrDownloaded()) {

            String userId = UserInfo.getCurrentUserInfo().userId;
            // A null or empty user id falls back to "default", so the user segment of the path is
            // never empty.
            if(TextUtils.isEmpty(userId)){
                userId = "default";
            }

            // Each id is passed through MD5.stringMD5 before it is joined, so the folder layout is
            // offline root / user / group / resource without the raw ids appearing in the path.
            String path = Def.appExternalDirForOffline()
                + "/" + MD5.stringMD5(userId)
                + "/" + MD5.stringMD5(resource.getGroupId())
                + "/" + MD5.stringMD5(resource.getResId());

            // The "start" event is logged only for a fresh resource, one with no local bytes and
            // no update time; a resumed download skips it.
            if(resource.getLocalSize() == 0 && resource.getUpdateTime() == 0){
                LogService.videoPlayOrDownload("download", "start",
                        1, resource.getGroupId(), resource.getLessonId(), resource.getResId(), null, null);
            }

            DownloadListener downloadListener = new DownloadListener() {
                // Per-listener state so that the speed sample is logged at most once during this
                // download.
                boolean downloadSpeedRecorded;
                long startTime = 0;
                @Override
                public void OnDownloadStart(DownloadInfo downloadInfo) {
                    resource.setPath(downloadInfo.getFilePath());
                    resource.setStatus(OfflineResource.Status.DOWNLOAD_RUNNING);
                    resource.async().save();
                }

                @Override
                public void OnDownloadPause(DownloadInfo downloadInfo) {
                    resource.setStatus(OfflineResource.Status.DOWNLOAD_PAUSED);
                    resource.async().save();
                }

                @Override
                public void onDownloadProgress(DownloadInfo downloadInfo) {
                    if(!downloadSpeedRecorded){
                        if(resource.getLocalSize() == 0) {
                            startTime = new Date().getTime();
                        }
                        long currentTime = new Date().getTime();
                        if(startTime != 0) {
                            if (currentTime - startTime >= 10000) {
                                downloadSpeedRecorded = true;
                                // Gives KB per whole second with integer division, for example
                                // 5,242,880 bytes after 12,500 ms is 5120 KB / 12 s = 426. The
                                // 10,000 ms check above keeps the divisor at 10 or more, so it is
                                // never zero.
                                int speed = (int) (downloadInfo.getCurrentBytes() / 1024 / ((currentTime - startTime) / 1000));
                                LogService.videoPlayOrDownload("download", "speed",
                                        speed, resource.getGroupId(), resource.getLessonId(), resource.getResId(), null, downloadInfo.getHost());
                            }
                        }else{
                            downloadSpeedRecorded = true;
                        }
                    }

                    // Sizes and status are written on every progress callback, so anything reading
                    // the row sees current progress.
                    resource.setRemoteSize(downloadInfo.getTotalBytes());
                    resource.setLocalSize(downloadInfo.getCurrentBytes());
                    resource.setStatus(OfflineResource.Status.DOWNLOAD_RUNNING);
                    resource.async().save();

                }

                @Override
                public void OnDownloadRetry(DownloadInfo downloadInfo) {
                    // A retry changes no fields and only re-saves the row as it stands.
                    resource.async().save();
                }

                @Override
                public void OnDownloadFinish(DownloadInfo downloadInfo) {
                    // Final sizes and the file path are recorded with the success status before
                    // the single save below.
                    resource.setRemoteSize(downloadInfo.totalBytes);
                    resource.setLocalSize(downloadInfo.currentBytes);
                    resource.setStatus(OfflineResource.Status.DOWNLOAD_SUCCESSFUL);
                    resource.setPath(downloadInfo.getFilePath());

                    LogService.videoPlayOrDownload("download", "succ",
                            1, resource.getGroupId(), resource.getLessonId(), resource.getResId(), null, downloadInfo.getHost());

                    resource.async().save();


                }

                @Override
                public void onDownloadError(DownloadInfo downloadInfo) {
                    resource.setStatus(OfflineResource.Status.DOWNLOAD_FAILED);
                    // The user sees a short message, while the fuller developer message goes to
                    // the log together with the host.
                    App.ShowToast(downloadInfo.getErrorMsgForUser());

                    LogService.videoPlayOrDownload("download", "fail",
                            1, resource.getGroupId(), resource.getLessonId(), resource.getResId(), downloadInfo.getAllErrorMsgForDev(), downloadInfo.getHost());

                    resource.async().save();
                }

                @Override
                public void onPending(DownloadInfo downloadInfo) {
                    resource.setStatus(OfflineResource.Status.DOWNLOAD_PENDING);
                    resource.async().save();
                }
            };

            // The download record is keyed by the resource id and points at the hashed path built
            // above.
            DownloadInfo downloadInfo = DownloadInfo.queryOrCreate(resource.getResId(), resource.getUrl(),
                    true, path, 0);
            DownloadManager.getInstance().start(downloadInfo, downloadListener);
        }
    }

    public static void pause(OfflineResource resource) {
        // Status is not changed here; in add, DOWNLOAD_PAUSED is written by the listener's pause
        // callback.
        DownloadManager.getInstance().pause(resource.getResId());
    }


    /**
     * For every row of the current user with this resource id, the download-manager entry is
     * removed first and then the row itself; an empty result does nothing.
     */
    public static void delete(String resId){
        List<OfflineResource> offlineResources = SQLite.select().from(OfflineResource.class)
                .where(OfflineResource_Table.resId.is(resId)).and(OfflineResource_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
                .queryList();

        for(OfflineResource li:offlineResources) {
            DownloadManager.getInstance().delete(li.getResId());
            li.delete();
        }
    }

    /**
     * The same two-step removal as delete, applied to every resource in the group for the current
     * user.
     */
    public static void deleteGroup(String groupId){
        List<OfflineResource> offlineResources = SQLite.select().from(OfflineResource.class)
                .where(OfflineResource_Table.groupId.is(groupId)).and(OfflineResource_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
                .queryList();

        for(OfflineResource li:offlineResources) {
            DownloadManager.getInstance().delete(li.getResId());
            li.delete();
        }
    }


    /**
     * May return several rows or an empty list; callers such as isResourceReady read only the
     * first.
     */
    public static List<OfflineResource> queryById(String resId){
        List<OfflineResource> offlineResources = SQLite.select().from(OfflineResource.class)
                .where(OfflineResource_Table.resId.is(resId)).and(OfflineResource_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
                .queryList();

        return offlineResources;
    }

    public static List<OfflineResource> queryAll(){
        // Sorted by group id ascending, so resources of one group come out next to each other.
        List<OfflineResource> offlineResources = SQLite.select().from(OfflineResource.class)
                .where(OfflineResource_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
                .orderBy(OfflineResource_Table.groupId, true).queryList();
        return offlineResources;
    }

    public static List<OfflineResource> queryByGroup(String groupId){
        // Within a group, rows come back in lesson order.
        List<OfflineResource> offlineResources = SQLite.select().from(OfflineResource.class)
                .where(OfflineResource_Table.groupId.is(groupId))
                .and(OfflineResource_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
                .orderBy(OfflineResource_Table.lessonIndex,true).queryList();

        return offlineResources;
    }

    public static List<OfflineResource> queryByLessonId(String lessonId){
        List<OfflineResource> offlineResources = SQLite.select().from(OfflineResource.class)
                .where(OfflineResource_Table.lessonId.is(lessonId))
                .and(OfflineResource_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
                .queryList();
        return offlineResources;
    }

    /**
     * If there are no rows for the lesson, get(0) throws and the exception is swallowed, so a new
     * VIDEO resource is built from the lesson's fields. That new object is not saved here, and
     * when several rows match only the first is returned.
     */
    public static OfflineResource queryOrCreateByLesson(Lesson lesson){
        OfflineResource offlineResource = null;
        try {
            offlineResource = OfflineResourceManager.queryByLessonId(lesson.getLessonId()).get(0);
        }catch (Exception e){

        }

        if(offlineResource == null) {

            offlineResource = new OfflineResource(lesson.getVideoId(),
                    OfflineResource.Type.VIDEO,
                    lesson.getVideoUrl(), lesson.getTitle(),
                    lesson.getLessonIndex(), lesson.getLessonId(),
                    lesson.getDuration(),
                    lesson.getSectionTitle(), lesson.getSectionId(),
                    lesson.getCourseTitle(), lesson.getCourseId(), lesson.getCourseUrl(), lesson.getImgSrc());
        }

        return offlineResource;

    }

    /**
     * Returns false for a null id or when no row is found. Otherwise it is true only when the
     * first matching row of the current user has DOWNLOAD_SUCCESSFUL status.
     */
    public static boolean isResourceReady(String videoId){
        boolean result = false;

        if(videoId != null){
            List<OfflineResource> offlineResources = OfflineResourceManager.queryById(videoId);
            if(offlineResources != null && offlineResources.size() > 0){
                OfflineResource offlineResource = offlineResources.get(0);
                if(offlineResource.getStatus() == OfflineResource.Status.DOWNLOAD_SUCCESSFUL){
                    result = true;
                }
            }
        }

        return result;
    }
}
