/*
 * Listener that, once a task completes, removes the task from the manager's task map, keyed by its
 * url, and clears the current task.
 */
package com.ff.common.dialog;

/**
 * 回调对象，主要作用是移除任务列表中已经完成的任务。
 */
class ManagerCallback implements DownloadManager.TaskListener {
    final DownloadManager manager;
    final DownloadTask task;


    ManagerCallback(DownloadManager manager, DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void onComplete() {
        manager.tasks.remove(task.url); //完成任务即移除
        manager.setCurrentTask(null);
    }

}
