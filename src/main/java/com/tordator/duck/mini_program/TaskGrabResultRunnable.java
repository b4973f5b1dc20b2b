/*
 * Runs on the host handler after a grab request and turns the result bundle into UI: it hides the
 * loading indicator, then picks a branch from the ISSUCCESS code.
 */
package com.tordator.duck.mini_program;

import android.os.Bundle;

import com.ff.common.CommonUtil;
import com.ff.common.SimpleDialog;
import com.ff.common.support.LoadingHelper;
import com.ff.common.ToastUtils;
import com.tordator.duck.wxapi.MiniProgramLauncher;

class TaskGrabResultRunnable implements Runnable {

    final TaskGrabRunnable holder;
    final Bundle bundle;

    TaskGrabResultRunnable(TaskGrabRunnable holder, Bundle bundle) {
        this.holder = holder;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        String result = bundle.getString("ISSUCCESS");
        // 407: task timed out; 401/402: task already taken
        if ("407".equals(result)) {
            // Both refusal branches reload the list before the dialog, so the list reflects the
            // task's new state.
            holder.holder.adapter.fragment.refresh();
            SimpleDialog dlg = new SimpleDialog(holder.view.getContext());
            dlg.setSubTitle("任务已超时");
            dlg.show();
        } else if ("401".equals(result) || "402".equals(result)) {
            holder.holder.adapter.fragment.refresh();
            SimpleDialog dlg = new SimpleDialog(holder.view.getContext());
            dlg.setSubTitle("任务已被抢完");
            dlg.show();
        } else if ("200".equals(result)) {
            // Storing the id makes the fragment's next refresh send it to load.
            holder.holder.adapter.fragment.pendingTaskId = holder.holder.item.task_id;

            // Tasks not in the running state get a time-limit toast before the launch.
            if (!holder.holder.item.isGoingState())
            {
                ToastUtils.showLong("任务已抢到，请在30分钟内完成");
            }

            MiniProgramLauncher.launch(holder.view.getContext(), holder.holder.item.wxMiniProgramBean);
        } else {
            // Any other or missing code shows the server's MSG, or a generic network-error text
            // when MSG is empty.
            String errorMsg = bundle.getString("MSG");
            ToastUtils.showLong(CommonUtil.isEmpty(errorMsg) ? "网络异常！" : errorMsg);
        }
    }
}
