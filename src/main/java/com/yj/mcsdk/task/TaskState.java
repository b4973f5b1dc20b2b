/*
 * Lifecycle flags for one task, each access guarded by the object's own lock. There are three
 * bits: started (1), running (2) and cancelled (16). setStarted and setCancelled overwrite all
 * flags. setRunning, setStopped, setCompleted, setFinished and the clear methods change only one
 * bit, and reset and setIdle zero everything.
 */
package com.yj.mcsdk.task;

import android.util.SparseArray;

public class TaskState {

    private volatile int flags=0;


    private volatile int currentStep=0;

    private volatile int extra=0;

    private SparseArray<Object> values=new SparseArray<>();

    public synchronized void setCancelled() {
        // Replacing the flags drops started and running, so a cancelled state is also not started
        // and canContinue turns false.
        this.flags = STATUS_CANCELLED;
    }

    public synchronized boolean isCancelled() {
        return hasFlag(STATUS_CANCELLED);
    }

    public synchronized boolean isRunning() {
        return hasFlag(STATUS_RUNNING);
    }

    public synchronized boolean isStarted() {
        return hasFlag(STATUS_STARTED);
    }

    public synchronized boolean isNotStarted() {
        return !isStarted();
    }

    public synchronized void setRunning() {
        this.flags = this.flags | STATUS_RUNNING;
    }


    public synchronized void reset() {
        this.flags = 0;
    }

    public synchronized void clearRunning() {
        this.flags = this.flags & ~STATUS_RUNNING;
    }

    public synchronized void setStarted() {
        // Also drops cancelled and running: starting after a cancel leaves flags at 1.
        this.flags = STATUS_STARTED;
    }

    public synchronized void clearStarted() {
        this.flags = this.flags & ~STATUS_STARTED;
    }


    private static final int STATUS_CANCELLED = 1 << 4;
    private static final int STATUS_RUNNING = 1 << 1;
    private static final int STATUS_STARTED = 1;

    public final TaskState self = this;

    @Override
    public String toString() {
        // Prints the raw bit mask, for example state=3 for started and running.
        return "State{" +
                "state=" + flags +
                ", currentStep=" + currentStep +
                '}';
    }

    private synchronized boolean hasFlag(int flag) {
        // Example: flags 3 (started and running) and flag 2 give 2 & 3 = 2, which is non-zero, so
        // this is true.
        return (flag & flags) != 0;
    }

    public synchronized void setIdle() {
        this.flags = 0;
    }

    /** Stopped: the running (hold) bit makes the chain wait at its next check. */
    public synchronized void setStopped() {
        this.flags = this.flags | STATUS_RUNNING;
    }

    /** Completed: the hold is released and the chain goes on. */
    public synchronized void setCompleted() {
        this.flags = this.flags & ~STATUS_RUNNING;
    }

    public synchronized void setFinished() {
        // Same effect as setCompleted and clearRunning.
        this.flags = this.flags & ~STATUS_RUNNING;
    }
}
