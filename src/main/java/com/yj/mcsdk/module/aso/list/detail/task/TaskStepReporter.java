/*
 * Sends task step updates to the task API. Each request signs a JSON body built from the client's
 * base params plus a BusParam object (step value, task id, screenshot paths) and posts it with the
 * app id as appKey. Each request is tagged with the URL so the actions can cancel it. reportStep
 * decides whether a step must be sent and returns the new counter, leaving the outcome in a static
 * flag; releaseTaskById and requestRelease send the release and complete steps.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.http.StringBody;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.HttpRequest;
import com.yj.mcsdk.manager.SdkConfig2;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.Logger;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务步骤上传
 */
class TaskStepReporter {

    /** 步骤标记. */
    private static boolean stepOk = true;

    /**
     * 释放任务
     * @param id 任务ID
     */
    static void releaseTaskById(String id) {
        try {
            // 释放任务
            PushResult pushResult = requestPush(Integer.parseInt(id), SignTaskStep.release);
            // A null result means the HTTP call returned nothing or was unsuccessful.
            if (pushResult != null && pushResult.isSuccess()) {
                Logger.log(String.format("任务%s释放成功", id));
            } else {
                Logger.log(String.format("任务%s释放失败", id));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(String.format("任务%s释放失败", id));
        }
    }

    /**
     * @return stepOk
     */
    static boolean isStepOk() {
        // Reflects only the most recent reportStep call and is shared by every caller.
        return stepOk;
    }

    /**
     * 上传任务的执行步骤信息，根据上传的情况返回相应的要执行的任务步骤
     * @param asoTaskInfo 任务信息
     * @param current 最新步骤
     * @param update 更新步骤
     */
    static int reportStep(Task step, AsoTaskInfo asoTaskInfo, int current,   SignTaskStep update) {
        // 初始化
        stepOk = true;

        // Each early return leaves stepOk true and the counter unchanged.
        if (asoTaskInfo == null) {
            // 放回最新步骤
            return current;
        }

        if (step == null) {
            return current;
        }
        if (null == update) {
            return current;
        }

        // The task's own step from the server wins when it is higher, so a step the server already
        // holds is not reported again.
        if(asoTaskInfo.getCurrentStep()>current){
            current=asoTaskInfo.getCurrentStep();
        }
        // Example: with the counter at the download step and update set to install, a request is
        // sent. With the counter already at install, nothing is sent and the counter is returned
        // as is.
        if (current < update.value) {
            try {   // 上传
                PushResult rs = requestPush(asoTaskInfo.getId(), update);
                Logger.log("pushResult="+rs);

                if (rs != null && rs.isSuccess()) {
                    Logger.log(String.format("上报状态成功，状态码%s",update.value));
                    current = update.value;
                } else {
                    if(rs!=null){
                        Logger.log(String.format("上报状态失败，状态码：%s,错误信息：%s",update.value,rs.getMsg()));
                    }
                    // A null or unsuccessful response sets the counter to the display step value
                    // and clears stepOk.
                    current = SignTaskStep.display.value;
                    stepOk = false;
                }
            } catch (Exception e) {
                // An exception clears stepOk but keeps the counter as it was.
                e.printStackTrace();
                stepOk = false;
            }
        }
        Logger.log("currentStep="+current);
        return current;
    }

    /**
     * @param taskId taskId
     * @param step step
     */
    static PushResult requestPush(int taskId, SignTaskStep step) throws IOException,
            JSONException {

        Logger.log(step.toString());
        JSONObject req = ApiClient.getInstance().buildBaseParams();
        JSONObject busParam = new JSONObject();
        JSONArray array = new JSONArray();

        busParam.put("BoostStep", step.value);
        busParam.put("TaskId", taskId);
        // Plain step reports always send an empty screenshot list.
        busParam.put("ScreenshotPaths", array);
        req.put("BusParam", busParam);
        Logger.log(req.toString());
        // The whole request JSON is signed, and the signed string becomes the request body.
        String data = ApiClient.getInstance().sign(req.toString());
        String appKey = SdkConfig2.getInstance().getAppId();
        HttpRequest request = UploadSupport.createRequest(ApiUrls.getTaskApiUrl());
        request.body(new StringBody(data));
        request.param("appKey", appKey);
        request.tag(ApiUrls.getTaskApiUrl());
        HttpResult result = request.perform(String.class, String.class);

        if (result == null) {
            return null;
        }

        // A response that is not successful gives null; a body that is not valid JSON throws
        // JSONException, which reportStep catches.
        if (result.isSuccessful()) {
            return JsonBinder.fromJson(new JSONObject((String) result.getBody()),
                    PushResult.class);
        }

        return null;
    }

    /**
     * @param taskId taskId
     */
    static PushResult requestRelease(int taskId, List<String> resources) throws IOException,
            JSONException {

        JSONObject req = ApiClient.getInstance().buildBaseParams();
        // Identical to requestPush except that it always sends the complete step and uses the
        // given resources as ScreenshotPaths.
        JSONArray array = new JSONArray(resources);
        JSONObject busParam = new JSONObject();

        busParam.put("BoostStep", SignTaskStep.complete.value);
        busParam.put("TaskId", taskId);
        busParam.put("ScreenshotPaths", array);

        req.put("BusParam", busParam);
        Logger.log(req.toString());
        String data = ApiClient.getInstance().sign(req.toString());
        String appKey = SdkConfig2.getInstance().getAppId();

        HttpRequest request = UploadSupport.createRequest(ApiUrls.getTaskApiUrl());
        request.body(new StringBody(data));
        request.param("appKey", appKey);
        request.tag(ApiUrls.getTaskApiUrl());
        HttpResult result = request.perform(String.class, String.class);

        if (result == null) {
            return null;
        }
        // 返回json
        if (result.isSuccessful()) {
            return JsonBinder.fromJson(new JSONObject((String) result.getBody()), PushResult.class);
        }
        return null;
    }
}
