/*
 * Step that hands its input on unchanged; checkEnd is false for a null value or once the task
 * cannot continue.
 */
package com.yj.mcsdk.task;

final class PassThroughTask extends AbstractTask {

    @Override
    protected Object execute(Object start, Object end, Task step, StepListener listener) {
        return start;
    }

    @Override
    protected boolean checkEnd(Object end) {
        return end != null && canContinue();
    }
}
