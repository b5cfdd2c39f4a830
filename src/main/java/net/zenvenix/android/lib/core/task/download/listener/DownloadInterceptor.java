/*
 * Each accept method takes the same arguments as the matching DownloadListener callback and
 * BaseDownloadDispatcher notify method, so one object can decide per event type; progress carries
 * total size, bytes so far, progress and two speeds.
 */
package net.zenvenix.android.lib.core.task.download.listener;

import net.zenvenix.android.lib.core.task.download.error.DownloadError;
import net.zenvenix.android.lib.core.task.download.model.DownloadTask;

/**
 * 下载事件拦截者，返回false时事件不再派发给监听者
 */
public interface DownloadInterceptor {
    boolean acceptBeforeStart(DownloadTask downloadTask);

    boolean acceptStop(DownloadTask downloadTask, long fileTotalSize, long transferedBytes, int progress);

    boolean acceptProgress(DownloadTask downloadTask, long fileTotalSize, long transferedBytes, int progress,
            long normalSpeed, long realTimeSpeed);

    boolean acceptFailed(DownloadTask downloadTask, DownloadError error);

    boolean acceptStart(DownloadTask downloadTask);

    boolean acceptSuccess(DownloadTask downloadTask);

    boolean acceptFileExists(DownloadTask downloadTask);
}
