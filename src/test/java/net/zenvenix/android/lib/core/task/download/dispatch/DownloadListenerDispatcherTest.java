/*
 * Tests that DownloadListenerDispatcher passes each of its seven events to every added listener
 * even when an earlier listener throws, and that an interceptor can stop events. Listeners and the
 * interceptor are java.lang.reflect.Proxy objects. Healthy listeners add the called method's name
 * to the heard list, so each test compares that list with the events it expects. JUnit 4 builds a
 * new test object for each test, so each test starts with an empty heard list.
 */
package net.zenvenix.android.lib.core.task.download.dispatch;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.zenvenix.android.lib.core.task.download.error.DownloadError;
import net.zenvenix.android.lib.core.task.download.listener.DownloadInterceptor;
import net.zenvenix.android.lib.core.task.download.listener.DownloadListener;
import net.zenvenix.android.lib.core.task.download.model.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadListenerDispatcherTest {
    private final DownloadTask task = new DownloadTask();
    private final List<String> heard = new ArrayList<String>();

    /**
     * A broken listener throws before it records anything, so only healthy listeners add names.
     * The test expects each name once, so each event must still reach the next listener, and no
     * exception may get back to the test.
     */
    private DownloadListener listener(final boolean broken) {
        return (DownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { DownloadListener.class }, (proxy, method, args) -> {
                    if (broken) {
                        throw new IllegalStateException("listener failed");
                    }
                    heard.add(method.getName());
                    return null;
                });
    }

    /**
     * This overloads Object's final notifyAll() by its parameter. It sends each event once, in a
     * fixed order that the expected lists copy.
     */
    private void notifyAll(DownloadListenerDispatcher dispatcher) {
        dispatcher.notifyBeforeStart(task);
        dispatcher.notifyStart(task);
        dispatcher.notifyProgress(task, 100, 50, 50, 10, 12);
        dispatcher.notifyStop(task, 100, 50, 50);
        dispatcher.notifyFailed(task, new DownloadError("disk full", null));
        dispatcher.notifyFileExists(task);
        dispatcher.notifySuccess(task);
    }

    @Test
    public void everyListenerHearsEachEventThoughOneThrows() {
        DownloadListenerDispatcher dispatcher = new DownloadListenerDispatcher();
        // The broken listener is added first, so for every event its exception comes before the
        // healthy listener is called.
        dispatcher.addListener(listener(true));
        dispatcher.addListener(listener(false));
        notifyAll(dispatcher);
        assertEquals(asList("onDownloadBeforeStart_FileLock", "onDownloadStart", "onDownloadProgressUpdate",
                "onDownloadStop", "onDownloadFailed", "onFileAlreadyExist", "onDownloadSuccess"), heard);
    }

    @Test
    public void anEventTheInterceptorRefusesReachesNoListener() {
        // The handler answers true only for acceptSuccess and false for every other accept method,
        // so only the success event should pass.
        DownloadInterceptor interceptor = (DownloadInterceptor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { DownloadInterceptor.class },
                (proxy, method, args) -> method.getName().equals("acceptSuccess"));
        DownloadListenerDispatcher dispatcher = new DownloadListenerDispatcher(interceptor);
        dispatcher.addListener(listener(false));
        notifyAll(dispatcher);
        assertEquals(asList("onDownloadSuccess"), heard);
    }
}
