/*
 * Makes sure the sign-in target app is installed. It checks for the package and, if it is missing,
 * downloads the APK (reusing a valid one already recorded), copies it to a location the installer
 * can read, starts the system installer and polls until the package appears. execute drives these
 * stages, calls canContinue between them and reports each stage through the StepListener. StepData
 * carries the task info and, in its description, the downloaded APK path. initialEnd restores the
 * saved StepData and step counter from prefs, and onFlag and onFinish write them back together
 * with the package's last update time.
 */
package com.yj.mcsdk.module.sign.detail.task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.yj.mcsdk.download.Downloader;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.AppUtils;
import com.zaltavia.sdk.ApiUrls;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppInstallTask extends AbstractTask<ApplyTaskState, StepData> {
    /**
     * Last reached SignTaskStep value. It is restored from "sign_key_step" (default 0) in
     * initialEnd, set to downloadApp after a successful download and to installApp after install,
     * and persisted by onFlag.
     */
    private int instalStep;
    Map<String, String> stateMap = new HashMap<>();

    @Override
    protected String describe() {
        // Also the prefs key under which StepData is saved and restored, so changing it loses
        // previously saved progress.
        return "AppInstallAction";
    }

    @Override
    protected boolean checkEnd(StepData data) {
        // Any missing piece (null data, null info or empty package name) counts as not ended;
        // otherwise the step ends only when the package is installed and the task is still
        // running.
        if (data == null) {
            return false;
        }
        SignTaskInfo info = data.getInfo();
        if (info == null) {
            return false;
        }
        String signInApkPackageName = info.getSignInApkPackageName();
        if (TextUtils.isEmpty(signInApkPackageName)) {
            return false;
        }
        return AppUtils.isPackageInstalled(signInApkPackageName) && isRunning();
    }

    /**
     * Reads the APK path that downloadApk stores in the description; returns null when none is
     * recorded and does not check that the file exists.
     */
    private File getApkFile(StepData data) {
        String dic = null;
        dic = data .getDescription();
        File file = null;
        if (!TextUtils.isEmpty(dic)) {
            file = new File(dic);
        }
        return file;
    }

    /**
     * Lets a download from an earlier run be reused: true only when a path is recorded, the file
     * exists and the package manager can parse a package name from it.
     */
    private boolean hasValidApk(StepData stepData) {
        String path = null;
        path = stepData.getDescription();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return (file.exists() && isValidApkFile(file));
    }

    @Override
    protected StepData initialEnd(final Task task, ApplyTaskState state) {
        instalStep = prefs().getInt("sign_key_step", 0);
        StepData data = null;
        data  = (StepData) prefs().get(describe(), null);
        return data;
    }

    @Override
    protected StepData execute(ApplyTaskState state, StepData task, final Task task2, final StepListener<ApplyTaskState, StepData> listener) {
        SignTaskInfo info;
        String packageName;
        String url;
        // A null state or missing task info yields null rather than the incoming data.
        if (state == null) {
            return null;
        }
        info = state .getTaskInfo();
        if (info == null) {
            return null;
        }
        // canContinue is checked before every stage; on false the current data is returned so the
        // saved progress is kept.
        if (!this.canContinue(listener, task2, state, task)) {
            return task;
        }
        info = state.getTaskInfo();
        packageName = info.getSignInApkPackageName();
        url = info .getSignInApkUrl();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // The first run creates fresh data, and the current task info is attached every time so
        // later steps and persistence see it.
        if (null == task ) {
            task = new StepData();
        }
        task .setInfo(info);

        listener.onStatusChanged(task2, state, task, this.getTaskState(), StepStatus .of(String.format("开始检查%s的安装状况", new Object[]{info.getTaskName()}), SignStepCode.CHECK_TARGET_APP_INSTALL_CONDITION), this.shouldNotify());

        if (!this.canContinue(listener, task2, state, task)) {
            return task;
        }

        // An already installed package skips download and install and goes straight to the success
        // report below.
        boolean bInstalled = AppUtils.isPackageInstalled(packageName);
        if (bInstalled) {
            // 进入下一步
        }
        else {
            if (!this.canContinue(listener, task2, state, task)) {
                return task;
            }
            /**
             * 下载apk包，如果有的话
             */
            boolean d = this.ensureDownloaded(url, state, task, task2, listener);

            if (!this.canContinue(listener, task2, state, task)) {
                return task;
            }

            // downloadApk has already reported success or failure, so a false result just returns
            // here.
            if (!d) {
                return task;
            }
            if (!this.canContinue(listener, task2, state, task)) {
                return task;
            }
            // Recorded before installing so that a stop during install leaves the step at
            // downloadApp.
            this.instalStep = SignTaskStep.downloadApp.value;
            if (!this.canContinue(listener, task2, state, task)) {
                return task;
            }
            File file = this.getApkFile(task);
            if (file == null) {
                return task;
            }
            listener.onStatusChanged(task2, state, task, this.getTaskState(), StepStatus .of(String.format("正在安装%S", new Object[]{info.getTaskName()}), SignStepCode.START_INSTALL_APP), this.shouldNotify());

            if (!this.canContinue(listener, task2, state, task)) {
                return task;
            }
            boolean inst = this.installApk(file, packageName);

            // Stores the package's lastUpdateTime right after the install attempt; this is -1 when
            // the package is still absent.
            this.prefs().edit().putLong("sign_install_time", this.getLastUpdateTime(info.getSignInApkPackageName())).commit();
            if (!this.isRunning()) {
                return task;
            }

            // An install that failed, or was abandoned when the user returned, is reported as an
            // error and the step stays at downloadApp.
            if (!inst) {
                listener.onStatusChanged(task2, state, task, this.getTaskState(), StepStatus .error(String.format("%s尚未安装完成", new Object[]{info.getTaskName()}), SignStepCode.ERROR), this.shouldNotify());

                return task;
            }
        }


        if (!this.canContinue(listener, task2, state, task)) {
            return task;
        }
        listener.onStatusChanged(task2, state, task, this.getTaskState(), StepStatus .of(String.format("%s已经安装完成", new Object[]{info.getTaskName()}), SignStepCode.INSTALL_APP_STORE_SUCCESS), this.shouldNotify());

        if (!this.canContinue(listener, task2, state, task)) {
            return task;
        }
        // Only reached once the package is installed, either found at the start or confirmed by
        // installApk.
        this.instalStep = SignTaskStep.installApp.value;
        if (!this.canContinue(listener, task2, state, task)) {
            return task;
        }

        return task;
    }

    @Override
    protected void onFlag(Task task, ApplyTaskState state, StepData data, boolean finished) {
        PrefsEditor prefsEditor;
        // Nothing is saved without task info. Otherwise the data, the step counter and the
        // package's install time are committed together.
        if (state != null && state.getTaskInfo() != null) {
            prefsEditor = prefs() .edit();
            prefsEditor.put(describe(), data);
            prefsEditor.putInt("sign_key_step", instalStep)
                .putLong("sign_install_time", getLastUpdateTime(state.getTaskInfo().getSignInApkPackageName()))
                .commit();
        }
    }

    @Override
    protected void onFinish(Task task, ApplyTaskState state, StepData data, TaskState taskState) {
        super.onFinish(task, state, data, taskState);
        // Cancels outstanding work registered under the API base URL, then refreshes the stored
        // install time if the data carries task info.
        UploadSupport.cancel(ApiUrls.getBaseUrl());
        if (data != null && data.getInfo() != null) {
            this.prefs().edit().putLong("sign_install_time", this.getLastUpdateTime(data.getInfo().getSignInApkPackageName())).commit();
        }
    }

    @Override
    protected boolean isValidPair(ApplyTaskState state, StepData data) {
        // A saved pair is accepted only while the target package is actually installed.
        return super.isValidPair(state, data) && data != null && data.getInfo() != null && AppUtils .isPackageInstalled(data.getInfo().getSignInApkPackageName());
    }

    private boolean ensureDownloaded(final String url, final ApplyTaskState state, final StepData data, final Task task, final StepListener<ApplyTaskState, StepData> listener) {
        boolean b2;
        // A valid existing APK skips the download. A stopped task also returns true without
        // downloading, and execute's next canContinue check ends the flow.
        boolean b = hasValidApk(data);
        if (b) {
            b2 = true;
        }
        else if (! isRunning()) {
            b2 = true;
        }
        else {
            listener.onStatusChanged(task, state, data, getTaskState(), StepStatus .of(String.format("开始下载%s", new Object[]{state.getTaskInfo().getTaskName()}), SignStepCode.DOWNLOAD_TASK_STATE), shouldNotify());
            if (!canContinue(listener, task, state, data)) {
                b2 = false;
            }
            else {
                b2 = downloadApk(url, task, state, data, listener);
            }
        }
        return b2;
    }

    /**
     * Parses the archive with flags 0. It counts as valid when a non-empty package name comes
     * back; any exception, including a failed context lookup, yields false.
     */
    private boolean isValidApkFile(File file) {
        boolean b = false;
        try {
            PackageInfo  info = ActivityTracker.getApplicationContext().getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            String pkg = null;
            if (info != null) {
                pkg = info.packageName;
            }
            b = !TextUtils.isEmpty(pkg);
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    /**
     * Null or missing source, or null destination, returns without copying. An existing
     * destination is deleted first, and the output stream recreates it. Data is copied in
     * 5120-byte chunks only while the task runs, so a stop can leave a partial file, which
     * installApk's validity check then rejects. I/O errors are printed and swallowed, so callers
     * inspect the resulting file.
     */
    private void copyFile(File file, File file2) {
        copy: {
            if (file == null) {
                break copy;
            }
            if (!file.exists()) {
                break copy;
            }
            if (file2 == null) {
                break copy;
            }
            if (file2.exists()) {
                file2 . delete();
            }
            else {
                File parentFile = file2 .getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile . mkdirs();
                }
                try {
                    file2 . createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileInputStream inFile = new FileInputStream(file);
                FileOutputStream outFile = new FileOutputStream(file2);
                byte[] bytes = new byte[5120];


                int c;
                while ((c = inFile .read(bytes)) != -1 && isRunning()) {
                    outFile.write(bytes, 0, c);
                }
                if (isRunning()) {
                    outFile. flush();
                }
                outFile.close();
                inFile.close();
                return;
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return;
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
                return;
            }
        }
    }

    private long getLastUpdateTime(String packageName) {
        long lastUpdateTime;
        try {
            // NameNotFoundException means the package is not installed, so -1 is returned in that
            // case.
            lastUpdateTime = ActivityTracker.getApplication().getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            lastUpdateTime = -1L;
        }
        return lastUpdateTime;
    }

    private boolean installApk(File apk, String packageName) {
        // N and above install through the FileProvider from the private cache dir; below N the
        // installer reads a file:// path, so the copy goes to the storage card dir.
        File file2 = new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getContext().getCacheDir() : Environment.getExternalStorageDirectory(), apk .getName());
        // The copy keeps the source file name, so repeated installs of the same APK overwrite one
        // file.
        this.copyFile(apk, file2);
        // Rejects a missing or partial copy before the installer is launched.
        if (!file2.exists() || !this.isValidApkFile(file2)) {
            return false;
        }
        if (AppUtils.installApk(file2)) {
            // First phase: polls every 200 ms while the tracked top activity reports active,
            // waiting for the installer to take over, or until the task stops.
            while (ActivityTracker.isTopActivityActive() && isRunning()) {
                synchronized (this) {
                    try {
                        wait(200L);
                    }
                    catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            if (!isRunning()) {
                return false;
            }
            // Second phase: polls every 200 ms until the package appears. If the top activity
            // becomes active again first, the user left the installer and the install counts as
            // failed.
            while (!AppUtils .isPackageInstalled(packageName) && isRunning()) {
                synchronized (this) {
                    try {
                        wait(200L);
                        if (ActivityTracker.isTopActivityActive()) {
                            return false;
                        }

                    } catch (InterruptedException ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean downloadApk(String url, Task task, ApplyTaskState state, StepData data, StepListener<ApplyTaskState, StepData> listener) {
        // Downloads into the app's private files directory, tagged by URL, with a listener that
        // forwards progress to the step listener.
        String tempPath = getContext().getFilesDir().getPath();
        String apkPath = null;
        try {
            Downloader.Request.Builder builder = UploadSupport.download(url);
            builder.setDirectory(tempPath);
            builder.setTag(url);
            builder.setListener(new DownloadProgressListener(this, listener, task, state, data));
            // build() supplies the downloaded file path; any exception leaves it null, which ends
            // as a failed download.
            apkPath = builder.build();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        boolean b = false;
        if (!TextUtils.isEmpty(apkPath)) {
            File file = new File(apkPath);
            // A missing file returns false at once, without sending a failure status.
            if (!file.exists()) {
                return false;
            }
            if (this.isValidApkFile(file)) {
                // Only a parsable APK's path is recorded, and this is what hasValidApk reuses on a
                // later run.
                data.setDescription(apkPath);
                b = true;
            }
            else {
                b = false;
            }
        }
        // Both outcomes are reported, so execute does not report download results itself.
        if (b) {
            listener.onStatusChanged(task,state,data, getTaskState(), StepStatus .of(String.format("%S下载成功", new Object[]{data.getInfo().getTaskName()}), SignStepCode.DOWNLOAD_APP_STORE_SUCCESS), this.shouldNotify());
        }
        else {
            listener.onStatusChanged(task,state,data, getTaskState(), StepStatus .error(String.format("%S下载失败", new Object[] { data .getInfo().getTaskName() }), SignStepCode.ERROR), this.shouldNotify());

        }
        return b ;
    }
}
