/*
 * Keeps the loaded task in model.bean and uses it across calls: loadDetail fills and draws it,
 * markMine edits it in place and redraws, and getPackageName reads from it. performAction works on
 * the subtask selected in the view instead, checking its quantity and expiry through
 * TaskCheckService. All network work runs on the app executor, and view updates are posted to the
 * main thread.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.ff.common.model.DownloadTaskBean;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.ScreenshotGameTaskBean;
import com.tordator.duck.net.ScreenshotGameTaskRepository;
import com.tordator.duck.net.TaskCheckService;
import com.tordator.duck.view.ScreenshotGameView;

/**
 * The screenshot game task screen's presenter: loads the detail and grabs the selected day's
 * subtask. Results reach the view on the main thread.
 */
public class ScreenshotGamePresenter {

    public ScreenshotGameTaskRepository model;
    ScreenshotGameView view;

    public ScreenshotGamePresenter(ScreenshotGameView view) {
        this.view = view;
        model = new ScreenshotGameTaskRepository();
    }

    public void loadDetail(final String id) {
        view.showLoading();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final String code = model.loadGameTaskDetail(id);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A 200 code with a null bean counts as a failure, so showDetail never
                        // receives null.
                        if ("200".equals(code) && model.bean != null) {
                            showDetail(model.bean);
                        } else {
                            view.showNetError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Draws a loaded bean into every section; it is called from loadDetail's main-thread callback.
     */
    void showDetail(ScreenshotGameTaskBean bean) {
        view.showContent();
        view.setName(bean.app_name);
        view.setTitle(bean.title);
        view.showGameIcon(bean.app_logo);
        view.showGameResult(bean.rewards, bean.reward_total);
        view.showGameImages(bean.introduce_pictures);
        view.showOperationRequest(bean.operation_request);
        view.showGameTask(bean);
        view.updateGameTask(bean);
        view.showGameDetail(bean);
    }

    /**
     * Grabs the selected subtask. The view gets the server code back together with resultCode,
     * which tells it what to do after a successful grab.
     */
    public void performAction(final int resultCode) {
        final ScreenshotGameTaskBean selected = view.getGameTask();
        // With no subtask selected nothing happens, and the form is left as it is.
        if (selected == null) return;
        view.clearGameForm();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle result = TaskCheckService.checkQtyAndExpire(selected.task_id);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The Bundle goes to the view unread, so the view decides from it whether
                        // the grab succeeded.
                        view.restoreState(result, resultCode);
                    }
                });
            }
        });
    }

    /**
     * Called when a download of this task was matched to the user: the task and the subtask with
     * that id count as the user's own.
     */
    public void markMine(String taskId) {
        ScreenshotGameTaskBean bean = model.bean;
        if (bean == null) return;
        // Marks the parent first, then every day entry with a matching task_id; entries with a
        // null id are skipped, and a null day list marks only the parent.
        bean.setMine(1);
        if (bean.day_request != null) {
            for (ScreenshotGameTaskBean day : bean.day_request) {
                if (day.task_id != null && day.task_id.equals(taskId)) day.setMine(1);
            }
        }
        view.showGameDetail(bean);
    }

    public String getPackageName() {
        if (model.bean != null) {
            DownloadTaskBean downloadTaskBean = model.bean.downloadTaskBean;
            if (downloadTaskBean != null)
                return downloadTaskBean.package_name;
        }
        // Returns an empty string when no bean is loaded or the bean has no download info.
        return "";
    }
}
