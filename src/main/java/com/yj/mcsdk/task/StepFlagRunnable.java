/*
 * Runnable that sends one onStepEdge notice, with two flags, to the step's compositeListener.
 */
package com.yj.mcsdk.task;

class StepFlagRunnable implements Runnable {
    @Override
    public void run() {
        // flag and secondFlag are passed in that order, after the owner's depth and getDepth()
        // read at run time.
        step.compositeListener.onStepEdge(step, state, dispatcher.owner.depth, dispatcher.owner.getDepth(),flag,secondFlag);
    }

    final Task step;
    final TaskState state;
    final boolean flag;
    final boolean secondFlag;
    final StepDispatcher dispatcher;


    StepFlagRunnable(StepDispatcher dispatcher, Task step, TaskState state, boolean flag,boolean secondFlag) {
        this.dispatcher = dispatcher;
        this.step = step;
        this.state = state;
        this.flag = flag;
        this.secondFlag = secondFlag;
    }
}
