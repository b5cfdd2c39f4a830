/*
 * Callbacks for each stage of one DownloadTask; BaseDownloadDispatcher has one notify method and
 * DownloadInterceptor one accept method per callback, with the same parameters.
 */
package net.zenvenix.android.lib.core.task.download.listener;

import net.zenvenix.android.lib.core.task.download.error.DownloadError;
import net.zenvenix.android.lib.core.task.download.model.DownloadTask;

/**
 * 下载任务监听者
 */
public interface DownloadListener {
    void onDownloadBeforeStart_FileLock(DownloadTask downloadTask);

    void onDownloadStop(DownloadTask downloadTask, long fileTotalSize, long transferedBytes, int progress);

    /**
     * Gives the file size, bytes transferred, an int progress, and an average and a real-time
     * speed.
     */
    void onDownloadProgressUpdate(DownloadTask downloadTask, long fileTotalSize, long transferedBytes, int progress,
            long normalSpeed, long realTimeSpeed);

    void onDownloadFailed(DownloadTask downloadTask, DownloadError error);

    void onDownloadStart(DownloadTask downloadTask);

    void onDownloadSuccess(DownloadTask downloadTask);

    void onFileAlreadyExist(DownloadTask downloadTask);
}
