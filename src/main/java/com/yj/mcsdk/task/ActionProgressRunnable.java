/*
 * Runnable that makes one deferred listener.onProgress call with the step, values, state, a
 * current and max pair, and a flag.
 */
package com.yj.mcsdk.task;

class ActionProgressRunnable <Start,End>implements Runnable {
    @Override
    public void run() {
        // Nothing ties current to max: a current of 5 with a max of 4 reaches the listener
        // unchanged.
        listener.onProgress(step, start, end, state, current, max, flag);
    }

    final Task step;
    final TaskState state;
    final float current;
    final float max;
    final boolean flag;
    final StepDispatcher dispatcher;
    final StepListener<Start,End> listener;
    final Start start;
    final End end;

    ActionProgressRunnable(StepDispatcher dispatcher, StepListener<Start,End> listener, Task step, Start start,End end, TaskState state, float current,float max, boolean flag) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.step = step;
        this.start = start;
        this.end = end;
        this.state = state;
        this.current = current;
        this.max = max;
        this.flag = flag;
    }
}
