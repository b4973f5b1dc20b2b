/*
 * Gives app code two executors, a cached background pool and one that runs tasks on the Android
 * main looper, plus per-owner TaskGroups that remember what they posted so it can all be cancelled
 * together. The singleton holds both executors and a weak map from owner to group. A group looks
 * up the current singleton on every call, so after shutdownAll its work goes to the new executors.
 * Main-thread work travels as a Handler message carrying only a task id, which MainThreadExecutor
 * resolves through its pending map before running.
 */
package com.yj.mcsdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 执行异步方法，调用同步方法，可以把Futures外面再包一层，方便使用。
 */
public class TaskManager {
    public static ExecutorService getCachedThreadPool() {
        return TaskManager.getInstance().cachedThreadPool;
    }

    public static ExecutorService getMainExecutor() {
        return TaskManager.getInstance().mainExecutor;
    }

    public static boolean hasTaskGroup(Object who) {
        // Only checks; unlike getTaskGroup it never creates a group.
        return TaskManager.getInstance().taskGroups.containsKey(who);
    }

    /**
     * Stops new submissions only; already queued work still runs on both executors. A fresh
     * pair serves the next install.
     */
    public static void shutdownAll() {
        TaskManager.getCachedThreadPool().shutdown();
        TaskManager.getMainExecutor().shutdown();
        TaskManagerHolder.instance = new TaskManager();
    }

    /**
     * 判断当前是否处于主线程
     */
    public static boolean isMainThread() {
        // True only on the thread running the main looper; a thread without a looper gets null and
        // so false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static class TaskManagerHolder {
        /**
         * Created lazily by the holder idiom on first use; shutdownAll replaces it.
         */
        private static TaskManager instance = new TaskManager();
    }

    private static TaskManager getInstance() {
        return TaskManagerHolder.instance;
    }

    private ExecutorService cachedThreadPool;
    private Map<Object, TaskGroup> taskGroups;
    private MainThreadExecutor mainExecutor;

    private TaskManager() {
        cachedThreadPool = Executors.newCachedThreadPool();
        mainExecutor = new MainThreadExecutor();
        // Weak keys let a group disappear once its owner is garbage-collected; access goes through
        // getOrCreateGroup's lock.
        taskGroups = new WeakHashMap<Object, TaskGroup>();
    }

    /**
     * Returns the same group for the same owner until the owner is collected or shutdownAll
     * replaces the manager.
     */
    private synchronized TaskGroup getOrCreateGroup(Object who) {
        TaskGroup taskGroup = taskGroups.get(who);
        if (taskGroup == null) {
            taskGroup = new TaskGroup();
            taskGroups.put(who, taskGroup);
        }
        return taskGroup;
    }

    /**
     * @param who Activity 或者Fragment，调用TaskGroup.cancelAll来终止所有任务
     * @return TaskGroup
     */
    public synchronized static TaskGroup getTaskGroup(Object who) {
        return TaskManager.getInstance().getOrCreateGroup(who);
    }

    public static class TaskGroup {
        /**
         * Futures returned by submit; emptied only by cancelAll.
         */
        private List<Future<?>> futures;
        /**
         * Wrapped callbacks waiting on the main handler; each wrapper removes itself when it runs.
         */
        private List<Runnable> runnables;

        private TaskGroup() {
            futures = Collections.synchronizedList(new ArrayList<Future<?>>());
            runnables = Collections.synchronizedList(new ArrayList<Runnable>());
        }

        public synchronized Future<?> submit(Runnable runnable) {
            // AbstractExecutorService wraps the runnable in a FutureTask and passes it to execute,
            // so it runs later on the main looper even when called from the main thread.
            Future<?> future = TaskManager.getInstance().mainExecutor.submit(runnable);
            futures.add(future);
            return future;
        }

        public synchronized void postDelayed(long delayInMs, Runnable runnable) {
            // Tracked so cancelAll can remove it before the delay elapses.
            TaskManager.getInstance().mainExecutor.handler.postDelayed(track(runnable), delayInMs);
        }

        private Runnable track(final Runnable runnable) {
            Runnable tracked = new Runnable() {
                @Override
                public void run() {
                    // Removes this wrapper, the object the handler holds, so the list keeps only
                    // callbacks that have not yet run.
                    runnables.remove(this);
                    runnable.run();
                }
            };
            // The wrapper must be stored rather than the original runnable, because
            // Handler.removeCallbacks matches by object identity.
            runnables.add(tracked);
            return tracked;
        }

        public void add(Runnable runnable) {
            post(runnable);
        }

        public synchronized void post(Runnable runnable) {
            // On the main thread the runnable runs at once and is not tracked, so cancelAll cannot
            // stop it.
            if (TaskManager.isMainThread()) {
                runnable.run();
            } else {
                TaskManager.getInstance().mainExecutor.handler.post(track(runnable));
            }
        }

        public synchronized void reset() {
            cancelAll();
        }

        public synchronized void cancelAll() {
            // Removes each not-yet-run posted callback from the shared main handler before
            // cancelling submitted futures with interruption allowed.
            if (!runnables.isEmpty()) {
                for (Runnable item : runnables) {
                    TaskManager.getInstance().mainExecutor.handler.removeCallbacks(item);
                }
                runnables.clear();
            }
            for (Future<?> future : futures) {
                if (!future.isDone() || !future.isCancelled()) {
                    future.cancel(true);
                }
            }
            futures.clear();
        }
    }

    private static class MainThreadExecutor extends AbstractExecutorService implements Handler.Callback {

        /**
         * Set by shutdown and shutdownNow; once true, execute rejects new tasks.
         */
        private volatile boolean shutdownRequested;
        private Handler handler;
        /**
         * Task id to runnable; because the message carries only the id, removing an entry here
         * stops a queued task from running.
         */
        private final ConcurrentHashMap<Integer, Runnable> pendingTasks = new ConcurrentHashMap<Integer, Runnable>();
        private final AtomicInteger sequence = new AtomicInteger();
        private final TerminationFuture terminationFuture = new TerminationFuture();
        private static final int MSG_EXECUTE_TASK = 1;
        private static final int MSG_TERMINATE = 2;

        public MainThreadExecutor() {
            shutdownRequested = false;
            // Bound to the main looper with this object as callback, so handleMessage always runs
            // on the main thread.
            handler = new Handler(Looper.getMainLooper(), this);
        }

        @Override
        public void shutdown() {
            shutdownRequested = true;
        }

        @Override
        public List<Runnable> shutdownNow() {
            shutdownRequested = true;
            // Snapshot of tasks that never started; their queued messages will find no entry and
            // do nothing, and MSG_TERMINATE then marks the executor terminated.
            List<Runnable> result = Collections.unmodifiableList(
                    new ArrayList<Runnable>(pendingTasks.values()));
            pendingTasks.clear();
            handler.sendEmptyMessage(MSG_TERMINATE);
            return result;
        }

        @Override
        public boolean isShutdown() {
            return shutdownRequested;
        }

        @Override
        public boolean isTerminated() {
            return terminationFuture.isDone();
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            try {
                // Blocks until the termination future completes; a timeout returns false instead
                // of throwing.
                terminationFuture.get(timeout, unit);
                return true;
            } catch (ExecutionException e) {
                throw new IllegalStateException(e.getCause());
            } catch (TimeoutException e) {
                return false;
            }
        }

        @Override
        public void execute(Runnable command) {
            if (shutdownRequested) {
                throw new RejectedExecutionException();
            }
            // Ids increase by one per task and travel in the message's arg1.
            int taskId = sequence.getAndIncrement();
            pendingTasks.put(taskId, command);
            Message message = handler.obtainMessage(MSG_EXECUTE_TASK, taskId, 0);
            handler.sendMessage(message);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXECUTE_TASK:
                    int taskId = msg.arg1;
                    // Using remove rather than get makes each task run at most once and lets
                    // shutdownNow cancel tasks by clearing the map.
                    Runnable task = pendingTasks.remove(taskId);
                    if (task != null) {
                        task.run();
                    }
                    // After shutdown, the first handled task message that leaves no pending work
                    // marks the executor terminated.
                    if (shutdownRequested && pendingTasks.isEmpty()) {
                        quitLooper();
                    }
                    break;
                case MSG_TERMINATE:
                    quitLooper();
                    break;
            }
            // True tells the Handler the message has been handled.
            return true;
        }

        private void quitLooper() {
            // The main looper may not quit: only the executor terminates.
            // Completes terminationFuture, which isTerminated and awaitTermination observe.
            terminationFuture.set(null);
        }
    }

    /**
     * FutureTask used only as a one-shot completion flag; set is widened to public because
     * FutureTask.set is protected, and the executor completes it without running the callable.
     */
    static class TerminationFuture extends FutureTask<Object> {

        private TerminationFuture() {
            super(new NullCallable());
        }

        @Override
        public void set(Object v) {
            super.set(v);
        }
    }
}
