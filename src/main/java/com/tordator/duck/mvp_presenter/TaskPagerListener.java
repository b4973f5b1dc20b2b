/*
 * Listens to a task ViewPager and forwards task events to the view and reporters. Page selection
 * shows the task at that index from the model and records the index as the current count. The
 * start, finish and show callbacks each update the view and report an event with a fixed id, and
 * scroll callbacks do nothing.
 */
package com.tordator.duck.mvp_presenter;

import android.support.v4.view.ViewPager;

import com.ff.common.http.EventReporter;
import com.ff.common.model.TaskItem;
import com.tordator.duck.report.TaskReporter;
import com.tordator.duck.net.TaskHolder;
import com.tordator.duck.view.TaskView;

import java.util.List;

public class TaskPagerListener implements ViewPager.OnPageChangeListener {
    TaskView view;
    public TaskHolder model;

    public TaskPagerListener(TaskView view) {
        this.view = view;
        this.model = new TaskHolder();
    }

    public void refresh() {
        view.showTaskLoading();
    }

    /**
     * Removes the task from the view, then sends both a delayed task report and event "9" with the
     * task's id and name.
     */
    public void onTaskStart(TaskItem task) {
        view.removeTaskItem(task);
        TaskReporter.reportTaskDelayed(task.id);
        EventReporter.reportEvent("9", task.id, task.name);
    }

    public void onTaskFinish(TaskItem task) {
        view.updateTaskItem(task);
        EventReporter.reportEvent("12", task.id, task.name);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Shows an error for the task id, then reports event "16" and a lock-screen entry event with
     * no extra data.
     */
    public void onTaskShow(TaskItem task) {
        view.showTaskError(task.id);
        EventReporter.reportEvent("16", task.id, task.name);
        EventReporter.report("entry_question_task_from_lock_screen", null);
    }

    /*页面滑动监听*/
    @Override
    public void onPageSelected(int position) {
        List<TaskItem> tasks = model.tasks;
        // Skips a null or empty list. position is not range-checked, so it must index into tasks,
        // e.g. 3 tasks allow positions 0 to 2.
        if (tasks != null && tasks.size() > 0) { // 任务列表的数据存在
            TaskItem task = model.tasks.get(position);
            EventReporter.reportTaskView(task);
            TaskReporter.showTaskCount(task);
            view.showTaskItem(task);
            view.hideTaskLoading();
            // taskCount is static, so every TaskHolder sees the latest selected position.
            TaskHolder.taskCount = position;
            view.setTaskCount(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
