/*
 * Sends task stage updates to the server and records whether the last one got through. reportStep
 * merges the caller's step with the step held in the task info, posts the stage only when neither
 * has reached it, and returns the new step. The outcome goes into a static flag read through
 * isPushSucceeded. requestStepStatus and submitCompletionInfo build the same signed JSON body, the
 * first with empty completion fields and the second with screenshots and identity details, and
 * each parses a successful reply into TaskResponseResult.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.http.StringBody;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.manager.SdkConfig2;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.Logger;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CpaTaskStateReporter {

    /**
     * Static and shared by every caller, so it is only meaningful right after the reportStep call
     * it belongs to. It is reset to true at each reportStep and cleared only by a failed or
     * throwing request.
     */
    private static boolean pushSucceeded = true;

    static void releaseTask(String id) {

        try {
            // A non-numeric id throws NumberFormatException, which is caught below and logged as a
            // release failure.
            TaskResponseResult result = requestStepStatus(Integer.parseInt(id), SignTaskStep.release);
            if (result != null && result.isSuccess()) {
                Logger.log(String.format("任务%s释放成功", id));
            } else {
                Logger.log(String.format("任务%s释放失败", id));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(String.format("任务%s释放失败", id));
        }

    }

    static boolean isPushSucceeded() {
        return pushSucceeded;
    }

    static int reportStep(Task task, CpaTaskInfo taskInfo, int currentStep, SignTaskStep stage) {
        // The flag is reset before the null checks, so a skipped call still reads as a success.
        pushSucceeded = true;

        if (taskInfo == null || task == null || stage == null) {
            return currentStep;
        }

        // Takes the larger of the caller's step and the task info's step. For example, caller 2,
        // task info 4 and stage 3 returns 4 with no request and the flag still true.
        if (taskInfo.getCurrentStep() > currentStep) {
            currentStep = taskInfo.getCurrentStep();
        }
        if (currentStep < stage.value) {
            try {
                TaskResponseResult result = requestStepStatus(taskInfo.getId(), stage);
                Logger.log("pushResult=" + result);
                if (result != null && result.isSuccess()) {
                    currentStep = stage.value;
                    Logger.log(String.format("上报状态成功，状态码%s", stage.value));
                } else {
                    // A rejected or unparsed reply drops the step to the display stage, even from
                    // a higher value, and clears the flag.
                    currentStep = SignTaskStep.display.value;
                    pushSucceeded = false;
                    if (result != null) {
                        Logger.log(String.format("上报状态失败，状态码：%s,错误信息：%s", stage.value, result.getMsg()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception clears the flag but leaves currentStep at the merged value.
                pushSucceeded = false;
            }
        }

        Logger.log("currentStep=" + currentStep);
        return currentStep;
    }


    /**
     * Returns null for a missing or unsuccessful HTTP reply; a body that is not JSON throws
     * JSONException to the caller.
     */
    static TaskResponseResult requestStepStatus(int taskId, SignTaskStep stage) throws IOException, JSONException {
        Logger.log(stage.toString());
        JSONObject base = ApiClient.getInstance().buildBaseParams();
        JSONObject bus = new JSONObject();
        JSONArray array = new JSONArray();
        // Business fields go under BusParam on top of the client's base parameters, and the
        // completion fields are sent empty for a plain stage report.
        bus.put("BoostStep", stage.value);
        bus.put("TaskId", taskId);
        bus.put("ScreenshotPaths", array);
        bus.put("Phone", "");
        bus.put("IdentityCard", "");
        bus.put("OtherIdentity", "");
        base.put("BusParam", bus);

        Logger.log(base.toString());
        // The whole body is signed as one string. The app id is sent separately as the appKey
        // parameter, and the request is tagged with the step URL.
        String json = ApiClient.getInstance().sign(base.toString());
        String appId = SdkConfig2.getInstance().getAppId();
        HttpResult<String, String> result = UploadSupport.createRequest(ApiUrls.getTaskStepUrl())
                .body(new StringBody(json))
                .param("appKey", appId)
                .tag(ApiUrls.getTaskStepUrl())
                .execute(String.class, String.class);

        if (result == null) {
            return null;
        }
        if (result.isSuccessful()) {
            return JsonBinder.fromJson(new JSONObject(result.getBody()), TaskResponseResult.class);
        }
        return null;
    }


    static TaskResponseResult submitCompletionInfo(int taskId, List<String> storeImages, String phoneNumber, String idNumber, String otherIdentity) throws IOException, JSONException {
        JSONObject root = ApiClient.getInstance().buildBaseParams();
        // The screenshot paths become a JSON array, and the stage sent is always complete.
        JSONArray array = new JSONArray(storeImages);
        JSONObject params = new JSONObject();
        params.put("BoostStep", SignTaskStep.complete.value);
        params.put("TaskId", taskId);
        params.put("ScreenshotPaths", array);
        params.put("Phone", phoneNumber);
        params.put("IdentityCard", idNumber);
        params.put("OtherIdentity", otherIdentity);
        root.put("BusParam", params);

        Logger.log(String.format("TaskId=%s, BoostStep=%s", taskId, SignTaskStep.complete.value));
        String json = ApiClient.getInstance().sign(root.toString());
        String appId = SdkConfig2.getInstance().getAppId();
        HttpResult<String, String> result = UploadSupport.createRequest(ApiUrls.getTaskStepUrl())
                .body(new StringBody(json))
                .param("appKey", appId)
                .tag(ApiUrls.getTaskStepUrl())
                .execute(String.class, String.class);

        if (result == null) {
            return null;
        } else if (result.isSuccessful()) {
            return JsonBinder.fromJson(new JSONObject(result.getBody()), TaskResponseResult.class);
        }

        return null;
    }

    // Names the steps call for the same reports.
    static int report(Task task, CpaTaskInfo taskInfo, int currentStep, SignTaskStep stage) { return reportStep(task, taskInfo, currentStep, stage); }
    static int updateStep(Task task, CpaTaskInfo taskInfo, int currentStep, SignTaskStep stage) { return reportStep(task, taskInfo, currentStep, stage); }
    static int runStage(Task task, CpaTaskInfo taskInfo, int currentStep, SignTaskStep stage) { return reportStep(task, taskInfo, currentStep, stage); }
    static boolean isSuccess() { return isPushSucceeded(); }
    static TaskResponseResult reportComplete(int taskId, List<String> storeImages, String phone, String idNumber, String other) throws IOException, JSONException {
        return submitCompletionInfo(taskId, storeImages, phone, idNumber, other);
    }
}
