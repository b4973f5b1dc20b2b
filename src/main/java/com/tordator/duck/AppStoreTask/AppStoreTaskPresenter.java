/*
 * Fetches, grabs, abandons and submits an app-store task for AppStoreTaskActivity. Each action
 * first shows a loading or progress state, runs its network call on MyApp's executor, then posts
 * the outcome through MyApp.mainHandler. There the released flag drops it if the screen is gone.
 * Model holds the last parsed task, which showTask pushes into the activity and which
 * submitScreenshots, refreshTask and getCurrentTaskId read.
 */
package com.tordator.duck.AppStoreTask;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ff.common.CommonUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.ToastUtils;
import com.ff.common.http.HttpClient;
import com.ff.common.model.DownloadTaskBean;
import com.google.gson.Gson;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.PTaskRepository;
import com.tordator.duck.net.TaskCheckService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-store task screen's presenter. Requests run on the app executor; results reach the
 * activity on the main thread unless the presenter was released meanwhile.
 */
public class AppStoreTaskPresenter {

    /**
     * Holds the last successfully parsed task; a failed load leaves the previous one in place.
     */
    public static class Model {
        public AppStoreTaskBean task;
        final Gson gson = new Gson();

        /** Returns "200" once the detail is parsed, null otherwise. */
        public String loadTask(String id, String reUpload) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("reUpload", reUpload);
            try {
                // Any exception here, from the request, a missing data object or Gson, ends in
                // null, and task stays unchanged.
                JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/task/pTaskDetail", params);
                AppStoreTaskBean bean = gson.fromJson(json.getJSONObject("data").toString(), AppStoreTaskBean.class);
                bean.downloadTaskBean = new DownloadTaskBean(bean.task_id, bean.app_name, bean.package_name, bean.app_url);
                // An app installed before the task must be removed first; onResume clears the key.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext());
                String key = "needUninstall_" + bean.need_run_package_name;
                // Re-checked against the device on every load. For example, server flag true with
                // the app installed gives true and stores the key. Once the user uninstalls, the
                // stored key still triggers the check, which now gives false. With both the flag
                // and the key false, install state is not checked.
                if (bean.needUninstall || prefs.getBoolean(key, false)) {
                    bean.needUninstall = CommonUtil.isAppInstalled(bean.need_run_package_name);
                    if (bean.needUninstall) prefs.edit().putBoolean(key, true).apply();
                }
                task = bean;
                return "200";
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    final AppStoreTaskActivity activity;
    public final Model model = new Model();
    /**
     * Read by every posted result; setting it does not stop work already running on the executor.
     */
    volatile boolean released;

    public AppStoreTaskPresenter(AppStoreTaskActivity activity) {
        this.activity = activity;
    }

    void post(Runnable r) {
        MyApp.mainHandler.post(r);
    }

    /**
     * showLoading runs on the caller's thread before the request. Any result other than "200",
     * including null from the model, shows the network error.
     */
    public void loadTask(final String id, final String reUpload) {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final String code = model.loadTask(id, reUpload);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) return;
                        if ("200".equals(code)) showTask(model.task);
                        else activity.showNetError();
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread after a successful load, refreshing every screen part from the same
     * task object.
     */
    void showTask(AppStoreTaskBean task) {
        activity.showSuccess();
        activity.setName(task.app_name);
        activity.loadPreviewIcon(task.app_logo);
        activity.setRewards(task.rewards);
        activity.updateExtraReward(task);
        activity.updateVipReward(task);
        activity.setYellowHint(task.yellow_hint);
        activity.setExplanationStep1(task.operation_request);
        activity.setExplanationStep2(task.subtask_operation_request);
        activity.setupDownloadTask(task);
        activity.updateFailReason(task);
        activity.updateCountdown(task);
        activity.updateRedirectButton(task);
        activity.showUploadedCount(task.getScreenshotRequestNumber(), task.screenshot_samples);
    }

    /** Reloads the task after the run-time monitor reported the app ran long enough. */
    public void refreshTask() {
        // The mark is stored under the package's key, so the fresh bean built by the reload also
        // passes launchedEnoughTime.
        if (model.task != null) model.task.markLaunchedEnoughTime();
        loadTask(activity.getTaskIdExtra(), activity.getReUploadFlag());
    }

    public String getCurrentTaskId() {
        // Null until a load has succeeded.
        return model.task == null ? null : model.task.task_id;
    }

    /** Grabs the task; the activity gets the server code and goes on to the download. */
    public void startRob(final AppStoreTaskBean task) {
        activity.showFetchingDialog();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // The Bundle is passed through unread; the activity decides what it means.
                final Bundle result = TaskCheckService.checkQtyAndExpire(task.task_id);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!released) activity.handleDownloadResult(task, result);
                    }
                });
            }
        });
    }

    public void giveUpTask(final String taskId) {
        activity.showProgress();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle result = new PTaskRepository().abandonTask(taskId);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) return;
                        activity.hideProgress();
                        // Bundle.getBoolean gives false for a missing key, so an answer without
                        // ISSUCCESS is treated as failure and its msg is shown.
                        if (result.getBoolean("ISSUCCESS")) {
                            ToastUtils.showLong("已放弃任务");
                            activity.exitTask();
                        } else {
                            ToastUtils.showLong(result.getString("msg"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Uploads the picked screenshots of the loaded task; success shows the review dialog.
     */
    public void submitScreenshots(final Map<String, String> images) {
        // Taken at call time, so a reload during the upload does not change which task gets the
        // proof or the pending status. Without a loaded task, nothing happens.
        final AppStoreTaskBean task = model.task;
        if (task == null) return;
        activity.showProgress();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                PTaskRepository repository = new PTaskRepository();
                // A new repository per upload, given the task before uploadProof; the other proof
                // arguments stay null.
                repository.task = task;
                final Bundle result = repository.uploadProof(images, null, null, null, null, null);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) return;
                        activity.hideProgress();
                        if (result.getBoolean("ISSUCCESS")) {
                            // Only the local task object is set pending; the review time and
                            // timeline shown come from the answer.
                            task.setStatusToCheckPending();
                            activity.showUploadSuccess(task.examineTime, result.<com.ff.common.model.Stage>getParcelableArrayList("timeline"));
                        } else {
                            ToastUtils.showLong(result.getString("msg"));
                        }
                    }
                });
            }
        });
    }

    /** Drops results that arrive after the screen was left. */
    public void release() {
        released = true;
    }
}
