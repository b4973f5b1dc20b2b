/*
 * Builds and runs a singly linked chain of steps. Each node holds an AbstractTask executor, the
 * value handed in by the previous node and the value it produced. then appends a node that shares
 * the Task and its TaskState and sits one level deeper. execute moves a node through IDLE, RUNNING
 * and COMPLETED; on success it feeds endValue to the next node and executes it, so one call drives
 * the rest of the chain. Step events go to a StepDispatcher, which relays them to the executor,
 * the Task's listeners and this node's listeners.
 */
package com.yj.mcsdk.task;

import android.text.TextUtils;

import com.yj.mcsdk.manager.TaskManager;
import com.yj.mcsdk.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 从结构上来看可以看成一个链表的节点
 * @param <Start> 起始Task返回的值
 * @param <Current> 上一个执行完成的Task返回的值
 * @param <End> 当前执行的Task返回的值
 */
public class TaskNode<Start, Current, End> {
    //上一个执行完成的Task返回的值
    protected Current currentValue;
    //执行器
    protected final AbstractTask<Current, End> context;
    //当前Task返回的值
    protected End endValue;
    //监听的回调集合
    List<StepListener<Current, End>> listeners = Collections.synchronizedList(new ArrayList<StepListener<Current, End>>());
    //下一个TaskNode
    protected TaskNode<Start, End, ?> next;
    //上一个TaskNode
    protected TaskNode<Start, ?, Current> prev;
    //Task，是一个具体的任务，并且需要执行
    protected Task<Start> task;
    //执行栈的层级
    protected int depth;
    //当前执行状态
    private volatile TaskPhase state = TaskPhase.IDLE;
    /**
     * Group obtained for this node from TaskManager; StepDispatcher submits every queued callback
     * to it.
     */
    TaskManager.TaskGroup tracker = TaskManager.getTaskGroup(this);
    /**
     * -1 means not yet computed. Once set it is never recomputed, so nodes appended after the
     * first getDepth call are not counted.
     */
    private int cachedDepth = -1;
    /**
     * Created in a field initializer, so it already exists when the constructor body hands it the
     * executor.
     */
    private StepListener<Current, End> internalListener = new StepDispatcher<Current, End>(this);

    /**
     * @param context TaskNode的执行器
     */
    TaskNode(AbstractTask<Current, End> context) {
        this.context = context;
        internalListener.context = context;
    }

    /**
     * 返回链中最后一个TaskNode的深度，结果会被缓存
     *
     * @return 当前TaskNode链的深度
     */
    final int getDepth() {
        if (cachedDepth == -1) {
            cachedDepth = computeDepth();
        }
        return cachedDepth;
    }

    /**
     * Walks the next links and keeps the last node's depth; for a chain with depths 0, 1 and 2,
     * every node returns 2.
     */
    private int computeDepth() {
        int i = depth;
        for (TaskNode<Start, ?, ?> node = this; node != null; node = node.next)
            i = node.depth;
        return i;
    }

    /**
     * 判断TaskNode链是否执行完成
     */
    boolean isCompleted() {
        // True only when this node and every later node have reached COMPLETED.
        return state == TaskPhase.COMPLETED && (next == null || next.isCompleted());
    }

    void clearPending() {
        context.pending = false;
        if (next != null)
            next.clearPending();
    }

    void clearListeners() {
        listeners.clear();
    }

    public <T> TaskNode<Start, End, T> then(AbstractTask<End, T> value) {
        // Reuses this node's Task, so every node in a chain shares one Task.
        return then(value, task);
    }

    void finishRunning() {
        if (state == TaskPhase.RUNNING) {
            // Wakes a thread waiting on the executor's monitor; the synchronized block is needed
            // because Object.notify requires holding that lock. The node's own phase is left
            // unchanged.
            synchronized (context) {
                context.notify();
            }
            if (this.task.state.isCancelled())
                this.context.onFinish(task, currentValue, endValue, task.state);
            context.stopRunning();
        }
        // Continues down the chain whatever this node's phase was.
        if (next != null)
            next.finishRunning();
    }

    public <T> TaskNode<Start, End, T> add(AbstractTask<End, T> value) {
        return then(value);
    }

    public <T> TaskNode<Start, End, T> addAction(AbstractTask<End, T> value) {
        return then(value);
    }

    public <T> TaskNode<Start, End, T> setHandler(AbstractTask<End, T> value) {
        return then(value);
    }

    public <T> TaskNode<Start, End, T> addTask(AbstractTask<End, T> value) {
        return then(value);
    }

    public Task<Start> build() {
        return task;
    }

    public Task<Start> getTask() {
        return task;
    }

    /**
     * 创建后一个TaskNode
     */
    protected <T> TaskNode<Start, End, T> then(AbstractTask<End, T> otherValueTask, Task<Start> current) {
        TaskNode<Start, End, T> otherTaskNode = new TaskNode<>(otherValueTask);
        // The new executor is given the Task's TaskState object itself, so a cancel or stop on the
        // Task is seen by every step. Calling then twice on one node replaces its next link.
        otherTaskNode.depth = this.depth + 1;
        otherTaskNode.task = current;
        otherValueTask.state = current.state;
        otherValueTask.depth = otherTaskNode.depth;
        otherValueTask.task = current;
        otherTaskNode.prev = this;
        this.next = otherTaskNode;
        return otherTaskNode;
    }

    public TaskNode<Start, Current, End> addListener(StepListener<Current, End> listener) {
        // Listeners equal to one already present are ignored; a newly added listener gets this
        // node's executor as its context.
        if (listeners.contains(listener))
            return this;
        listeners.add(listener);
        listener.context = context;
        return this;
    }

    /**
     * 执行TaskNode链表中的Task
     */
    final void execute(boolean forward) {
        AbstractTask<Current, End> context = this.context;
        // Counts every entry, including re-entries from the COMPLETED branch.
        context.count++;
        if (!TextUtils.isEmpty(context.describe()))
            Logger.log(this.context.describe());
        context = this.context;
        context.forward = forward;
        // Points the Task's listeners at this node's executor before any event fires.
        task.setContext(context);

        switch (state) {
            case IDLE:
                try {
                    //TaskNode状态切换为正在运行状态中
                    state = TaskPhase.RUNNING;
                    endValue = this.context.initialEnd(task, currentValue);

                    if (!this.context.runStep(internalListener, task, currentValue, endValue)) {
                        state = TaskPhase.IDLE;
                        return;
                    }

                    //回调TaskNode中的StepListener接口的实现类StepDispatcher的方法
                    internalListener.onChainStart(task, currentValue, endValue, task.state, forward);

                    if (!this.context.runStep(internalListener, task, currentValue, endValue)) {
                        state = TaskPhase.IDLE;
                        return;
                    }
                    //已完成时跳过执行，其结果也作为下一个TaskNode的参数
                    boolean skipped = this.context.isValidPair(currentValue, endValue);
                    // skipped is true when isValidPair accepts the stored pair. In that case
                    // execute is not called, and the step counts as done with isSkip true.
                    boolean result;
                    if (!skipped) {
                        if (!this.context.runStep(internalListener, task, currentValue, endValue)) {
                            internalListener.onChainPause(task, currentValue, endValue, task.state, forward);
                            state = TaskPhase.IDLE;
                            return;
                        }
                        // The executor receives internalListener so it can raise progress and
                        // status events while it works.
                        endValue = this.context.execute(currentValue, endValue, task, internalListener);
                        result = this.context.checkEnd(endValue);
                        if (!result) {
                            internalListener.onChainPause(task, currentValue, endValue, task.state, forward);
                        }
                        // onFlag runs in both cases: after onChainPause on failure, and before
                        // onStepEdge on success.
                        this.context.onFlag(task, currentValue, endValue, result);
                        if (result) {
                            internalListener.onStepEdge(task, currentValue, endValue, task.state, forward, false);
                        }
                    } else {
                        internalListener.onStepEdge(task, currentValue, endValue, task.state, forward, true);
                        result = skipped;
                    }
                    if (result) {
                        state = TaskPhase.COMPLETED;
                        if (next != null) {
                            next.currentValue = endValue;
                            // The next node gets endValue as its input and receives skipped as its
                            // forward argument.
                            next.execute(skipped);
                        }
                    } else
                        state = TaskPhase.IDLE;
                } catch (Exception ex) {
                    // Any exception puts the node back to IDLE, so a later execute retries from
                    // the start; the error is only printed.
                    state = TaskPhase.IDLE;
                    ex.printStackTrace();
                }
                break;
            case RUNNING:
                // Re-entering a node that is still RUNNING cancels the shared state, resets the
                // node to IDLE and restarts the Task through start, which the 400 ms name throttle
                // may drop.
                context.getState().setCancelled();
                state = TaskPhase.IDLE;
                task.start();
                break;
            case COMPLETED:
                // A completed node whose endValue still passes checkEnd is not run again. It
                // reports a skipped edge only while pending is set, then moves on with forward
                // true. Otherwise it drops to IDLE and runs afresh through the IDLE branch.
                if (this.context.checkEnd(endValue)) {
                    if (context.pending) {
                        internalListener.onStepEdge(task, currentValue, endValue, task.state, forward, true);
                    }
                    if (next != null)
                        next.execute(true);
                } else {
                    state = TaskPhase.IDLE;
                    execute(forward);
                }
                break;
        }
    }

    void reset() {
        // Resets every node from here to the end and empties their listener lists; cachedDepth is
        // kept.
        context.reset(task);
        state = TaskPhase.IDLE;
        clearListeners();
        if (next != null)
            next.reset();
    }

}
