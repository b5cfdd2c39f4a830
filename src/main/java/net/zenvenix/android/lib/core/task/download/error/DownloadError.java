/*
 * Checked exception carrying a message and its cause.
 */
package net.zenvenix.android.lib.core.task.download.error;

/**
 * 下载失败的原因
 */
public class DownloadError extends Exception {
    public DownloadError(String message, Throwable cause) {
        super(message, cause);
    }
}
