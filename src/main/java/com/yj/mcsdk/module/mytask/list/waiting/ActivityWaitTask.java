/*
 * Starts MyTaskActivity, then blocks the calling thread until ActivityTracker reports that
 * activity on top or the poll limit is reached. It returns the task's output value unchanged
 * either way. execute casts input and output to String, so any other type fails there with
 * ClassCastException.
 */
package com.yj.mcsdk.module.mytask.list.waiting;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.mytask.list.MyTaskActivity;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;

public class ActivityWaitTask extends AbstractTask {

    @Override
    protected Object execute(Object input, Object output, Task dependency, StepListener listener) {
        return waitForActivity((String) input, (String) output, dependency, listener);
    }

    protected String waitForActivity(String inputValue, String outputValue, Task dependency, StepListener<String, String> listener) {
        ActivityTracker.startActivity(MyTaskActivity.class, null);
        int times = 0;
        // Poll every 200 ms, at most 20 times, until MyTaskActivity is on top
        while (!ActivityTracker.isTopActivity(MyTaskActivity.class) && times < 20) {
            synchronized (this) {
                try {
                    this.wait(200L);
                    // Only a wait that completes counts toward the limit; an interrupted wait is
                    // printed and retried without advancing times.
                    times++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return outputValue;
    }
}
