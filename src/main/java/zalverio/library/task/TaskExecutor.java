/*
 * Wraps a ThreadPoolExecutor that is created on the first execute call from the sizes given to the
 * constructor, and runs each non-null task on it, dropping null tasks.
 */
package zalverio.library.task;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private ThreadPoolExecutor executor;
    private int corePoolSize;
    private int maxPoolSize;
    private long keepAliveTime;

    public void execute(final Runnable call) {

        if (call == null) {
            return;
        }

        // The pool is created lazily on first use
        if (executor == null) {
            // The deque has no capacity limit, so the queue never fills and the pool never grows
            // past corePoolSize; the keep-alive value is in milliseconds.
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        }

        executor.execute(call);

    }

    TaskExecutor(int coreSize, int maxPoolSize, long keeplive) {
        this.corePoolSize = coreSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveTime = keeplive;
    }
}
