/*
 * Callbacks through which DownloadManager reports each task's status changes. Status callbacks
 * arrive on the main thread, while onDownloadProgress is called directly on the download worker
 * thread.
 */
package com.valdelio.ebooksystem.downloader;

import android.os.Handler;
import android.os.Message;

public interface DownloadListener {
    /**
     * Interface fields are implicitly static, so this single Handler is shared by every
     * implementation.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    //start download not run
    public void onPending(DownloadInfo downloadInfo);

    public void OnDownloadStart(DownloadInfo downloadInfo);

    public void onDownloadProgress(DownloadInfo downloadInfo);

    public void OnDownloadPause(DownloadInfo downloadInfo);

    public void OnDownloadRetry(DownloadInfo downloadInfo);

    public void onDownloadError(DownloadInfo downloadInfo);

    public void OnDownloadFinish(DownloadInfo downloadInfo);
}
