/*
 * Runnable that makes one deferred listener.onChainEnd call with the arguments given to its
 * constructor.
 */
package com.yj.mcsdk.task;

class ActionStartRunnable<Start,End> implements Runnable {
    @Override
    public void run() {
        // Only the state reference is captured, so the listener reads the flags current at run
        // time.
        listener.onChainEnd(step, start, end, state, flag);
    }

    final Task step;
    final TaskState state;
    final boolean flag;
    final StepDispatcher dispatcher;

    final StepListener<Start,End> listener;
    final Start start;
    final End end;

    ActionStartRunnable(StepDispatcher dispatcher, StepListener<Start,End> listener, Task step, Start start,End end, TaskState state, boolean flag) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.step = step;
        this.start = start;
        this.end = end;
        this.state = state;
        this.flag = flag;
    }
}
