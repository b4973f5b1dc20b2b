/*
 * Turns the HTTP reply to a sign-task apply request into one boolean for ApiClient.ResultCallback.
 * onSuccess yields true only when the transport succeeded and the body parses into a
 * TaskResponseResult whose isSuccess is true. Every other path yields false, and so does
 * onFailure. Each failure path passes its own prefixed message to ToastHelper.hide:
 * ApiUrls.currentUrl() for transport, parse and network errors, and the result's message and code
 * for a rejected result.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.ResponseCallback;
import com.yj.mcsdk.module.cpa.list.detail.task.TaskResponseResult;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.ToastHelper;

class ApplySignTaskResponseHandler extends ResponseCallback<String> {
    final ApiClient service;
    final ApiClient.ResultCallback listener;

    ApplySignTaskResponseHandler(ApiClient apiClient,ApiClient.ResultCallback listener) {
        this.service = apiClient;
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResult<String, String> output) {
        Boolean success = false;
        if (!output.isSuccess()) {
            ToastHelper.getInstance().hide("失败1:" +
                    ApiUrls.currentUrl());
        } else {
            try {
                TaskResponseResult result = JsonBinder.fromJson(output.getBody(),TaskResponseResult.class);
                if (result != null && result.isSuccess()) {
                    success = true;
                } else {
                    ToastHelper.getInstance().hide("失败 : " + result.getMsg() + " " + result.getCode());
                }
            } catch (Exception e) {
                ToastHelper.getInstance().hide("失败2:" +
                        ApiUrls.currentUrl());
            }

        }
        // A null listener is allowed; the outcome is then dropped.
        if (listener != null) {
            listener.onFinish(success);
        }
    }

    @Override
    public void onFailure(Exception e) {
        ToastHelper.getInstance().hide("失败3:" +
                ApiUrls.currentUrl());
        if (listener != null) {
            listener.onFinish(false);
        }
    }
}
