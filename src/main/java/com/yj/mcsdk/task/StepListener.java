/*
 * Base class for listeners on a single TaskNode. Every hook is an empty method meant to be
 * overridden. StepDispatcher decides which hooks a node event reaches, calling some at once and
 * queuing others through the node's tracker. Start and End are the node's input and output value
 * types.
 */
package com.yj.mcsdk.task;

/**
 * TaskNode链表内部的监听对象
 * @param <Start> 当前Task的输入值
 * @param <End> 当前执行的Task的返回值
 */
public class StepListener<Start, End> {
    /**
     * Executor of the node the listener is attached to. It is set by TaskNode.addListener, and by
     * the TaskNode constructor for its own StepDispatcher.
     */
    AbstractTask<Start, End> context;

    /**
     * @param task         当前任务
     * @param currentValue 当前任务的输入值
     * @param endValue     当前任务的返回值，也就是下个任务的参数
     * @param state        任务当前状态
     */
    public void onChainStart(Task task, Start currentValue, End endValue, TaskState state, boolean forward) {

    }


    /**
     * Called at once by StepDispatcher.onStepEdge, before the queued onStepEdge for the same
     * event.
     */
    public void onStepStartEdge(Task task, Start currentValue, End endValue, TaskState state, boolean forward, boolean isSkip) {

    }

    /**
     * Called at once by StepDispatcher.onChainStart; onChainStart itself arrives later through the
     * tracker.
     */
    public void onChainResume(Task task, Start currentValue, End endValue, TaskState state, boolean forward) {

    }

    public void onChainEnd(Task task, Start currentValue, End endValue, TaskState state, boolean forward) {

    }

    public void onChainCancel(Task task, Start currentValue, End endValue, TaskState state, boolean forward) {

    }

    public void onChainPause(Task task, Start currentValue, End endValue, TaskState state, boolean forward) {

    }

    public void onChainFinish(Task task, Start currentValue, End endValue, TaskState state, boolean forward) {

    }

    public void onProgress(Task task, Start currentValue, End endValue, TaskState state, float progress, float max, boolean forward) {

    }

    public void onStatusChanged(Task task, Start currentValue, End endValue, TaskState state, StepStatus status, boolean forward) {

    }
    public void onStepEnd(Task task, Start currentValue, End endValue, TaskState state, boolean forward) {

    }

    public void onStepEdge(Task task, Start currentValue, End endValue, TaskState state, boolean forward, boolean isSkip) {

    }


    public void onStepStart(Task task, Start currentValue, End endValue, TaskState state, boolean forward) {

    }

    public void onProgressAfter(Task task, Start currentValue, End endValue, TaskState state, float progress, float max, boolean forward) {

    }

    public void onStatusAfter(Task task, Start currentValue, End endValue, TaskState state, StepStatus status, boolean forward) {

    }

    /**
     * Convenience entry that forwards straight to onStatusChanged, so overriding onStatusChanged
     * also covers onStep.
     */
    public void onStep(Task task, Start currentValue, End endValue, TaskState state, StepStatus status, boolean forward) {
        onStatusChanged(task, currentValue, endValue, state, status, forward);
    }
}
