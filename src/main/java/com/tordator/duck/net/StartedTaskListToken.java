/*
 * Type token that lets Gson parse TaskManager's started-task array into a List of
 * TaskManageTaskItem.
 */
package com.tordator.duck.net;

import com.ff.common.model.TaskManageTaskItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class StartedTaskListToken
    extends TypeToken<List<TaskManageTaskItem>>
{

    StartedTaskListToken(TaskManager owner)
    {
        this.owner = owner;
    }

    final TaskManager owner;
}
