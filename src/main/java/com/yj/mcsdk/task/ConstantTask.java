package com.yj.mcsdk.task;

/**
 * Ignores its input and always returns the value given at construction.
 */
class ConstantTask extends AbstractTask {
    final Object value;

    ConstantTask(Object value) {
        this.value = value;
    }


    @Override
    protected Object execute(Object start, Object end, Task step, StepListener listener) {
        // Passes start on as a String only when it is one; any other start is passed as null.
        return execute(start instanceof String ? (String) start : null, end, step, listener);
    }

    @Override
    protected boolean checkEnd(Object end) {
        // A null constant fails this check and stops the chain.
        return end != null && canContinue();
    }

    protected Object execute(String start, Object end, Task step, StepListener listener) {
        return value;
    }
}
