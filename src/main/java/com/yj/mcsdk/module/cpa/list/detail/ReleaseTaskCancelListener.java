/*
 * The cancel handler of a notice dialog, used to give up the current task. It marks the activity
 * as finishing, shows a waiting dialog kept in activity.helper, and cancels the upload named by
 * the first initial step's FileUrl. It then starts a release task with logging and list-refresh
 * actions. TaskFinishListener later closes the dialog and the activity.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import org.json.JSONException;
import org.json.JSONObject;

import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.dialog.WaitingDialog;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaListRefreshTask;
import com.yj.mcsdk.module.cpa.list.detail.task.LoggingStringTask;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskRegistry;

class ReleaseTaskCancelListener implements NoticeDialog.CancelCallback {

    final CpaTaskDetailActivity activity;

    ReleaseTaskCancelListener(CpaTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finishing = true;

        activity.helper = WaitingDialog.builder(activity);
        activity.helper.show();


        try {
            // The first initial step is parsed as a JSON object. If it does not parse or has no
            // FileUrl, the error is printed and the release still goes ahead without cancelling an
            // upload.
            JSONObject jsonObject = new JSONObject(activity.taskInfo.getCpaTaskInitialSteps().get(0));
            String fileUrl = jsonObject.getString("FileUrl");

            UploadSupport.cancel(fileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The task id is passed as its string form.
        Task task = TaskRegistry.create("DEFAULT_TASK_RELEASE", String.valueOf(activity.taskInfo.getId())).addAction(new LoggingStringTask()).addAction(new CpaListRefreshTask()).build();
        task.addListener(new TaskFinishListener(this));
        task.start();
    }
}
