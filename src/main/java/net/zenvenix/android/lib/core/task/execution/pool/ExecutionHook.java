/*
 * Called before a task runs with its thread, and after with any thrown error.
 */
package net.zenvenix.android.lib.core.task.execution.pool;

/**
 * 线程池任务执行前后的回调钩子
 */
public interface ExecutionHook {
    void onBeforeExecute(Thread thread, Runnable runnable);

    void onAfterExecute(Runnable runnable, Throwable throwable);
}
