/*
 * Click interceptor installed on each unfinished task row. It starts a countdown for an incomplete
 * browse-screenshot task and starts the task when it is in its normal state. It then reports a
 * start_task event and closes the dialog.
 */
package com.tordator.duck.gold_tree;

import com.tordator.duck.gold_box.GoldBoxMoreTaskBean;
import com.tordator.duck.gold_box.ReportThrottle;
import com.tordator.duck.hook.ClickInterceptor;

import java.util.HashMap;

class TaskStartAction implements ClickInterceptor {

    final GoldTreeTaskDialog.TaskItemHolder holder;
    final GoldBoxMoreTaskBean task;

    TaskStartAction(GoldTreeTaskDialog.TaskItemHolder holder, GoldBoxMoreTaskBean task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public boolean call() {
        // The two checks are independent, so a normal-state browse-screenshot task gets both the
        // countdown and the start request.
        if (!task.isCompleteState() && task.typeBrowseScreenShotTask()) {
            CountdownManager.startCountdown(task.taskInfo.task_id);
        }
        if (task.isNormalState()) {
            GoldTreeRequests.startTask(task.taskInfo.task_id);
        }

        HashMap<String, String> ext = new HashMap<>();
        ext.put("type", "start_task");
        ReportThrottle.report("develop", ext);

        holder.dialog.dismiss();
        return false;
    }
}
