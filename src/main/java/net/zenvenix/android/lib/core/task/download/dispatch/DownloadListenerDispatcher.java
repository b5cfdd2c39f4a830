/*
 * Forwards download lifecycle events (before start, start, progress, stop, failure, success,
 * existing file) to every listener returned by getListeners, in list order. Each notify method
 * first asks the inherited interceptor. A null interceptor lets every event through; otherwise a
 * false from its matching accept method drops the event for all listeners. Each listener call has
 * its own try, so a throwing listener is logged and the rest still receive the event. An outer
 * catch silently swallows errors from fetching or walking the list.
 */
package net.zenvenix.android.lib.core.task.download.dispatch;

import java.util.List;

import net.zenvenix.android.lib.core.log.Logger;
import net.zenvenix.android.lib.core.task.download.error.DownloadError;
import net.zenvenix.android.lib.core.task.download.listener.DownloadInterceptor;
import net.zenvenix.android.lib.core.task.download.listener.DownloadListener;
import net.zenvenix.android.lib.core.task.download.model.DownloadTask;

/**
 * 下载监听事件派发对象<br/>
 * 负责将相关事件回调给外部的监听者<br/>
 */
public class DownloadListenerDispatcher extends BaseDownloadDispatcher {
    /**
     * 构造器<br/>
     * 构造一个空的监听事件分发对象
     */
    public DownloadListenerDispatcher() {
        // Passes null, so no interceptor filters events and every event reaches the listeners.
        this(null);
    }
    
    /**
     * 构造器<br/>
     * 构造一个监听事件分发对象，并将一个订阅者作为监听者
     * @param listener 下载任务监听者
     */
    public DownloadListenerDispatcher(DownloadInterceptor listener) {
        // The base class keeps the interceptor, and each notify method consults it before
        // dispatching.
        super(listener);
    }
    
    @Override
    public void notifyBeforeStart(DownloadTask downloadTask) {
        // 调用监听者的onDownloadBeforeStart_FileLock接口方法
        if (null == interceptor || interceptor.acceptBeforeStart(downloadTask)) {
            // The outer try guards getListeners and the loop itself; anything thrown there ends
            // the dispatch quietly, without a log entry.
            try {
                List<DownloadListener> listeners = getListeners();
                // A null or empty list means nobody is registered, and the event is dropped.
                if (null == listeners || listeners.isEmpty()) {
                    return;
                }
                // The index loop re-reads size on each pass, so the bound follows the list as it
                // stands at every step.
                for (int i = 0; i < listeners.size(); i++) {
                    // The per-listener try keeps one failing callback from stopping delivery to
                    // the listeners after it.
                    try {
                        listeners.get(i).onDownloadBeforeStart_FileLock(downloadTask);
                    } catch (Throwable e) {
                        // Thrown by callback method,enable crash pring and ignore 
                        Logger.error("download_", this, e);
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }
    
    @Override
    public void notifyStop(DownloadTask downloadTask, long fileTotalSize, long transferedBytes, int progress) {
        // 调用监听者的onDownloadStop接口方法
        if (null == interceptor || interceptor.acceptStop(downloadTask, fileTotalSize, transferedBytes, progress)) {
            // Stop events pass total size, bytes transferred so far and progress unchanged to both
            // the interceptor and the listeners.
            try {
                List<DownloadListener> listeners = getListeners();
                if (null == listeners || listeners.isEmpty()) {
                    return;
                }
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        listeners.get(i).onDownloadStop(downloadTask, fileTotalSize, transferedBytes, progress);
                    } catch (Throwable e) {
                        // Thrown by callback method,enable crash pring and ignore 
                        Logger.error("download_", this, e);
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }
    
    /**
     * The interceptor receives the same six values the listeners get, including both speed
     * figures, and decides for each update on its own.
     */
    @Override
    public void notifyProgress(DownloadTask downloadTask, long fileTotalSize, long transferedBytes, int progress, 
            long normalSpeed, long realTimeSpeed) {
        // 调用监听者的onDownloadProgressUpdate接口方法
        if (null == interceptor || interceptor.acceptProgress(downloadTask, fileTotalSize, transferedBytes, progress, 
                normalSpeed, realTimeSpeed)) {
            try {
                List<DownloadListener> listeners = getListeners();
                if (null == listeners || listeners.isEmpty()) {
                    return;
                }
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        listeners.get(i).onDownloadProgressUpdate(
                                downloadTask, fileTotalSize, transferedBytes, progress, normalSpeed, realTimeSpeed);
                    } catch (Throwable e) {
                        // Thrown by callback method,enable crash pring and ignore 
                        Logger.error("download_", this, e);
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }
    
    @Override
    public void notifyFailed(DownloadTask downloadTask, DownloadError error) {
        // 调用监听者的onDownloadFailed接口方法
        if (null == interceptor || interceptor.acceptFailed(downloadTask, error)) {
            // The DownloadError is handed to every listener exactly as it was received.
            try {
                List<DownloadListener> listeners = getListeners();
                if (null == listeners || listeners.isEmpty()) {
                    return;
                }
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        listeners.get(i).onDownloadFailed(downloadTask, error);
                    } catch (Throwable e) {
                        // Failures thrown by a listener are logged under the download_ tag, unlike
                        // failures caught by the outer try.
                        Logger.error("download_", this, e);
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }
    
    @Override
    public void notifyStart(DownloadTask downloadTask) {
        // 调用监听者的onDownloadStart接口方法
        if (null == interceptor || interceptor.acceptStart(downloadTask)) {
            try {
                List<DownloadListener> listeners = getListeners();
                if (null == listeners || listeners.isEmpty()) {
                    return;
                }
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        listeners.get(i).onDownloadStart(downloadTask);
                    } catch (Throwable e) {
                        // Thrown by callback method,enable crash pring and ignore 
                        Logger.error("download_", this, e);
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }
    
    @Override
    public void notifySuccess(DownloadTask downloadTask) {
        // 调用监听者的onDownloadSuccess接口方法
        if (null == interceptor || interceptor.acceptSuccess(downloadTask)) {
            try {
                List<DownloadListener> listeners = getListeners();
                if (null == listeners || listeners.isEmpty()) {
                    return;
                }
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        listeners.get(i).onDownloadSuccess(downloadTask);
                    } catch (Throwable e) {
                        // Thrown by callback method,enable crash pring and ignore 
                        Logger.error("download_", this, e);
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }
    
    /**
     * Delivered through onFileAlreadyExist, with the task as the only argument.
     */
    @Override
    public void notifyFileExists(DownloadTask downloadTask) {
        // 调用监听者的onFileAlreadyExist接口方法
        if (null == interceptor || interceptor.acceptFileExists(downloadTask)) {
            try {
                List<DownloadListener> listeners = getListeners();
                if (null == listeners || listeners.isEmpty()) {
                    return;
                }
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        listeners.get(i).onFileAlreadyExist(downloadTask);
                    } catch (Throwable e) {
                        // Thrown by callback method,enable crash pring and ignore 
                        Logger.error("download_", this, e);
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }
}
