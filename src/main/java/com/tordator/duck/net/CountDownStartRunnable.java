/*
 * TaskCountDownManager.startCountDown posts this to the host handler, so it runs there rather than
 * on the caller's thread. It starts the countdown of each item in the given list. Only items whose
 * startCountDown returned true are recorded in the manager's tasks list, which is the list
 * stopAllCountDown later walks.
 */
package com.tordator.duck.net;

import com.ff.common.model.TaskManageTaskItem;

import java.util.List;

class CountDownStartRunnable
    implements Runnable
{

    CountDownStartRunnable(TaskCountDownManager manager, List list)
    {
        this.manager = manager;
        items = list;
    }

    @Override
    public void run()
    {
        for (TaskManageTaskItem task : (List<TaskManageTaskItem>) items) {
            if (task.startCountDown()) {
                manager.tasks.add(task);
            }
        }

    }

    final TaskCountDownManager manager;
    final List items;
}
