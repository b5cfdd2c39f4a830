/*
 * Checks that CallbackThreadPoolExecutor calls the hook's before and after methods around each
 * task. The tasks must run on a thread that NamedThreadFactory named and gave its priority, and a
 * task's exception must reach onAfterExecute. A second test checks that an empty pool name becomes
 * "default" followed by digits.
 */
package net.zenvenix.android.lib.core.task.execution.pool;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CallbackThreadPoolExecutorTest {
    @Test
    public void hookSurroundsEachTaskOnANamedThread() throws Exception {
        // Core and maximum size are both 1, so the two tasks run one after the other on thread 1,
        // which makes the expected order fixed.
        CallbackThreadPoolExecutor executor = new CallbackThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(Thread.MIN_PRIORITY, "io"));
        // Pool threads add to this list and the test thread reads it, so it has to be a
        // thread-safe list.
        final List<String> events = new CopyOnWriteArrayList<String>();
        executor.setHook(new ExecutionHook() {
            @Override
            public void onBeforeExecute(Thread thread, Runnable runnable) {
                events.add("before " + thread.getName() + " " + thread.getPriority());
            }

            @Override
            public void onAfterExecute(Runnable runnable, Throwable throwable) {
                events.add("after " + throwable);
            }
        });
        executor.execute(() -> events.add("run"));
        executor.execute(() -> {
            throw new IllegalStateException("task failed");
        });
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        // The second task's exception arrives as the throwable, and its toString gives the class
        // name and then the message.
        assertEquals(asList("before io-pool-thread-1 1", "run", "after null", "before io-pool-thread-1 1",
                "after java.lang.IllegalStateException: task failed"), events);
    }

    @Test
    public void anUnnamedPoolGetsADefaultName() {
        String name = new NamedThreadFactory(Thread.NORM_PRIORITY, "").newThread(() -> { }).getName();
        assertTrue(name, name.matches("default\\d+-pool-thread-1"));
    }
}
