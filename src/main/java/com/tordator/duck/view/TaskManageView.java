/*
 * View contract for task management: sets a count, shows an entry bean, an error text, one task
 * manager and a task item list.
 */
package com.tordator.duck.view;

import com.ff.common.model.TaskManageTaskItem;
import com.ff.common.mvp.IBaseView;
import com.tordator.duck.net.TaskManager;
import com.tordator.duck.model.HomeEntryBean;

import java.util.List;

public interface TaskManageView extends IBaseView {
    void setManageCount(int count);

    void showManageEntry(HomeEntryBean homeEntryBean);

    void showManageError(String error);

    void showManageItem(TaskManager taskManager);

    void showManageTasks(List<TaskManageTaskItem> list);
}
