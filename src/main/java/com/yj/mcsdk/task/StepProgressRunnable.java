/*
 * Runnable that sends one onProgress notice, with a current and max pair, to the step's
 * compositeListener.
 */
package com.yj.mcsdk.task;

class StepProgressRunnable implements Runnable {
    @Override
    public void run() {
        // index and total are the owner's depth and getDepth() read at run time; current and max
        // are the captured values.
        step.compositeListener.onProgress(step, state,dispatcher.owner.depth,dispatcher.owner.getDepth(), current,max, flag);
    }

    final Task step;
    final TaskState state;
    final float current;
    final float max;
    final boolean flag;
    final StepDispatcher dispatcher;


    StepProgressRunnable(StepDispatcher dispatcher, Task step, TaskState state, float current,float max, boolean flag) {
        this.dispatcher = dispatcher;
        this.step = step;
        this.state = state;
        this.current = current;
        this.max = max;
        this.flag = flag;
    }
}
