/*
 * Prepares the device for an ASO task by making sure the task's app is either absent or matches
 * the install time saved under "aso_install_time". If another copy is present with a different
 * lastUpdateTime, it asks the system to uninstall it and polls until the package is gone. It then
 * waits until this app's own package is on top again. isValidPair and checkEnd both pass when the
 * package is missing or its lastUpdateTime equals the saved value. Each polling loop waits 200 ms
 * on this object's monitor and ends as soon as complete() returns false.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.AppUtils;

public class AppCheckTask extends AbstractTask<AsoApplyResult, AppInstallTaskState> {
    /**
     * Restored from "aso_key_step" in initialEnd and written back in onFlag; nothing else in this
     * class changes it.
     */
    private int      step;

    /**
     * 请求卸载并等待包卸载完毕
     * @param sPackageName 包名
     */
    private boolean waitUntilPackageReady(String sPackageName) {
        // 请求卸载app
        if (!AppUtils.uninstallApp(sPackageName)) {
            // The uninstall request itself failed, so execute reports the blocked status without
            // waiting.
            return false;
        }
        // 等待离开本应用界面
        while (ActivityTracker.isTopActivityActive() && complete()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // 等待包卸载完毕,期间回到本应用界面则视为未卸载
        while (AppUtils.isPackageInstalled(sPackageName) && complete()) {
            synchronized (this) {
                try {
                    // Returning to this app while the package is still installed is treated as the
                    // user cancelling the uninstall.
                    if (ActivityTracker.isTopActivityActive()) {
                        return false;
                    }
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reports complete() rather than true, so a task stopped during the wait still counts as
        // failed.
        return complete();
    }

    /**
     * 获取包的最后更新时间
     * @return 返回包最后更新时间,包不存在时返回-1
     */
    private long getPackageLastUpdateTime(String sPackageName) {
        try {
            PackageInfo pkgInfo = ActivityTracker.getApplication().getPackageManager()
                    .getPackageInfo(sPackageName, 0);
            // lastUpdateTime is in milliseconds and is compared for exact equality with the saved
            // "aso_install_time".
            return pkgInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    @Override
    protected void onFlag(Task event, AsoApplyResult data, AppInstallTaskState state, boolean isFinal) {
        PrefsEditor editor = getGlobalPrefs().editor();
        // State goes under the describe() key "AppCheckAction" and the step under
        // "aso_key_step", a key CaptureUploadTask also reads and writes. The single commit writes
        // both.
        editor.putObject(describe(), state);
        editor.putInt("aso_key_step", step).commit();
    }

    @Override
    protected AppInstallTaskState initialEnd(Task event, AsoApplyResult data) {
        step = getGlobalPrefs().getInt("aso_key_step", 0);
        // Returns null when nothing is saved; execute then creates a fresh state.
        return (AppInstallTaskState) getGlobalPrefs().getObject(describe(), null);
    }

    @Override
    protected boolean isValidPair(AsoApplyResult data, AppInstallTaskState state) {
        boolean needCheck = super.isValidPair(data, state);
        if (!(needCheck && data.getTaskInfo() != null)) {
            return false;
        }
        // Package presence is checked before the time comparison, so a missing package never
        // reaches the -1 == -1 case.
        if (!AppUtils.isPackageInstalled(data.getTaskInfo().getAppPkgName())) {
            //包没有安装
            return true;
        }

        //安装时间一致
        return getGlobalPrefs().getLong("aso_install_time", -1) == getPackageLastUpdateTime(data.getTaskInfo().getAppPkgName());
    }

    @Override
    protected AppInstallTaskState execute(AsoApplyResult data, AppInstallTaskState state,
                                          Task event,
                                          StepListener<AsoApplyResult, AppInstallTaskState> stepListener) {
        if (data == null || data.getTaskInfo() == null) {
            return null;
        }
        AsoTaskInfo taskInfo = data.getTaskInfo();
        if (state == null) {
            state = new AppInstallTaskState();
        }
        // The task info is always replaced with the current one, so a restored state never keeps
        // stale package data.
        state.setTaskInfo(taskInfo);
        //检查目标软件安装情况
        stepListener.onStatusChanged(event, data, state, getState(),
                StepStatus.running("正在检查任务软件的安装情况", SignStepCode.CHECK_TARGET_APP_INSTALL_CONDITION), isFinal());
        if (!canContinue(stepListener, event, data, state)) {
            return state;
        }

        // Uninstall happens only when a same-named package exists with a different update time. A
        // matching time means it is the copy this task installed, and it is left in place.
        if (AppUtils.isPackageInstalled(taskInfo.getAppPkgName()) && !isInstallTimeMatching(taskInfo.getAppPkgName(), state)) {
            //发现系统已经有一个与当前任务app包名一致的app,等待卸载
            stepListener.onStatusChanged(event, data, state, getState(),
                    StepStatus.running("正在卸载已经存在的任务软件", SignStepCode.UNINSTALL_TARGET_APP), isFinal());
            if (!canContinue(stepListener, event, data, state)) {
                return state;
            }

            if (!waitUntilPackageReady(taskInfo.getAppPkgName())) {
                //任务软件尚未卸载,任务终止
                stepListener.onStatusChanged(event, data, state, getState(),
                        StepStatus.blocked("任务软件尚未卸载,任务终止", SignStepCode.ERROR), isFinal());
                if (!canContinue(stepListener, event, data, state)) {
                }
                return state;
            }
            stepListener.onStatusChanged(event, data, state, getState(),
                    StepStatus.running("卸载完成, 点击继续", SignStepCode.UNINSTALL_TARGET_APP_SUCCESS), isFinal());
            if (!canContinue(stepListener, event, data, state)) {
                return state;
            }
        }
        //等待回到本应用
        waitForPackageMatch(ActivityTracker.getApplication().getPackageName());
        return state;
    }

    @Override
    protected boolean checkEnd(AppInstallTaskState state) {
        if (state == null || state.getTaskInfo() == null) {
            return false;
        }
        // Same acceptance rule as isValidPair, with complete() required as well.
        return complete() && (!AppUtils.isPackageInstalled(state.getTaskInfo().getAppPkgName())
                || isInstallTimeMatching(state.getTaskInfo().getAppPkgName(), state));
    }

    private boolean isInstallTimeMatching(String packageName, AppInstallTaskState state) {
        if (state == null || packageName == null) {
            return false;
        }
        // state is only null-checked; the comparison uses just the prefs value and the package's
        // current update time.
        return getGlobalPrefs().getLong("aso_install_time", -1) == getPackageLastUpdateTime(packageName);
    }

    private void waitForPackageMatch(String sPackageName) {
        while (!sPackageName.equals(AppUtils.getTopPackage()) && complete()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected String describe() {
        return "AppCheckAction";
    }

}
