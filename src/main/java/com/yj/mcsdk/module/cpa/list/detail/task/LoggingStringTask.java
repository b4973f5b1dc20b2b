/*
 * Final string step that releases the task keyed by its first argument in CpaTaskStateReporter and
 * passes that key on unchanged; the second argument is ignored.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;

public class LoggingStringTask extends AbstractTask<String, String> {

    /**
     * Runs the base finish handling first, then calls UploadSupport.cancel with the URL from
     * ApiUrls.getUploadUrl(); onFinish routes here.
     */
    protected void reportResult(Task task, String arg, String params, TaskState taskState) {
        super.onFinish(task, arg, params, taskState);
        UploadSupport.cancel(ApiUrls.getUploadUrl());

    }

    @Override
    protected void onFinish(Task task, String arg, String params, TaskState taskState) {
        reportResult(task, arg, params, taskState);

    }
    protected String convertValue(String key, String value, Task task, StepListener<String, String> listener){
        CpaTaskStateReporter.releaseTask(key);
        return key;
    }

    @Override
    protected String execute(String arg1, String arg2, Task task, StepListener<String, String> listener) {
        return convertValue(arg1,arg2,task,listener);
    }
}
