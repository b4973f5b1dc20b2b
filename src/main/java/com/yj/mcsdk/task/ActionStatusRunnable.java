/*
 * Runnable that makes one deferred listener.onStatusChanged call, passing the given StepStatus
 * between the state and the flag.
 */
package com.yj.mcsdk.task;

class ActionStatusRunnable <Start,End>implements Runnable {
    @Override
    public void run() {
        // The status value is the one fixed at construction, while the state object is read as it
        // is when this runs.
        listener.onStatusChanged(step, start, end, state,status,  flag);
    }

    final Task step;
    final TaskState state;
    final StepStatus status;
    final boolean flag;
    final StepDispatcher dispatcher;
    final StepListener<Start,End> listener;
    final Start start;
    final End end;

    ActionStatusRunnable(StepDispatcher dispatcher, StepListener<Start,End> listener, Task step, Start start,End end, TaskState state, StepStatus status,boolean flag) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.step = step;
        this.start = start;
        this.end = end;
        this.state = state;
        this.status=status;
        this.flag = flag;
    }
}
