/*
 * Builds list rows for the course screens from two local sources: the signed-in user's video play
 * history in SQLite and the offline download records from OfflineResourceManager. The outer class
 * also carries the status, message and redirect fields of a server reply together with res_arr,
 * and the nested ResArrEntity is the row type in both cases. getMyCoursePlayHistoryData keeps one
 * play record per course. getMyCourseOfflineResourceData folds adjacent resources of one group
 * into a single row, and that row's counters then drive getDownloadStatus and
 * getDownloadStatusStr.
 */
package com.valdelio.ebooksystem.model.myCourse;

import android.text.TextUtils;

import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.offlineResource.OfflineResource;
import com.valdelio.ebooksystem.offlineResource.OfflineResourceManager;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord_Table;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.vov.vitamio.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyCourseData {

    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;

    /**
     * Both static builders set this to a new ArrayList, so it is non-null in their results. The
     * bare constructor leaves it null until setRes_arr is called.
     */
    private List<ResArrEntity> res_arr;

    public MyCourseData() {
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_log(String msg_log) {
        this.msg_log = msg_log;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setRes_arr(List<ResArrEntity> res_arr) {
        this.res_arr = res_arr;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg_log() {
        return msg_log;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public List<ResArrEntity> getRes_arr() {
        return res_arr;
    }

    public static class ResArrEntity {
        private String img_src;
        private String title;
        private String price;
        private String is_bought;
        private String url;
        /**
         * Gson fills this from the reply key global_id. The history builder sets it to the course
         * id and the offline builder sets it to the resource group id.
         */
        @SerializedName("global_id")
        private String courseId;
        private UrlOperation url_op;
        /**
         * Seconds as decimal text; getNotifyTime turns it into milliseconds.
         */
        private String notify_time;
        private long videoPlayProgress;
        private int videoCount;
        private String lessonId;

        /**
         * These counters are filled only by getMyCourseOfflineResourceData. lessonTotal counts
         * every resource in the group, while the other three count only resources in their
         * matching status, so a resource in any other status adds to the total alone.
         */
        public int lessonTotal;
        public int lessonDownloaded;
        public int lessonDownloading;
        public int lessonPending;

        /**
         * Sum of getLocalSize over the group's resources, in whatever unit that method reports.
         */
        public long totalSize; //总大小
        /**
         * Selection flag kept only in memory through setChecked; neither builder touches it.
         */
        private boolean checked;

        public ResArrEntity() {
        }

        /**
         * Used by the history builder, which passes the record's lesson index as videoCount.
         * price, is_bought, url_op and notify_time stay null.
         */
        public ResArrEntity(String title, String img_src, String lessonId, int videoCount, long videoPlayProgress, String courseId, String url) {
            this.img_src = img_src;
            this.title = title;
            this.url = url;
            this.videoCount = videoCount;
            this.videoPlayProgress = videoPlayProgress;
            this.lessonId = lessonId;
            this.courseId = courseId;
        }

        /**
         * Appends three zeros instead of multiplying, so "1500000000" becomes 1500000000000. Null
         * gives "null000" and non-numeric text also fails to parse; the exception is printed and 0
         * is returned.
         */
        public long getNotifyTime() {
            long time = 0;
            try {
                time = Long.parseLong(notify_time + "000");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return time;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setIs_bought(String is_bought) {
            this.is_bought = is_bought;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrl_op(UrlOperation url_op) {
            this.url_op = url_op;
        }

        public String getImg_src() {
            // Falls back to a fixed default lesson image when img_src is null or empty, so callers
            // always get a URL to load.
            return !TextUtils.isEmpty(img_src) ? img_src
                    : "http://cdn.example/webstatic/lesson-default.png";
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            // Prefixes the yuan sign to the stored text, so 9.9 becomes ￥9.9.
            return "￥" + price;
        }

        public String getIs_bought() {
            return is_bought;
        }

        public String getUrl() {
            return url;
        }

        public UrlOperation getUrl_op() {
            return url_op;
        }

        public String getLessonId() {
            return lessonId;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public long getVideoPlayProgress() {
            return videoPlayProgress;
        }

        public String getVideoPlayProgressStr() {
            // Progress of 0 or less gives the not-watched text. A positive value gets the
            // watched-up-to prefix followed by the vitamio StringUtils.generateTime formatting.
            String str = "未观看";
            if (getVideoPlayProgress() > 0) {
                str = "已观看至" + StringUtils.generateTime(getVideoPlayProgress());
            }
            return str;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getDownloadStatusStr() {
            // With 5 lessons of which 3 are cached, this gives 共5讲，已缓存3/5. lessonTotal fills both
            // the first and the last placeholder.
            return String.format("共%d讲，已缓存%d/%d", lessonTotal, lessonDownloaded, lessonTotal);
        }

        public OfflineResource.Status getDownloadStatus() {
            // Running takes priority over pending, and pending over done. For example, 1 running
            // and 2 pending give DOWNLOAD_RUNNING, and 0 running and 2 pending give
            // DOWNLOAD_PENDING. A row with neither reports DOWNLOAD_SUCCESSFUL.
            return 0 < lessonDownloading ? OfflineResource.Status.DOWNLOAD_RUNNING
                    : (0 < lessonPending ? OfflineResource.Status.DOWNLOAD_PENDING : OfflineResource.Status.DOWNLOAD_SUCCESSFUL);
        }
    }


    /**
     * 获取播放历史记录
     */
    public static MyCourseData getMyCoursePlayHistoryData() {
        // Loads only the current user's records, newest updateTime first because the ascending
        // flag is false. The dedupe below depends on this order.
        List<VideoPlayRecord> list = SQLite.select().from(VideoPlayRecord.class)
                .where(VideoPlayRecord_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
                .orderBy(VideoPlayRecord_Table.updateTime, false).queryList();

        // 每门课程保留最近的一条记录，若该记录没有课时则换成带课时的记录
        LinkedHashMap<String, VideoPlayRecord> recordSortedMap = new LinkedHashMap<>();
        VideoPlayRecord record;
        VideoPlayRecord preRecord;
        // Calling put on an existing LinkedHashMap key keeps the key's first position, so rows
        // come out ordered by each course's newest play. Example: for A(no lesson), A(lesson 2),
        // A(lesson 1), newest first, the map keeps A(lesson 2). Older records cannot replace it
        // because the kept record already has a lesson id. If no record has one, the newest record
        // stays.
        for (int i = 0; i < list.size(); i++) {
            record = list.get(i);
            if (!recordSortedMap.containsKey(record.getCourseId())) {
                recordSortedMap.put(record.getCourseId(), record);
            } else {
                preRecord = recordSortedMap.get(record.getCourseId());
                if (TextUtils.isEmpty(preRecord.getLessonId()) && !TextUtils.isEmpty(record.getLessonId()))
                    recordSortedMap.put(record.getCourseId(), record);
            }
        }

        MyCourseData myCourseData = new MyCourseData();
        myCourseData.res_arr = new ArrayList<>();
        for (Map.Entry<String, VideoPlayRecord> entry : recordSortedMap.entrySet()) {
            VideoPlayRecord r = entry.getValue();
            // The constructor's argument order places the lesson index into videoCount.
            myCourseData.res_arr.add(new MyCourseData.ResArrEntity(r.getCourseTitle(), r.getCoursePicUrl(), r.getLessonId(), r.getLessonIndex(), r.getVideoPlayProgress(), r.getCourseId(), r.getCourseUrl()));
        }
        return myCourseData;
    }


    /**
     * 获取缓存视频列表
     */
    public static MyCourseData getMyCourseOfflineResourceData() {
        MyCourseData myCourseData = new MyCourseData();
        myCourseData.res_arr = new ArrayList<>();
        // Only adjacent resources with the same group id merge into one row. A group split by
        // another group's resources becomes two rows.
        List<OfflineResource> list = OfflineResourceManager.queryAll();
        if (list != null) {
            String groupId = "";
            ResArrEntity listItemData = null;
            for (OfflineResource offlineResource : list) {
                // A change of group id closes the row being built and opens a new one.
                // listItemData is null before the first row opens, hence the checks.
                if (!groupId.equals(offlineResource.getGroupId())) {
                    if (listItemData != null)
                        myCourseData.res_arr.add(listItemData);
                    listItemData = new ResArrEntity();
                    groupId = offlineResource.getGroupId();
                }
                if (listItemData != null) {
                    // Id, title and icon are rewritten for each resource, so the group's last
                    // resource decides them. Size and counters accumulate instead.
                    listItemData.courseId = offlineResource.getGroupId();
                    listItemData.title = offlineResource.getGroupName();
                    listItemData.totalSize += offlineResource.getLocalSize();
                    listItemData.lessonTotal++;
                    listItemData.img_src = offlineResource.getIconUrl();
                    switch (offlineResource.getStatus()) {
                        case DOWNLOAD_PENDING:
                            listItemData.lessonPending++;
                            break;
                        case DOWNLOAD_RUNNING:
                            listItemData.lessonDownloading++;
                            break;
                        case DOWNLOAD_SUCCESSFUL:
                            listItemData.lessonDownloaded++;
                            break;
                    }
                }
            }
            // The loop never closes the last row, so it is added here.
            if (listItemData != null)
                myCourseData.res_arr.add(listItemData);
        }
        return myCourseData;
    }

}
