/*
 * One eagerly created instance wraps a fixed pool of four threads. Tasks beyond four wait in the
 * pool's unbounded queue, and nothing here ever shuts the pool down.
 */
package com.obvadex.ad.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background pool for network work. */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
