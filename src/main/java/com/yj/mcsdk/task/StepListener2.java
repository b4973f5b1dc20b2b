/*
 * Listener base whose callbacks are all empty, so a subclass overrides only the events it needs.
 * Each callback gets the Task, its TaskState, and index and total values; the Step...Runnable
 * classes fill these from the dispatcher owner's depth and getDepth(). The boolean parameters
 * carry the flags those runnables captured. When context is set, it is the step whose run count
 * getCount reports.
 */
package com.yj.mcsdk.task;

public class StepListener2 {

    /**
     * May be null, in which case getCount and getMode return 0.
     */
    AbstractTask<?, ?> context;

    public final int getCount() {
        return context == null ? 0 : context.count;
    }

    /** 1 on the first run of the current step. */
    public final int getMode() {
        // Same value as getCount, so 0 when context is null.
        return getCount();
    }

    /**
     * Called by StepProgressRunnable with its captured current and max.
     */
    public void onProgress(Task step, TaskState state, int index, int total, float current, float max, boolean chainEnd) {
    }

    /**
     * Called by StepStartRunnable.
     */
    public void onStepEnd(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }


    /**
     * Called by StepFlagRunnable, with its two flags in order.
     */
    public void onStepEdge(Task step, TaskState state, int index, int total, boolean chainStart, boolean chainEnd) {
    }


    public void onStatusChanged(Task step, TaskState state, StepStatus status, int index, int total, boolean chainEnd) {
    }

    public void onProgressAfter(Task step, TaskState state, int index, int total, float current, float max, boolean chainEnd) {
    }

    public void onStepStart(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }

    public void onStepStartEdge(Task step, TaskState state, int index, int total, boolean chainStart, boolean chainEnd) {
    }

    /**
     * Called by StepStatusRunnable with the captured status.
     */
    public void onStatusAfter(Task step, TaskState state, StepStatus status, int index, int total, boolean chainEnd) {
    }

    /**
     * Called by both StepCancelRunnable and StepSkipRunnable.
     */
    public void onChainStart(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }

    public void onChainEnd(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }

    /**
     * Called by StepFailRunnable.
     */
    public void onChainCancel(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }

    public void onChainPause(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }

    /**
     * Called by StepEndRunnable.
     */
    public void onChainResume(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }

    public void onChainFinish(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }


    public void onChainStartAsync(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }

    public void onChainEndAsync(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }

    public void onStepEdgeAsync(Task step, TaskState state, int index, int total, boolean chainStart, boolean chainEnd) {
    }

    public void onProgressAsync(Task step, TaskState state, int index, int total, float current, float max, boolean chainEnd) {
    }

    public void onChainPauseAsync(Task step, TaskState state, int index, int total, boolean chainEnd) {
    }

    public void onStatusChangedAsync(Task step, TaskState state, StepStatus status, int index, int total, boolean chainEnd) {
    }

}
