/*
 * Holds the presenter, the task id and the reUpload flag. run calls the presenter's service on the
 * current thread, which leaves its result in model.task. It then posts one block to the main
 * thread, which either shows a network error or passes the task to a long series of view setters.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.ScreenshotTaskBean;

/**
 * Worker-thread half of ScreenshotTaskPresenter.sendTaskRequest: loads the task detail, then fills
 * the view on the main thread.
 */
class ScreenshotGameLoadRunnable implements Runnable {

    final ScreenshotTaskPresenter presenter;
    final String taskId;
    final String reUpload;

    ScreenshotGameLoadRunnable(ScreenshotTaskPresenter presenter, String taskId, String reUpload) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.reUpload = reUpload;
    }

    @Override
    public void run() {
        final String code = presenter.model.loadTaskDetail(taskId, reUpload);
        MyApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ScreenshotTaskBean task = presenter.model.task;
                // A 200 code with no task also counts as a failure, so every setter below can rely
                // on a non-null task.
                if (!"200".equals(code) || task == null) {
                    presenter.view.showNetError();
                    return;
                }
                presenter.view.showContent();
                presenter.view.setName(task.app_name);
                presenter.view.showTaskLabel(task.app_logo);
                presenter.view.showTaskInfo(task);
                presenter.view.showTaskProgress(task);
                presenter.view.showTaskCard(task);
                presenter.view.showTaskBadge(task);
                presenter.view.showTaskTime(task);
                presenter.view.showTaskMessage(task.operation_request);
                presenter.view.showTaskReward(task);
                presenter.view.showTaskPrice(task);
                presenter.view.showTaskAction(task);
                presenter.view.showTaskLink(task);
                // The notice and the open-app description are shown only when the task calls for
                // them; otherwise those views are left as they were.
                if (task.haveTotalReward()) presenter.view.showTaskNotice(task.total_reward);
                if (task.isOpenAPPOperation()) presenter.view.showTaskDesc(task.open_type_operation_request);
                // As the last step, the required number of screenshots and the sample images set
                // up the upload area.
                presenter.view.showUploadImages(task.getScreenshotRequestNumber(), task.screenshot_samples);
            }
        });
    }
}
