/*
 * Abstract base for sending download events to registered listeners, with one notify method per
 * DownloadListener callback and an interceptor set at construction. Subclasses implement the
 * notify methods and reach the listeners through getListeners.
 */
package net.zenvenix.android.lib.core.task.download.dispatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.zenvenix.android.lib.core.task.download.error.DownloadError;
import net.zenvenix.android.lib.core.task.download.listener.DownloadInterceptor;
import net.zenvenix.android.lib.core.task.download.listener.DownloadListener;
import net.zenvenix.android.lib.core.task.download.model.DownloadTask;

/**
 * 下载事件派发基类<br/>
 * 持有监听者列表及可选的事件拦截者
 */
public abstract class BaseDownloadDispatcher {
    /**
     * Protected and non-final, so a subclass can read or replace it.
     */
    protected DownloadInterceptor interceptor;

    /**
     * Copy-on-write, so listeners can be added while another thread iterates; every add copies the
     * list, and the same listener can be added twice.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();

    public BaseDownloadDispatcher(DownloadInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns the live list, not a copy.
     */
    protected List<DownloadListener> getListeners() {
        return listeners;
    }

    public abstract void notifyBeforeStart(DownloadTask downloadTask);

    public abstract void notifyStop(DownloadTask downloadTask, long fileTotalSize, long transferedBytes, int progress);

    public abstract void notifyProgress(DownloadTask downloadTask, long fileTotalSize, long transferedBytes,
            int progress, long normalSpeed, long realTimeSpeed);

    public abstract void notifyFailed(DownloadTask downloadTask, DownloadError error);

    public abstract void notifyStart(DownloadTask downloadTask);

    public abstract void notifySuccess(DownloadTask downloadTask);

    public abstract void notifyFileExists(DownloadTask downloadTask);
}
