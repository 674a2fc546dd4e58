package com.galdetix.host.library;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 插件安装等后台任务的线程池，线程数随注册的插件数增加
 */
class TaskExecutor {

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    static Executor getExecutor() {
        return executor;
    }

    static synchronized void notifyPluginCount(int count) {
        int size = Math.max(1, count);
        if (size > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        } else {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        }
    }
}
