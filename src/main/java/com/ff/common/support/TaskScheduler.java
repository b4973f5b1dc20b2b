/*
 * Keeps at most one pending DelayedTask per name in a static map guarded by the class lock.
 * schedule swaps the map entry and the handler callback together, and cancel removes both. A task
 * that fires drops its own entry before it runs its action.
 */
package com.ff.common.support;

import com.ff.common.host.HostHolder;

import java.util.HashMap;
import java.util.Map;

/** Runs named tasks once after a delay in seconds, on the main thread; a new task replaces a pending one of the same name. */
public class TaskScheduler {
    private static final Map<String, DelayedTask> pending = new HashMap<>();

    public static synchronized void schedule(DelayedTask task) {
        // Replacement is by name: scheduling "a" for 5 s and then again for 2 s removes the first
        // callback, so only the second one runs.
        DelayedTask old = pending.put(task.name, task);
        if (old != null) {
            HostHolder.getHost().getHandler().removeCallbacks(old);
        }
        // Seconds become milliseconds in long arithmetic, so large delays do not overflow int.
        HostHolder.getHost().getHandler().postDelayed(task, task.delaySeconds * 1000L);
    }

    public static synchronized void cancel(String name) {
        DelayedTask old = pending.remove(name);
        if (old != null) {
            HostHolder.getHost().getHandler().removeCallbacks(old);
        }
    }

    public static class DelayedTask implements Runnable {
        final String name;
        final long delaySeconds;
        final Runnable action;

        public DelayedTask(String name, long delaySeconds, Runnable action) {
            this.name = name;
            this.delaySeconds = delaySeconds;
            this.action = action;
        }

        @Override
        public void run() {
            synchronized (TaskScheduler.class) {
                // The identity check leaves the entry alone if a newer task with the same name was
                // scheduled meanwhile.
                if (pending.get(name) == this) pending.remove(name);
            }
            // The action runs outside the lock, so other threads are not held on it while the
            // action executes.
            action.run();
        }
    }
}
