/*
 * Base for one step of a task chain: a subclass turns a Start value into an End value in execute,
 * and checkEnd decides whether that End is acceptable. The step reads a shared TaskState, where
 * canContinue means started and not cancelled. The running bit acts as a hold: runStep waits on
 * it, polling every 200 ms, until it clears or the task stops. The task field supplies the two
 * prefs stores, and the empty on... hooks are there to be overridden.
 */
package com.yj.mcsdk.task;

import android.content.Context;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.manager.TaskManager;

import org.json.JSONException;

public abstract class AbstractTask<Start, End> {
    TaskState state;
    /**
     * Does the step's work on the calling thread and may block there, as PhoneStatePermissionTask
     * does; the steps in this package test the returned End in their own checkEnd.
     */
    protected abstract End execute(Start start, End end, Task step, StepListener<Start, End> listener) throws JSONException;

    protected void onStart(Task step, Start start, End end, TaskState state) {

    }

    protected void onProgress(Task step, Start start, End end, TaskState state, float current, float total) {
    }

    protected void onStatus(Task step, Start start, End end, TaskState state, StepStatus status) {
    }

    protected void onFlag(Task step, Start start, End end, boolean flag) {
    }

    /**
     * True only when both values are non-null; the state is not consulted.
     */
    protected boolean isValidPair(Start start, End end) {
        return start != null && end != null;
    }

    protected void onEnter(Task step, Start start, End end, TaskState state) {
    }

    protected void onExit(Task step, Start start, End end, TaskState state) {
    }

    protected void onFinish(Task step, Start start, End end, TaskState state) {
    }

    protected void onCancel(Task step, Start start, End end, TaskState state) {
    }

    protected void onReset() {
    }


    /**
     * Needs task to be set first, as ValueTask's constructor does; while task is still null this
     * throws NullPointerException, and so does prefs().
     */
    protected final com.yj.mcsdk.storage.PrefsStore globalPrefs() {
        return task.getGlobalPrefs();
    }

    public final TaskState state() {
        return state;
    }

    protected final com.yj.mcsdk.storage.PrefsStore prefs() {
        return task.getPrefs();
    }

    boolean finished;
    protected String describe() {
        return null;
    }


    public final boolean isFinished() {
        return finished;
    }

    protected End initialEnd(Task step, Start start) {
        return null;
    }

    /**
     * The default ignores end and only reports whether the task is started and not cancelled; the
     * overrides in this package AND this with their own test of end.
     */
    protected boolean checkEnd(End end) {
        return canContinue();
    }

    Task task;

    boolean valid = true;

    public final boolean isValid() {
        return valid;
    }

    /**
     * setCancelled and setStarted each replace all flags, so those two never leave started and
     * cancelled set together, and a cancel makes this false by clearing started.
     */
    public final boolean canContinue() {
        return state.isStarted() && !state.isCancelled();
    }


    /**
     * Read by isResumeMode and StepListener2.getCount; both 0 and 1 count as a first run.
     */
    int count = 0;


    int depth;

    protected final Context getContext() {
        return ActivityTracker.getApplicationContext();
    }

    /**
     * Resets the group TaskManager keeps for this step, if there is one; an override that does not
     * call super skips that reset.
     */
    protected void onDone(Task step) {
        if (TaskManager.hasTaskGroup(this)) {
            TaskManager.getTaskGroup(this).reset();
        }
    }

    /**
     * Holds the calling thread while the running bit is set. If the bit is clear on entry, no
     * listener is called and canContinue is returned. Otherwise the listener hears onChainCancel,
     * the thread waits until the bit drops or the task stops, and onChainEnd follows only if the
     * task may still go on. Example: a cancel during the wait replaces every flag, the loop exits
     * within about 200 ms, onChainEnd is skipped and false is returned.
     */
    protected final boolean runStep(StepListener<Start, End> listener, Task step, Start start, End end) {
        if (!state.isRunning()) {
            return canContinue();
        }
        listener.onChainCancel(step, start, end, state(), finished);

        // block while the running flag is set and the task may still continue
        while (state.isRunning() && canContinue()) {
            synchronized (this) {
                try {
                    // The timed wait rechecks the flags every 200 ms even if nobody calls
                    // notifyAll; ValueTask.notifyChanged locks this same object and can wake it
                    // sooner.
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (canContinue()) {
            listener.onChainEnd(step, start, end, state(), finished);
        }
        return canContinue();
    }

    /** Set while a restarted chain should re-announce this finished step. */
    boolean pending = true;
    /** The last listener flag TaskNode passed in (the previous step was skipped). */
    boolean forward;

    /**
     * Releases a thread held in runStep by clearing only the running bit.
     */
    void stopRunning() {
        state.clearRunning();
    }

    protected void reset(Task step) {
        onReset();
    }

    // Names the steps use for the same slots: state, forward flag, prefs and wait.
    public final TaskState getState() { return state; }
    public final TaskState getIndex() { return state; }
    public final TaskState getPrefs() { return state; }
    public final TaskState getActionIndex() { return state; }
    public final TaskState getTaskType() { return state; }
    public final TaskState getTaskState() { return state; }
    public final TaskState getChain() { return state; }
    public final boolean isFinal() { return forward; }
    public final boolean isEdge() { return forward; }
    public final boolean isListening() { return forward; }
    public final boolean getTag() { return forward; }
    public final boolean getActionCount() { return forward; }
    public final boolean isSucceeded() { return forward; }
    public final boolean getTaskData() { return forward; }
    public final boolean isFirst() { return forward; }
    public final boolean isSilent() { return forward; }
    public final boolean shouldNotify() { return forward; }
    public final boolean isChained() { return forward; }
    public final boolean isActive() { return forward; }
    /**
     * Both report canContinue, not TaskState.isRunning, so a step held by the running bit still
     * answers true here.
     */
    public final boolean complete() { return canContinue(); }
    public final boolean isRunning() { return canContinue(); }
    /** The first run of this step in this Task: the server's current step replaces the saved one. */
    protected final boolean isResumeMode() { return count <= 1; }
    protected final boolean isResuming() { return count <= 1; }
    protected final com.yj.mcsdk.storage.PrefsStore getGlobalPrefs() { return globalPrefs(); }
    protected final com.yj.mcsdk.storage.PrefsStore getGlobalPreferences() { return globalPrefs(); }
    protected final com.yj.mcsdk.storage.PrefsStore getPreferences() { return globalPrefs(); }
    protected final com.yj.mcsdk.storage.PrefsStore getTaskPreferences() { return prefs(); }
    protected final com.yj.mcsdk.storage.PrefsStore getStatePrefs() { return prefs(); }
    /**
     * Each of these five only forwards to runStep.
     */
    protected final boolean canContinue(StepListener<Start, End> l, Task step, Start start, End end) { return runStep(l, step, start, end); }
    protected final boolean shouldContinue(StepListener<Start, End> l, Task step, Start start, End end) { return runStep(l, step, start, end); }
    protected final boolean checkStep(StepListener<Start, End> l, Task step, Start start, End end) { return runStep(l, step, start, end); }
    protected final boolean checkContinue(StepListener<Start, End> l, Task step, Start start, End end) { return runStep(l, step, start, end); }
    protected final boolean checkProgress(StepListener<Start, End> l, Task step, Start start, End end) { return runStep(l, step, start, end); }
}
