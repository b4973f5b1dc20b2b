/*
 * Task step that posts the ASO and CPA list refresh keys on the EventBus with empty payloads, for
 * whatever listens on those keys. It returns null as its state.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.EventBus;

public class ClearRefreshCacheAction extends AbstractTask<String, String> {
    @Override
    protected String execute(String s, String s2, Task task, StepListener<String, String> stepListener) {
        EventBus.getInstance().post("ASO_LIST_REFRESH_KEY", "");
        EventBus.getInstance().post("CPA_LIST_REFRESH_KEY", "");
        return null;
    }
}
