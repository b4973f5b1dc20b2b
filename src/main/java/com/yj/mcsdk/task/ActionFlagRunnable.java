/*
 * Runnable that makes one deferred listener.onStepEdge call, carrying two booleans besides the
 * step, values and state.
 */
package com.yj.mcsdk.task;

class ActionFlagRunnable<Start,End> implements Runnable {
    @Override
    public void run() {
        // flag and secondFlag reach the listener in that order; the state object is read as it is
        // when this runs.
        listener.onStepEdge(step,start,end, state,flag,secondFlag);
    }

    final Task step;
    final TaskState state;
    final boolean flag;
    final boolean secondFlag;
    final StepDispatcher dispatcher;
    final StepListener<Start,End> listener;
    final Start start;
    final End end;

    ActionFlagRunnable(StepDispatcher dispatcher, StepListener<Start,End> listener, Task step,Start start,End end,TaskState state, boolean flag,boolean secondFlag) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.step = step;
        this.start = start;
        this.end = end;
        this.state = state;
        this.flag = flag;
        this.secondFlag = secondFlag;
    }
}
