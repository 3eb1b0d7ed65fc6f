package com.valdelio.ebooksystem.xinge;

import com.valdelio.ebooksystem.db.UserInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A push message kept for the message centre; userId is the user current when it is built.
 */
public class XGpushInfo extends BaseModel {

    /** op_tn of a course notice; its url holds the course id. */
    public static final String COURSE_APGE = "course_page";
    /** op_tn of an official announcement; its url holds the book id. */
    public static final String WEBVIEW_FULL = "webview_full";

    public int id;
    /**
     * Read from the current user whenever an instance is constructed, so a message belongs to
     * whoever was current at that moment.
     */
    public String userId = UserInfo.getCurrentUserInfo().userId;
    public String title;
    public String content;
    public String op_tn;
    public String url;
    public long time;
    public boolean isRead;
    public String img;

    public String getTime() {
        // time is epoch milliseconds, formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * The current user's messages, newest first.
     */
    public static List<XGpushInfo> getXGPushInfo() {
        return currentUserNewestFirst().queryList();
    }

    /**
     * Select of the current user's messages, newest first (time, then id, descending).
     */
    private static Where<XGpushInfo> currentUserNewestFirst() {
        // id breaks ties between equal times, so messages with the same time still come back in a
        // fixed order.
        return SQLite.select().from(XGpushInfo.class)
                .where(XGpushInfo_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
                .orderBy(XGpushInfo_Table.time, false)
                .orderBy(XGpushInfo_Table.id, false);
    }

    /**
     * The bubble shows while the newest message is unread; opening the message centre reads it.
     */
    public static boolean showBubble() {
        // querySingle takes the first row of the newest-first order. With no messages there is no
        // bubble.
        XGpushInfo newest = currentUserNewestFirst().querySingle();
        return newest != null && !newest.isRead;
    }

    public static List<XGpushInfo> selectAllCource() {
        return selectAll(COURSE_APGE);
    }

    public static List<XGpushInfo> selectAllWebView() {
        return selectAll(WEBVIEW_FULL);
    }

    private static List<XGpushInfo> selectAll(String op_tn) {
        // The kind filter is added to the user filter and the newest-first order is kept.
        return currentUserNewestFirst()
                .and(XGpushInfo_Table.op_tn.is(op_tn))
                .queryList();
    }

    /**
     * Deletes the current user's messages of one kind.
     */
    public static void cleanAllSelect(String op_tn) {
        // Only rows of the current user and this kind are deleted; other users' messages on the
        // device stay.
        SQLite.delete().from(XGpushInfo.class)
                .where(XGpushInfo_Table.userId.is(UserInfo.getCurrentUserInfo().userId))
                .and(XGpushInfo_Table.op_tn.is(op_tn))
                .query();
    }

    /**
     * Marks read the user's messages of this kind with this title and content.
     */
    public static void alreadyRead(String userId, String op_tn, String title, String content) {
        // This matches on the given userId, not the current user's, and every duplicate with the
        // same title and content is marked.
        List<XGpushInfo> xgPushInfos = SQLite.select().from(XGpushInfo.class)
                .where(XGpushInfo_Table.userId.is(userId))
                .and(XGpushInfo_Table.op_tn.is(op_tn))
                .and(XGpushInfo_Table.title.is(title))
                .and(XGpushInfo_Table.content.is(content))
                .queryList();
        for (XGpushInfo xgPushInfo : xgPushInfos) {
            xgPushInfo.isRead = true;
            // Each row is saved on its own; when nothing matches, nothing changes.
            xgPushInfo.save();
        }
    }
}
