package com.tordator.duck.mvp_presenter;

import android.content.Context;
import android.content.Intent;

import com.ff.common.CommonUtil;
import com.ff.common.http.AdListener;
import com.ff.common.model.DownloadTaskBean;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.net.PTaskRepository;
import com.tordator.duck.view.TaskDetailView;

/**
 * Drives the task detail screen from one PTaskRepository whose task field holds the current task.
 * Each loading method first puts the view into a waiting state, then runs a task on the app
 * executor that posts its result back to the main thread. loadBundle goes through BundleLoadTask
 * and loadTaskBundle through TaskBundleTask. The remaining methods act synchronously on model.task
 * and skip their work while no task is loaded, except updateMineStatus.
 */
public class ScreenshotTaskPresenter {

    public PTaskRepository model;
    TaskDetailView view;

    public ScreenshotTaskPresenter(TaskDetailView view) {
        this.view = view;
        model = new PTaskRepository();
    }

    public void sendTaskRequest(String taskId, String downloadTaskId) {
        view.showLoading();
        MyApp.getInstance().executor.execute(new ScreenshotGameLoadRunnable(this, taskId, downloadTaskId));
    }

    /**
     * Records that the task's app was launched and redraws the task time. Does nothing while no
     * task is loaded.
     */
    public void onAppLaunched() {
        if (model.task != null) {
            model.task.setHaveLaunchedApp(true);
            view.showTaskTime(model.task);
        }
    }

    public void openSurvey() {
        // The survey opens only for a loaded task that has a non-empty survey url and is in its
        // going status.
        if (model.task != null && !CommonUtil.isEmpty(model.task.surveyUrl) && model.task.isGoingStatus()) {
            Context ctx = view.getContext();
            Intent intent = MyWebview.createIntent(ctx, model.task.surveyUrl, "normaltype");
            ctx.startActivity(intent);
        }
    }

    public void submitForm(String packageName, String company, String order_id, String account, String image) {
        view.reloadTasks();
        MyApp.getInstance().executor.execute(new ExamineFetchTask(this, packageName, company, order_id, account, image));
    }

    public void fetchWithCallback(String code, AdListener callback) {
        view.reloadTasks();
        MyApp.getInstance().executor.execute(new BundleFetchTask(this, code, callback));
    }

    /**
     * Runs BundleLoadTask; its LoadResultTask clears the tasks and enables them according to
     * forceRefresh.
     */
    public void loadBundle(String taskId, boolean forceRefresh) {
        view.reloadTasks();
        MyApp.getInstance().executor.execute(new BundleLoadTask(this, taskId, forceRefresh));
    }

    /**
     * TaskBundleTask runs TaskCheckService.checkQtyAndExpire for the task off the main thread.
     * BundleApplyTask then opens the detail with the returned bundle.
     */
    public void loadTaskBundle(ScreenshotTaskBean task) {
        view.resetTaskList();
        MyApp.getInstance().executor.execute(new TaskBundleTask(this, task));
    }

    /**
     * Returns "" when no task or no download bean is loaded; otherwise returns the bean's
     * package_name as stored.
     */
    public String getPackageName() {
        if (model.task != null) {
            DownloadTaskBean downloadTaskBean = model.task.downloadTaskBean;
            if (downloadTaskBean != null)
                return downloadTaskBean.package_name;
        }
        return "";
    }

    /**
     * Statuses "1" and "2" both set mine to 1, and any other status leaves it unchanged. Unlike
     * the other methods this does not check model.task, so a matching status needs a loaded task.
     */
    public void updateMineStatus(String status) {
        if ("1".equals(status) || "2".equals(status)) {
            model.task.setMine(1);
        }
    }
}
