/*
 * A task step that only posts an empty event under CPA_LIST_REFRESH_KEY on the shared EventBus and
 * returns null; both inputs are ignored.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.EventBus;

public class CpaListRefreshTask extends AbstractTask<String, String> {
    @Override
    protected String execute(String arg, String parameter, Task task, StepListener<String, String> listener) {
        EventBus.getInstance().post("CPA_LIST_REFRESH_KEY", "");
        return null;
    }
}
