/*
 * Fans each StepListener2 callback it overrides out to every listener in its owner Task's list, in
 * list order and on the calling thread. StepDispatcher calls the plain methods directly and the
 * Async ones from runnables handed to the node's tracker, so each listener sees both forms. The
 * list is read live on every event, so listeners added to the Task later are included from the
 * next event on. onChainEnd and onChainCancel are not overridden here, so those calls run
 * StepListener2's own versions.
 */
package com.yj.mcsdk.task;

/**
 * 组合对象的工具类
 */
class CompositeListener extends StepListener2 {
    /**
     * The Task whose listeners list is read on every callback; only the reference is held.
     */
    final Task<?> owner;

    CompositeListener(Task owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(Task currentTask, TaskState state, StepStatus status, int depth, int max, boolean min) {
        // A null entry ends the loop, so it and every listener after it miss this event. The same
        // holds in each method below.
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onStatusChanged(currentTask, state, status, depth, max, min);
        }
    }

    @Override
    public void onStepEdge(Task currentTask, TaskState state, int depth, int max, boolean min, boolean step) {
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onStepEdge(currentTask, state, depth, max, min, step);
        }
    }

    @Override
    public void onChainStartAsync(Task currentTask, TaskState state, int depth, int max, boolean min) {
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onChainStartAsync(currentTask, state, depth, max, min);
        }
    }

    @Override
    public void onChainStart(Task currentTask, TaskState state, int depth, int max, boolean min) {
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onChainStart(currentTask, state, depth, max, min);
        }
    }
    @Override
    public void onChainEndAsync(Task currentTask, TaskState state, int depth, int max, boolean min) {
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onChainEndAsync(currentTask, state, depth, max, min);
        }
    }
    @Override
    public void onChainPause(Task currentTask, TaskState state, int depth, int max, boolean min) {
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onChainPause(currentTask, state, depth, max, min);
        }
    }

    @Override
    public void onChainPauseAsync(Task currentTask, TaskState state, int depth, int max, boolean min) {
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onChainPauseAsync(currentTask, state, depth, max, min);
        }
    }

    @Override
    public void onStepEdgeAsync(Task currentTask, TaskState state, int depth, int max, boolean min, boolean step) {
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onStepEdgeAsync(currentTask, state, depth, max, min, step);
        }
    }

    @Override
    public void onProgress(Task currentTask, TaskState state, int depth, int max, float min, float step, boolean binder) {
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onProgress(currentTask, state, depth, max, min, step, binder);
        }
    }

    @Override
    public void onProgressAsync(Task currentTask, TaskState state, int depth, int max, float min, float step, boolean binder) {
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onProgressAsync(currentTask, state, depth, max, min, step, binder);
        }
    }

    @Override
    public void onStatusChangedAsync(Task currentTask, TaskState state, StepStatus status, int depth, int max, boolean min) {
        for (StepListener2 listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onStatusChangedAsync(currentTask, state, status, depth, max, min);
        }
    }
}
