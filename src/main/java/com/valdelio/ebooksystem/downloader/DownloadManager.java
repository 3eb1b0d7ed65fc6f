/*
 * Runs a queue of resumable HTTP downloads keyed by task id, with at most MAX_RUNNING_COUNT
 * transferring at once. start registers a DLThread in the shared threads map as PENDING, and
 * startNext hands a PENDING entry to the executor. Each DLThread removes itself when it exits and
 * calls startNext again, so the queue keeps draining. pause and delete stop a task by setting its
 * volatile isStop flag and removing it from the map. Status changes reach the listener on the main
 * thread through notifyListener.
 */
package com.valdelio.ebooksystem.downloader;

import android.os.SystemClock;
import android.text.TextUtils;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.utils.DeviceUtil;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.valdelio.ebooksystem.utils.Trace;
import com.valdelio.ebooksystem.utils.crypt.MD5;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DownloadManager {
    public static final int MAX_RUNNING_COUNT = 3;
    /**
     * One thread more than the running limit, so a new task can start while a finishing worker is
     * still counted as active (see startNext(true)).
     */
    private ExecutorService executor = Executors.newFixedThreadPool(MAX_RUNNING_COUNT + 1);
    /**
     * Holds queued, running and retrying tasks. Paused and deleted tasks are removed, so starting
     * one again creates a fresh DLThread.
     */
    private ConcurrentHashMap<String, DLThread> threads = new ConcurrentHashMap();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (SingletonHolder.downloadManager == null) {
            SingletonHolder.downloadManager = new DownloadManager();
        }
        return SingletonHolder.downloadManager;
    }

    /**
     * When downloads are restricted to WiFi and WiFi is off, this only shows a toast and queues
     * nothing. A task already DOWNLOADING or RETRYING is left alone. Otherwise the existing or new
     * DLThread is marked PENDING and the queue is advanced.
     */
    public void start(DownloadInfo taskInfo, DownloadListener listener) {
        if (SharedPreferenceUtil.isOnlyWifiDownload() && !DeviceUtil.isWifiConnect()) {//不是wifi
            App.ShowToast("当前仅允许WiFi网络下缓存, 您可以去\"我的\"里修改设置");
            return;
        }
        DLThread thread = threads.get(taskInfo.taskId);
        if (thread != null && (thread.info.status == DownloadInfo.Status.DOWNLOADING || thread.info.status == DownloadInfo.Status.RETRYING)) {
            return;
        }
        if (thread == null) {
            thread = new DLThread(taskInfo, listener);
            threads.put(taskInfo.taskId, thread);
            Trace.e("Add New " + thread.info.hashCode() % 1000 + " " + taskInfo.taskId);
        }
        // The status is set before notifyListener so the listener receives onPending.
        thread.info.status = DownloadInfo.Status.PENDING;
        thread.notifyListener();
        Trace.e("Add " + taskInfo.hashCode() % 1000);

        startNext(false);
    }

    /**
     * When a worker calls this from the end of run(), it still counts in getActiveCount, so one
     * extra slot is allowed. Example: 3 active, one of them exiting, gives 3 < 1 + 3, so the next
     * task starts.
     */
    private void startNext(boolean waitCurrTask) {
        int acCount = getActiveCount();
        if (acCount < (waitCurrTask ? 1 : 0) + MAX_RUNNING_COUNT) {//当前下载线程小于最大设置时
            DLThread nextThread = getNextThread();
            if (nextThread != null) {
                // Marked DOWNLOADING before execute, so a later getNextThread call cannot pick the
                // same task again.
                nextThread.info.status = DownloadInfo.Status.DOWNLOADING;
                executor.execute(nextThread);
            }
        }
    }

    /**
     * ConcurrentHashMap iteration has no insertion order, so whichever PENDING task is met first
     * runs next, not necessarily the oldest.
     */
    private DLThread getNextThread() {
        for (Map.Entry<String, DLThread> entry : threads.entrySet()) {
            DLThread thread = entry.getValue();
            if (thread.info.status == DownloadInfo.Status.PENDING) {
                return thread;
            }
        }
        return null;
    }

    public void pause(String taskId) {
        DLThread dlTask = threads.get(taskId);
        if (dlTask != null) {
            // notifyListener runs before isStop is set, because notifyListener does nothing once
            // isStop is true. The worker notices isStop at its next read, and its in-progress
            // state stays in info.
            dlTask.info.status = (DownloadInfo.Status.PAUSED);
            dlTask.notifyListener();
            dlTask.isStop = true;
            threads.remove(taskId);
        }
        Trace.e("Pause " + (dlTask == null ? -1 : dlTask.info.hashCode() % 1000) + " " + taskId);
    }

    public void pauseAll() {
        // pause removes entries during this loop, which ConcurrentHashMap's weakly consistent
        // iterator tolerates without ConcurrentModificationException.
        for (String key : threads.keySet()) {
            pause(key);
        }
    }

    public void delete(String taskId) {
        DLThread dlTask = threads.get(taskId);
        if (dlTask != null) {
            // No listener callback is made, since notifyListener skips DELETED. The model record
            // is deleted through info.delete().
            dlTask.info.status = (DownloadInfo.Status.DELETED);
            dlTask.info.delete();
            dlTask.isStop = true;
            threads.remove(taskId);
        }
        Trace.e("Del " + (dlTask == null ? -1 : dlTask.info.hashCode() % 1000) + " " + taskId);
    }

    public boolean isTaskRunning(String taskId) {
        DLThread thread = threads.get(taskId);
        return thread != null && thread.info.status == DownloadInfo.Status.DOWNLOADING;
    }

    public boolean isTaskPending(String taskId) {
        DLThread thread = threads.get(taskId);
        // RETRYING counts as pending here, matching the onPending callback that notifyListener
        // sends for both states.
        return  thread != null && (thread.info.status == DownloadInfo.Status.PENDING || thread.info.status == DownloadInfo.Status.RETRYING);
    }

    /**
     * Only pauses work when the WiFi-only preference is on and at least one worker is active.
     */
    public void onWifiDisconnect() {
        if (SharedPreferenceUtil.isOnlyWifiDownload()) {
            if (getActiveCount() > 0) {
                App.ShowToast("当前仅允许WiFi网络下缓存, 您可以去\"我的\"里修改设置");
                pauseAll();
            }
        }
    }

    public int getActiveCount() {
        // The cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor. Its
        // active count is an approximate snapshot.
        return ((ThreadPoolExecutor) executor).getActiveCount();
    }

    public class DLThread implements Runnable {
        private DownloadInfo info;
        private DownloadListener listener;
        /**
         * Volatile because pause and delete set it from other threads while the worker reads it in
         * its loops.
         */
        volatile boolean isStop;
        public DLThread(DownloadInfo info, DownloadListener listener) {
            this.info = info;
            this.listener = listener;
        }

        @Override
        public void run() {
            Trace.e("Run " + info.hashCode() % 1000 + " " + info.taskId);
            // Each pass is one attempt: a successful transfer breaks out, an exception either
            // sleeps and retries or marks FAILED and sets isStop.
            while (!isStop) {
                info.status = DownloadInfo.Status.DOWNLOADING;
                notifyListener();

                RandomAccessFile output = null;
                InputStream in = null;
                HttpURLConnection httpUrlConn = null;
                try {
                    String url = info.getUrl();
                    // When exists() reports false, the offset restarts at zero so the Range
                    // request asks for the whole file.
                    if (!info.exists()) {
                        info.currentBytes = 0L;
                    }

                    httpUrlConn = (HttpURLConnection) new URL(url).openConnection();
                    httpUrlConn.setRequestProperty("User-Agent", "android.zaxue.zaxue_android");
                    // Resumes from the saved offset. For example, currentBytes 1000 sends
                    // "bytes=1000-".
                    httpUrlConn.setRequestProperty("Range", "bytes=" + info.currentBytes + "-");
                    httpUrlConn.setIfModifiedSince(1);
                    int rc = httpUrlConn.getResponseCode();
                    if (rc != 206 && rc != 200) {
                        throw new DownloadException(DownloadException.ErrorType.SERVER_RESPONSE_ERROR, "code:" + httpUrlConn.getResponseCode());
                    }


                    if (httpUrlConn.getResponseCode() == 206) {
                        try {
                            if(this.info.filePath.endsWith("tmp.apk")){
                            	// The regex strips everything up to the slash, so "bytes
                            	// 1000-4999/5000" yields a total of 5000.
                            	this.info.totalBytes = Long.parseLong(httpUrlConn.getHeaderField("Content-Range").replaceAll("^.*?/", ""));
                            }else{
                            	// 34 bytes: the "#<md5 of user id>#" marker appended after the download
                            	this.info.totalBytes = Long.parseLong(httpUrlConn.getHeaderField("Content-Range").replaceAll("^.*?/", "")) + 34L;
                            }
                            
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                    	if(this.info.filePath.endsWith("tmp.apk")){
                    		this.info.totalBytes = httpUrlConn.getContentLength();
                    	}else{
                    		// 34 bytes: the "#<md5 of user id>#" marker appended after the download
                    		this.info.totalBytes = httpUrlConn.getContentLength() + 34;
                    	}
                        // The full body would be written at a nonzero offset, so the offset is
                        // reset and the exception forces a retry from byte 0.
                        if (info.currentBytes > 0) {//response 200, means server doesn't support range, retry!
                            this.info.currentBytes = 0L;
                            throw new Exception("Response 200 but current > 0 ");
                        }
                    }

                    long exist = info.getFile().length();
                    long total = info.totalBytes;
                    long current = info.currentBytes;
                    // Setting isStop here makes the read loop, the marker append and the final
                    // SUCCESS block below all skip. The pass then breaks out of the retry loop.
                    if (exist == total && total > 0) {
                        info.status = (DownloadInfo.Status.SUCCESS);
                        notifyListener();
                        isStop = true;
                    }
                    // Each inconsistency between file length, saved offset and total deletes the
                    // partial file and resets the offset, so the retry downloads from scratch.
                    if (exist > total && total > 0) {
                        info.getFile().delete();
                        info.currentBytes = 0L;
                        throw new Exception("exist > total " + info.getFile().length() + "/" + info.totalBytes);
                    }
                    if (exist < current) {
                        info.getFile().delete();
                        info.currentBytes = 0L;
                        throw new Exception("exist < current" + info.getFile().length() + "/" + info.currentBytes);
                    }
                    if (current > total && total > 0) {
                        info.getFile().delete();
                        info.currentBytes = 0L;
                        throw new Exception("current > total" + info.getFile().length() + "/" + info.currentBytes);
                    }
                    
                    if(!info.getFile().getParentFile().exists()){
            			info.getFile().getParentFile().mkdirs();
            		}
                    
                    output = new RandomAccessFile(info.getFile(), "rw");

                    // Writes continue at the saved offset, overwriting any bytes past it that were
                    // not recorded in currentBytes.
                    output.seek(info.currentBytes);
                    int bytesRead;
                    byte[] buffer = new byte[1024];
                    in = httpUrlConn.getInputStream();
                    long notifyUnsavedCount = 0l;
                    while (!isStop && (bytesRead = in.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                        info.currentBytes += bytesRead;
                        notifyUnsavedCount += bytesRead;
                        // Progress is reported and saved once more than 512 KiB is unsaved. With
                        // full 1024-byte reads, that is after 513 reads (525312 bytes).
                        if (listener != null && (notifyUnsavedCount > 512 * 1024 || notifyUnsavedCount / info.totalBytes > 0.5)) {
                            notifyUnsavedCount = 0l;
                            Trace.e("Downloading " + info.hashCode() % 1000 + " " + info.taskId);

                            if (!isStop) {
                                listener.onDownloadProgress(info);
                                info.async().save();
                            }
                        }
                        // Overshooting the expected total aborts the attempt. On retry, the
                        // current > total check deletes the file.
                        if (info.currentBytes > info.totalBytes) {
                            throw new Exception("current > total " + info.currentBytes + "/" + info.totalBytes);
                        }
                    }

                    Trace.e("EndRW " + info.hashCode() % 1000 + " " + info.taskId);
                    // The marker is appended only to completed non-APK files. That is why
                    // totalBytes includes the extra 34 bytes for them.
                    if(!isStop && !info.filePath.endsWith("tmp.apk")){
                    	addFileUserInfo(output);
                    }
                    
                    if(!isStop){
	                    info.status = (DownloadInfo.Status.SUCCESS);
	                    notifyListener();
	                    isStop = true;
                    }
                    break;
                } catch (Exception e) {
                    Trace.e("Exception " + info.hashCode() % 1000 + " " + info.taskId + " " + e.getMessage());
                    //log info error
                    info.addException((e instanceof DownloadException) ? ((DownloadException) e) : new DownloadException(e, ""));

                    // The exception has been recorded first, so canRetry can take it into account.
                    if (info.canRetry()) {
                        info.status = (DownloadInfo.Status.RETRYING);
                        notifyListener();
                        SystemClock.sleep(1000l);//wait for a while then retry new time
                    } else {
                        info.status = (DownloadInfo.Status.FAILED);
                        notifyListener();
                        isStop = true;
                    }
                } finally {
                    // Streams and the connection are closed after every attempt, so a retry always
                    // opens a new connection.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (httpUrlConn != null) {
                        httpUrlConn.disconnect();
                    }
                }
            }
            // ConcurrentHashMap.contains checks values, so a worker removes its entry only if it
            // is still mapped; pause and delete remove it themselves.
            if (threads.contains(this)) {
                DLThread pop = threads.remove(info.taskId);
                Trace.e("RMSelf " + (pop == null ? -1 : pop.info.hashCode() % 1000) + " " + info.taskId);
            }
            Trace.e("Exit " + info.hashCode() % 1000 + " " + info.taskId);
            // true accounts for this worker still being counted active while it exits.
            startNext(true);
        }
        
        /**
         * Appends "#" + MD5 of the current user id + "#" at the file's true end, not at
         * currentBytes. An empty user id is hashed as an empty string.
         */
        private void addFileUserInfo(RandomAccessFile file) throws IOException{
        	UserInfo userInfo = UserInfo.getCurrentUserInfo();
            String userId = "";
    		if(!TextUtils.isEmpty(userInfo.userId)){

    			userId = userInfo.userId;
    		}
    		
    		StringBuffer addString = new StringBuffer();
    		//#md5(userId)#
    		addString.append("#").append(MD5.stringMD5(userId)).append("#");
    		
    		String addStr = addString.toString();
    		Trace.e(addStr);
    		long fileSize = file.length();
    		file.seek(fileSize);
    		file.writeBytes(addStr);
        }

        private void notifyListener() {
            // Nothing is sent once isStop is set or the task is deleted. Callers must notify
            // before setting isStop.
            if(!isStop  && listener != null && info.status != DownloadInfo.Status.DELETED){
                // The callback is posted to the main thread, and info.status is read when it runs
                // there, so it reflects the status at delivery time. Statuses not listed below
                // produce no callback, and errors from the listener are swallowed.
                Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        switch (info.status) {
                            case WAIT_FOR_NETWORK:
                            case WAIT_FOR_WIFI:
                            case PAUSED:
                                listener.OnDownloadPause(info);
                                break;
                            case PENDING:
                            case RETRYING:
                                listener.onPending(info);
                                break;
                            case DOWNLOADING:
                                listener.OnDownloadStart(info);
                                break;
                            case SUCCESS:
                                listener.OnDownloadFinish(info);
                                break;
                            case FAILED:
                                listener.onDownloadError(info);
                                break;
                        }
                    }
                }, new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        }

    }

    private static class SingletonHolder {
        /**
         * Created lazily by getInstance on first call.
         */
        private static DownloadManager downloadManager;
    }
}
