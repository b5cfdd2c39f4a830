/*
 * Builds threads for one pool. Each factory owns a ThreadGroup named after its pool, and every
 * thread it makes joins that group. Threads are named from the pool name and a per-factory
 * counter, made non-daemon and given the factory's priority.
 */
package net.zenvenix.android.lib.core.task.execution.pool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import net.zenvenix.android.lib.core.util.TextHelper;

/**
 * 任务线程池用到的线程工厂实现类<br/>
 */
public class NamedThreadFactory implements ThreadFactory {
    /**
     * 线程池编号
     */
    protected static AtomicInteger poolNumber = new AtomicInteger(0);
    
    /**
     * 线程编号
     */
    protected AtomicInteger threadNumber = new AtomicInteger(0);
    
    /**
     * 线程池名称
     */
    protected String poolName;
    
    /**
     * 线程组
     */
    protected ThreadGroup group;
    
    /**
     * 线程优先级
     */
    protected int priority;

    /**
     * 构造器<br/>
     * 构造一个命名线程池工厂类，该工厂类可加工出指定名称的线程池，该线程池中的所有线程都具备同样的线程优先级<br/>
     * 优先级说明：<br/>
     * Thread.MAX_PRIORITY = 10; 线程的可能最大优先级<br/>
     * Thread.NORM_PRIORITY = 5; 线程的正常或者默认的优先级<br/>
     * Thread.MIN_PRIORITY = 1; 线程的可能最小的优先级<br/>
     * @param priority 线程优先级
     * @param poolName 线程池名称
     */
    public NamedThreadFactory(int priority, String poolName) {
        // poolNumber counts every factory built, named or not, so an unnamed factory created after
        // two others is called default2.
        if (TextHelper.isEmpty(poolName)) {
            this.poolName = "default" + poolNumber.get();
        } else {
            this.poolName = poolName;
        }
        this.priority = priority;
        this.group = new ThreadGroup(this.poolName);
        
        poolNumber.getAndIncrement();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // 捕捉无法创建线程时可能引发的错误，失败时返回null
        Thread worker = null;
        
        try {
            // The counter is incremented before use, so the first thread of pool io is
            // io-pool-thread-1.
            String name = String.format("%s-pool-thread-%d", this.poolName, threadNumber.incrementAndGet());
            // A stack size of 0 leaves the choice to the VM.
            worker = new Thread(this.group, runnable, name, 0);
            // A new thread inherits daemon status from the thread creating it, so the flag is
            // cleared to keep pool threads non-daemon.
            if (worker.isDaemon()) {
                worker.setDaemon(false);
            }
            // Values outside 1..10 make setPriority throw, and the catch then returns the already
            // built thread with the priority it was created with. null is returned only if
            // building the name or the Thread fails. Values above the group's maximum are lowered
            // to it.
            worker.setPriority(this.priority);
        } catch (Exception e) {
            // ignore
        }
        
        return worker;
    }
}
