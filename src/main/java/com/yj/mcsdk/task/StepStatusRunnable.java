/*
 * Runnable that sends one onStatusAfter notice, with a captured StepStatus, to the step's
 * compositeListener.
 */
package com.yj.mcsdk.task;

class StepStatusRunnable implements Runnable {
    @Override
    public void run() {
        // status is passed before the owner's depth and getDepth(), which are read at run time.
        step.compositeListener.onStatusAfter(step, state, status, dispatcher.owner.depth,dispatcher.owner.getDepth(), flag);
    }

    final Task step;
    final TaskState state;
    final StepStatus status;
    final boolean flag;
    final StepDispatcher dispatcher;


    StepStatusRunnable(StepDispatcher dispatcher, Task step, TaskState state, StepStatus status,boolean flag) {
        this.dispatcher = dispatcher;
        this.step = step;
        this.state = state;
        this.status=status;
        this.flag = flag;
    }
}
