/*
 * Runs the install stage of a CPA task. If the target package is missing, it downloads the APK
 * into the app's files directory when needed, hands a copy to the system installer, and reports
 * downloadApp and then installApp through CpaTaskStateReporter. Progress and errors go to the
 * StepListener, and shouldContinue is checked between almost every step so a stopped task returns
 * early. The step field holds the last value the reporter returned. initialEnd restores it with
 * the saved state, onFlag saves both, and isValidPair and checkEnd combine it with the installed
 * check to decide the stage is done.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.download.Downloader;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.AppUtils;
import com.yj.mcsdk.util.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInstallAction extends AbstractTask<CpaApplyState, CpaInstallState> {
    /**
     * Holds the "downloaded" entry posted on the event bus as UPDATE_PROGRESS_BAR. It is reset to
     * "0" at the start of every download, and the same map instance is reused across downloads.
     */
    Map<String, String> progressInfo = new HashMap<>();

    private File getDownloadFile(String path) {
        String filePath = getContext().getFilesDir().getPath();
        String[] splitStr = path.split("/");
        filePath = filePath + "/" + splitStr[splitStr.length-1];
        return !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
    }

    /**
     * Returns the package's lastUpdateTime in milliseconds, or -1 when the package is not found.
     * Callers then store -1 as cpa_install_time.
     */
    private long getLastUpdateTime(String packageName) {
        try {
            PackageInfo i = ActivityTracker.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return i.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The pair counts as done only when the base check passes, the state carries task info, the
     * reported step has reached installApp, and the package is installed right now.
     */
    @Override
    protected boolean isValidPair(CpaApplyState taskInfo, CpaInstallState state) {
        return super.isValidPair(taskInfo, state) &&
                state != null && state.getTaskInfo() != null &&
                step >= SignTaskStep.installApp.value &&
                AppUtils.isPackageInstalled(state.getTaskInfo().getPackageName())
                ;
    }

    /**
     * Last step value returned by CpaTaskStateReporter.report. It is persisted as cpa_key_step and
     * compared with SignTaskStep.installApp.value, so reported progress survives a restart.
     */
    private int step;
    /**
     * Returns null when the input lacks task info or a package name; otherwise it returns the
     * state with its task info set. When the package is absent, it downloads if needed, reports
     * downloadApp, installs and saves the install time. Whenever that branch succeeds, or the
     * package was already there, it then reports installApp. Early returns leave step at its last
     * reported value.
     */
    @Override
    protected CpaInstallState execute(CpaApplyState taskInfo,
                                              CpaInstallState state,
                                              Task task,
                                              StepListener<CpaApplyState, CpaInstallState> listener) throws JSONException {
        if (taskInfo == null || taskInfo.getTaskInfo() == null) {
            return null;
        }

        if (!shouldContinue(listener, task, taskInfo, state)) return state;

        CpaTaskInfo taskInfo1 = taskInfo.getTaskInfo();

        String packageName = taskInfo1.getPackageName();

        // The first initial step is a JSON string whose FileUrl holds the APK location. A missing
        // key throws JSONException out of execute.
        JSONObject object = new JSONObject(taskInfo1.getCpaTaskInitialSteps().get(0));
        String fileUrl = object.getString("FileUrl");

        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // A fresh state is created on the first run; a state restored by initialEnd is reused and
        // only gets its task info refreshed.
        if (state == null) {
            state = new CpaInstallState();
        }
        state.setTaskInfo(taskInfo1);
        //1.检查安装状态
        listener.onStatusChanged(task, taskInfo, state,
                getActionIndex(),
                StepStatus.info(String.format("开始检查%s的安装状况", taskInfo1.getTaskName()), SignStepCode.CHECK_TARGET_APP_INSTALL_CONDITION), getActionCount());
        if (!shouldContinue(listener, task, taskInfo, state)) return state;

        //2.未安装，下载
        if (!AppUtils.isPackageInstalled(packageName)) {
            if (!shouldContinue(listener, task, taskInfo, state)) return state;
            //2.1.判断是否已经下载到本地
            boolean downloaded = downloadIfNeeded(fileUrl, taskInfo, state, task, listener);
            if (!shouldContinue(listener, task, taskInfo, state)) return state;
            // On failure, downloadApk has already sent its error status to the listener, so the
            // action just stops here.
            if (!downloaded) {
                return state;
            }
            //2.2.更新用户任务状态为“下载完成”
            listener.onStatusChanged(task, taskInfo, state,
                    getActionIndex(),
                    StepStatus.info("正在更新任务状态", SignStepCode.START_PUSH_TARGET_APP_DOWNLOAD_STEP), getActionCount());
            if (!shouldContinue(listener, task, taskInfo, state)) return state;
            // report takes the current step and returns the new one. Success is read afterwards
            // from the reporter's static isSuccess, so that check is made right after the call.
            step = CpaTaskStateReporter.report(task, taskInfo1, step, SignTaskStep.downloadApp);
            if (!CpaTaskStateReporter.isSuccess()) {
                listener.onStatusChanged(task, taskInfo, state,
                        getActionIndex(),
                        StepStatus.error("更新任务状态失败", SignStepCode.PUSH_TASK_STATE_FAILURE), getActionCount());
                if (!shouldContinue(listener, task, taskInfo, state)) return state;
                return state;
            }
            listener.onStatusChanged(task, taskInfo, state,
                    getActionIndex(),
                    StepStatus.info("更新任务状态成功", SignStepCode.PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS), getActionCount());
            if (!shouldContinue(listener, task, taskInfo, state)) return state;
            //2.3.开始安装
            File file = getDownloadFile(fileUrl);
            if (file == null) {
                return state;
            }
            listener.onStatusChanged(task, taskInfo, state,
                    getActionIndex(),
                    StepStatus.info(String.format("正在安装%S", taskInfo1.getTaskName()), SignStepCode.START_INSTALL_APP), getActionCount());
            if (!shouldContinue(listener, task, taskInfo, state)) return state;
            boolean installed = installApk(file, packageName);
            // The install time is saved whether or not installation succeeded; while the package
            // is still absent, the stored value is -1.
            getTaskPreferences().edit()
                    .putLong("cpa_install_time", getLastUpdateTime(taskInfo1.getPackageName()))
                    .commit();
            if (!isRunning()) return state;
            if (!installed) {
                listener.onStatusChanged(task, taskInfo, state,
                        getActionIndex(),
                        StepStatus.error(String.format("%s尚未安装完成", taskInfo1.getTaskName()), SignStepCode.ERROR), getActionCount());
                return state;
            }

        }
        // Reached both when the package was already installed and after a successful install, so
        // the installApp report runs in either case.
        if (!shouldContinue(listener, task, taskInfo, state)) return state;
        listener.onStatusChanged(task, taskInfo, state,
                getActionIndex(),
                StepStatus.info(String.format("%s已经安装完成", taskInfo1.getTaskName()), SignStepCode.INSTALL_APP_STORE_SUCCESS), getActionCount());
        if (!shouldContinue(listener, task, taskInfo, state)) return state;
        //2.4.更新用户任务状态为“安装完成”
        listener.onStatusChanged(task, taskInfo, state,
                getActionIndex(),
                StepStatus.info("正在更新任务状态", SignStepCode.START_PUSH_TARGET_APP_INSTALLED), getActionCount());
        if (!shouldContinue(listener, task, taskInfo, state)) return state;
        step = CpaTaskStateReporter.report(task, taskInfo1, step, SignTaskStep.installApp);
        // The outcome of this report only changes which status is sent. Both branches return the
        // state, and completion is later judged from step in checkEnd and isValidPair.
        if (CpaTaskStateReporter.isSuccess()) {
            listener.onStatusChanged(task, taskInfo, state,
                    getActionIndex(),
                    StepStatus.info("更新任务状态成功", SignStepCode.PUSH_TARGET_APP_INSTALLED_SUCCESS), getActionCount());
            if (!shouldContinue(listener, task, taskInfo, state)) return state;
        } else {
            listener.onStatusChanged(task, taskInfo, state,
                    getActionIndex(),
                    StepStatus.error("更新任务状态失败", SignStepCode.PUSH_TASK_STATE_FAILURE), getActionCount());
            if (!shouldContinue(listener, task, taskInfo, state)) return state;
        }
        return state;
    }

    /**
     * Saves the state under the describe() key, the step under cpa_key_step and a fresh install
     * time in one commit, whether or not the run was cancelled. It is skipped when the input has
     * no task info.
     */
    @Override
    protected void onFlag(Task task,
                                    CpaApplyState taskInfo,
                                    CpaInstallState state,
                                    boolean cancelled) {
        if (taskInfo == null || taskInfo.getTaskInfo() == null) {
            return;
        }
        PrefsEditor editor = getTaskPreferences().edit();
        editor.putObject(describe(), state);
        editor.putInt("cpa_key_step", step)
                .putLong("cpa_install_time", getLastUpdateTime(taskInfo.getTaskInfo().getPackageName()))
                .commit();
    }

    /**
     * Reads back what onFlag wrote. step defaults to 0 and the state to null when nothing has been
     * saved yet.
     */
    @Override
    protected CpaInstallState initialEnd(Task task,
                                                                    CpaApplyState taskInfo) {
        step = getTaskPreferences().getInt("cpa_key_step", 0);
        return (CpaInstallState) getTaskPreferences().getObject(describe(), null);
    }

    /**
     * Cancels any upload still queued for the report URL, then refreshes the saved install time
     * when the state names a package.
     */
    @Override
    protected void onFinish(Task task, CpaApplyState taskInfo, CpaInstallState state, TaskState result) {
        super.onFinish(task, taskInfo, state, result);
        UploadSupport.cancel(ApiUrls.getReportUrl());
        if (state != null && state.getTaskInfo() != null) {
            getTaskPreferences().edit()
                    .putLong("cpa_install_time", getLastUpdateTime(state.getTaskInfo().getPackageName()))
                    .commit();
        }
    }

    /**
     * True only when the state names a non-empty package that is installed, the task is still
     * running and step has reached installApp. A null state, null task info or empty name gives
     * false.
     */
    @Override
    protected boolean checkEnd(CpaInstallState installState) {
        if (installState == null) {
            return false;
        }
        CpaTaskInfo taskInfo = installState.getTaskInfo();
        if (taskInfo == null) {
            return false;
        }
        String packageName = taskInfo.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return AppUtils.isPackageInstalled(packageName) && isRunning() && step >= SignTaskStep.installApp.value;
    }

    /**
     * Returns true without downloading when a parsable APK with the URL's file name is already
     * present, and also when the task is no longer running. In the second case, the caller's next
     * shouldContinue check is what stops the work.
     */
    private boolean downloadIfNeeded(String fileUrl, CpaApplyState taskInfo, CpaInstallState state, Task task, StepListener<CpaApplyState, CpaInstallState> listener) {
        if(!isDownloaded(fileUrl) && isRunning()) {
            listener.onStatusChanged(task, taskInfo, state,
                    getActionIndex(),
                    StepStatus.info(String.format("开始下载%s", taskInfo.getTaskInfo().getTaskName()), SignStepCode.DOWNLOAD_TASK_STATE), getActionCount());
            if (!shouldContinue(listener, task, taskInfo, state)) return false;

            return downloadApk(fileUrl, task, taskInfo, state, listener);
        }
        return true;
    }

    /**
     * A file is accepted only if it exists and the package manager can read a package name from
     * it, so a partial or corrupt file leads to a fresh download.
     */
    private boolean isDownloaded(String url) {
        String filePath = getContext().getFilesDir().getPath();

        String[] splitStr = url.split("/");
        filePath = filePath + "/" + splitStr[splitStr.length-1];

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return (file.exists() && isValidApk(file));
    }

    /**
     * Downloads into the files directory, tagged with the URL, with a progress listener that
     * receives this action and the step listener. The result is true only when the returned path
     * exists and parses as an APK; that path is then stored as the state's detail. Any exception
     * thrown while downloading counts as failure.
     */
    private boolean downloadApk(String fileUrl, Task task, CpaApplyState taskInfo, CpaInstallState state, StepListener<CpaApplyState, CpaInstallState> listener) {
        String resultPath = null;

        String filePath = getContext().getFilesDir().getPath();

        boolean installedSuccess = false;
        File file = null;

        try {
            progressInfo.put("downloaded", "0");
            EventBus.getDefault().post("UPDATE_PROGRESS_BAR", progressInfo);

            Downloader.Request.Builder downloadFile = UploadSupport.download(fileUrl);
            downloadFile.setDirectory(filePath);
            downloadFile.setTag(fileUrl);
            downloadFile.setProgressListener(new DownloadProgressListener(this, listener, task, taskInfo, state));
            resultPath = downloadFile.execute();
        } catch (Exception e) {
            resultPath = null;
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(resultPath)) {
            file = new File(resultPath);
            // A returned path whose file is missing returns false without sending an error status,
            // unlike the other failure paths.
            if (!file.exists()) {
                return false;
            }
            if (isValidApk(file)) {
                installedSuccess = true;
                state.setDetail(resultPath);
            }
        }

        if (installedSuccess) {

            listener.onStatusChanged(task, taskInfo, state,
                    getActionIndex(),
                    StepStatus.info(String.format("%S下载成功",state.getTaskInfo().getTaskName()), SignStepCode.DOWNLOAD_APP_STORE_SUCCESS), getActionCount());

        } else {
            listener.onStatusChanged(task, taskInfo, state,
                    getActionIndex(),
                    StepStatus.error(String.format("%S下载失败",state.getTaskInfo().getTaskName()), SignStepCode.ERROR), getActionCount());
        }
        return installedSuccess;
    }

    /**
     * Copies the APK, opens the system installer, then polls every 200 ms in two loops. The first
     * waits until the tracked top activity is no longer active, and stopping the task there
     * returns false. The second waits until the package shows as installed; if the tracked
     * activity becomes active again during that wait, it returns false.
     */
    private boolean installApk(File file, String packageName) {
        // N and above install through the FileProvider from the private cache dir; below N the
        // installer reads a file:// path, so the copy goes to the storage card dir.
        File storageFile = new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getContext().getCacheDir() : Environment.getExternalStorageDirectory(), file.getName());
        copyFile(file, storageFile);
        if (!storageFile.exists() || !isValidApk(storageFile)) {
            return false;
        }
        //调用安装apk的方法

        if (AppUtils.installApk(storageFile)) {

            while (ActivityTracker.isTopActivityActive() && isRunning()) {
                // wait(200) needs the monitor of this, hence the synchronized block; a notify on
                // this would end the wait early.
                synchronized (this) {
                    try {
                        this.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!isRunning()) {
                return false;
            }
            while (!AppUtils.isPackageInstalled(packageName) && isRunning()) {
                synchronized (this) {
                    try {
                        this.wait(200);
                        if (ActivityTracker.isTopActivityActive()) {
                            return false;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }
    /**
     * Parses the archive with getPackageArchiveInfo and no flags. A null result, an empty package
     * name or any exception all mean the file is not a usable APK.
     */
    private boolean isValidApk(File file) {
        boolean installedSuccess = false;
        try {
            PackageManager pm = ActivityTracker.getApplicationContext().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(),
                    0);
            String pkgName = info != null ? info.packageName : null;
            if (!TextUtils.isEmpty(pkgName)) {
                installedSuccess = true;
            }
        } catch (Exception e) {
            installedSuccess = false;
        }
        return installedSuccess;
    }
    /**
     * Replaces dest with a copy of src in 5 KB chunks, and does nothing when src is missing or
     * dest is null. The copy stops once the task stops running, which can leave a partial file
     * that installApk's isValidApk check then rejects.
     */
    private void copyFile(File src, File dest) {
        if(src == null || !src.exists() || dest == null) {
            return;
        }
        // An existing destination is deleted, and FileOutputStream recreates it. Otherwise the
        // parent dirs are made and an empty file is created first.
        if(dest.exists()) {
            dest.delete();
        } else {
            File parent = dest.getParentFile();
            if(parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try {
                dest.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(src);
            fo = new FileOutputStream(dest);
            byte[] buf = new byte[5 * 1024];
            int length = -1;
            while((length = fi.read(buf)) != -1) {
                if(isRunning()) {
                    fo.write(buf, 0, length);
                }

                else {
                    break;
                }
            }
            if(isRunning()) {
                fo.flush();
            }
            fo.close();
            fi.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Used as the preferences key for the stored state, shared by onFlag and initialEnd.
     */
    @Override
    protected String describe() {
        return "AppInstallAction";
    }
}
