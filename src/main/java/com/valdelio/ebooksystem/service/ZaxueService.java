/*
 * Declares the backend HTTP endpoints as a Retrofit interface and exposes each one through a
 * static wrapper that forwards its arguments unchanged. Every wrapper goes through getApi, which
 * builds one shared client on first use and adds the user agent and cookie to each request. All
 * calls but one return a cold Observable, so nothing is sent until the caller subscribes. No
 * scheduler is chosen here, so the caller must pick the thread. getVideoBridgeUrlDataSync is the
 * exception: it performs its request at once, on the calling thread.
 */
package com.valdelio.ebooksystem.service;

import com.valdelio.ebooksystem.event.RecommendCtrlData;
import com.valdelio.ebooksystem.model.LoginStatus;
import com.valdelio.ebooksystem.model.VideoBridgeUrlData;
import com.valdelio.ebooksystem.model.category.CategoryPageData;
import com.valdelio.ebooksystem.model.comment.CommentAddData;
import com.valdelio.ebooksystem.model.comment.CommentData;
import com.valdelio.ebooksystem.model.commentOrder.ShowOrderData;
import com.valdelio.ebooksystem.model.detail.CollectResult;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.model.home.CurrentExamInfo;
import com.valdelio.ebooksystem.model.home.HomeFragmentContentData;
import com.valdelio.ebooksystem.model.home.HomeTablayoutData;
import com.valdelio.ebooksystem.model.home.PopPageInfo;
import com.valdelio.ebooksystem.model.myCourse.CourseGroupData;
import com.valdelio.ebooksystem.model.myCourse.MyCourseData;
import com.valdelio.ebooksystem.model.netSpeed.VideoTestUrls;
import com.valdelio.ebooksystem.model.order.SearchTeacherData;
import com.valdelio.ebooksystem.model.order.ServerEvaluateData;
import com.valdelio.ebooksystem.model.payment.CardData;
import com.valdelio.ebooksystem.model.payment.PayResult;
import com.valdelio.ebooksystem.model.payment.PayResultStatus;
import com.valdelio.ebooksystem.model.payment.ShoppingCartPageData;
import com.valdelio.ebooksystem.model.search.SearchMainPageData;
import com.valdelio.ebooksystem.model.search.SearchResult;
import com.valdelio.ebooksystem.model.search.SearchSuggestion;
import com.valdelio.ebooksystem.model.update.UpdateInfo;
import com.valdelio.ebooksystem.model.userCenter.MyPayedCourseData;
import com.valdelio.ebooksystem.ui.coupon.Add_Coupon_Card_Data;
import com.valdelio.ebooksystem.ui.coupon.Card_Data;
import com.valdelio.ebooksystem.ui.coupon.ExpireCard;
import com.valdelio.ebooksystem.ui.myCourse.CourseProgress;
import com.valdelio.ebooksystem.ui.myCourse.StudyTime;
import com.valdelio.ebooksystem.ui.selectfavourite.SelectFavouriteFragmentData;
import com.valdelio.ebooksystem.ui.selectfavourite.UserState;
import com.valdelio.ebooksystem.ui.userCenter.UserCenterData;
import com.valdelio.ebooksystem.utils.WebUtil;
import com.valdelio.ebooksystem.utils.checkApp.CheckLearningInfoData;

import java.util.Map;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

public class ZaxueService {

    interface ZaxueServiceApi {
        @GET("/index.php?c=passportctrl&m=get_login_status_simple")
        Observable<LoginStatus> getLoginStatus();

        @GET("/index.php?c=user_focus_ctrl&m=get_tag_system")
        Observable<SelectFavouriteFragmentData> getSelectFavourite();

        @FormUrlEncoded
        @POST("/index.php?c=user_focus_ctrl&m=set_user_focus_tag")
        Observable<UserState> pullSelectFavourite(@Field("user_focus_tag") String selection);

        @GET("/index.php?c=passportctrl&m=get_user_center_page_data")
        Observable<UserCenterData> getUserCenter();

        @GET("/index.php?c=salectrl&m=get_payed_course")
        Observable<MyPayedCourseData> getMyPayedCourse();

        /**
         * With encode false, the caller's string is inserted after the leading slash without
         * escaping. It may therefore carry its own slashes and query string, and it must already
         * be URL-safe. For example, a path of a/b?x=1 requests /a/b?x=1. Every /{path} method
         * below follows this rule.
         */
        @GET("/{path}")
        Observable<ShowOrderData> getCommentOrder(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<Card_Data> manageCard(@Path(value = "path", encode = false) String path);

        /**
         * card_id travels in the form body of this POST.
         */
        @FormUrlEncoded
        @POST("/index.php?c=salectrl&m=claim_card")
        Observable<Add_Coupon_Card_Data> claimCard(@Field("card_id") String card_id);

        //获取过期卡片提醒
        @GET("/index.php?c=salectrl&m=get_remind_of_expire_card")
        Observable<ExpireCard> getExpireCard();

        @FormUrlEncoded
        @POST("/index.php?c=salectrl&m=set_kefu_score")
        Observable<ServerEvaluateData> ServeEvaluate(@Field("input") String jsonstring);

        /**
         * This method and the next share a name. This form always requests the same fixed URL,
         * while the overload lets the caller supply the whole relative URL.
         */
        @GET("/index.php?c=recommend_ctrl&m=get_tag_level_page_data")
        Observable<CategoryPageData> getCategoryData();

        @GET("/{path}")
        Observable<CategoryPageData> getCategoryData(@Path(value = "path", encode = false) String path);

        @GET("/index.php?c=recommend_ctrl&m=get_toppage_data")
        Observable<CourseDetailData> getCourseDetailData();

        @GET("/{path}")
        Observable<CourseDetailData> getCourseDetailData(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<CollectResult> toggleCollect(@Path(value = "path", encode = false) String path);

        @GET("/index.php?c=search_ctrl&m=index")
        Observable<SearchMainPageData> getSearchMainPageData();

        /**
         * Search results come only through a caller-built path, so any search terms must already
         * be encoded inside it.
         */
        @GET("/{path}")
        Observable<SearchResult> getSearchResult(@Path(value = "path", encode = false) String path);

        @GET("/index.php?c=search_ctrl&m=clear_history_query")
        Observable<Object> clearSearchHistory();

        /**
         * Unlike the raw paths, the query text here is URL-encoded and sent as q after the fixed
         * query string.
         */
        @GET("/index.php?c=search_ctrl&m=get_suggestion_query")
        Observable<SearchSuggestion> getSearchSuggestion(@Query("q") String query);

        @GET("/{path}")
        Observable<VideoBridgeUrlData> getVideoBridgeUrlData(@Path(value = "path", encode = false) String path);

        /**
         * Returning a plain type instead of an Observable makes Retrofit run this request
         * synchronously, blocking the calling thread until the body is parsed. Failures surface as
         * a thrown exception.
         */
        @GET("/{path}")
        VideoBridgeUrlData getVideoBridgeUrlDataSync(
                @Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<MyCourseData> getMyCourseFocusData(@Path(value = "path", encode = false) String path);

        /**
         * path picks the URL, while the course ids and the card id travel as form fields. This
         * method and the next two share the res_id_arr field name.
         */
        @FormUrlEncoded
        @POST("/{path}")
        Observable<ShoppingCartPageData> getShoppingCartWithCourse(
                @Path(value = "path", encode = false) String path,
                @Field("res_id_arr") String courseIdWithSubArr,
                @Field("card_id") String coordCardId);

        @FormUrlEncoded
        @POST("/{path}")
        Observable<CardData> getValidCardWithCourse(
                @Path(value = "path", encode = false) String path,
                @Field("res_id_arr") String courseIdWithSubArr);

        /**
         * chargeType goes out as recharge_type, together with the same res_id_arr and card_id
         * fields used by the shopping cart call.
         */
        @FormUrlEncoded
        @POST("/{path}")
        Observable<PayResult> payWithCard(
                @Path(value = "path", encode = false) String path,
                @Field("res_id_arr") String courseIdWithSubArr,
                @Field("card_id") String coordCardId,
                @Field("recharge_type") String chargeType);


        /**
         * Both values are appended to the fixed query, giving
         * ...&appname=<appname>&channel=<channel>.
         */
        @GET("/index.php?c=apps_update_ctrl&m=get_update_info")
        Observable<UpdateInfo> getUpdateInfo(@Query("appname") String appname, @Query("channel") String channel);


        @GET("/index.php?c=video_ctrl&m=test_url")
        Observable<VideoTestUrls> getVideoTestUrls();

        /**
         * begin and num go out as start and num. For example, begin 20 and num 10 add
         * start=20&num=10 to the fixed query.
         */
        @GET("/index.php?c=comment_ctrl&m=get")
        Observable<CommentData> getComment(@Query("id") String course_id, @Query("start") int begin, @Query("num") int num);

        /**
         * Each map entry becomes its own query parameter on this GET, so the caller decides the
         * full set of fields sent.
         */
        @GET("/index.php?c=comment_ctrl&m=add")
        Observable<CommentAddData> addComment(@QueryMap Map<String, String> options);

        @GET("/{path}")
        Observable<CourseGroupData> getCourseGroupData(@Path(value = "path", encode = false) String path);

        @GET("/index.php?c=recommend_ctrl&m=get_rela_course&id=")
        Observable<RecommendCtrlData> getRecommendCtrlData(@Query("id") String level_id);

        //根据支付返回的订单号，获取支付结果
        @GET("/index.php?c=salectrl&m=get_order_status")
        Observable<PayResultStatus> getPayResultStatus(@Query("order_id") String order_id);

        //获取顶部悬浮窗信息
        @GET("/index.php?c=pop_ctrl&m=get_absorb_button_info")
        Observable<PopPageInfo> getAbsorbButtonInfo();

        //获取主页pop弹窗的信息
        @GET("/index.php?c=pop_ctrl&m=get_toppage_pop_info")
        Observable<PopPageInfo> getPoppagePopInfo();

        //获取HomeFragment顶部的tablayout信息
        @GET("/index.php?c=recommend_ctrl&m=get_column_data&column_id=col-top_nav")
        Observable<HomeTablayoutData> getHomeTablayoutData();

        //根据点击的tablayout子项获取内容页面数据
        @GET("/{paht}")
        Observable<HomeFragmentContentData> getHomeFragmentContentData(@Path(value = "paht", encode = false) String path);


        //获取当前用户在报的考试信息
        @GET("/index.php?c=recommend_ctrl&m=get_cur_exam_info")
        Observable<CurrentExamInfo> getCurrentExamInfo();

        //自选名师搜索
        @GET("/index.php?c=salectrl&m=search_kefu")
        Observable<SearchTeacherData> searchTeacher(@Query("q") String query, @Query("sn") String searchCount, @Query("rn") String searchResult);

        //检测本科院校信息是否补全
        @GET("/index.php?c=passportctrl&m=check_bachelor_info")
        Observable<CheckLearningInfoData> checkBachelorInfo();

        //检测目标院校信息是否补全
        @GET("/index.php?c=passportctrl&m=check_learning_info")
        Observable<CheckLearningInfoData> checkLearningInfo();

        /**
         * Takes no arguments; any user context reaches the server only through the cookie the
         * interceptor adds.
         */
        @GET("/index.php?c=collect_ctrl&m=get_study_time")
        Observable<StudyTime> getStudyTime();

        /**
         * promise is sent as the promise query parameter.
         */
        @GET("/index.php?c=collect_ctrl&m=get_course_progress")
        Observable<CourseProgress> getCourseProcess(@Query("promise") String promise);

    }

    /**
     * Created lazily by getApi and shared by every wrapper below.
     */
    private static ZaxueServiceApi api;

    /**
     * The first call builds the adapter, taking the endpoint from the ebooksystem.api system
     * property or a built-in default. Later calls return the same instance.
     */
    public static ZaxueServiceApi getApi() {
        if (api == null) {
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("ebooksystem.api", "https://bl.learnhub.example/"))
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade rq) {
                            // The interceptor runs per request, so a changed cookie string is
                            // picked up on the next call without rebuilding the client. Unlike the
                            // log client, no Cache-Control header is added here.
                            rq.addHeader("User-Agent", WebUtil.getUserAgent());
                            rq.addHeader("Cookie", WebUtil.getCookieStr());
                        }
                    })
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            // The RetrofitError is returned unchanged, so both subscribers'
                            // onError and callers of the synchronous method receive it as is.
                            return cause;
                        }
                    })
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
            api = adapter.create(ZaxueServiceApi.class);

        }
        return api;
    }

    /**
     * Every wrapper calls getApi, so whichever wrapper runs first triggers client creation.
     */
    public static Observable<SelectFavouriteFragmentData> getSelectFavourite() {
        return getApi().getSelectFavourite();
    }


    public static Observable<LoginStatus> getLoginStatus() {
        return getApi().getLoginStatus();
    }

    /**
     * selection is sent as the user_focus_tag form field; its format is left entirely to the
     * caller.
     */
    public static Observable<UserState> pullSelectFavourite(String selection) {
        return getApi().pullSelectFavourite(selection);
    }


    public static Observable<UserCenterData> getUserCenter() {
        return getApi().getUserCenter();
    }

    public static Observable<MyPayedCourseData> getMyPayedCourse() {
        return getApi().getMyPayedCourse();
    }

    public static Observable<ShowOrderData> getCommentOrder(String path) {
        return getApi().getCommentOrder(path);
    }

    public static Observable<Card_Data> manageCard(String path) {
        return getApi().manageCard(path);
    }

    public static Observable<Add_Coupon_Card_Data> claimCard(String card_id) {
        return getApi().claimCard(card_id);
    }

    public static Observable<ServerEvaluateData> ServeEvaluate(String json) {
        return getApi().ServeEvaluate(json);
    }

    /**
     * The wrapper names separate the two getCategoryData overloads: this one calls the fixed-URL
     * form, and getCategoryPageData calls the path form.
     */
    public static Observable<CategoryPageData> getCategoryHomeData() {
        return getApi().getCategoryData();
    }

    public static Observable<CategoryPageData> getCategoryPageData(String path) {
        return getApi().getCategoryData(path);
    }

    /**
     * Likewise, this calls the fixed-URL getCourseDetailData, while the String overload below
     * takes a raw path.
     */
    public static Observable<CourseDetailData> getCourseDetailData() {
        return getApi().getCourseDetailData();
    }

    public static Observable<CourseDetailData> getCourseDetailData(String path) {
        return getApi().getCourseDetailData(path);
    }

    /**
     * A plain GET to the caller's path; whatever change it makes on the server happens once per
     * subscription.
     */
    public static Observable<CollectResult> toggleCollect(String path) {
        return getApi().toggleCollect(path);
    }

    public static Observable<SearchMainPageData> getSearchMainPageData() {
        return getApi().getSearchMainPageData();
    }

    public static Observable<SearchResult> getSearchResult(String path) {
        return getApi().getSearchResult(path);
    }

    public static Observable<Object> clearSearchHistory() {
        return getApi().clearSearchHistory();
    }

    public static Observable<SearchSuggestion> getSearchSuggestion(String query) {
        return getApi().getSearchSuggestion(query);
    }

    public static Observable<VideoBridgeUrlData> getVideoBridgeUrlData(String path) {
        return getApi().getVideoBridgeUrlData(path);
    }

    /**
     * Declared to throw Exception because the underlying call blocks and reports network or parse
     * failures by throwing. Run it on a thread that may wait.
     */
    public static VideoBridgeUrlData getVideoBridgeUrlDataSync(String path) throws Exception {
        return getApi().getVideoBridgeUrlDataSync(path);
    }

    public static Observable<MyCourseData> getMyCourseFocusData(String path) {
        return getApi().getMyCourseFocusData(path);
    }

    /**
     * courseIdWithSubArr and coordCardId reach the URL given by path as the form fields res_id_arr
     * and card_id.
     */
    public static Observable<ShoppingCartPageData> getShoppingCartWithCourse(String path, String courseIdWithSubArr, String coordCardId) {
        return getApi().getShoppingCartWithCourse(path, courseIdWithSubArr, coordCardId);
    }

    public static Observable<CardData> getValidCardWithCourse(String path, String courseIdWithSubArr) {
        return getApi().getValidCardWithCourse(path, courseIdWithSubArr);
    }

    /**
     * The payment POST is sent only once a subscriber attaches, and each new subscription sends it
     * again.
     */
    public static Observable<PayResult> payWithCard(String path, String courseIdWithSubArr, String coordCardId, String chargeType) {
        return getApi().payWithCard(path, courseIdWithSubArr, coordCardId, chargeType);
    }

    public static Observable<UpdateInfo> getUpdateInfo(String appname, String channel) {
        return getApi().getUpdateInfo(appname, channel);
    }

    public static Observable<VideoTestUrls> getVideoTestUrls() {
        return getApi().getVideoTestUrls();
    }

    /**
     * begin and num are ints and are rendered as decimal text in the query.
     */
    public static Observable<CommentData> getComment(String course_id, int begin, int num) {
        return getApi().getComment(course_id, begin, num);
    }

    public static Observable<CommentAddData> addComment(Map<String, String> options) {
        return getApi().addComment(options);
    }

    public static Observable<CourseGroupData> getCourseGroupData(String path) {
        return getApi().getCourseGroupData(path);
    }

    public static Observable<RecommendCtrlData> getRecommendCtrlData(String level_id) {
        return getApi().getRecommendCtrlData(level_id);
    }

    /**
     * orderId is sent as the order_id query parameter.
     */
    public static Observable<PayResultStatus> getPayResultStatus(String orderId) {
        return getApi().getPayResultStatus(orderId);
    }

    public static Observable<PopPageInfo> getAbsorbButtonInfo() {
        return getApi().getAbsorbButtonInfo();
    }

    public static Observable<PopPageInfo> getPoppagePopInfo() {
        return getApi().getPoppagePopInfo();
    }

    public static Observable<HomeTablayoutData> getHomeTablayoutData() {
        return getApi().getHomeTablayoutData();
    }

    /**
     * path is inserted raw, the same way as in the other path-based calls.
     */
    public static Observable<HomeFragmentContentData> getHomeFragmentContentData(String path) {
        return getApi().getHomeFragmentContentData(path);
    }

    public static Observable<CurrentExamInfo> getCurrentExamInfo() {
        return getApi().getCurrentExamInfo();
    }

    /**
     * The three strings go out as the q, sn and rn query parameters, in that order.
     */
    public static Observable<SearchTeacherData> searchTeacher(String keyword, String searchCount, String searchResult) {
        return getApi().searchTeacher(keyword, searchCount, searchResult);
    }

    public static Observable<ExpireCard> getExpireCard() {
        return getApi().getExpireCard();
    }

    public static Observable<CheckLearningInfoData> checkBachelorInfo() {
        return getApi().checkBachelorInfo();
    }

    public static Observable<CheckLearningInfoData> checkLearningInfo() {
        return getApi().checkLearningInfo();
    }

    public static Observable<StudyTime> getStudyTime() {
        return getApi().getStudyTime();
    }

    /**
     * Forwards promise unchanged; an empty string is still sent as an empty parameter.
     */
    public static Observable<CourseProgress> getCourseProcess(String promise) {
        return getApi().getCourseProcess(promise);
    }
}
