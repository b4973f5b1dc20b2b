/*
 * Holds one process-wide executor with two core threads and up to eight in all, where extra
 * threads end after 30 idle seconds. Threads beyond the first two start only once 64 tasks are
 * waiting, and a full pool drops the oldest queued task.
 */
package zalverio.library.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The library's shared HTTP thread pool. */
public class ThreadPoolProvider {
    private static final ThreadPoolProvider INSTANCE = new ThreadPoolProvider();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 8, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(64), new ThreadPoolExecutor.DiscardOldestPolicy());

    public static ThreadPoolProvider getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getThreadPool() {
        return pool;
    }
}
