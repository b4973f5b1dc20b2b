/*
 * Task step that opens ImageViewerActivity with the given bundle and waits briefly for it to reach
 * the front. It passes the previous state through unchanged.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import android.os.Bundle;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.ImageViewerActivity;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;

public class ImageViewerAction extends AbstractTask<Bundle, String> {
    @Override
    protected String execute(Bundle bundle, String lastTaskState, Task task, StepListener<Bundle, String> stepListener) {
        ActivityTracker.startActivity(ImageViewerActivity.class, bundle);

        // Waits up to about 4 seconds for the viewer to reach the front
        int count = 0;
        // A timeout does not fail the step; the previous state is returned either way. Interrupted
        // waits are not counted.
        while (!ActivityTracker.isTopActivity(ImageViewerActivity.class) && count < 20) {
            synchronized (this) {
                try {
                    wait(200);
                    ++count;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return lastTaskState;
    }

    @Override
    protected boolean checkEnd(String s) {
        // Always reports not finished, whatever state is passed.
        return false;
    }
}
