/*
 * Gets the permissions the CPA flow needs before the later steps run. Usage access and
 * external-storage write permission are required, and their failure stops the task with an error.
 * Overlay permission is optional, and its failure is only a warning. Each request opens a system
 * settings screen or a permission dialog. The worker thread then polls every 200 ms until the user
 * leaves and comes back, answers, or the task stops. The step and the shared floatingRequested
 * flag are saved in onFlag and restored in initialEnd, so the overlay screen is opened at most
 * once across tasks. The exception is devices where the DeviceUtils check in initialEnd is true,
 * because the saved flag is not reloaded there.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.permission.PermissionRequester;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.AppUtils;
import com.yj.mcsdk.util.DeviceUtils;

public class PermissionCheckAction extends AbstractTask<CpaTaskInfo, CpaTaskInfoHolder> {
    /**
     * 用户直接在权限申请对话框操作产生的结果。
     */
    Boolean pendingResult = null;
    /**
     * The callback stores the answer and calls notifyAll, which ends the current 200 ms wait
     * early. The loop stops once the permission is held, the task stops, or an answer arrives. The
     * result is read from the actual permission state, not from pendingResult.
     */
    private boolean requestStoragePermission() {
        PermissionRequester.ofTopActivity()
                .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .setCallback(new PermissionRequester.Callback() {
                    @Override
                    public void onResult(String permission, boolean success) {
                        pendingResult = success;
                        synchronized (PermissionCheckAction.this) {
                            PermissionCheckAction.this.notifyAll();
                        }
                    }
                })
        ;
        while (!PermissionRequester.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") && isRunning() && pendingResult == null) {
            synchronized (this) {
                try {
                    this.wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return PermissionRequester.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }
    /**
     * Returns true at once if access is already granted. Otherwise it opens the settings screen,
     * waits for the user to leave this app and then come back, and checks the access again.
     */
    private boolean requestUsageAccess() {
        if (!isUsageAccessGranted()) {
            openUsageAccessSettings();
            if (!waitUntilInactive()) {
                return false;
            }
            return (waitUntilActive() && isUsageAccessGranted() && isRunning());
        }
        return true;
    }
    /**
     * Polls until an activity of this app is active again or the task stops. It returns
     * isRunning(), so false always means the task stopped.
     */
    private boolean waitUntilActive() {
        while (!ActivityTracker.isTopActivityActive() && isRunning()) {
            synchronized (this) {
                try {
                    this.wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isRunning();
    }
    /**
     * The counterpart of waitUntilActive: it polls until this app's top activity is no longer
     * active, meaning the settings screen is showing.
     */
    private boolean waitUntilInactive() {
        while (ActivityTracker.isTopActivityActive() && isRunning()) {
            synchronized (this) {
                try {
                    this.wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isRunning();
    }
    /**
     * Static, so every instance shares it. Once it is true, requestFloatingPermission and execute
     * stop asking. It is saved in global rather than task preferences.
     */
    private static boolean floatingRequested = false;
    /**
     * openOverlaySettings returns false when there is no top activity or no screen handles the
     * intent. In that case the loop waits 200 ms and tries again, until permission is granted, the
     * task stops, or a request completes.
     */
    private void requestFloatingPermission() {
        while (!hasOverlayPermission() && isRunning() && !floatingRequested) {
            floatingRequested = openOverlaySettings();
            if (!floatingRequested) {
                synchronized (this) {
                    try {
                        this.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Below API 19 (KITKAT) this is always false.
     */
    private boolean isUsageAccessGranted() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && AppUtils.hasUsageStatsPermission();
    }
    /**
     * Does nothing when there is no top activity or no activity resolves the intent. Requests use
     * code 9527.
     */
    private void openUsageAccessSettings() {
        final Activity activity = ActivityTracker.getTopActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        if (ActivityTracker.getApplicationContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            activity.startActivityForResult(intent, 9527);
        }
    }
    /**
     * Below API 23 (M) no runtime overlay permission exists, so this returns true.
     */
    private boolean hasOverlayPermission() {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext());
    }
    /**
     * Opens this package's overlay settings with request code 9526. It returns true only after the
     * user has left and come back while the task is still running.
     */
    private boolean openOverlaySettings() {
        final Activity activity = ActivityTracker.getTopActivity();
        if (activity == null) {
            return false;
        }
        final PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) !=  null) {
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 9526);
            return waitUntilInactive() && waitUntilActive();
        }
        return false;
    }

    private int step;
    /**
     * Saves the holder, the step and the shared overlay flag. The step and the flag each use a
     * separate commit.
     */
    @Override
    protected void onFlag(Task task,
                             CpaTaskInfo taskInfo,
                             CpaTaskInfoHolder state,
                             boolean cancelled) {
        PrefsEditor editor = getTaskPreferences().edit();
        editor.putObject(describe(), state);
        editor.commit();
        getTaskPreferences().edit().putInt("cpa_key_step", step).commit();
        getGlobalPreferences().edit().putBoolean("cpa_key_has_request_floating", floatingRequested).commit();
    }
    /**
     * Reloads the saved step (0 by default) and, depending on the device check, the global overlay
     * flag. Returns the saved holder, or null if there is none.
     */
    @Override
    protected CpaTaskInfoHolder initialEnd(Task task, CpaTaskInfo taskInfo) {
        step = getTaskPreferences().getInt("cpa_key_step", 0);
        if (!DeviceUtils.isXiaomi()) {
            floatingRequested = getGlobalPreferences().getBoolean("cpa_key_has_request_floating", false);
        }

        return (CpaTaskInfoHolder) getTaskPreferences().getObject(describe(), null);
    }
    @Override
    protected CpaTaskInfoHolder execute(CpaTaskInfo taskInfo,
                                                            CpaTaskInfoHolder taskInfoHolder,
                                                            Task task,
                                                            StepListener<CpaTaskInfo, CpaTaskInfoHolder> listener) {
        if (taskInfo == null) {
            return null;
        }

        if (!shouldContinue(listener, task, taskInfo, taskInfoHolder)) return taskInfoHolder;

        if (taskInfoHolder == null) {
            taskInfoHolder = new CpaTaskInfoHolder();
        }
        // When resuming, the step comes from the task info instead of the value restored in
        // initialEnd.
        if (isResuming()) {
            step = taskInfo.getCurrentStep();
        }
        taskInfoHolder.setTaskInfo(taskInfo);

        if (!isRunning()) return taskInfoHolder;

        if (!shouldContinue(listener, task, taskInfo, taskInfoHolder)) return taskInfoHolder;


        if (!isUsageAccessGranted()) {
            listener.onStatusChanged(task, taskInfo, taskInfoHolder,
                    getActionIndex(),
                    StepStatus.info("正在申请应用查看使用情况权限", SignStepCode.REQUEST_USAGE), getActionCount());
            if (!shouldContinue(listener, task, taskInfo, taskInfoHolder)) return taskInfoHolder;
            boolean hasChangedToSettings = requestUsageAccess();
            if (!isRunning()) return taskInfoHolder;
            if (!shouldContinue(listener, task, taskInfo, taskInfoHolder)) return taskInfoHolder;

            if (hasChangedToSettings) {
                listener.onStatusChanged(task, taskInfo, taskInfoHolder,
                        getActionIndex(),
                        StepStatus.info("申请应用查看使用情况权限成功", SignStepCode.REQUEST_USAGE_SUCCESS), getActionCount());
                if (!shouldContinue(listener, task, taskInfo, taskInfoHolder)) return taskInfoHolder;
            } else {
                listener.onStatusChanged(task, taskInfo, taskInfoHolder,
                        getActionIndex(),
                        StepStatus.error("应用查看使用情况权限申请失败，任务停止", SignStepCode.ERROR), getActionCount());
                return taskInfoHolder;
            }

        }
        if (!hasOverlayPermission() && !floatingRequested) {
            listener.onStatusChanged(task, taskInfo, taskInfoHolder,
                    getActionIndex(),
                    StepStatus.info("正在申请悬浮窗权限", SignStepCode.REQUEST_FLOATING), getActionCount());
            if (!shouldContinue(listener, task, taskInfo, taskInfoHolder)) return taskInfoHolder;
            requestFloatingPermission();
            if (hasOverlayPermission()) {
                listener.onStatusChanged(task, taskInfo, taskInfoHolder,
                        getActionIndex(),
                        StepStatus.info("申请悬浮窗权限成功", SignStepCode.REQUEST_FLOATING_SUCCESS), getActionCount());
            } else {
                listener.onStatusChanged(task, taskInfo, taskInfoHolder,
                        getActionIndex(),
                        StepStatus.warning("申请悬浮窗权限失败", SignStepCode.ERROR), getActionCount());
            }
        }

        if (!shouldContinue(listener, task, taskInfo, taskInfoHolder)) return taskInfoHolder;

        if (!PermissionRequester.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            listener.onStatusChanged(task, taskInfo, taskInfoHolder,
                    getActionIndex(),
                    StepStatus.info("正在申请读写外存储权限", SignStepCode.REQUEST_EXTERNAL_STORAGE), getActionCount());
            if (!shouldContinue(listener, task, taskInfo, taskInfoHolder)) return taskInfoHolder;
            // The error is sent only if the task is still running. A stop during the wait returns
            // quietly.
            if (!requestStoragePermission()) {
                if (isRunning()) {
                    listener.onStatusChanged(task, taskInfo, taskInfoHolder,
                            getActionIndex(),
                            StepStatus.error("没有外存储读写权限,任务停止", SignStepCode.ERROR), getActionCount());
                }
                return taskInfoHolder;
            }
        }
        if (!isRunning()) return taskInfoHolder;
        // Also sent when the permission was already held and nothing was requested.
        listener.onStatusChanged(task, taskInfo, taskInfoHolder,
                getActionIndex(),
                StepStatus.info("申请读写外存储权限成功", SignStepCode.REQUEST_EXTERNAL_STORAGE_SUCCESS), getActionCount());
        if (!shouldContinue(listener, task, taskInfo, taskInfoHolder)) return taskInfoHolder;
        return taskInfoHolder;
    }

    /**
     * A saved pair needs usage access. When resuming, the task's current step must also be at
     * least the saved step, e.g. current 2 against saved 3 is rejected.
     */
    @Override
    protected boolean isValidPair(CpaTaskInfo taskInfo, CpaTaskInfoHolder state) {
        return super.isValidPair(taskInfo, state) && isUsageAccessGranted() && (!isResuming() || taskInfo.getCurrentStep() >= step);
    }

    @Override
    protected boolean checkEnd(CpaTaskInfoHolder state) {
        return state != null && isUsageAccessGranted() && isRunning();
    }

    @Override
    protected String describe() {
        return "PermissionCheckAction";
    }
}
