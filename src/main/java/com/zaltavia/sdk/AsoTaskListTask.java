/*
 * Connects the GET_ASO_TASK_LIST chain built in SDKManager.getAsoTaskList to the network: its
 * step-edge callback ignores its arguments and asks the ApiClient singleton to load the ASO list
 * for the stored listener.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;

class AsoTaskListTask extends StepListener<Boolean,Boolean> {
    final SDKManager manager;
    final SDKManager.AsoTaskListListener listener;

    AsoTaskListTask(SDKManager instance, SDKManager.AsoTaskListListener asoTaskListListener) {
        this.manager = instance;
        this.listener = asoTaskListListener;
    }

    @Override
    public void onStepEdge(Task task, Boolean input, Boolean output, TaskState state, boolean finished, boolean succeeded) {
        ApiClient.getInstance().loadAsoTaskList(listener);

    }
}
