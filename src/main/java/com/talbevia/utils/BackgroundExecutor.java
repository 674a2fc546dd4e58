/*
 * Runs background tasks on a single, lazily created thread pool shared by the whole process.
 * getInstance builds the only instance with double-checked locking, and the constructor creates
 * the pool. The pool keeps no idle core threads. It hands each task straight to a thread through a
 * SynchronousQueue, starting a new thread when none is idle, and lets idle threads exit after
 * sixty seconds. execute, shutdown, purge and stop all synchronize on the instance, so every
 * caller sees changes to the executor reference in order.
 */
package com.talbevia.utils;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor
{

    /**
     * Volatile, so the unsynchronized first null check in getInstance never sees a partly built
     * instance.
     */
    private static volatile BackgroundExecutor instance;
    private ThreadPoolExecutor executor;

    private BackgroundExecutor()
    {
        executor = null;
        initExecutor();
    }

    public static BackgroundExecutor getInstance()
    {
        if (instance == null)
        {
            // 加入 synchronized 锁, 防止多线程中多次进入
            synchronized (BackgroundExecutor.class)
            {
                if (instance == null)
                {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    private void initExecutor()
    {
        executor = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS, // 不活动线程存活时间
                new SynchronousQueue<Runnable>(), // 线程阻塞队列
                createThreadFactory("example-pool", false));
    }

    /**
     * Every thread this factory makes gets the same name and the given daemon flag.
     */
    public static ThreadFactory createThreadFactory(final String threadName, final boolean daemon)
    {
        return new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable runnable)
            {
                Thread result = new Thread(runnable, threadName);
                result.setDaemon(daemon);
                return result;
            }
        };
    }

    public synchronized void execute(Runnable runnable)
    {
        // After shutdown() the reference is null, so later tasks are dropped without error. After
        // stop() a new pool is made for the task.
        if (executor != null)
        {
            if (executor.isShutdown())
            {
                initExecutor();
            }
            executor.execute(runnable);
        }
    }

    public synchronized void shutdown()
    {
        if (executor != null && !executor.isShutdown())
        {
            executor.shutdown();
            executor = null;
        }
    }

    public synchronized void purge()
    {
        if (executor != null)
        {
            executor.purge();
        }
    }

    /**
     * Unlike shutdown, this keeps the reference, so the next execute finds a shut-down pool and
     * replaces it with a new one.
     */
    public synchronized void stop()
    {
        if (executor != null)
        {
            executor.shutdown();
        }
    }
}
