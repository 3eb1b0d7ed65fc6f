/*
 * Stores one download task for the current user as a DBFlow row, holding its progress, status and
 * target file. For a bridge task the real url comes from a bridge service response, which lists
 * several mirror urls. getUrl picks the first mirror whose host has not yet used up its failure
 * budget. addException records each failure under the host in use, counts it toward canRetry's
 * limit, and forces the bridge data to be fetched again on the next getUrl. A storage-type failure
 * can also move filePath to another external storage volume. Only the columns written by
 * DownloadInfo_Adapter persist; retry counts, exception history, the bridge flag and bridge data
 * live only in memory.
 */
package com.valdelio.ebooksystem.downloader;

import android.os.StatFs;
import android.support.annotation.Nullable;

import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.model.VideoBridgeUrlData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.utils.DeviceUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadInfo extends BaseModel {
    /**
     * Declared volatile so that a thread reading progress or status sees the latest value written
     * by the downloading thread.
     */
    public volatile long currentBytes = 0;
    public long totalBytes = 0;
    /**
     * Raised once per addException and compared against getMaxRetryCount by canRetry; it is not a
     * table column, so a reloaded row starts at 0.
     */
    public int retryCount;

    public long id;

    String taskId;
    public String url;
    public String filePath;
    public volatile Status status;
    public boolean isBridge;
    VideoBridgeUrlData bridgeUrlData;
    private String realUrl;
    /**
     * Set by every addException and cleared by getBridgeUrlData, so the first bridge lookup after
     * a failure always fetches again.
     */
    private boolean reFetchRealUrl;
    /**
     * Keyed by host in first-failure order; getAvailableRealUrl uses each list's size as that
     * host's failure count.
     */
    LinkedHashMap<String, LinkedList<DownloadException>> exceptionList = new LinkedHashMap<>();
    
    /**
     * Evaluated on every construction, including the no-arg one the adapter uses before it
     * overwrites the value from the cursor.
     */
    public String userId = UserInfo.getCurrentUserInfo().userId;

    public DownloadInfo() { }

    public DownloadInfo(String resId, String url, String filePath) {
        this.taskId = resId;
        this.url = url;
        this.filePath = filePath;
    }

    public DownloadInfo(String resId, String url, boolean isBridgeUrl, String filePath, long totalBytes) {
        this(resId, url, filePath);
        this.isBridge = isBridgeUrl;
        this.totalBytes = totalBytes;
    }

    public LinkedHashMap<String, LinkedList<DownloadException>> getExceptionList() {
        return exceptionList;
    }

    public void addException(DownloadException exception) {
        // The host is worked out before this failure is recorded, so getAvailableRealUrl still
        // returns the url that just failed and the failure is charged to its host.
        String host = getHost();
        LinkedList<DownloadException> exceptionOfThisHost;
        if (exceptionList.containsKey(host)) {
            exceptionOfThisHost = exceptionList.get(host);
        } else {
            exceptionOfThisHost = new LinkedList<>();
        }
        exceptionOfThisHost.add(exception);
        exceptionList.put(host, exceptionOfThisHost);
        // 切换到新的存储路径, 避免无效重试
        switch (exception.getType()){
            case IO_NO_SPACE:
            case IO_INVALID_ARGUMENT:
            case IO_NO_SUCH_F_OR_D:
            case IO_READONLY_F_S:
            case IO_PERMISSION_DENIED:
                // The storage fallback applies only to paths under this offline folder; other
                // paths just count one retry.
                if (filePath.contains("/Zaxue/BookLesson/Offline/")) {
                    String newPath = null;
                    try { newPath = getNextStoragePath(filePath, totalBytes); } catch (Exception e) {}
                    if (newPath != null) {
                        // A successful switch leaves retryCount unchanged once the ++ below runs;
                        // the break leaves the switch, not the method.
                        retryCount--; // 抵消 retryCount++
                        this.filePath = newPath;
                        break;
                    }
                    // With no other volume, this plus the ++ below sets retryCount to the maximum:
                    // with a max of 3 it becomes 2 here and then 3, so canRetry returns false.
                    retryCount = getMaxRetryCount() - 1; // 抵消 retryCount++
                }
        }
        retryCount++;
        reFetchRealUrl = true;
    }

    /**
     * Grows with each storage fallback on this instance, so a volume that failed once is never
     * chosen again.
     */
    private ArrayList<String> failedSdCardPaths = new ArrayList<>();

    @Nullable
    private String getNextStoragePath(String filePath, long totalBytes) throws Exception {
        String path = null; String sdCardPath;
        // For "/storage/sdcard0/Zaxue/BookLesson/Offline/a.mp4" the base is "/storage/sdcard0" and
        // the suffix is "Zaxue/BookLesson/Offline/a.mp4". A volume "/storage/sdcard1" with enough
        // room then gives "/storage/sdcard1/Zaxue/BookLesson/Offline/a.mp4".
        String sdCardBasePath = filePath.split("/Zaxue/BookLesson/Offline/")[0];
        String filePathSuf = "Zaxue/BookLesson/Offline/" + filePath.split("/Zaxue/BookLesson/Offline/")[1];
        failedSdCardPaths.add(sdCardBasePath);
        for (Iterator<String> iterator = DeviceUtil.getExternalStoragePaths().iterator(); iterator.hasNext();) {
            sdCardPath = iterator.next();
            if (failedSdCardPaths.contains(sdCardPath)) continue;
            StatFs sf = new StatFs(sdCardPath);
            // The cast makes the multiplication run in long, so large volumes do not overflow int.
            long availableBytes = (long) sf.getBlockSize() * sf.getAvailableBlocks();
            if (availableBytes > 0 && availableBytes >= totalBytes) {
                path = sdCardPath + "/" + filePathSuf;
                break;
            }
        }
        return path;
    }

    public static DownloadInfo queryOrCreate(String resId, String url, boolean isBridgeUrl, String path, long fileSize) {
        DownloadInfo info = null;
        try {
            // When no row matches, get(0) throws on the empty list; that exception is swallowed,
            // info stays null, and a new unsaved record is built.
            info = SQLite.select().from(DownloadInfo.class).where(DownloadInfo_Table.taskId.is(resId))
                    .and(DownloadInfo_Table.userId.is(UserInfo.getCurrentUserInfo().userId)).queryList().get(0);
        } catch (Exception e) {
        }
        if (info == null) {
            info = new DownloadInfo(resId, url, isBridgeUrl, path, fileSize);
        }
        // An existing row keeps its stored path and size, but the url and bridge flag always take
        // the caller's values; the bridge flag has no column and must be set on every load.
        info.url = url;
        info.isBridge = isBridgeUrl;
        return info;
    }

    public String getUrl() throws Exception{
        String url;
        if (isBridge) {
            realUrl = getAvailableRealUrl();
            url = realUrl;
        } else {
            url = this.url;
        }
        return url;
    }

    private String getAvailableRealUrl() throws Exception{
        List<String> urls = getBridgeUrlData().getPlay_url_arr();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            // The host is the text between the scheme and the first following slash; a url with no
            // such slash is not matched and is used whole as the key.
            String host = url.replaceAll("https?://(.*?)/.*", "$1");
            int singleHostMaxRetry = 1;
            // Per-host budgets are 4, 3 and 2 for the first three mirrors and 1 for each later
            // one. For n mirrors with n of at least 2, they add up to getMaxRetryCount: 4+3=7, or
            // 9+(n-3)=n+6.
            if (i == 0) { singleHostMaxRetry = 4; }
            else if (i == 1) { singleHostMaxRetry = 3; }
            else if (i == 2) { singleHostMaxRetry = 2; }
            if (!exceptionList.containsKey(host) || exceptionList.get(host).size() < singleHostMaxRetry) {
                return url;
            }
        }
        // Passing null makes the developer message begin with the text "null".
        throw new DownloadException(DownloadException.ErrorType.GET_BRIDGE_E, null);
    }

    public VideoBridgeUrlData getBridgeUrlData() throws Exception {
        if (bridgeUrlData == null || reFetchRealUrl) {
            // The flag is cleared before the fetch. If the fetch throws, the next call returns the
            // earlier cached data, when there is any, without fetching again.
            reFetchRealUrl = false;
            VideoBridgeUrlData data;
            try { data = ZaxueService.getVideoBridgeUrlDataSync(url);
            } catch (Exception e) { throw new DownloadException(e, ""); }
            // A null response or an empty url list is reported as a bridge failure, with the
            // server's message added to the user text.
            if (data == null || data.getPlay_url_arr() == null || data.getPlay_url_arr().size() == 0) {
                String msg = data == null ? "" : data.getMsg();
                DownloadException e = new DownloadException(DownloadException.ErrorType.GET_BRIDGE_E, msg);
                e.appendMsgForUser(msg);
                throw e;
            }
            bridgeUrlData = data;
        }
        return bridgeUrlData;
    }

    public String getErrorMsgForUser() {
        String msg = "";
        // The break only ends the inner loop, so the result is the first non-UNKNOWN message of
        // the last host that has one, or "" if none has.
        for (LinkedList<DownloadException> exceptions : getExceptionList().values()) {
            for (DownloadException exception : exceptions) {
                if (exception.getType() != DownloadException.ErrorType.UNKNOWN) {
                    msg = exception.getMsgForUser();
                    break;
                }
            }
        }
        return msg;
    }

    public String getAllErrorMsgForDev() {
        // 每个host及其errorMsg序号, 格式: host~异常数~序号-序号...
        String errorHosts = "";
        // errorMsg列表, 序号从0开始
        ArrayList<String> errorMsgList = new ArrayList<>();
        // Example: host a with dev messages [m0, m0, m1] and host b with [m1] give
        // "m0;0__m1;1___a~3~0-0__a~3~1__b~1~1". A repeat of the previous index appends "-index"; a
        // change of index starts a new "host~count~index" group.
        for (Map.Entry<String, LinkedList<DownloadException>> hostExceptions : getExceptionList().entrySet()) {
            String host = hostExceptions.getKey();
            int errorMsgIndex = -1;
            LinkedList<DownloadException> exceptions = hostExceptions.getValue();
            for (DownloadException exception : exceptions) {
                String m = exception.getMsgForDev();
                if (!errorMsgList.contains(m)) {
                    errorMsgList.add(m);
                }
                if (errorMsgIndex != errorMsgList.indexOf(m)) {
                    errorMsgIndex = errorMsgList.indexOf(m);
                    errorHosts += (errorHosts.isEmpty() ? "" : "__") + String.format("%s~%d~%d", host, exceptions.size(), errorMsgIndex);
                } else {
                    errorHosts += "-" + errorMsgIndex;
                }
            }
        }
        String msg = "";
        for (int i = 0; i < errorMsgList.size(); i++) {
            msg += (msg.isEmpty() ? "" : "__") + errorMsgList.get(i) + ";" + i;
        }
        return msg + "___" + errorHosts;
    }

    public String getHost() {
        String host = "";
        // If resolving the url throws, the host is "", and addException files the failure under
        // that empty key.
        try { host = getUrl().replaceAll("https?://(.*?)/.*", "$1"); } catch (Exception e) {}
        return host;
    }

    public int getMaxRetryCount() {
        // Non-bridge downloads get 3 tries. A bridge download gets 7 for 2 urls and the url count
        // plus 6 for 3 or more urls (4 urls gives 10). If the fetch fails, the value stays 3.
        int maxCount = 3;
        if (isBridge) {
            try {
                VideoBridgeUrlData data = getBridgeUrlData();
                maxCount = data.getPlay_url_arr().size();
                // A single mirror gives a maximum of 1. An empty list cannot reach this line,
                // because getBridgeUrlData throws on it.
                maxCount = maxCount >= 3? maxCount+6 : (maxCount == 2 ? 7 : maxCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return maxCount;
    }

    public boolean canRetry(){
        return retryCount < getMaxRetryCount();
    }

    public enum Status {

        SUCCESS(0),
        FAILED(1),
        PENDING(2),
        PAUSED(3),
        DOWNLOADING(4),
        WAIT_FOR_WIFI(5),
        WAIT_FOR_NETWORK(6),
        RETRYING(7),
        DELETED(8),
        ;

        private final int value;

        Status(int value) {
            this.value = value;
        }

        /**
         * Returns null for any number without a constant; the adapter stores status by name, not
         * by this number.
         */
        public static Status fromInt(int intValue) {
            for (Status status : Status.values()) {
                if (intValue == status.value) {
                    return status;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    public File getFile() {
        return new File(filePath);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

}
