/*
 * Ignores its inputs and listener, posts an empty string under "CPA_LIST_REFRESH_KEY" on the
 * shared EventBus, and returns null as its step result.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.EventBus;

public class CpaListRefreshTask extends AbstractTask<String, String> {
    @Override
    protected String execute(final String str, final String str2,Task task, final StepListener<String, String> listener) {
        EventBus.getInstance().put("CPA_LIST_REFRESH_KEY", "");
        return null;
    }
}
