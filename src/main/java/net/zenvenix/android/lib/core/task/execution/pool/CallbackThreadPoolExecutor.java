/*
 * A ThreadPoolExecutor that reports each task's start and end to an optional ExecutionHook set
 * through setHook; with no hook it behaves as the plain JDK pool.
 */
package net.zenvenix.android.lib.core.task.execution.pool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义扩展的JDK线程池实现类<br/>
 */
public class CallbackThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Null until setHook is called; it is re-read for every task, so replacing or clearing it
     * affects later tasks.
     */
    private ExecutionHook hook;

    /**
     * 构造器<br/>
     * 构造线程池
     */
    public CallbackThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
    
    /**
     * 设置一个钩子函数到线程池中
     * @param hook 任务执行回调钩子对象
     */
    public void setHook(ExecutionHook hook) {
        this.hook = hook;
    }
    
    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        // The hook runs after the superclass step here and before it in beforeExecute, so hook
        // calls wrap the pool's own handling. throwable is null when the task completed normally.
        super.afterExecute(runnable, throwable);

        if (null != hook) {
            hook.onAfterExecute(runnable, throwable);
        }
    }
    
    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        if (null != hook) {
            hook.onBeforeExecute(thread, runnable);
        }

        super.beforeExecute(thread, runnable);
    }
}
