/*
 * Drives a sign task step that gets a target app installed through an outside app. It opens the
 * task's APK link with a VIEW intent from the top activity, then blocks, polling every 200 ms,
 * until the package manager reports the package or the task stops. Progress goes to the
 * StepListener as status changes, and canContinue is checked between steps so a stop request cuts
 * the flow short. The StepData is saved under the key from describe(), along with the step counter
 * and the package's last-update time, so initialEnd can restore it on a later run.
 */
package com.yj.mcsdk.module.sign.detail.task;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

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

import java.util.HashMap;
import java.util.Map;

public class AppInstallBrowserTask extends AbstractTask<ApplyTaskState, StepData> {
    /**
     * Loaded from "sign_key_step" in initialEnd and written back unchanged by onFlag; nothing in
     * this class changes it.
     */
    private int installStep;
    private Map<String, String> stateMap;
    
    public AppInstallBrowserTask() {
        this.stateMap = new HashMap<String, String>();
    }
    
    /**
     * Returns true only when the package showed up while the task was still running, since a stop
     * ends the loop and yields false. There is no time limit, so the calling thread stays blocked
     * until one of the two happens.
     */
    private boolean waitForPackage(String packageName) {
        while (!AppUtils.isPackageInstalled(packageName) && this.isRunning()) {
            synchronized (this) {
                try {
                    // A timed wait on this object's monitor, so either a notify on the task or the
                    // 200 ms timeout wakes the poll.
                    this.wait(200L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return this.isRunning();
    }
    
    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // Needs a tracked top activity to start from; the intent names no target component, so the
        // system picks the handler for the URL.
        ActivityTracker.getTopActivity().startActivity(intent);
    }
    
    @Override
    protected String describe() {
        return "AppInstallAction1";
    }
    
    /**
     * Reports done only when the task info names a package, that package is installed and the task
     * is still running; missing data or a missing name counts as not done.
     */
    protected boolean checkEnd(StepData data) {
        if (data != null) {
            SignTaskInfo info = data.getInfo();
            if (info != null) {
                String signInApkPackageName = info.getSignInApkPackageName();
                if (TextUtils.isEmpty(signInApkPackageName)) {
                    return false;
                }
                return AppUtils.isPackageInstalled(signInApkPackageName) && this.isRunning();
            }
        }
        return false;
    }
    
    /**
     * Returns null when there is no state, task info or package name, and returns the StepData
     * (created here if it was null) on every early stop so the caller can persist it.
     */
    protected StepData execute(ApplyTaskState state, StepData data, Task task, StepListener<ApplyTaskState, StepData> listener) {
        if (state == null) {
            return null;
        }
        SignTaskInfo info = state.getTaskInfo();
        if (info == null) {
            return null;
        }
        if (!this.canContinue(listener, task, state, data)) {
            return data;
        }
        String signInApkPackageName = info.getSignInApkPackageName();
        if (TextUtils.isEmpty(signInApkPackageName)) {
            return null;
        }
        if (null == data ) {
            data = new StepData();
        }
        // Binds the task info to the step data so checkEnd, onFinish and isValidPair can later
        // find the package name from the data alone.
        data.setInfo(info);
        
        listener.onStatusChanged(task, state, data, this.getTaskState(), StepStatus.of(String.format("开始检查%s的安装状况", info.getTaskName()), SignStepCode.CHECK_TARGET_APP_INSTALL_CONDITION), this.shouldNotify());
        
        if (!this.canContinue(listener, task, state, data)) {
            return data;
        }
        // An already installed package skips the browser and the wait and goes straight to the
        // success status.
        boolean bInstalled = AppUtils.isPackageInstalled(signInApkPackageName);
        if (!bInstalled) {
            this.openUrl(info.getSignInApkUrl());
            boolean result = this.waitForPackage(signInApkPackageName);
            // Stores the package's lastUpdateTime, or -1 while it is not installed, even when the
            // wait ended because of a stop.
            this.prefs().edit().putLong("sign_install_time", this.getLastUpdateTime(info.getSignInApkPackageName())).commit();
            if (!this.isRunning()) {
                return data;
            }
            if (!result) {
                listener.onStatusChanged(task, state, data, this.getTaskState(), StepStatus.of(String.format("%s尚未安装", info.getTaskName()), SignStepCode.INSTALL_APP_FAIL), this.shouldNotify());
                return data;
            }
        }
        if (!this.canContinue(listener, task, state, data)) {
            return data;
        }
        listener.onStatusChanged(task, state, data, this.getTaskState(), StepStatus.of(String.format("%s已经安装完成", info.getTaskName()), SignStepCode.INSTALL_APP_STORE_SUCCESS), this.shouldNotify());
        if (!this.canContinue(listener, task, state, data)) {
            return data;
        }
        return data;
    }
    
    protected void onFlag(Task task, ApplyTaskState state, StepData result, boolean b) {
        if (state != null && state.getTaskInfo() != null) {
            PrefsEditor editor = this.prefs().edit();
            // Uses "AppInstallAction1" as the key, so this step's saved data stays apart from
            // AppInstallTask's "AppInstallAction", while "sign_key_step" and "sign_install_time"
            // are the same key names in both classes.
            editor.put(describe(), result);
            editor.putInt("sign_key_step", this.installStep).putLong("sign_install_time", this.getLastUpdateTime(state.getTaskInfo().getSignInApkPackageName())).commit();
        }
    }
    
    protected StepData initialEnd(Task task, ApplyTaskState state) {
        this.installStep = this.prefs().getInt("sign_key_step", 0);
        StepData result = null;
        // Gives null when nothing was saved under this key yet, in which case execute builds new
        // StepData.
        result = (StepData) this.prefs().get(describe(),null);
        return result;
    }
    
    protected void onFinish(Task task, ApplyTaskState state, StepData result, TaskState taskState) {
        super.onFinish(task, state, result, taskState);
        UploadSupport.cancel(ApiUrls.getBaseUrl());
        if (result != null && result.getInfo() != null) {
            this.prefs().edit().putLong("sign_install_time", this.getLastUpdateTime(result.getInfo().getSignInApkPackageName())).commit();
        }
    }
    
    protected boolean isValidPair(ApplyTaskState state, StepData result) {
        // Adds to the base check that the saved result has task info and that its package is
        // installed right now.
        return super.isValidPair(state, result) && result != null && result.getInfo() != null && AppUtils.isPackageInstalled(result.getInfo().getSignInApkPackageName());
    }
    
    /**
     * Gives -1 when the package manager does not know the package, for example an app not yet
     * installed.
     */
    private long getLastUpdateTime(String packageName) {
        try {
            return ActivityTracker.getApplication().getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1L;
        }
    }
}
