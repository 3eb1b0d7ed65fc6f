/*
 * Central constants for the app: server endpoints built by appending controller and method query
 * strings to a base domain, names of local files and directories, cookie and preference keys,
 * analytics beacon URLs and database settings, grouped into static nested classes by area. The
 * base domain is read from the system property ebooksystem.web, with a built-in fallback, so every
 * endpoint derived from DOMAIN follows that property. Two top-level helpers return directories on
 * external storage and create them on demand, and KnowledgeData composes paths from a Context. The
 * Statistics enums render themselves as query-string fragments for the beacon URLs.
 */
package com.valdelio.ebooksystem.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class Def {
    public final static String TAG_1 = "";
    public final static String APP_NAME_INTERNAL = "zaxue_android";
    /**
     * Resolved once, when the class is initialised, so setting the property later has no effect.
     * Endpoints append strings such as index.php?... directly, so an override must end with a
     * slash. Router also prepends this value to relative URLs.
     */
    public final static String DOMAIN =
            System.getProperty("ebooksystem.web", "http://bl.learnapp.example/");
    /**
     * Bare host name with no scheme or trailing slash, unlike DOMAIN, in the form used for a
     * cookie domain.
     */
    public final static String DOMAIN_COOKIE = "learnapp.example";

    public final static String DOMAIN_LOG =
            "http://log.learnapp.example/";
    /**
     * Private base for static files; within this class it only feeds dataUrlForVersion.
     */
    private final static String DOMAIN_OSS
            = "http://static-data.learnapp.example/";

    /**
     * Status codes are strings, not ints, so callers compare them with equals rather than ==.
     */
    public static final String ERROR = "-1";
    public static final String FAIL = "0";
    public static final String SUCC = "1";

    public static final String EMPTY = "";

    /**
     * Builds <external storage root>/Zaxue/BookLesson and creates any missing directories with
     * mkdirs before returning the path. The path is returned whether or not creation succeeded, so
     * callers that write there must still handle I/O failure.
     */
    public static String appExternalDir() {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getPath()).append(File.separator).append("Zaxue").append(File.separator).append("BookLesson");
        File f = new File(sb.toString());
        if (!f.exists()) {
            f.mkdirs();
        }

        return sb.toString();
    }

    /**
     * Nests an Offline directory under appExternalDir. That call already creates the parent, and
     * the child is then created the same way. Each call repeats the existence checks.
     */
    public static String appExternalDirForOffline() {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append(appExternalDir()).append(File.separator).append("Offline");
        File f = new File(sb.toString());
        if (!f.exists()) {
            f.mkdirs();
        }

        return sb.toString();
    }

    /**
     * Names, endpoints and timings for downloaded knowledge data, plus helpers that resolve where
     * the index file and the book covers live.
     */
    public static class KnowledgeData {
        public static final String knowledgeDataRootDirname = "knowledge_data";

        public static final String knowledgeDataRootPath = "knowledge_data";

        /**
         * Name of the index file. The three getMetaFileListPath methods place this same name in
         * assets, in app-private storage and in public external storage.
         */
        public static final String metaFileListFilename = "knowledge.index";
        public static final String dataFilename = "data.json";
        /**
         * Version information comes from the static-file host, while the meta, download and update
         * endpoints below go through DOMAIN.
         */
        public static final String dataUrlForVersion = DOMAIN_OSS
                + "common/android_data_version.json";
        public static final String dataUrlForMeta = DOMAIN
                + "index.php?c=book_meta_ctrl&m=get_book_meta";
        public static final String dataUrlForDownload = DOMAIN
                + "index.php?c=check_update_platform_ctrl&m=get_download_url";
        public static final String dataUrlForUpdate = DOMAIN
                + "index.php?c=check_update_platform_ctrl&m=get_download_url";
        public static final String knowledgeDataDir = "data";
        public static final String metaFilename = "meta.json";
        /**
         * 3600 * 1000 = 3,600,000 ms, one hour; the product stays well inside int range.
         */
        public static final int dataUpdateCheckIntervalInMs = 3600 * 1000;
        /**
         * 10 * 1000 = 10,000 ms, ten seconds.
         */
        public static final int dataSaveIntervalInMs = 10 * 1000;
        public static final String bookCoverImageDir = "book_covers";
        /**
         * An android_asset URL, so it resolves to a file bundled inside the APK rather than to a
         * file in storage.
         */
        public static final String defaultBookCoverUrl = "file:///android_asset/default_pages/default_book_cover.png";
        /**
         * Ends with book_id=, so callers append the book id directly, e.g. bookIntroPagePrefix +
         * "123".
         */
        public static final String bookIntroPagePrefix = DOMAIN
                + "index.php?c=discovery_ctrl&m=book_intro&book_id=";
        public static final String knowledgeRenderDir = "render";
        public static final String undateDataRootDir = "node";
        public static final String undateDataOperationFilename = "op.lst";
        /**
         * The two prefixes differ, so startsWith can tell which kind of collection an id belongs
         * to.
         */
        public static final String newWordsKnowledgeCollectionIdPrefix = "nw_kc_";
        public static final String userDefinedKnowledgeCollectionIdPrefix = "ud_kc_";
        private enum AppMode {
            APP_WITH_FULL_DATA,
            APP_WITHOUT_FULL_DATA,
        }
        /**
         * Defaults to full-data mode. The enum and the field are private, so no code outside Def
         * can read or change them.
         */
        private static AppMode appMode = AppMode.APP_WITH_FULL_DATA;

        /**
         * Returns an android_asset URL string rather than a filesystem path, so it suits URL-based
         * loaders such as a WebView; java.io.File cannot open it.
         */
        public static String getMetaFileListPathInAssets(Context context) {
            final String path
                    = "file:///android_asset" + File.separator + metaFileListFilename;
            return path;
        }

        /**
         * Resolves under the app-private files directory, e.g. <filesDir>/knowledge.index.
         */
        public static String getMetaFileListPathInLocalStorage(Context context) {
            final String path
                    = context.getFilesDir()
                    + File.separator + metaFileListFilename;
            return path;
        }

        /**
         * Resolves under the public external storage directory that Environment reports, a
         * location shared outside the app, unlike the local-storage variant.
         */
        public static String getMetaFileListPathInExternalStorage(Context context) {
            final File sdPath = Environment.getExternalStoragePublicDirectory("");
            final String path
                    = sdPath.getAbsolutePath()
                    + File.separator + metaFileListFilename;
            return path;
        }

        /**
         * Builds <filesDir>/knowledge_data/book_covers and appends dataId as a final segment only
         * when it is neither null nor empty. With dataId "b7" the result ends in book_covers/b7;
         * with null the result is the cover directory itself. Nothing is created on disk.
         */
        public static String getBookCoverImagePath(Context context, String dataId) {
            String path = context.getFilesDir()
                    + File.separator + knowledgeDataRootDirname
                    + File.separator + bookCoverImageDir;
            if (dataId != null && !dataId.equals("")) {
                path = path + File.separator + dataId;
            }

            return path;
        }
    }

    /**
     * Account endpoints for public key, login, logout, user info, registration and recharge, all
     * built on DOMAIN.
     */
    public static class User {
        public static final String defaultUserName = "defaultuser";
        public static final String defaultUserPassword = "defaultpwd";
        public static final String userUrlForPublicKey = DOMAIN
                + "index.php?c=passportctrl&m=get_public_key";
        public static final String userUrlForLogIn = DOMAIN
                + "index.php?c=passportctrl&m=login";
        public static final String userUrlForLogOut = DOMAIN
                + "index.php?c=passportctrl&m=logout";
        public static final String userUrlForUserInfo = DOMAIN
                + "index.php?c=passportctrl&m=get_user_info";
        public static final String userUrlForRegistration = DOMAIN
                + "index.php?c=passportctrl&m=register";
        public static final String userUrlForCharge = DOMAIN
                + "index.php?c=chargectrl&m=recharge";
        /**
         * Name of the file that stores user info locally.
         */
        public static final String userInfoFilename = "user_info";
        public static final String urlForUserInfo = DOMAIN
                + "index.php?c=passportctrl&m=show_userinfo_page&back_to_app=1&fr=user_center";
    }

    public static class Mode {
        /**
         * Fixed to forbid creating user-defined collections. As a static final field it can't be
         * switched at runtime.
         */
        public static final UserDefinedKnowledgeCollectionMode userDefinedKnowledgeCollectionMode
                = UserDefinedKnowledgeCollectionMode.NOT_ALLOW_USER_TO_CREATE_KNOWLEDGE_COLLECTION;
    }

    /**
     * File names for the default subject data and for stored mastery state. Code that reads or
     * writes these files must use these exact names.
     */
    public static final class constant {
        public static final String defaultKnowlegeSubjectsPath = "default_subjects";
        public static final String defaultSystemDefinedKnowledgeSubjectsFilename = "subject.xml";
        public static final String defaultSystemDefinedKnowledgeCollectionListFilename = "booklist.xml";
        public static final String defaultUserDefinedKnowledgeCollectionsFilename
                = "user_defined_knowledge_collections";
        public static final String defaultWordKnowledgeBasicInfoDataFilenamePrefix = "brief.knowinfo.";
        public static final String defaultWordKnowledgeBasicInfoDataFilenamePostfix = ".mp3";
        public static final String defaultWordKnowledgeExtendInfoDataFilenamePrefix = "word.knowinfo.";
        public static final String defaultWordKnowledgeExtendInfoDataFilenamePostfix = ".mp3";

        public static final String defaultExamKnowledgeDataFilenamePrefix = "exercise.knowinfo.";
        public static final String defaultExamKnowledgeDataFilenamePostfix = ".mp3";

        public static final String defaultKnowledgeIndexFilename = "all.offsetlength";
        public static final String defaultWordContent2IdFilename = "word.content2id";
        public static final String defaultExamContent2IdFilename = "exercise.content2id";
        public static final String defaultWordGroupMapFilename = "wordlist.map";

        public static final String knowledgeRecommendManagerFilename = "knowledge_mastery_recommend";
        public static final String knowledgeEbbinghausMasteryFilename = "knowledge_mastery_ebbinghaus";
    }

    /**
     * Cookie names, the user agent and channel page URLs. Entries built on DOMAIN are remote
     * pages, while the android_asset entries are pages bundled with the app and load without a
     * network.
     */
    public static class Web {
        public static final String sessionIdCookieName = "ZAXUESID_BL";
        public static final String uuidCookieName = "uuid";
        public static final String cookiePopInfoId = "pop_info_id";
        public static final String cookieUserFoucusTag = "user_focus_tag";
        public static final String cookieKeyForZaXueDId = "zaxue_did";
        public static final String cookieKeyForZaxueUId = "zaxue_uid";
        public static final String cookieKeyForAppName = "zaxue_app_name";
        public static final String cookieKeyForAppVersion = "zaxue_app_version";
        public static final String cookieKeyForAppChannel = "zaxue_app_channel";
        public static final String cookieKeyForTag1 = "tag1";
        public static final String userAgent = "android.zaxue.zaxue_android";
        public static final String homeChannelUrl = DOMAIN
                + "index.php?c=discovery_ctrl&m=index";
        public static final String learnChannelUrl = DOMAIN
                + "index.php?c=discovery_ctrl&m=channel_list&tag1=0&tag2=all&tag3=weike&fr=recommend";
        public static final String personalCenterChannelUrl = DOMAIN
                + "index.php?c=personal_ctrl&m=show_personal_center_page";
        public static final String discoveryChannelUrl = DOMAIN
                + "index.php?c=discovery_ctrl&m=channel_list";
        public static final String notificationCenterChannelUrl = "file:///android_asset/default_pages/bookshelf/system_info.html";
        public static final String qaChannelUrl = DOMAIN
                + "index.php?c=bbs_ctrl&m=question_list_page";
        public static final String settingsUrl = "file:///android_asset/default_pages/bookshelf/setting.html";
        public static final String myBaglUrl = "file:///android_asset/default_pages/bookshelf/schoolbag.html";
        public static final String validateUrl=DOMAIN
                + "index.php?c=salectrl&m=show_verify_card_page&fr=user_center";
        public static final String rechargeUrl=DOMAIN
                + "index.php?c=salectrl&m=show_recharge_page&fr=user_center";
        public static final String politicsRaceUrl= "http://pk2015.learnapp.example";
        public static final String learnRecordUrlForPost = DOMAIN
                + "index.php?c=learnorderctrl&m=insert_data";
        public static final String learnRecordUrlForGet = DOMAIN
                + "index.php?c=learnorderctrl&m=get_data&user_type=0&user_name=demouser&session_id=&uptime=123";
        public static final String localErrorUrl = "file:///android_asset/default_pages/bookshelf/network_error.html";
    }

    public static class Payment {
        public static final String paymentNotifyUrl = "http://203.0.113.10:8296/alipay_notify.php";
    }

    public static class Scan {
        public static final String scanResultPrefix = "http://learnapp.example/sao";
        public static final String scanMapFilename = "QR_map";
        public static final String dataIdPrefix = "android_";
    }

    /**
     * Preference file name and the render-mode key, with day and night as its two defined values.
     */
    public static class Preference {
        public static final String preferenceFilename = "user_preference";
        public static final String preferenceKeyForRenderMode = "render-mode";
        public static final String preferenceKeyForRenderModeDay = "day";
        public static final String preferenceKeyForRenderModeNight = "night";
    }

    /**
     * Beacon URLs on the log host. Each one fixes an event type t and most also fix an event key k
     * in the query string, so callers add further parameters starting with &.
     */
    public static class Statistics {
        public static final String urlForNetWorkCollectorInfo
                = DOMAIN_LOG + "pv.gif?t=network_info&v=1";

        public static final String urlForUserStartVideoPlay
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=user_start_play";
        public static final String urlForUserStopVideoPlay
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=user_stop_play";
        public static final String urlForVideoPlayerPrepared
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=player_prepared";
        public static final String urlForVideoPlayStart
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=play_start";
        public static final String urlForVideoPlaySucc
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=play_complete";
        public static final String urlForVideoPlayFail
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=play_fail";
        public static final String urlForVideoBufferDownloadRateChanged
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=buffer_download_rate_change";
        public static final String urlForVideoBufferStart
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=buffer_start";
        public static final String urlForVideoBufferEnd
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=buffer_end";
        public static final String urlForUserVideoPlayInfo
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=play_info";
        public static final String urlForVideoIsPlaying
                = DOMAIN_LOG + "pv.gif?t=video_play&v=1&k=play_in_progress";
        /**
         * The download, offline-resource and update URLs end with an empty id parameter, so the id
         * is concatenated straight on, e.g. urlForStartDownload + bookId.
         */
        public static final String urlForStartDownload
                = DOMAIN_LOG + "pv.gif?t=download&k=start&v=1&book_id=";
        public static final String urlForDownloadSucc
                = DOMAIN_LOG + "pv.gif?t=download&k=succ&v=1&book_id=";
        public static final String urlForDownloadFail
                = DOMAIN_LOG + "pv.gif?t=download&k=fail&v=1&book_id=";
        public static final String urlForDownloadOfflineResourceSucc
                = DOMAIN_LOG + "pv.gif?t=download&k=succ&v=1&offline_resource_id=";
        public static final String urlForDownloadOfflineResourceFail
                = DOMAIN_LOG + "pv.gif?t=download&k=fail&v=1&offline_resource_id=";
        public static final String urlForStartDownloadOfflineResource
                = DOMAIN_LOG + "pv.gif?t=download&k=start&v=1&offline_resource_id=";

        public static final String urlForStartUpdate
                = DOMAIN_LOG + "pv.gif?t=update&k=start&v=1&book_id=";
        public static final String urlForUpdateSucc
                = DOMAIN_LOG + "pv.gif?t=update&k=succ&v=1&book_id=";
        public static final String urlForUpdateFail
                = DOMAIN_LOG + "pv.gif?t=update&k=fail&v=1&book_id=";
        public static final String urlForAppStart
                = DOMAIN_LOG + "pv.gif?t=device&k=start&v=1";
        /**
         * Carries only the event type; the three enums below supply the k, triger and method
         * parameters as &key=value fragments to append to it.
         */
        public static final String urlForAppUpgrade
                = DOMAIN_LOG + "pv.gif?t=app_upgrade";

        /**
         * toString yields a query fragment: START gives "&k=start", so urlForAppUpgrade + START
         * ends in pv.gif?t=app_upgrade&k=start.
         */
        public enum AppUpgradeState {
            IGNORE("ignore"), LATER("later"), START("start"), SUCC("succ"), FAIL("fail"), ;

            /**
             * Every constant uses the same key; only value differs between them.
             */
            private String key = "k";
            private String value;

            AppUpgradeState(String v) {
                this.value = v;
            }

            @Override
            public String toString() {
                return "&" + key + "=" + value;
            }
        }

        public enum AppUpgradeTrigger {
            /**
             * The emitted key is triger exactly as written, e.g. MAIN_TAB gives
             * "&triger=main_tab", so whatever parses the beacon must use that spelling.
             */
            NULL("null"), MAIN_TAB("main_tab"), WEB_INTERFACE("web_inter"), MAIN_MENU("main_menu"), ;
            private String key = "triger";
            private String value;

            AppUpgradeTrigger(String v) {
                this.value = v;
            }


            /**
             * Returns the bare value with no key or ampersand, e.g. "main_tab", for use outside a
             * query string.
             */
            public String getValue() {
                return value;
            }

            @Override
            public String toString() {
                return "&" + key + "=" + value;
            }
        }

        /**
         * toString emits the same &key=value form, e.g. SYSTEM gives "&method=system".
         */
        public enum AppUpgradeMethod {
            SYSTEM("system"), UMENG("umeng");
            private String key = "method";
            private String value;

            AppUpgradeMethod(String v) {
                this.value = v;
            }

            @Override
            public String toString() {
                return "&" + key + "=" + value;
            }
        }

        /**
         * Ends with k=, so the event key is appended directly.
         */
        public static final String urlForReadBook = DOMAIN_LOG
                + "pv.gif?t=book_click&v=1&k=";
    }

    public static class DB {
        public static final int AppDbVersion = 7;
        public static final String AppDbName = "ebooksystem.db";
    }

    public static class Search {
        public static final String QUERY = "query";
        public static final String QUERY_URL = "queryUrl";
    }

    public static class Urls {
        /**
         * A path relative to the site root, starting with a slash, whose query is already
         * percent-encoded. A host must be prepended before it can be loaded.
         */
        public static final String SHOW_USER_INFO_PAGE = "/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D";
        public static final String BUY_BOOK_URL = "http://product.dangdang.com/23559777.html";
        /**
         * The c and m query parameters select the English real-exam year list page.
         */
        public static final String ENGLISH_REAL_EXAMPLE_YEAR_LIST_PAGE_URL ="http://learnapp.example/index.php?c=kaoyan_english_realexam_ctrl&m=year_list_page";

        public static final String APP_LIB_URL = "http://sdata.learnapp.example/app/lib";
        public static final String APP_UPDATE_CHECK_URL = "http://www.learnapp.example/index.php?c=apps_update_ctrl&m=get_update_info&appname=zaxue_android&channel=default";
        public static final String BOOK_DEFAULT_IMG = "http://static-data.learnapp.example/webstatic/book-default.png";
        public static final String COURSE_DEFAULT_IMG = "http://static-data.learnapp.example/webstatic/lesson-default.png";
        public static final String BANNER_DEFAULT_IMG = "http://static-data.learnapp.example/webstatic/banner-default.png";
    }
}
