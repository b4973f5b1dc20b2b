/*
 * Runnable that sends one onChainCancel notice to the step's compositeListener.
 */
package com.yj.mcsdk.task;

class StepFailRunnable implements Runnable {
    @Override
    public void run() {
        // index and total come from the dispatcher owner's depth and getDepth() at run time.
        step.compositeListener.onChainCancel(step, state, dispatcher.owner.depth, dispatcher.owner.getDepth(), flag);
    }

    final Task step;
    final TaskState state;
    final boolean flag;
    final StepDispatcher dispatcher;


    StepFailRunnable(StepDispatcher dispatcher, Task step, TaskState state, boolean flag) {
        this.dispatcher = dispatcher;
        this.step = step;
        this.state = state;
        this.flag = flag;
    }
}
