package net.zenvenix.android.lib.core.task.download.model;

/**
 * 下载任务
 */
public class DownloadTask {
}
