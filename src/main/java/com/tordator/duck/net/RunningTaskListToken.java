/*
 * Type token that lets Gson parse TaskManager's running-task array into a List of
 * TaskManageTaskItem.
 */
package com.tordator.duck.net;

import com.ff.common.model.TaskManageTaskItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RunningTaskListToken
    extends TypeToken<List<TaskManageTaskItem>>
{

    RunningTaskListToken(TaskManager owner)
    {
        this.owner = owner;
    }

    final TaskManager owner;
}
