/*
 * Executor task that checks the tapped task's quantity and expiry, then posts the resulting bundle
 * to the host handler for TaskGrabResultRunnable.
 */
package com.tordator.duck.mini_program;

import android.os.Bundle;
import android.view.View;

import com.ff.common.host.HostHolder;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.net.TaskCheckService;

class TaskGrabRunnable implements Runnable {

    final MiniProgramListAdapter.ItemViewHolder holder;
    final View view;

    TaskGrabRunnable(MiniProgramListAdapter.ItemViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {

        LoadingHelper.show(view.getContext());
        // Blocking call; its bundle carries the ISSUCCESS code and an optional MSG.
        Bundle result = TaskCheckService.checkQtyAndExpire(holder.item.task_id);
        HostHolder.getHost().getHandler().post(new TaskGrabResultRunnable(this, result));
    }
}
