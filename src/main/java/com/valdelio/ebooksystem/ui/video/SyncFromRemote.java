/*
 * Records a span of video playback as a row in a local table and later uploads pending rows to a
 * server. A row is built from a start time and duration, gets its course, video and end time
 * through the setters, and is saved with syncOk still at "0". syncRemote reads every row still at
 * "0", sends their exposed fields as one JSON array, marks those rows "1" on success, and queues a
 * delete of rows at "1".
 */
package com.valdelio.ebooksystem.ui.video;

import android.support.annotation.NonNull;

import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.sql.language.CursorResult;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

import rx.functions.Action1;

public class SyncFromRemote extends BaseModel {
    long id;

    @Expose
    String g_user_id = "111";

    @Expose
    String course_id ="111";

    @Expose
    String video_id = "111";

    @Expose
    long start_time = 111;

    @Expose
    long end_time=111;

    @Expose
    long video_time =111;

    String syncOk = "0";  // 服务器是否同步成功


    public SyncFromRemote(){}
    /**
     * The user id comes from the current user; course, video and end time keep their field
     * defaults until the setters run.
     */
    public SyncFromRemote(long beginTime, long duration){
        g_user_id = UserInfo.getCurrentUserInfo().userId;
        start_time = beginTime;
        video_time = duration;
    }

    public void setEndTime(long endTime){
        end_time = endTime;
    }

    public void setCourseId(String courseId){
        course_id = courseId;
    }

    public  long getBeginTime() {
        return start_time;
    }

    public void setVideoId(String videoId){
        video_id = videoId;
    }


    public static void syncRemote(){
        SQLite.select().from(SyncFromRemote.class).where(SyncFromRemote_Table.syncOk.is("0"))
                .async().queryResultCallback(new QueryTransaction.QueryResultCallback<SyncFromRemote>() {
            @Override
            public void onQueryResult(QueryTransaction transaction, @NonNull CursorResult<SyncFromRemote> tResult) {
                final List<SyncFromRemote> prepareData = tResult.toListClose();
                // Only @Expose fields are written, so an empty result still yields the text [] and
                // is still sent.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String prepareDataStr = gson.toJson(prepareData);


                ZaxueService.syncFromRemoteObservable(prepareDataStr)
                        .subscribe(new Action1<SyncFromRemoteRespose>() {
                            @Override
                            public void call(SyncFromRemoteRespose syncFromRemoteRespose) {
                                // mark the uploaded records as synced
                                for (SyncFromRemote item : prepareData) {
                                    // Updating each loaded object keeps its id, so the same rows
                                    // are rewritten in place rather than inserted again.
                                    item.syncOk = "1";
                                    item.update();
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // sync errors are ignored
                            }
                        });
            }


        }).execute();




        // Queued apart from the query, this removes rows whose syncOk is "1", such as those marked
        // by an earlier successful upload.
        SQLite.delete(SyncFromRemote.class).where(SyncFromRemote_Table.syncOk.is("1")).async().execute();

    }
}
