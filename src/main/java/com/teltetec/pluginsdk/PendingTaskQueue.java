/*
 * Keeps one shared list of Runnables: add appends under the lock, and runAll drains the list in
 * add order.
 */
package com.teltetec.pluginsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Work queued before the plugin is loaded; run once the plugin is there.
 */
public class PendingTaskQueue {
    private static final PendingTaskQueue INSTANCE = new PendingTaskQueue();
    private final List<Runnable> tasks = new ArrayList<>();

    public static PendingTaskQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public void runAll() {
        List<Runnable> pending;
        synchronized (this) {
            // Copies and clears under the lock, then runs outside it, so tasks added meanwhile
            // wait for the next runAll.
            pending = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : pending) {
            task.run();
        }
    }
}
