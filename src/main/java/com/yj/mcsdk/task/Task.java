/*
 * Public handle for a chain of steps run through a handler on one HandlerThread shared by all
 * Tasks. start throttles by name, cancels whichever Task is current and still running, and posts a
 * TaskRunnable tagged with a global sequence number. Only the runnable holding the latest number
 * executes the worker. The Task owns the TaskState its steps share and the StepListener2 list that
 * CompositeListener fans events out to.
 */
package com.yj.mcsdk.task;

import android.os.HandlerThread;
import android.os.Message;

import com.yj.mcsdk.storage.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @param <T> 返回给下一个Task的值
 */
public final class Task<T> {

    /**
     * Minimum gap between two accepted starts of Tasks with the same name; a second start within
     * 400 ms is dropped.
     */
    private static long minIntervalMs = 400;
    private static final Map<String, Long> lastStartTimes;
    private static TaskHandler handler;
    /**
     * Task whose TaskRunnable ran most recently; start cancels it while it is still running.
     */
    static Task<?> current;
    private static HandlerThread thread;
    private static AtomicInteger sequence;

    static {
        // The thread is named after the class-load time in milliseconds and started once when the
        // class loads. quitThread stops it for every Task.
        thread = new HandlerThread("" + System.currentTimeMillis());
        thread.start();
        sequence = new AtomicInteger();
        lastStartTimes = new ConcurrentHashMap<>();
        handler = new TaskHandler(thread.getLooper());

    }

    private ValueTask<T> worker;

    final TaskState state = new TaskState();

    //需要回调的监听
    List<StepListener2> listeners = Collections.synchronizedList(new ArrayList<StepListener2>());
    StepListener2 compositeListener = new CompositeListener(this);

    Task(ValueTask<T> worker) {
        this.worker = worker;
        initialize();
    }

    /**
     * 版本号变化时清空SharedPreferences
     */
    private void migratePrefs() {
        // Clears both the shared store and the per-task store whenever the stored mc_version is
        // not 200, then records 200. This runs in every Task constructor.
        if (getGlobalPrefs().getInt("mc_version", 0) != 200) {
            getGlobalPrefs().edit().clear().commit();
            getPrefs().edit().clear().commit();
        }
        getGlobalPrefs().edit().putInt("mc_version", 200).commit();
    }

    private void initialize() {
        migratePrefs();
        state.setIdle();
    }

    public String getName() {
        return worker.name;
    }

    /**
     * 是否可以运行
     */
    public boolean canRun() {
        return worker.canRun();
    }

    /**
     * 停止当前Task
     */
    public void stop() {
        state.setStopped();
        worker.notifyChanged();
    }

    /**
     * Holds the chain at its next wait point until resume or complete.
     */
    public void pause() {
        // Sets the same stopped state as stop and notifies the worker in the same way.
        state.setStopped();
        worker.notifyChanged();
    }

    public void resume() {
        // Same two steps as complete: marks the state completed and notifies the worker.
        state.setCompleted();
        worker.notifyChanged();
    }

    /**
     * 完成当前Task
     */
    public void complete() {
        state.setCompleted();
        worker.notifyChanged();
    }

    /**
     * 避免短时间内重复的启动同一个Task
     */
    public synchronized void start() {
        String name = getName();
        Long lastStartTime = lastStartTimes.get(name);
        // Example: starting "a" at 1000 ms and again at 1300 ms drops the second call. A start at
        // 1450 ms goes through, because only the gap from the last accepted start counts.
        if (lastStartTime != null && System.currentTimeMillis() - lastStartTime < minIntervalMs)
            return;

        lastStartTimes.put(name, System.currentTimeMillis());
        if (current != null && current.state.isRunning())
            current.cancel();

        // Restarting the current Task first clears the worker's pending flag.
        if (this == current) {
            worker.clearPending();
        }

        // Each accepted start bumps the shared sequence, so among several quick posts only the
        // last one's runnable does any work.
        TaskRunnable runnable = new TaskRunnable(this, sequence.incrementAndGet());
        Message message = Message.obtain(handler, runnable);
        message.obj = this;
        message.sendToTarget();
    }

    public void cancel() {
        // Repeated cancels return early, so notifyChanged and finishRunning run once per cancelled
        // state.
        if (state.isCancelled())
            return;

        state.setCancelled();
        worker.notifyChanged();
        worker.finishRunning();
    }

    public Task<T> addListener(StepListener2 listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * 获取SharedPreferences
     */
    PrefsStore getPrefs() {
        return PrefsStore.get("mc_task_" + getName());
    }

    /**
     * 获取全局的SharedPreferences
     */
    PrefsStore getGlobalPrefs() {
        return PrefsStore.get("mc_task");
    }

    /**
     * Points the composite and every non-null Task listener at the executor of the node now
     * running. TaskNode.execute calls this on each step.
     */
    void setContext(AbstractTask context) {
        compositeListener.context = context;
        for (StepListener2 listener : listeners) {
            if (listener != null)
                listener.context = context;
        }
    }

    public synchronized void reset() {
        worker.reset();
        getPrefs().edit().clear().commit();
    }

    static void quitThread() {
        thread.quit();
    }

    private void releaseResources() {
        state.setFinished();
        worker.notifyChanged();
    }

    private static class TaskRunnable implements Runnable {

        private Task<?> task;
        private int requestId;

        private TaskRunnable(Task<?> task, int requestId) {
            this.task = task;
            this.requestId = requestId;
        }

        /**
         * Example: two starts are posted as 5 and 6. When runnable 5 runs, the sequence is already
         * 6, so it returns and only 6 executes.
         */
        @Override
        public void run() {
            // 只执行最后一次请求
            if (sequence.get() != requestId)
                return;
            TaskRegistry.register(task.getName(), task);
            current = task;
            task.state.setStarted();
            task.worker.execute(false);
            // After the worker returns, a Task that can still run is marked finished; otherwise it
            // goes back to idle.
            if (task.canRun())
                task.releaseResources();
            else
                task.state.setIdle();
        }
    }
}
