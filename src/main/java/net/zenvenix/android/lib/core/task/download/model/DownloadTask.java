package net.zenvenix.android.lib.core.task.download.model;

/**
 * 下载任务
 */
public class DownloadTask {
    private final String url;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
