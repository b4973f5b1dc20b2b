/*
 * Releases a task on the server by id. execute passes the id to TaskStepReporter.releaseTaskById
 * and returns it unchanged whatever the outcome, and onFinish cancels any request still pending on
 * the task API URL.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.TaskState;

/**
 * 任务释放
 * 
 * 
 */
public class TaskReleaseAction extends AbstractTask<String, String> {

    @Override
    protected String execute(String releaseId, String preValue, Task step,
            StepListener<String, String> progressListener) {

        // 释放任务
        TaskStepReporter.releaseTaskById(releaseId);
        // Failures, including an id that does not parse as a number, are caught and logged inside
        // releaseTaskById, so none reach this caller.
        return releaseId;
    }

    @Override
    protected void onFinish(Task step, String releaseId, String preValue, TaskState success) {
        super.onFinish(step, releaseId, preValue, success);
        UploadSupport.cancel(ApiUrls.getTaskApiUrl());
    }
}
