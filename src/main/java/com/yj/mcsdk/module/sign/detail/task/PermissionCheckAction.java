/*
 * Takes the user through three grants in a fixed order: usage access, drawing over other apps, and
 * external storage write. While the user is in system settings or a permission dialog, the task
 * thread blocks in 200 ms waits. execute fills a SignTaskState with the incoming info and reports
 * the start and outcome of each request to the listener. Between steps it calls checkContinue so
 * the chain can stop early. A missing usage or storage grant ends with a fatal status, while a
 * missing overlay grant only warns. The static overlay flag, the step and the state are persisted
 * in onFlag and restored in initialEnd.
 */
package com.yj.mcsdk.module.sign.detail.task;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.permission.PermissionRequester;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.AppUtils;
import com.yj.mcsdk.util.DeviceUtils;

/**
 * 1.检测查看使用情况权限
 * 2.检测系统悬浮窗口权限
 * 3.检测读写存储权限
 */
public class PermissionCheckAction extends AbstractTask<SignTaskInfo, SignTaskState> {
    /**
     * This is static, so it is shared by every instance in the process. Once it is true, later
     * runs skip the overlay request even if the permission was never granted.
     */
    private static boolean overlayGranted = false;
    /**
     * Loaded from the global prefs in initialEnd, set to display.value in execute when the app is
     * in the foreground, and saved again in onFlag.
     */
    private int step;
    /**
     * Any non-null value ends the storage permission wait loop early.
     */
    Boolean pendingResult = null;

    /**
     * Fires the system request, then polls until the permission is held, the task stops, or
     * pendingResult is set. The return value re-checks the real grant, so a wait that ended for
     * any other reason gives false.
     */
    private boolean requestStoragePermission() {
        PermissionRequester
                .ofTopActivity()
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .callback(new TaskResultListener(this));
        while (!PermissionRequester.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isRunning() && pendingResult == null) {
            synchronized (this) {
                try {
                    this.wait(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return PermissionRequester.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns true at once if access is already held. Otherwise it opens settings and needs the
     * user to leave the app and come back, and the access must then be present and the task still
     * running.
     */
    private boolean ensureUsageAccess() {
        if (!hasUsageAccess()) {
            openUsageAccessSettings();
            return waitUntilBackground() && waitUntilForeground() && hasUsageAccess() && isRunning();
        }
        return true;
    }

    /**
     * 等待用户从系统权限设置界面返回
     *
     * @return boolean
     */
    private boolean waitUntilForeground() {
        while (!ActivityTracker.isTopActivityActive() && isRunning()) {
            synchronized (this){
                try {
                    this.wait(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isRunning();
    }

    /**
     * 等待用户离开APP进入系统权限设置界面
     *
     * @return boolean
     */
    private boolean waitUntilBackground() {
        // Waiting for background first means the later foreground wait cannot pass before the
        // settings page has appeared.
        while (ActivityTracker.isTopActivityActive() && isRunning()) {
            synchronized (this){
                try {
                    this.wait(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isRunning();
    }

    private void waitForOverlayPermission() {
        // The body runs at most once per call: a false result breaks out, and a true result makes
        // the condition fail. True only means the user went to settings and came back, not that
        // the permission was granted.
        while (!hasOverlayPermission() && isRunning() && !overlayGranted) {//如果已经授权，就不会再去提示授权了。
            overlayGranted = requestOverlayPermission();
            if (!overlayGranted) {
                break;
            }
        }
    }

    @Override
    protected String describe() {
        return "PermissionCheckAction";
    }


    private boolean hasUsageAccess() {
        // Below KitKat this is always false, so the usage step there cannot succeed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppUtils.hasUsageStatsPermission();
    }

    /**
     * 打开“有权查看使用情况的应用”系统设置页
     *
     */
    private void openUsageAccessSettings() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity == null) {
            return;
        }

        // The resolveActivity check keeps startActivityForResult from throwing on devices that
        // have no such settings screen. Without a top activity nothing is opened.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        PackageManager packageManager = ActivityTracker.getApplicationContext().getPackageManager();
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            activity.startActivityForResult(intent, 9527);
        }
    }

    private boolean hasOverlayPermission() {
        // Before Android M, overlays need no runtime grant, so the check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext());
    }

    private boolean requestOverlayPermission() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity == null) {
            return false;
        }
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            // The package: URI opens the overlay settings entry for this app rather than the
            // general list.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 9526);
            // Returns true after the round trip to settings whatever the user chose there.
            if (waitUntilBackground() && waitUntilForeground()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存数据
     *
     * @param taskContext 上下文数据
     */
    @Override
    protected void onFlag(Task task, SignTaskInfo taskContext, SignTaskState signTaskState, boolean isCompleted) {
        // Three separate writes: the state under the describe() key and the step go to the global
        // prefs, and the overlay flag goes to prefs().
        PrefsEditor prefsEditor = getGlobalPrefs().edit();
        prefsEditor.put(describe(), signTaskState);
        prefsEditor.commit();
        getGlobalPrefs().edit().putInt("sign_key_step", step).commit();
        prefs().edit().putBoolean("sign_key_has_request_floating", overlayGranted).commit();
    }

    /**
     * 恢复上一次的数据
     *
     * @param task        任务
     * @param taskContext 上下文数据
     * @return 返回上一次的数据
     */
    @Override
    protected SignTaskState initialEnd(Task task, SignTaskInfo taskContext) {
        step = getGlobalPrefs().getInt("sign_key_step", 0);
        // On Xiaomi devices the saved flag is not read back, so the static keeps its in-process
        // value. It starts as false in a new process, so the overlay request is shown again.
        if (!DeviceUtils.isXiaomi()){
            overlayGranted = prefs().getBoolean("sign_key_has_request_floating", false);
        }

        // The default is null, so a first run with nothing saved returns null and execute creates
        // a new state.
        SignTaskState signTaskState = (SignTaskState) getGlobalPrefs().get(describe(), null);
        return signTaskState;
    }

    /**
     * 每一步执行，参数为上下文的相关数据
     *
     * @param taskContext 上一次的上下文
     * @param output      上一步执行的结果
     * @param task        任务
     * @param listener    执行的监听器，StepListener.onStatusChanged()表示一个步骤的执行结果
     * @return 返回步骤的数据
     */
    @Override
    protected SignTaskState execute(SignTaskInfo taskContext, SignTaskState output, Task task, StepListener<SignTaskInfo, SignTaskState> listener) {
        // With no task info there is nothing to record, so no state is returned.
        if (taskContext==null){
            return null;
        }
        if (!checkContinue(listener,task,taskContext,output)){
            return output;
        }
        if (output==null){
            output=new SignTaskState();
        }
        // Recorded only when the app is in the foreground as the checks begin.
        if (ActivityTracker.isTopActivityActive()) {
            step=SignTaskStep.display.value;
        }
        output.setInfo(taskContext);
        //申请“有权查看使用权限的应用”
        if (!isRunning()){
            return output;
        }else if (!checkContinue(listener,task,taskContext,output)){
            return output;
        }

        // With usage access already held, both the request and its status messages are skipped.
        if (!hasUsageAccess()) {
            listener.onStatusChanged(task, taskContext, output, getChain(), StepStatus.info("正在申请应用查看使用情况权限", SignStepCode.REQUEST_USAGE), isChained());
            if (!checkContinue(listener,task,taskContext,output)) {
                return output;
            }

            boolean hasUsageAccessPermission = ensureUsageAccess();
            if (!isRunning()){
                return output;
            }else if (!checkContinue(listener,task,taskContext,output)) {
                return output;
            }
            // The check comes after the running check, so a stopped task returns without a fatal
            // status.
            if (!hasUsageAccessPermission) {
                listener.onStatusChanged(task, taskContext, output, getChain(), StepStatus.fatal("应用查看使用情况权限申请失败，任务停止", SignStepCode.ERROR), isChained());
                return output;
            }

            listener.onStatusChanged(task, taskContext, output, getChain(), StepStatus.info("申请应用查看使用情况权限成功", SignStepCode.REQUEST_USAGE_SUCCESS), isChained());
            if (!checkContinue(listener,task,taskContext,output)) {
                return output;
            }
        }
        //申请“悬浮窗”权限
        if (!hasOverlayPermission() && !overlayGranted) {
            listener.onStatusChanged(task, taskContext, output, getChain(), StepStatus.info("正在申请悬浮窗权限", SignStepCode.REQUEST_FLOATING), isChained());
            if (!checkContinue(listener,task,taskContext,output)) {
                return output;
            }
            waitForOverlayPermission();
            // Success is judged by the real permission, not by the flag. A refusal only warns, and
            // the flow goes on to storage.
            if (hasOverlayPermission()) {
                listener.onStatusChanged(task, taskContext, output, getChain(), StepStatus.info("申请悬浮窗权限成功", SignStepCode.REQUEST_FLOATING_SUCCESS), isChained());
            } else {
                listener.onStatusChanged(task, taskContext, output, getChain(), StepStatus.warn("申请悬浮窗权限失败", SignStepCode.ERROR), isChained());
            }
        }

        //申请“外部存储”权限
        if (!checkContinue(listener,task,taskContext,output)){
            return output;
        }
        if (!PermissionRequester.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            listener.onStatusChanged(task, taskContext, output, getChain(), StepStatus.info("正在申请读写外存储权限", SignStepCode.REQUEST_EXTERNAL_STORAGE), isChained());
            if (!checkContinue(listener,task,taskContext,output)){
                return output;
            }

            // The fatal status is only sent while the task is running; a stopped task returns
            // quietly.
            if (!requestStoragePermission()) {
                if (isRunning()){
                    listener.onStatusChanged(task, taskContext, output, getChain(), StepStatus.fatal("没有外存储读写权限,任务停止", SignStepCode.ERROR), isChained());
                }
                return output;
            }
        }
        if (!isRunning()){
            return output;
        }
        // Also reached when storage permission was already held, so this success status is sent
        // even when no request was made.
        listener.onStatusChanged(task, taskContext, output, getChain(), StepStatus.info("申请读写外存储权限成功", SignStepCode.REQUEST_EXTERNAL_STORAGE_SUCCESS), isChained());
        if (!checkContinue(listener,task,taskContext,output)) {
            return output;
        }
        return output;
    }


    /**
     * Adds the usage-access requirement to the base class check.
     */
    protected boolean isValidPair(SignTaskInfo taskContext, SignTaskState state) {
        return super.isValidPair(taskContext, state) && hasUsageAccess();
    }

    protected boolean checkEnd(SignTaskState state) {
        // A restored state only counts as finished while usage access is still held and the task
        // is running.
        return state != null && hasUsageAccess() && isRunning();
    }
}
