/*
 * Opens CpaTaskDetailActivity with the given bundle as one step of a task chain. It then blocks
 * until that activity is reported on top, the wait runs out, or the task stops running. The output
 * passes through unchanged.
 */
package com.yj.mcsdk.module.cpa.list.launch;

import android.os.Bundle;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.cpa.list.detail.CpaTaskDetailActivity;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;

public class CpaDetailLaunchTask extends AbstractTask<Bundle, String> {
    @Override
    protected boolean checkEnd(String data) {
        // The step counts as ended only while running, with the detail activity on top and a
        // non-null output.
        return isRunning() && ActivityTracker.isTopActivity(CpaTaskDetailActivity.class) && data != null;
    }

    @Override
    protected String execute(Bundle data, String output, Task task, StepListener<Bundle, String> stepListener) {
        // Without a bundle nothing is started.
        if (data == null) {
            return output;
        }
        ActivityTracker.startActivity(CpaTaskDetailActivity.class, data);
        // At most 20 waits of 200 ms, about 4 seconds in total. An interrupted wait is not
        // counted, so the loop tries again.
        int maxLoopCount = 20;
        int sleepInterval = 200;
        int loopCount = 0;
        // wait until the detail screen is on top, giving up after maxLoopCount rounds
        while (!ActivityTracker.isTopActivity(CpaTaskDetailActivity.class) && loopCount < maxLoopCount && isRunning()) {
            synchronized (this) {
                try {
                    wait(sleepInterval);
                    loopCount++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return output;
    }

}
