/*
 * Task step that opens the task screen and waits for it. execute starts the boost-test or the
 * detail activity, chosen by AsoTaskListActivity.needRefresh, with the step's Bundle, then polls
 * until that activity is on top. checkEnd reports the step done when the task is running, the same
 * screen is on top and the input is non-null. Each method reads needRefresh on its own, so both
 * pick the same class only if the flag does not change in between.
 */
package com.yj.mcsdk.module.aso.list.launch;

import android.os.Bundle;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.AsoTaskListActivity;
import com.yj.mcsdk.module.aso.list.detail.AsoTaskBoostTestActivity;
import com.yj.mcsdk.module.aso.list.detail.AsoTaskDetailActivity;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;

public class AsoTaskLaunchTask extends AbstractTask {

    @Override
    protected boolean checkEnd(Object input) {
        return canLaunch((String) input);
    }

    @Override
    protected Object execute(Object data, Object input, Task task, StepListener listener) {
        Bundle taskData = (Bundle) data;
        String appName = (String) input;
        waitForDetailActivity(taskData, appName, task, listener);
        return appName;
    }

    /**
     * Returns appName unchanged whether the screen appears or not, so the result does not show
     * whether the wait succeeded.
     */
    protected String waitForDetailActivity(Bundle task, String appName, Task t, final StepListener<Bundle, String> stepListener) 
	{
        // Without a Bundle no activity is started and there is nothing to wait for.
        if (task == null) 
		{
            return appName;
        }

        final Class activityClass;
        if (AsoTaskListActivity.needRefresh) 
		{
            activityClass = AsoTaskBoostTestActivity.class;
        } 
		else 
		{
            activityClass = AsoTaskDetailActivity.class;
        }

        ActivityTracker.startActivity(activityClass, task);

        // 等待任务页面显示，最多等待20次
        int retries = 0;
        // Polls at most 20 times at 200 ms, about 4 seconds. It stops early once the activity is
        // on top or the task stops running.
        while (!ActivityTracker.isTopActivity(activityClass) && retries < 20 && isRunning()) 
		{

            synchronized (this) 
			{
                try 
				{
                    // wait releases this object's monitor for up to 200 ms. An interrupt skips the
                    // increment, so that pass does not count toward the 20 retries.
                    this.wait(200);
                    retries++;
                } 
				catch (InterruptedException e) 
				{
                    e.printStackTrace();
                }
            }
        }
        return appName;
    }


    /**
     * Uses the same class choice as waitForDetailActivity, so the check looks for the screen that
     * was launched.
     */
    protected boolean canLaunch(String input) 
	{
        Class taskActivity = AsoTaskDetailActivity.class;
        if (AsoTaskListActivity.needRefresh) 
		{
            taskActivity = AsoTaskBoostTestActivity.class;
        }
        return isRunning() && ActivityTracker.isTopActivity(taskActivity) && input != null;
    }
}
