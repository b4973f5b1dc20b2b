/*
 * Task list contract outside IBaseView: shows, updates or removes items, sets a count, toggles
 * loading and shows errors.
 */
package com.tordator.duck.view;

import com.ff.common.model.TaskItem;

public interface TaskView {
    void hideTaskLoading();

    void removeTaskItem(TaskItem taskItem);

    void setTaskCount(int taskCount);

    void showTaskError(String str);

    void showTaskItem(TaskItem taskItem);

    void showTaskLoading();

    void updateTaskItem(TaskItem taskItem);
}
