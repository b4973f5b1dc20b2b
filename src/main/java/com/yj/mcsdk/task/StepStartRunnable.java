/*
 * Runnable that sends one onStepEnd notice to the step's compositeListener.
 */
package com.yj.mcsdk.task;

class StepStartRunnable implements Runnable {
    @Override
    public void run() {
        // index and total come from the dispatcher owner's depth and getDepth() at run time.
        step.compositeListener.onStepEnd(step, state, dispatcher.owner.depth, dispatcher.owner.getDepth(), flag);
    }

    final Task step;
    final TaskState state;
    final boolean flag;
    final StepDispatcher dispatcher;


    StepStartRunnable(StepDispatcher dispatcher, Task step, TaskState state, boolean flag) {
        this.dispatcher = dispatcher;
        this.step = step;
        this.state = state;
        this.flag = flag;
    }
}
