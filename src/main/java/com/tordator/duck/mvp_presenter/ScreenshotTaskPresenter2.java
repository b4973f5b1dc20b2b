/*
 * Presents one screenshot task. loadDetail fetches the detail on the app executor and posts back
 * to the main handler, where showDetail pushes every field of the loaded task into the view. The
 * repository's task field is the shared state: getDownloadKey, fetchDetails, copyContent and
 * markMine all read it, so they only have meaning after a successful load. copyContent binds a
 * phone on the executor and, on success, calls loadDetail again so the view shows the new binding.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.net.ScreenshotTaskRepository;
import com.tordator.duck.net.TaskCheckService;
import com.tordator.duck.view.ScreenshotTaskView;

/**
 * The CPL task detail screen's presenter: loads the detail, grabs the task and binds the game
 * phone number.
 */
public class ScreenshotTaskPresenter2 {

    /**
     * Holds the loaded task in model.task after loadTaskDetail; every method below reads it from
     * there.
     */
    public ScreenshotTaskRepository model;
    ScreenshotTaskView view;

    public ScreenshotTaskPresenter2(ScreenshotTaskView view) {
        this.view = view;
        model = new ScreenshotTaskRepository();
    }

    public void loadDetail(final String id) {
        view.showLoading();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The code is checked only after posting back, so the
                // view is touched on the main thread alone.
                final String code = model.loadTaskDetail(id);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both the "200" code and a non-null task are needed; a success code with
                        // no parsed task still shows the network error.
                        if ("200".equals(code) && model.task != null) {
                            showDetail(model.task);
                        } else {
                            view.showNetError();
                        }
                    }
                });
            }
        });
    }

    void showDetail(ScreenshotTaskBean task) {
        view.showContent();
        view.setName(task.app_name);
        view.setTitle(task.title);
        view.showTaskIcon(task.app_logo);
        view.showImageList(task.introduce_pictures);
        view.showUploadError(task.operation_request);
        view.showResultText(task.account_details);
        view.showTaskTag(task.account_details_bottom);
        view.showNameError(task.account);
        view.showTaskNote(task.notice);
        view.showHint(task.high_reward_extra_reward);
        view.showTaskDetail(task);
        view.showTaskStatus(task);
        view.showTaskResult(task);
        view.showScreenshotTask(task);
        view.showTaskSummary(task);
        view.showScreenshotResult(task);
        // Phone binding: bound and synced, bound but not yet synced, to be bound, or not started.
        if (task.bindedPhoneNumber()) {
            // Once bound, a synced task goes straight to submitTask, while an unsynced one only
            // hides the task dialog.
            view.setPhoneNumber(task.binded_phone_number);
            if (task.cpl_data_synchronized) view.submitTask();
            else view.hideTaskDialog();
        } else if (task.needBindPhoneNumber) {
            // Submit is disabled while the task is in its normal status and enabled in any other
            // status.
            view.setSubmitEnabled(!task.isNormalStatus());
        } else {
            view.hideUploadProgress();
        }
        view.showCplTasks(task.normal_reward);
        view.showCplReward(task.new_reward_bean);
    }

    /**
     * The download key of the loaded task (its download URL), or "" before the detail is loaded.
     */
    public String getDownloadKey() {
        // Each link is checked, so a missing task, download record or URL returns the empty string
        // instead of throwing.
        if (model.task == null || model.task.downloadTaskBean == null || model.task.downloadTaskBean.download_url == null) {
            return "";
        }
        return model.task.downloadTaskBean.download_url;
    }

    /**
     * Grabs the loaded task; runs on the caller's thread and returns the server code under
     * "ISSUCCESS".
     */
    public Bundle fetchDetails() {
        return TaskCheckService.checkQtyAndExpire(model.task.task_id);
    }

    /**
     * Binds the confirmed phone number to the loaded task, then reloads the detail.
     */
    public void copyContent(final String phone) {
        // Without a loaded task there is no id to bind to, so nothing is shown or sent.
        if (model.task == null) return;
        // The id is captured before the background work, so the reload after binding uses the task
        // that was being bound.
        final String taskId = model.task.task_id;
        view.showTaskEmpty();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle result = model.bindPhone(phone);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Input is cleared whether the bind worked or not. Only a true ISSUCCESS
                        // reloads the detail; otherwise the server's msg is shown.
                        view.clearTaskInput();
                        if (result.getBoolean("ISSUCCESS")) {
                            loadDetail(taskId);
                        } else {
                            view.showPrompt(result.getString("msg"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Only "1" and "2" mark the task as the user's own.
     */
    public void markMine(String mark) {
        // Any other mark, or no loaded task, leaves everything unchanged; for example "3" does
        // nothing.
        if (model.task != null && ("1".equals(mark) || "2".equals(mark))) {
            model.task.setMine(1);
            view.showScreenshotResult(model.task);
        }
    }
}
