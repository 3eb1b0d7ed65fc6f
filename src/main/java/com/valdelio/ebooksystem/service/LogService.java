/*
 * Records video play and download events in two places: the MobclickAgent analytics SDK and a GET
 * to a pv.gif endpoint on a log server. videoPlayOrDownload maps its type and k pair onto local
 * analytics events, then always sends the server request with every argument as a query parameter.
 * connSpeed sends only a connection-speed string. Both use one lazily built Retrofit client held
 * in a static field, run on the RxJava IO scheduler and return nothing to the caller.
 */
package com.valdelio.ebooksystem.service;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.utils.WebUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class LogService {
    /**
     * Built on the first getApi call and reused by every later request from this class.
     */
    private static LogServiceApi api;

    /**
     * Values callers pass as type (PLAY, DOWNLOAD) and as k (START, SUCC, SPEED, FAIL); they also
     * go out verbatim as the t and k query parameters.
     */
    public static final String PLAY = "play";
    public static final String DOWNLOAD = "download";
    public static final String START = "start";
    public static final String SUCC = "succ";
    public static final String SPEED = "speed";
    public static final String FAIL = "fail";

    public static final String UM_PLAY = "player";
    public static final String UM_DOWNLOAD = "details_download";
    public static final String UM_START = "start";
    public static final String UM_SUCCESS = "success";
    public static final String UM_SPEED = "speed";
    public static final String UM_FAIL = "fail";

    /**
     * Fixed t and k values that mark a connection-speed record on the shared pv.gif endpoint.
     */
    private static final String NETWORK_INFO = "net";
    private static final String CONNECT_SPEED = "conn";

    /**
     * v is sent as the v query parameter for every event, but it feeds analytics only for a
     * download SPEED record, where it becomes the numeric value of the event.
     */
    public static void videoPlayOrDownload(String type, String k,
                                           int v, String cid, String lid,
                                           String vid, String msg, String host) {
        // Success and failure each log two events, one with an attribute label and one under its
        // own id; start logs one. A play SPEED record, or an unknown type or k, logs nothing
        // locally but still reaches the server below.
        if (PLAY.equals(type)) {
            if (START.equals(k)) {
                MobclickAgent.onEvent(App.getInstance(), "player_start");
            } else if (SUCC.equals(k)) {
                MobclickAgent.onEvent(App.getInstance(), UM_PLAY, UM_SUCCESS);
                MobclickAgent.onEvent(App.getInstance(), "player_success");
            } else if (FAIL.equals(k)) {
                MobclickAgent.onEvent(App.getInstance(), UM_PLAY, UM_FAIL);
                MobclickAgent.onEvent(App.getInstance(), "player_fail");
            }
        } else if (DOWNLOAD.equals(type)) {
            if (START.equals(k)) {
                MobclickAgent.onEvent(App.getInstance(), "details_download_start");
            } else if (SUCC.equals(k)) {
                MobclickAgent.onEvent(App.getInstance(), UM_DOWNLOAD, UM_SUCCESS);
                MobclickAgent.onEvent(App.getInstance(), "details_download_success");
            } else if (SPEED.equals(k)) {
                // For example, k = SPEED and v = 350 record details_download_speed with value 350
                // and a single key attribute.
                HashMap<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("key", "speed");
                MobclickAgent.onEventValue(App.getInstance(), "details_download_speed", dataMap, v);
            } else if (FAIL.equals(k)) {
                MobclickAgent.onEvent(App.getInstance(), UM_DOWNLOAD, UM_FAIL);
                MobclickAgent.onEvent(App.getInstance(), "details_download_fail");
            }
        }

        // A failed log request is ignored by the error callback rather than reported to the
        // caller.
        getApi().videoPlayOrDownload(type, k, v, cid, lid, vid, msg, host)
                .subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), Actions.empty());
    }

    /**
     * The v parameter has encodeValue false, so s is placed in the URL as given and must already
     * be query-safe.
     */
    public static void connSpeed(String s) {
        // The returned Observable is cold, so the subscribe call is what actually sends the
        // request.
        getApi().netWorkInfo(NETWORK_INFO, CONNECT_SPEED, s)
                .subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), Actions.empty());
    }

    public static LogServiceApi getApi() {
        if (api == null) {
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("ebooksystem.log", "https://log.learnhub.example/"))
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade rq) {
                            // The interceptor runs for each request, so the user agent and cookie
                            // string are read fresh every time rather than captured when the
                            // adapter is built.
                            rq.addHeader("User-Agent", WebUtil.getUserAgent());
                            rq.addHeader("Cookie", WebUtil.getCookieStr());
                            rq.addHeader("Cache-Control", "public, max-age=" + 1);
                        }
                    })
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            // Returning the RetrofitError unchanged hands it to the subscriber's
                            // error action as is.
                            return cause;
                        }
                    })
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
            api = adapter.create(LogServiceApi.class);

        }
        return api;
    }

    /**
     * Both calls hit the same path; only the t parameter tells the records apart.
     */
    interface LogServiceApi {
        @GET("/pv.gif")
        Observable<Object> videoPlayOrDownload(
                @Query("t") String type,
                @Query("k") String k,
                @Query("v") int v,
                @Query("cid") String cid,
                @Query("lid") String lid,
                @Query("vid") String vid,
                @Query("msg") String msg,
                @Query("host") String host);

        @GET("/pv.gif")
        Observable<Object> netWorkInfo(
                @Query("t") String type,
                @Query("k") String k,
                @Query(value = "v", encodeValue = false) String v);
    }

}
