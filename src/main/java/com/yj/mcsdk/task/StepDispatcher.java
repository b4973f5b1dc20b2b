/*
 * Turns each step event raised on a TaskNode into three rounds of callbacks. First comes the
 * node's AbstractTask context hook. Next is the owning Task's compositeListener, called once
 * synchronously and again through a runnable given to the node's tracker. Last is every
 * StepListener registered on the node: each gets one method called at once and another queued on
 * the tracker. Depth passed on is the node's own depth, and max is the chain's last depth from
 * getDepth. Queued runnables capture the event arguments at submit time but read depth from the
 * node when they run. A null node listener stops the loop for the rest of that event.
 */
package com.yj.mcsdk.task;

/**
 *
 * TaskNode的内部监听，带有TaskNode的引用
 * @param <Current> TaskNode中的上一个执行的Task（也有可能是第一个）返回的值
 * @param <End> TaskNode中当前执行的Task返回的值
 *
 */
class StepDispatcher<Current, End> extends StepListener<Current, End> {
    /**
     * The node whose depth, listeners and tracker every event reads.
     */
    final TaskNode<?, Current, End> owner;
    StepDispatcher(TaskNode<?, Current, End> owner) {
        this.owner = owner;
    }

    /**
     * Mapped as follows: context.onEnter, then composite onStepEdge at once and onStepEdgeAsync
     * queued, then per node listener onStepStartEdge at once and onStepEdge queued. isSkip is true
     * when TaskNode found the pair already valid, or when it repeats a completed node with pending
     * set.
     */
    @Override
    public void onStepEdge(final Task task, final Current start, final End end,
                           final TaskState state, final boolean forward,
                           final boolean isSkip) {
        context.onEnter(task, start, end, state);

        //task.compositeListener内部做了对StepListener2的遍历，迭代每一个元素
        //都调用对应的方法，不分线程直接在当前线程回调
        task.compositeListener.onStepEdge(task, state, owner.depth, owner.getDepth(), forward, isSkip);
        // The composite's async call is queued before any node listener's, so it runs first if the
        // tracker keeps submit order.
        owner.tracker.submit(new StepFlagRunnable(this, task, state, forward, isSkip));
        for (final StepListener<Current, End> listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onStepStartEdge(task, start, end, state, forward, isSkip);
            owner.tracker.submit(new ActionFlagRunnable(this, listener, task, start, end, state, forward, isSkip));
        }
    }

    /**
     * Queued form of the composite onStepEdgeAsync call. It reads the owner's depth when it runs
     * rather than when it was queued.
     */
    private static class StepFlagRunnable<Current, End> implements Runnable {
        final StepDispatcher<Current, End> dispatcher;
        final Task task;
        final TaskState state;
        final boolean forward;
        final boolean isSkip;

        private StepFlagRunnable(StepDispatcher<Current, End> dispatcher,
                                 Task task,
                                 TaskState state,
                                 boolean forward,
                                 boolean isSkip) {
            this.dispatcher = dispatcher;
            this.task = task;
            this.state = state;
            this.forward = forward;
            this.isSkip = isSkip;
        }

        @Override
        public void run() {
            task.compositeListener
                    .onStepEdgeAsync(task, state, dispatcher.owner.depth, dispatcher.owner.getDepth(), forward, isSkip);
        }
    }

    /**
     * Queued once per node listener. It runs that listener's onStepEdge with the captured values,
     * after the synchronous onStepStartEdge the listener already received.
     */
    private static class ActionFlagRunnable<Start, End> implements Runnable {
        final StepListener<Start, End> listener;
        final Task task;
        final Start start;
        final End end;
        final TaskState state;
        final boolean forward;
        final boolean isSkip;
        final StepDispatcher dispatcher;

        private ActionFlagRunnable(StepDispatcher dispatcher, StepListener<Start, End> listener, Task task, Start start, End end, TaskState state, boolean forward, boolean isSkip) {
            this.dispatcher = dispatcher;
            this.listener = listener;
            this.task = task;
            this.start = start;
            this.end = end;
            this.state = state;
            this.forward = forward;
            this.isSkip = isSkip;
        }
        @Override
        public void run() {
            listener.onStepEdge(task, start, end, state, forward, isSkip);
        }
    }

    /**
     * Node listeners get onChainResume directly and onChainStart through the tracker.
     */
    @Override
    public void onChainStart(final Task task, final Current start, final End end, final TaskState state, final boolean forward) {
        // context.onStart fires before any listener, and the composite's onChainStartAsync is
        // queued ahead of the per-listener runnables.
        context.onStart(task, start, end, state);
        task.compositeListener.onChainStart(task, state, owner.depth, owner.getDepth(), forward);
        owner.tracker.submit(new StepCancelRunnable(this, task, state, forward));
        for (final StepListener<Current, End> listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onChainResume(task, start, end, state, forward);
            // This anonymous runnable captures the same final parameters that the named runnable
            // classes copy into fields.
            owner.tracker.submit(new Runnable() {
                @Override
                public void run() {
                    listener.onChainStart(task, start, end, state, forward);
                }
            });
        }
    }

    /**
     * Queued form of the composite onChainStartAsync call made by onChainStart.
     */
    private static class StepCancelRunnable<Current, End> implements Runnable {
        final StepDispatcher<Current, End> dispatcher;
        final Task task;
        final TaskState state;
        final boolean forward;

        private StepCancelRunnable(StepDispatcher<Current, End> dispatcher,
                                   Task task,
                                   TaskState state,
                                   boolean forward) {
            this.dispatcher = dispatcher;
            this.task = task;
            this.state = state;
            this.forward = forward;
        }

        @Override
        public void run() {
            task.compositeListener
                    .onChainStartAsync(task, state, dispatcher.owner.depth, dispatcher.owner.getDepth(), forward);
        }
    }

    private static class StepSkipRunnable<Current, End> implements Runnable {
        final StepDispatcher<Current, End> dispatcher;
        final Task task;
        final TaskState state;
        final boolean forward;

        private StepSkipRunnable(StepDispatcher<Current, End> dispatcher, Task task, TaskState state, boolean forward) {
            this.dispatcher = dispatcher;
            this.task = task;
            this.state = state;
            this.forward = forward;
        }
        @Override
        public void run() {
            task.compositeListener
                    .onChainStartAsync(task, state, dispatcher.owner.depth, dispatcher.owner.getDepth(), forward);
        }
    }

    @Override
    public void onChainEnd(Task task, Current start, End end, TaskState state, boolean forward) {
        // Mapped as follows: context.onExit, then composite onChainEnd at once and onChainEndAsync
        // queued, then per node listener onStepEnd at once and onStepStart queued.
        context.onExit(task, start, end, state);
        task.compositeListener.onChainEnd(task, state, owner.depth, owner.getDepth(), forward);
        owner.tracker.submit(new StepStartRunnable(this, task, state, forward));
        for (final StepListener<Current, End> listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onStepEnd(task, start, end, state, forward);
            owner.tracker.submit(new ActionStartRunnable(this, listener, task, start, end, state, forward));
        }

    }

    /**
     * Queued form of the composite onChainEndAsync call made by onChainEnd.
     */
    private static class StepStartRunnable<Current, End> implements Runnable {
        final StepDispatcher<Current, End> dispatcher;
        final Task task;
        final TaskState state;
        final boolean forward;

        private StepStartRunnable(StepDispatcher<Current, End> dispatcher,
                                   Task task,
                                   TaskState state,
                                   boolean forward) {
            this.dispatcher = dispatcher;
            this.task = task;
            this.state = state;
            this.forward = forward;
        }

        @Override
        public void run() {
            task.compositeListener
                    .onChainEndAsync(task, state, dispatcher.owner.depth, dispatcher.owner.getDepth(), forward);
        }
    }

    /**
     * Queued per node listener by onChainEnd; calls onStepStart with the captured values.
     */
    private static class ActionStartRunnable<Start, End> implements Runnable {
        final StepListener<Start, End> listener;
        final Task task;
        final Start start;
        final End end;
        final TaskState state;
        final boolean forward;
        final StepDispatcher dispatcher;

        private ActionStartRunnable(StepDispatcher dispatcher, StepListener<Start, End> listener, Task task, Start start, End end, TaskState state, boolean forward) {
            this.dispatcher = dispatcher;
            this.listener = listener;
            this.task = task;
            this.start = start;
            this.end = end;
            this.state = state;
            this.forward = forward;
        }
        @Override
        public void run() {
            listener.onStepStart(task, start, end, state, forward);
        }
    }

    @Override
    public void onChainCancel(Task task, Current start, End end, TaskState state, boolean forward) {
        // Mapped as follows: context.onCancel, then composite onChainCancel both at once and again
        // through StepEndRunnable, then per node listener onChainFinish both at once and queued.
        // Each node listener therefore gets onChainFinish twice for one cancel.
        context.onCancel(task, start, end, state);
        task.compositeListener.onChainCancel(task, state, owner.depth, owner.getDepth(), forward);
        owner.tracker.submit(new StepEndRunnable(this, task, state, forward));
        for (final StepListener<Current, End> listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onChainFinish(task, start, end, state, forward);
            owner.tracker.submit(new ActionEndRunnable(this, listener, task, start, end, state, forward));
        }
    }

    /**
     * Runs the non-async composite onChainCancel, so the composite sees onChainCancel twice per
     * event.
     */
    private static class StepEndRunnable<Current, End> implements Runnable {
        final StepDispatcher<Current, End> dispatcher;
        final Task task;
        final TaskState state;
        final boolean forward;

        private StepEndRunnable(StepDispatcher<Current, End> dispatcher,
                                  Task task,
                                  TaskState state,
                                  boolean forward) {
            this.dispatcher = dispatcher;
            this.task = task;
            this.state = state;
            this.forward = forward;
        }

        @Override
        public void run() {
            task.compositeListener
                    .onChainCancel(task, state, dispatcher.owner.depth, dispatcher.owner.getDepth(), forward);
        }
    }

    /**
     * Queued per node listener by onChainCancel; repeats onChainFinish with the captured values.
     */
    private static class ActionEndRunnable<Start, End> implements Runnable {
        final StepListener<Start, End> listener;
        final Task task;
        final Start start;
        final End end;
        final TaskState state;
        final boolean forward;
        final StepDispatcher dispatcher;

        private ActionEndRunnable(StepDispatcher dispatcher, StepListener<Start, End> listener, Task task, Start start, End end, TaskState state, boolean forward) {
            this.dispatcher = dispatcher;
            this.listener = listener;
            this.task = task;
            this.start = start;
            this.end = end;
            this.state = state;
            this.forward = forward;
        }
        @Override
        public void run() {
            listener.onChainFinish(task, start, end, state, forward);
        }
    }

    @Override
    public void onChainPause(Task task, Current start, End end, TaskState state, boolean forward) {
        // Unlike the other events, there is no context hook. TaskNode raises this when a runStep
        // gate fails before execute or when checkEnd rejects the result. Each node listener gets
        // onStepStart at once and again queued.
        task.compositeListener.onChainPause(task, state, owner.depth, owner.getDepth(), forward);
        owner.tracker.submit(new StepFailRunnable(this, task, state, forward));
        for (final StepListener<Current, End> listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onStepStart(task, start, end, state, forward);
            owner.tracker.submit(new ActionFailRunnable(this, listener, task, start, end, state, forward));
        }
    }

    /**
     * Runs compositeListener.onChainPauseAsync on the main thread.
     */
    private static class StepFailRunnable<Current, End> implements Runnable {
        final StepDispatcher<Current, End> dispatcher;
        final Task task;
        final TaskState state;
        final boolean forward;

        private StepFailRunnable(StepDispatcher<Current, End> dispatcher,
                                 Task task,
                                 TaskState state,
                                 boolean forward) {
            this.dispatcher = dispatcher;
            this.task = task;
            this.state = state;
            this.forward = forward;
        }

        @Override
        public void run() {
            task.compositeListener
                    .onChainPauseAsync(task, state, dispatcher.owner.depth, dispatcher.owner.getDepth(), forward);
        }
    }

    /**
     * Queued per node listener by onChainPause; repeats onStepStart with the captured values.
     */
    private static class ActionFailRunnable<Start, End> implements Runnable {
        final StepListener<Start, End> listener;
        final Task task;
        final Start start;
        final End end;
        final TaskState state;
        final boolean forward;
        final StepDispatcher dispatcher;

        private ActionFailRunnable(StepDispatcher dispatcher, StepListener<Start, End> listener, Task task, Start start, End end, TaskState state, boolean forward) {
            this.dispatcher = dispatcher;
            this.listener = listener;
            this.task = task;
            this.start = start;
            this.end = end;
            this.state = state;
            this.forward = forward;
        }
        @Override
        public void run() {
            listener.onStepStart(task, start, end, state, forward);
        }
    }

    @Override
    public void onProgress(Task task, Current start, End end, TaskState state, final float progress, final float maxProgress, final boolean forward) {
        // context.onProgress gets the raw values. The composite takes progress and maxProgress in
        // its float min and step slots, and forward in binder. Node listeners get onProgressAfter
        // at once and onProgress queued; for example, progress 3 of 10 reaches all of them as 3
        // and 10.
        context.onProgress(task, start, end, state, progress, maxProgress);
        task.compositeListener.onProgress(task, state, owner.depth, owner.getDepth(), progress, maxProgress, forward);
        owner.tracker.submit(new StepProgressRunnable(this, task, state, progress, maxProgress, forward));
        for (final StepListener<Current, End> listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onProgressAfter(task, start, end, state, progress, maxProgress, forward);
            owner.tracker.submit(new ActionProgressRunnable(this, listener, task, start, end, state, progress, maxProgress, forward));
        }
    }

    /**
     * Queued form of the composite onProgressAsync call; progress and max are copied as floats at
     * submit time.
     */
    private static class StepProgressRunnable<Current, End> implements Runnable {
        final StepDispatcher<Current, End> dispatcher;
        final Task task;
        final TaskState state;
        final float progress;
        final float max;
        final boolean forward;

        private StepProgressRunnable(StepDispatcher<Current, End> dispatcher,
                                     Task task,
                                     TaskState state, float progress, float max, boolean forward) {
            this.dispatcher = dispatcher;
            this.task = task;
            this.state = state;
            this.progress = progress;
            this.max = max;
            this.forward = forward;
        }

        @Override
        public void run() {
            task.compositeListener.onProgressAsync(task, state,
                    dispatcher.owner.depth, dispatcher.owner.getDepth(), progress, max, forward);
        }
    }

    /**
     * Queued per node listener by onProgress; calls that listener's onProgress.
     */
    private static class ActionProgressRunnable<Start, End> implements Runnable {
        final StepListener<Start, End> listener;
        final Task task;
        final Start start;
        final End end;
        final TaskState state;
        final float progress;
        final float max;
        final boolean forward;
        final StepDispatcher dispatcher;

        private ActionProgressRunnable(StepDispatcher dispatcher, StepListener<Start, End> listener, Task task, Start start, End end, TaskState state, float progress, float max, boolean forward) {
            this.dispatcher = dispatcher;
            this.listener = listener;
            this.task = task;
            this.start = start;
            this.end = end;
            this.state = state;
            this.progress = progress;
            this.max = max;
            this.forward = forward;
        }
        @Override
        public void run() {
            listener.onProgress(task, start, end, state, progress, max, forward);
        }
    }

    @Override
    public void onStatusChanged(Task task, Current start, End end, TaskState state, StepStatus status, boolean forward) {
        // context.onStatus runs first. Then the composite gets onStatusChanged at once and
        // onStatusChangedAsync queued, both with the same StepStatus object. Finally each node
        // listener gets onStatusAfter at once and onStatusChanged queued.
        context.onStatus(task, start, end, state, status);
        task.compositeListener.onStatusChanged(task, state, status, owner.depth, owner.getDepth(), forward);
        owner.tracker.submit(new StepStatusRunnable(this, task, state, status, forward));
        for (final StepListener<Current, End> listener : owner.listeners) {
            if (null == listener) {
                return;
            }
            listener.onStatusAfter(task, start,  end, state, status, forward);
            owner.tracker.submit(new ActionStatusRunnable(this, listener, task, start, end, state, status, forward));
        }
    }

    /**
     * Queued form of the composite onStatusChangedAsync call made by onStatusChanged.
     */
    private static class StepStatusRunnable<Current, End> implements Runnable {
        final StepDispatcher<Current, End> dispatcher;
        final Task task;
        final TaskState state;
        final StepStatus status;
        final boolean forward;

        private StepStatusRunnable(StepDispatcher<Current, End> dispatcher,
                                   Task task,
                                   TaskState state,
                                   StepStatus status,
                                   boolean forward) {
            this.dispatcher = dispatcher;
            this.task = task;
            this.state = state;
            this.status = status;
            this.forward = forward;
        }

        @Override
        public void run() {
            task.compositeListener.onStatusChangedAsync(task, state, status,
                    dispatcher.owner.depth, dispatcher.owner.getDepth(), forward);
        }
    }

    /**
     * Queued per node listener; calls onStatusChanged, the same method StepListener.onStep
     * forwards to.
     */
    private static class ActionStatusRunnable<Start, End> implements Runnable {
        final StepListener<Start, End> listener;
        final Task task;
        final Start start;
        final End end;
        final TaskState state;
        final StepStatus status;
        final boolean forward;
        final StepDispatcher dispatcher;

        private ActionStatusRunnable(StepDispatcher dispatcher,
                                     StepListener<Start, End> listener,
                                     Task task,
                                     Start start,
                                     End end,
                                     TaskState state,
                                     StepStatus status,
                                     boolean forward) {
            this.dispatcher = dispatcher;
            this.listener = listener;
            this.task = task;
            this.start = start;
            this.end = end;
            this.state = state;
            this.status = status;
            this.forward = forward;
        }
        @Override
        public void run() {
            listener.onStatusChanged(task, start, end, state, status, forward);
        }
    }
}
