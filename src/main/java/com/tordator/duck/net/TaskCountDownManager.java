/*
 * Process-wide registry of the task items whose countdowns are running. startCountDown hands a
 * list to CountDownStartRunnable on the host handler, and that runnable adds each item that starts
 * to tasks. stopAllCountDown stops every registered item and then empties the list, so the next
 * refresh starts from nothing.
 */
package com.tordator.duck.net;

import com.ff.common.model.TaskManageTaskItem;
import com.ff.common.host.HostHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskCountDownManager {
    private static TaskCountDownManager mInstance = null;
    List<TaskManageTaskItem> tasks = new ArrayList<>();

    private TaskCountDownManager() {

    }

    /**
     * Lazy singleton: the instance is created on first use, with double-checked locking on the
     * class.
     */
    public static TaskCountDownManager getInstance() {
        if (mInstance == null) {
            synchronized (TaskCountDownManager.class) {
                if (mInstance == null) {
                    mInstance = new TaskCountDownManager();
                }
            }
        }
        return mInstance;
    }

    public void stopAllCountDown() {
        for (TaskManageTaskItem task : tasks) {
            task.stopCountDown();
        }
        tasks.clear();
    }

    public void startCountDown(List<TaskManageTaskItem> data) {
        // A null or empty list posts nothing to the handler.
        if (data != null && !data.isEmpty()) {
            HostHolder.getHost().getHandler().post(new CountDownStartRunnable(this, data));
        }
    }

}
