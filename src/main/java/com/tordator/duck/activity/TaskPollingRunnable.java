/*
 * Checks the stored screenshot-task guide status. If it is not done, it posts a
 * DelayedRetryRunnable on the host handler 500 ms later; if it is done, it does nothing.
 */
package com.tordator.duck.activity;

import com.ff.common.host.HostHolder;
import com.tordator.duck.guide.PrefGuideStatus;

class TaskPollingRunnable implements Runnable{
    final ScreenshotTaskDetailsActivity activity;

    TaskPollingRunnable(ScreenshotTaskDetailsActivity activity){
        this.activity = activity;
    }
    public void run() {
        if(!new PrefGuideStatus().isScreenshotTaskDone()){       // 未完成时，延时0.5秒后执行
            HostHolder.getHost().getHandler().postDelayed(new DelayedRetryRunnable(this), 500);
        }
    }
}
