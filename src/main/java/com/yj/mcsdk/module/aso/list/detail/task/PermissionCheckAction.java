/*
 * Makes sure the app holds usage access, the overlay permission and external storage write
 * permission, checked in that order, before an ASO task goes on. A missing usage access or storage
 * grant reports an error and stops; an overlay failure only warns. Each request opens a system
 * screen or permission dialog. The code then polls every 200 ms until the host activity leaves and
 * comes back, the permission appears, or isRunning turns false. Whether the overlay screen was
 * already visited is kept in a static flag, saved to global prefs in onFlag and reloaded in
 * initialEnd except on Xiaomi devices.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.permission.PermissionRequester;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.AppUtils;
import com.yj.mcsdk.util.DeviceUtils;

public class PermissionCheckAction extends AbstractTask<AsoTaskInfo, PermissionState> {

    /**
     * Null means no result has arrived yet; PermissionCallback sets it to true.
     */
    Boolean permissionResult = null;

    private boolean requestStoragePermission() {
        // The dialog is requested through the activity currently on top.
        PermissionRequester.ofTopActivity()
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .onResult(new PermissionCallback(this));

        // Waits until granted, stopped, or the request returned a result
        while (!PermissionRequester.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && isRunning()
                && permissionResult == null) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The answer comes from the permission check itself, so a result that arrives without a
        // grant still yields false.
        return PermissionRequester.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean ensureUsageAccess() {
        boolean isGranted = isUsageAccessGranted();
        if (!isGranted) {

            openUsageSettings();

            // The user has to leave the host activity for settings and come back before the grant
            // is checked again. Because of short-circuiting, a stop during either wait returns
            // false without checking.
            isGranted = waitUntilHidden() && waitUntilShown() && isUsageAccessGranted() && isRunning();
        }

        return isGranted;
    }

    private boolean waitUntilShown() {
        while (!ActivityTracker.isTopActivityActive() && isRunning()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isRunning();
    }

    private boolean waitUntilHidden() {
        // Blocks while a host activity is in front, that is, until something such as a settings
        // screen covers it.
        while (ActivityTracker.isTopActivityActive() && isRunning()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isRunning();
    }

    /**
     * Static, so it lasts across instances in the process. It becomes true once the overlay
     * settings screen was opened and the user came back, whether or not they granted it.
     */
    private static boolean overlayGranted;

    private void requestOverlayPermission() {
        // Loops until the permission is granted, the task stops, or one round trip to settings has
        // finished. With no top activity it retries every 200 ms.
        while (!hasOverlayPermission() && isRunning() && !overlayGranted) {
            overlayGranted = openOverlaySettings();
            if (!overlayGranted) {
                synchronized (this) {
                    try {
                        wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean isUsageAccessGranted() {
        // Below KitKat this always returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && AppUtils.hasUsageStatsPermission();
    }

    private void openUsageSettings() {

        Activity activity = ActivityTracker.getTopActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);

        PackageManager packageManager = ActivityTracker.getApplicationContext().getPackageManager();
        // The settings screen is started only when an activity can handle the intent.
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            activity.startActivityForResult(intent, 9527);
        }
    }

    private boolean hasOverlayPermission() {
        // Before Android M overlays need no runtime grant, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return Settings.canDrawOverlays(getContext());
    }

    private boolean openOverlaySettings() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity == null) {
            return false;
        }
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            // The package URI opens the settings screen on this app's own entry.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 9526);

            // Counts as done only after the user left for the screen and came back while the task
            // was still running.
            return waitUntilHidden() && waitUntilShown();
        }

        return false;
    }

    @Override
    protected void onFlag(Task task, AsoTaskInfo request, PermissionState permissionState, boolean isSaveFinalTaskState) {
        PrefsEditor editor = getStatePrefs().edit();
        editor.putObject(describe(), permissionState);
        editor.commit();
        // The step is written in its own commit after the state object, under the same key name
        // that AppTaskAction uses.
        getStatePrefs().edit().putInt("aso_key_step", savedStep).commit();
        // Stored in global prefs rather than state prefs, so the flag is not tied to this task's
        // saved state.
        getGlobalPrefs().edit().putBoolean("aso_key_has_request_floating", overlayGranted).commit();
    }

    @Override
    protected PermissionState initialEnd(Task task, AsoTaskInfo asoTaskInfo) {
        savedStep = getStatePrefs().getInt("aso_key_step", 0);

        // On Xiaomi devices the stored flag is not loaded, so a new process can request the
        // overlay again.
        if (!DeviceUtils.isXiaomi()) {
            overlayGranted = getGlobalPrefs().getBoolean("aso_key_has_request_floating", false);
        }

        return (PermissionState) getStatePrefs().getObject(describe(), null);
    }

    @Override
    protected boolean checkEnd(PermissionState taskState) {
        // Done only with a saved state, usage access granted right now, and the task running;
        // overlay and storage are not checked here.
        return taskState != null && isUsageAccessGranted() && isRunning();
    }

    @Override
    protected PermissionState execute(AsoTaskInfo request, PermissionState currentState, Task task, StepListener<AsoTaskInfo, PermissionState> stepListener) {
        if (request == null) {
            return null;
        }
        if (!canContinue(stepListener, task, request, currentState)) {
            return currentState;
        }

        if (currentState == null) {
            currentState = new PermissionState();
        }

        // In resume mode the step comes from the request and replaces the value initialEnd read
        // from prefs.
        if (isResumeMode()) {
            savedStep = request.getCurrentStep();
        }

        currentState.setTaskInfo(request);

        if (!isRunning()) {
            return currentState;
        }

        if (!canContinue(stepListener, task, request, currentState)) {
            return currentState;
        }

        if (!isUsageAccessGranted()) {
            stepListener.onStatusChanged(task, request, currentState, getIndex(),
                    StepStatus.info("正在申请应用查看使用情况权限", SignStepCode.REQUEST_USAGE),
                    getTag());

            if (!canContinue(stepListener, task, request, currentState)) {
                return currentState;
            }
            boolean isUsageAccessGranted = ensureUsageAccess();

            if (!isRunning()) {
                return currentState;
            }

            if (!canContinue(stepListener, task, request, currentState)) {
                return currentState;
            }

            if (!isUsageAccessGranted) {
                stepListener.onStatusChanged(task, request, currentState, getIndex(),
                        StepStatus.error("应用查看使用情况权限申请失败，任务停止", SignStepCode.ERROR),
                        getTag());
                return currentState;
            } else {
                stepListener.onStatusChanged(task, request, currentState, getIndex(),
                        StepStatus.info("申请应用查看使用情况权限成功", SignStepCode.REQUEST_USAGE_SUCCESS),
                        getTag());

                if (!canContinue(stepListener, task, request, currentState)) {
                    return currentState;
                }
            }
        }

        // Skipped once the overlay screen has been visited, even if the grant was declined.
        if (!hasOverlayPermission() && !overlayGranted) {
            stepListener.onStatusChanged(task, request, currentState, getIndex(),
                    StepStatus.info("正在申请悬浮窗权限", SignStepCode.REQUEST_FLOATING),
                    getTag());
            if (!canContinue(stepListener, task, request, currentState)) {
                return currentState;
            }

            requestOverlayPermission();

            // The permission is checked again after the loop, so coming back from settings without
            // a grant only warns and the stage goes on.
            if (hasOverlayPermission()) {
                stepListener.onStatusChanged(task, request, currentState, getIndex(),
                        StepStatus.info("申请悬浮窗权限成功", SignStepCode.REQUEST_FLOATING_SUCCESS),
                        getTag());
            } else {
                stepListener.onStatusChanged(task, request, currentState, getIndex(),
                        StepStatus.warning("申请悬浮窗权限失败", SignStepCode.ERROR),
                        getTag());
            }
        }

        if (!canContinue(stepListener, task, request, currentState)) {
            return currentState;
        }

        if (!PermissionRequester.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            stepListener.onStatusChanged(task, request, currentState, getIndex(),
                    StepStatus.info("正在申请读写外存储权限", SignStepCode.REQUEST_EXTERNAL_STORAGE),
                    getTag());
            if (!canContinue(stepListener, task, request, currentState)) {
                return currentState;
            }

            if (!requestStoragePermission()) {
                // The error is reported only while the task is running, so a stop by the user
                // returns without a message.
                if (isRunning()) {
                    stepListener.onStatusChanged(task, request, currentState, getIndex(),
                            StepStatus.error("没有外存储读写权限,任务停止", SignStepCode.ERROR),
                            getTag());
                }
                return currentState;
            }
        }

        if (!isRunning()) {
            return currentState;
        }

        // Also reached when storage was already granted, so this success message goes out on every
        // completed run.
        stepListener.onStatusChanged(task, request, currentState, getIndex(),
                StepStatus.info("申请读写外存储权限成功", SignStepCode.REQUEST_EXTERNAL_STORAGE_SUCCESS),
                getTag());
        if (!canContinue(stepListener, task, request, currentState)) {
            return currentState;
        }

        return currentState;
    }

    @Override
    protected boolean isValidPair(AsoTaskInfo asoTaskInfo, PermissionState taskState) {
        return super.isValidPair(asoTaskInfo, taskState)
                && isUsageAccessGranted()
                && (!isResumeMode() || asoTaskInfo.getCurrentStep() >= savedStep);
    }

    /**
     * Step value stored under "aso_key_step"; initialEnd reads it and onFlag writes it back.
     */
    private int savedStep;

    @Override
    protected String describe() {
        return TASK_STATE_KEY;
    }

    private static final String TASK_STATE_KEY = "PermissionCheckAction";
}
