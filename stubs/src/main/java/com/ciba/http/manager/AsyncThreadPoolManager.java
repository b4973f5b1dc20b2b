// Stand-in for the ciba common/http SDK (not served on Maven Central): the shared request thread pool.
package com.ciba.http.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncThreadPoolManager {
    private static final AsyncThreadPoolManager INSTANCE = new AsyncThreadPoolManager();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private AsyncThreadPoolManager() {
        pool.allowCoreThreadTimeOut(true);
    }

    public static AsyncThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getThreadPool() {
        return pool;
    }
}
