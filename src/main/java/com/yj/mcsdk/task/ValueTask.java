/*
 * Chain head that holds a constant. It wraps a ConstantTask, creates the Task for the chain, and
 * gives the step that Task's state, depth and reference. create returns the PassThroughTask node
 * appended after the head, so callers go on from there.
 */
package com.yj.mcsdk.task;

class ValueTask<V> extends TaskNode<V, String, V> {
    String name;

    private ValueTask(String name, V value) {
        super(new ConstantTask(value));
        depth = 0;
        this.name = name;
        task = new Task(this);
        // The step shares the Task's own TaskState object, so flags set through the Task are what
        // canContinue and runStep read.
        context.state = task.state;

        context.depth = depth;
        context.task = task;
    }


    /** True once every node of the chain has completed. */
    boolean canRun() {
        return isCompleted();
    }

    /** Wakes the steps waiting on their executor. */
    void notifyChanged() {
        // Each step object is locked in turn because notifyAll needs its monitor; this wakes
        // threads waiting on those objects, as in runStep, before their 200 ms timeout.
        for (TaskNode<?, ?, ?> node = this; node != null; node = node.next) {
            synchronized (node.context) {
                node.context.notifyAll();
            }
        }
    }

    @Override
    public <T> TaskNode<V, V, T> then(AbstractTask<V, T> next) {
        // Hands the head's Task on, so the appended node joins the same Task.
        return then(next, this.task);
    }

    static <T> TaskNode<T, T, T> create(String name, T value) {
        ValueTask node = new ValueTask(name, value);
        // Only the node's depth becomes -1; the ConstantTask keeps the 0 copied in the
        // constructor.
        node.depth = -1;
        return node.then(new PassThroughTask());
    }

    static TaskNode<String, String, String> create(String value) {
        // The value is used as the name as well.
        return create(value, value);
    }
}
