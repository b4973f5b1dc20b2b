/*
 * Runs the submission phase of a CPA task on a worker thread. It waits until the tracked top
 * activity is active, then branches on whether the task info asks for screenshots, identity
 * fields, both or neither. In each case it polls the input-view states and picked image paths
 * until they are ready, compresses and uploads screenshots, reports a capture step, and finally
 * reports completion with the collected URLs and identity values. Progress goes out through
 * listener.onStep with a StepStatus code, and after most statuses shouldContinue decides whether
 * to go on. currentStep is loaded in initialEnd, replaced by reportStep in uploadCaptures and
 * saved in onFlag.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.text.TextUtils;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.http.HttpRequest;
import com.yj.mcsdk.http.MultipartBody;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.list.detail.CpaInputItemView;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.BitmapUtils;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Steps are TaskBoostStep objects that carry the CPA task info and a provider of picked image
 * paths. execute yields true only once the chosen branch has run to the end and pushComplete has
 * succeeded; every early exit yields false.
 */
public class CpaSubmitTask extends AbstractTask<TaskBoostStep, Boolean> {
    /**
     * Persisted progress value for this task. It is read from preferences under "cpa_key_step",
     * replaced by the return of CpaTaskStateReporter.reportStep, and written back in onFlag.
     */
    private int currentStep;

    /**
     * Polls in 200 ms pauses while the tracked top activity is inactive and the task is still
     * running. It returns false if the task stopped, whether before or during the wait, and true
     * otherwise. When the activity is already active, it returns at once without pausing.
     */
    private boolean waitUntilReady() {
        while (!ActivityTracker.isTopActivityActive() && isRunning()) {
            synchronized (this) {
                try {
                    // wait needs the monitor of this, or it throws IllegalMonitorStateException.
                    // wait releases the monitor, so a notify on this object would end the pause
                    // early.
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The loop ends either because the activity became active or because the task stopped;
        // this check tells the two apart.
        if (!isRunning()) {
            return false;
        }
        return true;
    }

    @Override
    protected Boolean initialEnd(Task task, TaskBoostStep taskBoostStep) {
        // If nothing has been saved under "cpa_key_step", the flow starts from
        // SignTaskStep.runApp.value.
        currentStep = getPreferences().getInt("cpa_key_step", SignTaskStep.runApp.value);
        return super.initialEnd(task, taskBoostStep);
    }

    @Override
    protected void onFlag(Task task, TaskBoostStep taskBoostStep, Boolean result, boolean isRestored) {
        super.onFlag(task, taskBoostStep, result, isRestored);
        // commit writes synchronously, so the step value is stored before onFlag returns, unlike
        // apply.
        getPreferences().edit().putInt("cpa_key_step", currentStep).commit();
    }

    @Override
    protected boolean isValidPair(TaskBoostStep taskBoostStep, Boolean result) {
        // Every step/result pair is rejected here, whatever its contents.
        return false;
    }

    @Override
    protected Boolean execute(TaskBoostStep taskBoostStep, Boolean result, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        // All three pieces are needed for the submit flow. If any of them is missing, the incoming
        // result passes through unchanged.
        if (taskBoostStep != null
                && taskBoostStep.getListProvider() != null
                && taskBoostStep.getTaskInfo() != null) {

            CpaTaskInfo taskInfo = taskBoostStep.getTaskInfo();
            StringListProvider itemViewProvider = taskBoostStep.getListProvider();
            // Shared by uploadCaptures, which fills it, and pushComplete, which reads it. On the
            // no-screenshot and identity-only paths it stays empty, so completion is reported with
            // an empty URL list.
            List<String> imageUrls = new ArrayList<>();
            if (!waitUntilReady()) {
                return false;
            }
            listener.onStep(task, taskBoostStep, false, getTaskType(), StepStatus.info("提交信息", SignStepCode.ABLE_SUBMIT_INFO), getTaskData());
            // Two flags choose one of four paths. With neither flag, the task completes directly.
            // Screenshot only runs captures, upload and then completion. Identity only runs
            // identity input and then completion. With both flags, identities are handled before
            // captures, upload and completion.
            if (!taskInfo.isSubmitScreenshot() && !taskInfo.isSubmitIdentity()) {
                listener.onStep(task, taskBoostStep, false, getTaskType(), StepStatus.info("直接完成任务", SignStepCode.DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE), getTaskData());
                if (!shouldContinue(listener, task, taskBoostStep, false)) {
                    return false;
                }
                if (!pushComplete(taskBoostStep, taskInfo, itemViewProvider, task, listener, imageUrls)) {
                    return false;
                }
                return true;
            } else if (taskInfo.isSubmitIdentity() == false && taskInfo.isSubmitScreenshot() == true) {
                // Checks again that the activity is in front before polling for captures; this
                // returns at once if it already is.
                if (!waitUntilReady()) {
                    return false;
                }
                // Returns true without waiting when the task info lists no step images.
                // uploadCaptures still runs afterwards.
                if (!waitForCapturesIfNeeded(taskBoostStep, taskInfo, itemViewProvider, task, listener)) {
                    return false;
                }
                if (!uploadCaptures(taskBoostStep, taskInfo, itemViewProvider, task, listener, imageUrls)) {
                    return false;
                }
                if (!pushComplete(taskBoostStep, taskInfo, itemViewProvider, task, listener, imageUrls)) {
                    return false;
                }
                return true;
            } else if (taskInfo.isSubmitIdentity() == true && taskInfo.isSubmitScreenshot() == false) {
                if (!waitUntilReady()) {
                    return false;
                }
                if (!waitForIdentitiesIfNeeded(taskBoostStep, taskInfo, task, listener)) {
                    return false;
                }
                if (!pushComplete(taskBoostStep, taskInfo, itemViewProvider, task, listener, imageUrls)) {
                    return false;
                }
                return true;
            } else {
                if (!waitUntilReady()) {
                    return false;
                }
                // Returns true without waiting when the identity list is null or empty.
                if (!waitForIdentitiesIfNeeded(taskBoostStep, taskInfo, task, listener)) {
                    return false;
                }
                if (!waitForCapturesIfNeeded(taskBoostStep, taskInfo, itemViewProvider, task, listener)) {
                    return false;
                }
                if (!uploadCaptures(taskBoostStep, taskInfo, itemViewProvider, task, listener, imageUrls)) {
                    return false;
                }
                if (!pushComplete(taskBoostStep, taskInfo, itemViewProvider, task, listener, imageUrls)) {
                    return false;
                }
                return true;
            }
        } else {
            // Reached only when the step, its list provider or its task info is null.
            return result;
        }
    }

    /**
     * Waits only when the task info lists at least one step image; a null or empty list counts as
     * nothing to wait for.
     */
    private boolean waitForCapturesIfNeeded(TaskBoostStep taskBoostStep, CpaTaskInfo taskInfo, StringListProvider itemViewProvider, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        if (taskInfo.getCpaTaskSubmitStepsImageUrls() != null &&
                taskInfo.getCpaTaskSubmitStepsImageUrls().size() != 0) {
            return waitForCaptures(taskBoostStep, taskInfo, itemViewProvider, task, listener);
        } else {
            return true;
        }
    }

    /**
     * Waits only when at least one identity entry is listed; a null or empty list means no input
     * is needed.
     */
    private boolean waitForIdentitiesIfNeeded(TaskBoostStep taskBoostStep, CpaTaskInfo taskInfo, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        if (taskInfo.getCpaTaskSubmitIdentities() != null &&
                taskInfo.getCpaTaskSubmitIdentities().size() != 0) {
            return waitForIdentityInput(taskBoostStep, taskInfo, task, listener);
        } else {
            return true;
        }
    }

    // Input states: 0/1 empty, 2 invalid (for "other": filled), 3 valid.
    private boolean waitForIdentityInput(TaskBoostStep taskBoostStep, CpaTaskInfo taskInfo, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        // Resets the three EventBus entries to empty strings before polling starts, so values from
        // an earlier run are not left behind.
        EventBus.getInstance().put("CPA_SUBMIT_PhONE", "");
        EventBus.getInstance().put("CPA_SUBMIT_IDENTITIES", "");
        EventBus.getInstance().put("CPA_SUBMIT_OTHER", "");

        // -1 marks an identity type as not requested. A status leaves -1 only when a matching
        // IdentityType is found in the list.
        int phoneStatus = -1;
        int identityStatus = -1;
        int otherStatus = -1;
        int phoneStatusTemp = phoneStatus;
        int identityStatusTemp = identityStatus;
        int otherStatusTemp = otherStatus;

        // Each entry is a JSON string whose IdentityType is 1 for phone, 2 for ID card or 3 for
        // other. Entries that fail to parse or lack the key are logged and skipped. Other numbers
        // are ignored. A duplicate type just reads the same static field again. If a requested
        // field's static state is still -1 at this moment, that type stays -1 and is treated as
        // not requested.
        for (int i = 0; i < taskInfo.getCpaTaskSubmitIdentities().size(); i++) {
            try {
                int identityType = new JSONObject(taskInfo.getCpaTaskSubmitIdentities().get(i)).getInt("IdentityType");
                if (identityType == 1) {
                    phoneStatusTemp = CpaInputItemView.phoneState;
                } else if (identityType == 2) {
                    identityStatusTemp = CpaInputItemView.idCardState;
                } else if (identityType == 3) {
                    otherStatusTemp = CpaInputItemView.otherState;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The statuses are copied from the static fields of CpaInputItemView at this point, and
        // the loops below refresh the copies they test on each pass.
        phoneStatus = phoneStatusTemp;
        identityStatus = identityStatusTemp;
        otherStatus = otherStatusTemp;


        // Stays false throughout. It is passed to the listener and to shouldContinue as the
        // current result.
        Boolean result = false;
        // Each of the seven blocks matches one combination of requested fields. When all three
        // statuses are -1, no block runs and the method goes straight to the final status. This
        // block covers "other" alone, which is done once its state reaches 2.
        if (phoneStatus == -1 && identityStatus == -1 && otherStatus != -1) {
            // Each pass that reads state 0 or 1 sends DISABLE_NULL_OTHER again. A false verdict
            // from shouldContinue aborts the method with false.
            while (otherStatus != 2 && isRunning()) {
                otherStatus = CpaInputItemView.otherState;
                if ((otherStatus == 0 || otherStatus == 1)) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("其他身份标识不能为空", SignStepCode.DISABLE_NULL_OTHER), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }
            }
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (phoneStatus == -1 && identityStatus != -1 && otherStatus == -1) {

            // ID card only: the loop ends at state 3. States 0 and 1 report DISABLE_NULL_IDENTITY,
            // and state 2 reports DISABLE_INCORRECT_IDENTITY.
            while (identityStatus != 3 && isRunning()) {
                identityStatus = CpaInputItemView.idCardState;
                if ((identityStatus == 0) || (identityStatus == 1)) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("身份证号为空", SignStepCode.DISABLE_NULL_IDENTITY), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

                if (identityStatus == 2) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("输入正确的身份证号", SignStepCode.DISABLE_INCORRECT_IDENTITY), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

            }
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (phoneStatus != -1 && identityStatus == -1 && otherStatus == -1) {
            // Phone only, mirroring the ID-card block. The loop ends at 3; 0 or 1 reports
            // DISABLE_NULL_PHONE and 2 reports DISABLE_INCORRECT_PHONE.
            while (phoneStatus != 3 && isRunning()) {
                phoneStatus = CpaInputItemView.phoneState;
                if ((phoneStatus == 0) || (phoneStatus == 1)) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("手机号为空", SignStepCode.DISABLE_NULL_PHONE), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

                if (phoneStatus == 2) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("输入正确的手机号", SignStepCode.DISABLE_INCORRECT_PHONE), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }
            }
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // ID card plus other: the loop ends when the ID state is 3 and the other state is 2. The
        // other field is checked only after the ID is valid. For example, ID 2 with other 1
        // reports only DISABLE_INCORRECT_IDENTITY, while ID 3 with other 1 reports
        // DISABLE_NULL_OTHER.
        if (phoneStatus == -1 && identityStatus != -1 && otherStatus != -1) {
            while (!(identityStatus == 3 && otherStatus == 2) && isRunning()) {
                identityStatus = CpaInputItemView.idCardState;
                otherStatus = CpaInputItemView.otherState;

                if ((identityStatus == 0) || (identityStatus == 1)) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("身份证号为空", SignStepCode.DISABLE_NULL_IDENTITY), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

                if (identityStatus == 2) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("输入正确的身份证号", SignStepCode.DISABLE_INCORRECT_IDENTITY), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

                if (identityStatus == 3) {
                    if ((otherStatus == 0) || (otherStatus == 1)) {
                        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("其他身份标识不能为空", SignStepCode.DISABLE_NULL_OTHER), getTaskData());
                        if (!shouldContinue(listener, task, taskBoostStep, result)) {
                            return false;
                        }
                    }
                }
            }
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Phone plus ID card: ID-card errors are reported only once the phone state is 3, so the
        // user sees phone problems first.
        if (phoneStatus != -1 && identityStatus != -1 && otherStatus == -1) {
            while (!(phoneStatus == 3 && identityStatus == 3) && isRunning()) {
                phoneStatus = CpaInputItemView.phoneState;
                identityStatus = CpaInputItemView.idCardState;
                if ((phoneStatus == 0) || (phoneStatus == 1)) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("手机号为空", SignStepCode.DISABLE_NULL_PHONE), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

                if (phoneStatus == 2) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("输入正确的手机号", SignStepCode.DISABLE_INCORRECT_PHONE), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

                if (phoneStatus == 3) {
                    if ((identityStatus == 0) || (identityStatus == 1)) {
                        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("身份证号为空", SignStepCode.DISABLE_NULL_IDENTITY), getTaskData());
                        if (!shouldContinue(listener, task, taskBoostStep, result)) {
                            return false;
                        }
                    }

                    if (identityStatus == 2) {
                        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("输入正确的身份证号", SignStepCode.DISABLE_INCORRECT_IDENTITY), getTaskData());
                        if (!shouldContinue(listener, task, taskBoostStep, result)) {
                            return false;
                        }
                    }
                }
            }
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Phone plus other: the loop ends at phone 3 and other 2. The other field is checked only
        // once the phone is valid.
        if (phoneStatus != -1 && identityStatus == -1 && otherStatus != -1) {
            while (!(phoneStatus == 3 && otherStatus == 2) && isRunning()) {
                phoneStatus = CpaInputItemView.phoneState;
                otherStatus = CpaInputItemView.otherState;
                if ((phoneStatus == 0) || (phoneStatus == 1)) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("手机号为空", SignStepCode.DISABLE_NULL_PHONE), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

                if (phoneStatus == 2) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("输入正确的手机号", SignStepCode.DISABLE_INCORRECT_PHONE), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

                if (phoneStatus == 3) {
                    if ((otherStatus == 0) || (otherStatus == 1)) {
                        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("其他身份标识不能为空", SignStepCode.DISABLE_NULL_OTHER), getTaskData());
                        if (!shouldContinue(listener, task, taskBoostStep, result)) {
                            return false;
                        }
                    }
                }
            }
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // All three fields, checked in the order phone, ID card, other, with each checked only
        // after the one before it is valid. The loop ends at 3, 3 and 2. This loop pauses 200 ms
        // inside every pass.
        if (phoneStatus != -1 && identityStatus != -1 && otherStatus != -1) {
            while (!(phoneStatus == 3 && identityStatus == 3 && otherStatus == 2) && isRunning()) {
                phoneStatus = CpaInputItemView.phoneState;
                identityStatus = CpaInputItemView.idCardState;
                otherStatus = CpaInputItemView.otherState;
                if ((phoneStatus == 0) || (phoneStatus == 1)) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("手机号为空", SignStepCode.DISABLE_NULL_PHONE), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

                if (phoneStatus == 2) {
                    listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("输入正确的手机号", SignStepCode.DISABLE_INCORRECT_PHONE), getTaskData());
                    if (!shouldContinue(listener, task, taskBoostStep, result)) {
                        return false;
                    }
                }

                if (phoneStatus == 3) {

                    if ((identityStatus == 0) || (identityStatus == 1)) {
                        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("身份证号为空", SignStepCode.DISABLE_NULL_IDENTITY), getTaskData());
                        if (!shouldContinue(listener, task, taskBoostStep, result)) {
                            return false;
                        }
                    }

                    if (identityStatus == 2) {
                        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("输入正确的身份证号", SignStepCode.DISABLE_INCORRECT_IDENTITY), getTaskData());
                        if (!shouldContinue(listener, task, taskBoostStep, result)) {
                            return false;
                        }
                    }

                    if (identityStatus == 3) {
                        if ((otherStatus == 0) || (otherStatus == 1)) {
                            listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("其他身份标识不能为空", SignStepCode.DISABLE_NULL_OTHER), getTaskData());
                            if (!shouldContinue(listener, task, taskBoostStep, result)) {
                                return false;
                            }
                        }
                    }
                }
                synchronized (this) {
                    try {
                        wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached after the matching loop ends. That happens when the fields are valid, and also
        // when isRunning turned false, in which case the loop exits without a valid value. The
        // return value is the listener's verdict.
        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.info("当前可上传信息", SignStepCode.ENABLE_UPLOAD_INFORMATION), getTaskData());
        return shouldContinue(listener, task, taskBoostStep, result);
    }

    /**
     * Returns the index of the first null or empty path, or -1 when none is empty. A null or empty
     * list gives 0 if the task expects step images and -1 if it expects none. For example,
     * ["a.jpg", "", "c.jpg"] gives 1. A list shorter than expected with no empty entries, such as
     * ["a.jpg"] when three are expected, also gives -1; uploadCaptures then catches the shortfall
     * through its count check.
     */
    private int findFirstEmptyImageIndex(List<String> imageUrls, CpaTaskInfo taskInfo) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            if (taskInfo.getCpaTaskSubmitStepsImageUrls() == null || taskInfo.getCpaTaskSubmitStepsImageUrls().size() == 0) {
                return -1;
            }
            return 0;
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            if (TextUtils.isEmpty(imageUrls.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Polls every 200 ms until every expected image slot is filled or the task stops. lastState
     * holds the previous empty index, so DISABLE_UPLOAD_CAPTURE is sent only when that index
     * changes. For example, indices 0, 0, 1 send the status twice, and -1 ends the loop.
     */
    private boolean waitForCaptures(TaskBoostStep taskBoostStep, CpaTaskInfo taskInfo, StringListProvider itemViewProvider, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        int lastState = -1;
        while (true) {
            int currentEmptyState = findFirstEmptyImageIndex(itemViewProvider.getItems(), taskInfo);
            if (currentEmptyState == -1 || !isRunning()) {
                break;
            }
            if (lastState != currentEmptyState) {
                listener.onStep(task, taskBoostStep, false, getTaskType(), StepStatus.error("提交信息", SignStepCode.DISABLE_UPLOAD_CAPTURE), getTaskData());
                if (!shouldContinue(listener, task, taskBoostStep, false)) {
                    return false;
                }
            }
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            lastState = currentEmptyState;
        }

        // The loop also breaks when the task stops. In that case the method returns false without
        // sending ENABLE_UPLOAD_CAPTURE.
        if (!isRunning()) {
            return false;
        }
        listener.onStep(task, taskBoostStep, false, getTaskType(), StepStatus.info("正在准备截图上传", SignStepCode.ENABLE_UPLOAD_CAPTURE), getTaskData());
        return shouldContinue(listener, task, taskBoostStep, false);
    }

    /**
     * Works out which identity types are requested and reports completion through
     * CpaTaskStateReporter. It sends the CpaInputItemView static values for the requested fields
     * and empty strings for the rest. Success needs a non-null result whose isSuccess is true, and
     * any exception in the try block leads to the failure path.
     */
    private boolean pushComplete(TaskBoostStep taskBoostStep, CpaTaskInfo taskInfo, StringListProvider itemViewProvider, Task task, StepListener<TaskBoostStep, Boolean> listener, List<String> imageUrls) {
        boolean uploadTaskSuccess = false;
        try {
            listener.onStep(task, taskBoostStep, false, getTaskType(), StepStatus.info("正在更新任务状态", SignStepCode.START_PUSH_COMPLETE), getTaskData());
            if (!shouldContinue(listener, task, taskBoostStep, false)) {
                return false;
            }
            boolean hasIndentityPhone = false;
            boolean hasIndentityNumber = false;
            boolean hasIndentityOther = false;
            // Uses the same scan as waitForIdentityInput, but here only whether each type is
            // present matters. Unparseable entries are skipped.
            for (int i = 0; i < taskInfo.getCpaTaskSubmitIdentities().size(); i++) {
                try {
                    int identityType = new JSONObject(taskInfo.getCpaTaskSubmitIdentities().get(i)).getInt("IdentityType");
                    if (identityType == 1) {
                        hasIndentityPhone = true;
                    }
                    if (identityType == 2) {
                        hasIndentityNumber = true;
                    }
                    if (identityType == 3) {
                        hasIndentityOther = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            TaskResponseResult result = null;
            // The eight conditions cover every combination of the three flags, so exactly one
            // reportComplete call runs. Arguments go in the order task id, image URLs, phone, ID
            // card, other. For example, phone plus other sends phoneNumber, "" and otherText.
            if (hasIndentityPhone == true && hasIndentityNumber == true && hasIndentityOther == true) {
                result = CpaTaskStateReporter.reportComplete(taskInfo.getId(), imageUrls, CpaInputItemView.phoneNumber, CpaInputItemView.idCardNumber, CpaInputItemView.otherText);
            }
            if (hasIndentityPhone == true && hasIndentityNumber == false && hasIndentityOther == true) {
                result = CpaTaskStateReporter.reportComplete(taskInfo.getId(), imageUrls, CpaInputItemView.phoneNumber, "", CpaInputItemView.otherText);
            }
            if (hasIndentityPhone == true && hasIndentityNumber == true && hasIndentityOther == false) {
                result = CpaTaskStateReporter.reportComplete(taskInfo.getId(), imageUrls, CpaInputItemView.phoneNumber, CpaInputItemView.idCardNumber, "");
            }
            if (hasIndentityPhone == true && hasIndentityNumber == false && hasIndentityOther == false) {
                result = CpaTaskStateReporter.reportComplete(taskInfo.getId(), imageUrls, CpaInputItemView.phoneNumber, "", "");
            }
            if (hasIndentityPhone == false && hasIndentityNumber == true && hasIndentityOther == true) {
                result = CpaTaskStateReporter.reportComplete(taskInfo.getId(), imageUrls, "", CpaInputItemView.idCardNumber, CpaInputItemView.otherText);
            }
            if (hasIndentityPhone == false && hasIndentityNumber == false && hasIndentityOther == true) {
                result = CpaTaskStateReporter.reportComplete(taskInfo.getId(), imageUrls, "", "", CpaInputItemView.otherText);
            }
            if (hasIndentityPhone == false && hasIndentityNumber == true && hasIndentityOther == false) {
                result = CpaTaskStateReporter.reportComplete(taskInfo.getId(), imageUrls, "", CpaInputItemView.idCardNumber, "");
            }
            if (hasIndentityPhone == false && hasIndentityNumber == false && hasIndentityOther == false) {
                result = CpaTaskStateReporter.reportComplete(taskInfo.getId(), imageUrls, "", "", "");
            }
            if (result != null) {
                Logger.log(result.toString());
            }
            // A null result, for example after the report threw before assigning, counts as
            // failure.
            uploadTaskSuccess = result != null && result.isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On success the listener's verdict becomes the return value.
        if (uploadTaskSuccess) {
            listener.onStep(task, taskBoostStep, false, getTaskType(), StepStatus.info("更新任务状态成功", SignStepCode.PUSH_COMPLETE_SUCCESS), getTaskData());
            return shouldContinue(listener, task, taskBoostStep, false);
        } else {
            listener.onStep(task, taskBoostStep, false, getTaskType(), StepStatus.info("更新任务状态失败,任务停止", SignStepCode.PUSH_COMPLETE_FAILURE), getTaskData());
            // The listener is still consulted so it sees the failure status, but false is returned
            // whatever it answers.
            shouldContinue(listener, task, taskBoostStep, false);
            return false;
        }
    }

    /**
     * Compresses the picked images, checks their count, reports the capture step, then uploads
     * each file and collects the resulting URLs into imageUrls. Any failure returns false,
     * sometimes after a status and sometimes, on an upload exception, silently.
     */
    private boolean uploadCaptures(TaskBoostStep taskBoostStep, CpaTaskInfo taskInfo, StringListProvider itemViewProvider, Task task, StepListener<TaskBoostStep, Boolean> listener, List<String> imageUrls) {
        if (!isRunning()) {
            return false;
        }
        // Cleared first so that a repeated call does not append URLs to an earlier run's list.
        imageUrls.clear();
        Boolean result = false;
        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.info("开始压缩截图", SignStepCode.COMPRESS_CAPTURE), getTaskData());
        if (!shouldContinue(listener, task, taskBoostStep, result)) {
            return false;
        }
        // compressImages drops sources that fail to compress, so a shorter list means at least one
        // failure. For example, 3 expected and 2 compressed sends COMPRESS_CAPTURE_FAILURE. More
        // images than expected pass this check.
        List<String> sourceUrls = compressImages(taskBoostStep, itemViewProvider.getItems(), task, listener);
        if (sourceUrls.size() < taskInfo.getCpaTaskSubmitStepsImageUrls().size()) {
            listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("截图压缩失败，请检查图片", SignStepCode.COMPRESS_CAPTURE_FAILURE), getTaskData());
            shouldContinue(listener, task, taskBoostStep, result);
            return false;
        }
        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.info("截图压缩完成", SignStepCode.COMPRESS_CAPTURE_SUCCESS), getTaskData());
        if (!shouldContinue(listener, task, taskBoostStep, result)) {
            return false;
        }
        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.info("正在更新任务状态", SignStepCode.START_PUSH_CAPTURE_STEP), getTaskData());
        if (!shouldContinue(listener, task, taskBoostStep, result)) {
            return false;
        }
        // The returned step is kept in currentStep, which onFlag later persists. Whether the
        // report went through is read separately from isPushSucceeded right after the call.
        currentStep = CpaTaskStateReporter.reportStep(task, taskInfo, currentStep, SignTaskStep.capture);
        if (CpaTaskStateReporter.isPushSucceeded()) {
            listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.info("更新任务状态成功", SignStepCode.PUSH_CAPTURE_STEP_SUCCESS), getTaskData());
            if (!shouldContinue(listener, task, taskBoostStep, result)) {
                return false;
            }
            int index = 0;
            // index becomes the 1-based number of the image being sent. If the second upload
            // fails, the message carries 2. An empty path ends the loop, and the remaining entries
            // are not uploaded.
            for (String url : sourceUrls) {
                if (TextUtils.isEmpty(url)) {
                    break;
                }
                if (!isRunning()) {
                    return false;
                }
                index++;
                try {
                    // Each file goes out as a multipart "file" part with two fixed form
                    // parameters. The request is tagged with the upload URL, the same value
                    // onFinish passes to UploadSupport.cancel.
                    HttpRequest request = UploadSupport.createRequest(ApiUrls.getUploadUrl());
                    MultipartBody.Builder formBuilder = MultipartBody.newBuilder();
                    formBuilder.file("file", new File(url));
                    formBuilder.param("ProjectName", "MagicCubeSDK");
                    formBuilder.param("ModuleName", "CPA");
                    request.body(formBuilder.build());
                    request.tag(ApiUrls.getUploadUrl());
                    HttpResult httpResult = request.perform(String.class, String.class);
                    if (httpResult != null && httpResult.isSuccess()) {
                        // The response body, requested as String, is appended to the file host to
                        // form the stored image URL.
                        imageUrls.add(ApiUrls.getFileHost() + (String) httpResult.getBody());
                    } else {
                        // A failed upload ends the method with false at once and does not ask
                        // shouldContinue. URLs already added stay in imageUrls.
                        listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error(String.format("上传第%s张截图失败", index), SignStepCode.UPLOAD_CAPTURE_FAILURE), getTaskData());
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.info(String.format("提交信息成功", index), SignStepCode.UPLOAD_CAPTURE_SUCCESS), getTaskData());
            return shouldContinue(listener, task, taskBoostStep, result);
        } else {
            // Sent when isPushSucceeded is false after the capture step report. The listener is
            // consulted, but false is returned regardless.
            listener.onStep(task, taskBoostStep, result, getTaskType(), StepStatus.error("更新任务状态失败", SignStepCode.PUSH_CAPTURE_STEP_FAILURE), getTaskData());
            shouldContinue(listener, task, taskBoostStep, result);
            return false;
        }
    }

    /**
     * Maps a source path to a file with the same name in the app's internal files directory. Two
     * sources sharing a file name, such as /a/x.jpg and /b/x.jpg, map to the same output path.
     */
    private String getLocalImagePath(String originImagePath) {
        File originFile = new File(originImagePath);
        return new File(ActivityTracker.getApplicationContext()
                .getFilesDir(), originFile.getName()).getPath();
    }

    /**
     * Returns the output paths of the sources that compressed successfully, in source order. A
     * null list gives an empty result, which fails the count check in uploadCaptures whenever
     * images are expected.
     */
    private List<String> compressImages(TaskBoostStep taskBoostStep, List<String> path, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        List<String> sourceUrls = new ArrayList<>();
        if (path == null) {
            return sourceUrls;
        }
        for (String source : path) {
            String output = getLocalImagePath(source);
            if (BitmapUtils.compressImage(source, 480, 800, 80, output)) {
                sourceUrls.add(output);
            }
        }
        return sourceUrls;
    }

    @Override
    protected boolean checkEnd(Boolean result) {
        // Only a non-null true ends the task. The null check comes first because result == true
        // unboxes and would throw on null.
        return result != null && result == true;
    }

    @Override
    public void onFinish(Task task, TaskBoostStep taskBoostStep, Boolean result, TaskState taskState) {
        // After the base handling, UploadSupport.cancel is called with both the upload URL and the
        // CPA submit URL. The upload URL matches the tag set on each upload request.
        super.onFinish(task, taskBoostStep, result, taskState);
        UploadSupport.cancel(ApiUrls.getUploadUrl());
        UploadSupport.cancel(ApiUrls.getCpaSubmitUrl());
    }
}
