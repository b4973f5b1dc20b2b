/*
 * Makes sure the market app named by an ASO task's info is installed, downloading its APK and
 * handing it to the system installer when it is absent. execute copies the task keyword to the
 * clipboard, reports each stage through the StepListener, and calls shouldContinue between stages
 * so a run can stop part way. The downloaded APK path travels in the TaskData's task name, which
 * onFlag saves to global prefs under describe() together with lastStep, and which initialEnd and
 * reset read back. onFinish enqueues the download URL with the download manager and calls
 * UploadSupport.cancel for it and for ApiUrls.getUrl().
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.download.Downloader;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.AppUtils;
import com.yj.mcsdk.util.ToastHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One install step whose saved state is a TaskData keyed in global prefs by describe().
 */
public class AppStoreInstallTask extends AbstractTask<AppInstallTaskState, TaskData> {
    /**
     * Set from the task info in execute; onFinish keeps this value when the task info's URL is
     * empty.
     */
    private String downloadUrl;
    /**
     * Read from "aso_key_step" in initialEnd, defaulting to 0, and written back unchanged by
     * onFlag.
     */
    private int lastStep;

    @Override
    protected String describe() {
        // Also the global-prefs key for the saved TaskData, so changing it orphans data stored
        // under the old key.
        return "AppStoreCheckAction";
    }

    @Override
    protected boolean checkEnd(TaskData asoTaskState) {
        // The step counts as ended only when the task info names a non-empty market package that
        // is already installed; null data or an empty name means not ended.
        if (asoTaskState == null || asoTaskState.getTaskInfo() == null) {
            return false;
        }
        String marketPkgName = asoTaskState.getTaskInfo().getMarketPkgName();
        if (TextUtils.isEmpty(marketPkgName)) {
            return false;
        }
        return AppUtils.isPackageInstalled(marketPkgName);
    }

    @Override
    public void onFinish(Task task, AppInstallTaskState stateValues, TaskData response,
            TaskState state) {
        if (stateValues != null && stateValues.getTaskInfo() != null) {
            String marketDownloadUrl = stateValues.getTaskInfo().getMarketDownloadUrl();
            String str = this.downloadUrl;
            // A non-empty URL from the task info wins; otherwise the one recorded by execute
            // stays, and with neither nothing is enqueued or cancelled.
            if (!TextUtils.isEmpty(marketDownloadUrl)) {
                str = marketDownloadUrl;
            }
            this.downloadUrl = str;
            if (TextUtils.isEmpty(this.downloadUrl)) {
                return;
            }
            Downloader.DownloadManager.getInstance().enqueue(this.downloadUrl);
            UploadSupport.cancel(this.downloadUrl);
            UploadSupport.cancel(ApiUrls.getUrl());
        }
    }

    @Override
    protected TaskData initialEnd(Task task, AppInstallTaskState stateValues) {
        // A null result means nothing has been saved yet; execute then builds a fresh TaskData.
        this.lastStep = getGlobalPrefs().getInt("aso_key_step", 0);
        return (TaskData) getGlobalPrefs().get(describe(), null);
    }

    @Override
    protected boolean isValidPair(AppInstallTaskState stateValues, TaskData response) {
        boolean z = false;
        if (stateValues == null || stateValues.getTaskInfo() == null) {
            return false;
        }
        String marketPkgName = stateValues.getTaskInfo().getMarketPkgName();
        if (TextUtils.isEmpty(marketPkgName)) {
            return false;
        }
        // Both the base class check and an installed market package are required, so a saved pair
        // stops being valid once the package is removed.
        if (super.isValidPair(stateValues, response) && AppUtils.isPackageInstalled(marketPkgName)) {
            z = true;
        }
        return z;
    }

    @Override
    protected void onFlag(Task task, AppInstallTaskState stateValues, TaskData response, boolean success) {
        PrefsEditor editor = getGlobalPrefs().edit();
        // Both values go through one editor and a single commit, so the saved TaskData and step
        // are written together.
        editor.put(describe(), response);
        editor.putInt("aso_key_step", this.lastStep).commit();
    }

    @Override
    protected TaskData execute(AppInstallTaskState stateValues, TaskData response, Task task,
            StepListener<AppInstallTaskState, TaskData> stepListener) {
        if (stateValues == null || stateValues.getTaskInfo() == null) {
            return null;
        }
        // shouldContinue is checked before and after each stage; on false the partly filled
        // response is returned as is.
        if (!shouldContinue(stepListener, task, stateValues, response)) {
            return response;
        }
        AsoTaskInfo taskInfo = stateValues.getTaskInfo();
        String marketPkgName = taskInfo.getMarketPkgName();
        this.downloadUrl = taskInfo.getMarketDownloadUrl();
        if (response == null) {
            response = new TaskData();
        }
        response.setTaskInfo(taskInfo);
        // Runs before the install check, so the keyword is copied even when the market app is
        // already present.
        copyToClipboard(taskInfo.getKeyword());
        stepListener.onStatusChanged(task, stateValues, response, getPrefs(),
                StepStatus.of("正在检查应用商城是否安装", SignStepCode.CHECK_APP_STORE_INSTALL_CONDITION),
                isListening());
        if (!shouldContinue(stepListener, task, stateValues, response)) {
            return response;
        }
        // An installed package skips the download and install and goes straight to the success
        // status.
        if (!AppUtils.isPackageInstalled(marketPkgName)) {
            if (!shouldContinue(stepListener, task, stateValues, response)) {
                return response;
            }
            boolean ensureAppStoreDownloaded = ensureAppStoreDownloaded(this.downloadUrl, stateValues, response, task,
                    stepListener);
            if (!shouldContinue(stepListener, task, stateValues, response)) {
                return response;
            }
            // A failed download has already reported its error status inside downloadApkFile, so
            // no further status is sent here.
            if (!ensureAppStoreDownloaded) {
                return response;
            }
            File downloadedFile = getDownloadedFile(response);
            if (downloadedFile == null) {
                return response;
            }
            stepListener.onStatusChanged(task, stateValues, response, getPrefs(),
                    StepStatus.of("正在安装应用商城", SignStepCode.START_INSTALL_APP_STORE),
                    isListening());
            if (!shouldContinue(stepListener, task, stateValues, response)) {
                return response;
            }
            boolean installed = installApk(downloadedFile, marketPkgName);
            // When complete() turns false during the install, the step returns without sending an
            // error status.
            if (!complete()) {
                return response;
            }
            if (!installed) {
                stepListener.onStatusChanged(task, stateValues, response, getPrefs(),
                        StepStatus.error("应用商城尚未安装完成", SignStepCode.ERROR),
                        isListening());
                return response;
            }
        }
        stepListener.onStatusChanged(task, stateValues, response, getPrefs(),
                StepStatus.of("已经安装应用商城", SignStepCode.INSTALL_APP_STORE_SUCCESS),
                isListening());
        // The result is ignored; the response is returned either way.
        shouldContinue(stepListener, task, stateValues, response);
        return response;
    }

    private void copyToClipboard(String keyword) {
        if (complete()) {
            // Uses the application context from ActivityTracker, so no activity needs to be in
            // front.
            ClipboardManager cm = (ClipboardManager) ActivityTracker.getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", keyword);
            cm.setPrimaryClip(mClipData);
            ToastHelper.getInstance().show(String.format("已复制【%s】到剪贴板中", new Object[]{keyword}));
        }
    }

    private boolean ensureAppStoreDownloaded(String downloadUrl, AppInstallTaskState stateValues,
            TaskData response, Task task, StepListener<AppInstallTaskState, TaskData> stepListener) {
        // A previously downloaded APK that still parses is reused; the download runs only when
        // there is none and complete() holds.
        if (!isDownloadedApkValid(response) && complete()) {
            stepListener.onStatusChanged(task, stateValues, response, getPrefs(),
                    StepStatus.of("开始下载应用商城", SignStepCode.DOWNLOAD_APP_STORE),
                    isListening());
            if (!shouldContinue(stepListener, task, stateValues, response)) {
                return false;
            }
            return downloadApkFile(downloadUrl, task, stateValues, response, stepListener);
        }
        return true;
    }

    private boolean isDownloadedApkValid(TaskData response) {
        // The TaskData's task name field holds the APK path, set by downloadApkFile after a valid
        // download.
        String apkFilePath = response.getTaskName();
        if (TextUtils.isEmpty(apkFilePath)) {
            return false;
        }
        File apkFile = new File(apkFilePath);
        return apkFile.exists() && isValidApkFile(apkFile);
    }

    private boolean isValidApkFile(File apkFile) {
        try {
            // Flags 0 only parse the archive header; a null result, an empty package name or any
            // exception all count as invalid.
            PackageInfo packageInfo = ActivityTracker.getApplicationContext().getPackageManager().getPackageArchiveInfo(
                    apkFile.getPath(), 0);
            String packageName = packageInfo != null ? packageInfo.packageName : null;
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean downloadApkFile(final String downloadUrl, final Task task, final AppInstallTaskState stateValues,
            final TaskData response, final StepListener<AppInstallTaskState, TaskData> stepListener) {
        // The APK lands in the app's private files directory, which reset later cleans up.
        String directory = getContext().getFilesDir().getPath();
        String filePath;
        try {
            Downloader.Request.Builder downloadBuilder = UploadSupport.download(downloadUrl);
            downloadBuilder.setDirectory(directory);
            downloadBuilder.setTag(downloadUrl);
            downloadBuilder.setListener(
                    new AsoDownloadProgressListener(this, stepListener, task, stateValues, response));
            // execute returns the saved file path; any exception leaves filePath null, which is
            // reported below as a download failure.
            filePath = downloadBuilder.execute();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        }
        boolean valid = false;
        if (!TextUtils.isEmpty(filePath)) {
            File downloadFile = new File(filePath);
            // A path that no longer exists returns false before any status is sent.
            if (!downloadFile.exists()) {
                return false;
            }
            if (isValidApkFile(downloadFile)) {
                // The path is stored only once the file parses as an APK, so isDownloadedApkValid
                // can reuse it on a later run.
                response.setTaskName(filePath);
                valid = true;
            }
        }
        if (valid) {
            stepListener.onStatusChanged(task, stateValues, response, getPrefs(),
                    StepStatus.of("应用商城下载成功", SignStepCode.DOWNLOAD_APP_STORE_SUCCESS),
                    isListening());
        } else {
            stepListener.onStatusChanged(task, stateValues, response, getPrefs(),
                    StepStatus.error("应用商城下载失败", SignStepCode.ERROR),
                    isListening());
        }
        return valid;
    }

    private File getDownloadedFile(TaskData response) {
        String filePath = response.getTaskName();
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return new File(filePath);
    }

    private boolean installApk(File downloadedFile, String pkgName) {
        // N and above install through the FileProvider from the private cache dir; below N the
        // installer reads a file:// path, so the copy goes to the storage card dir.
        File externalApkFile = new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getContext().getCacheDir() : Environment.getExternalStorageDirectory(), downloadedFile.getName());
        // The installer gets a copy; the original in the files directory stays for later reuse and
        // for reset to delete.
        copyFile(downloadedFile, externalApkFile);
        if (externalApkFile.exists() && isValidApkFile(externalApkFile)) {
            if (AppUtils.installApk(externalApkFile)) {
                // Wait while the tracked activity is still active
                while (ActivityTracker.isTopActivityActive() && complete()) {
                    // wait requires holding this object's monitor; each pass sleeps up to 200 ms,
                    // so five passes cover about a second.
                    synchronized (this) {
                        try {
                            wait(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Leaving the first loop because complete() turned false ends the install as a
                // failure.
                if (!complete()) {
                    return false;
                }
                // Poll until the package is installed; fail if the tracked activity becomes active again
                while (!AppUtils.isPackageInstalled(pkgName) && complete()) {
                    synchronized (this) {
                        try {
                            wait(200);
                            if (ActivityTracker.isTopActivityActive()) {
                                return false;
                            }
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // Checked again because the loop above can also exit when complete() turns false.
                return AppUtils.isPackageInstalled(pkgName);
            }
            return false;
        }
        return false;
    }

    @Override
    protected void reset(Task task) {
        // Only the APK in the files directory is deleted; the copy made for the installer and the
        // prefs entry stay.
        TaskData response = (TaskData) getGlobalPrefs().get(describe(), null);
        if (response == null) {
            return;
        }
        File downloadedFile = getDownloadedFile(response);
        if (downloadedFile != null && downloadedFile.exists()) {
            downloadedFile.delete();
        }
    }

    private void copyFile(File orginFile, File destFile) {
        // A null or missing source, or a null destination, makes this a silent no-op.
        if (orginFile != null) {
            if (orginFile.exists()) {
                if (destFile != null) {
                    // An existing destination is deleted and FileOutputStream recreates it;
                    // otherwise missing parent directories are made first.
                    if (destFile.exists()) {
                        destFile.delete();
                    } else {
                        File parentFile = destFile.getParentFile();
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        try {
                            destFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        InputStream inputStream = new FileInputStream(orginFile);
                        OutputStream outputStream = new FileOutputStream(destFile);
                        // Copies 5120 bytes at a time and stops as soon as complete() is false,
                        // which can leave a partial file that then fails isValidApkFile in
                        // installApk.
                        byte[] buffer = new byte[5120];
                        while (true) {
                            int count = inputStream.read(buffer);
                            if (count == -1 || !complete()) {
                                break;
                            }
                            outputStream.write(buffer, 0, count);
                        }
                        if (complete()) {
                            outputStream.flush();
                        }
                        outputStream.close();
                        inputStream.close();
                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }
}
