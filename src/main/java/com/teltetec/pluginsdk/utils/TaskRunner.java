/*
 * Hands each task to one cached pool that reuses idle threads and creates new ones as needed, so
 * tasks may run at the same time and in any order.
 */
package com.teltetec.pluginsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread.
 */
public class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
