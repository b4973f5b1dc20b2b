/*
 * Reduces the reply to an ad report request to one boolean for SDKManager.ReportAdListener.
 * onSuccess yields true only when the transport succeeds and the body parses into a successful
 * TaskResponseResult; every other path, and onFailure, yields false. Transport failure, parse
 * error and network error each pass a differently prefixed message with ApiUrls.reportAdUrl() to
 * ToastHelper.hide. A reply that parses but reports failure adds no message.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.ResponseCallback;
import com.yj.mcsdk.module.cpa.list.detail.task.TaskResponseResult;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.ToastHelper;

class ReportAdResponseHandler extends ResponseCallback<String> {
    final ApiClient service;
    final SDKManager.ReportAdListener listener;

    ReportAdResponseHandler(ApiClient apiClient,SDKManager.ReportAdListener listener) {
        this.service = apiClient;
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResult<String, String> output) {
        Boolean success = false;
        if (!output.isSuccess()) {
            ToastHelper.getInstance().hide("失败1:" +
                    ApiUrls.reportAdUrl());
        } else {
            try {
                TaskResponseResult result = JsonBinder.fromJson(output.getBody(),TaskResponseResult.class);
                if (result != null && result.isSuccess()) {
                    success = true;
                }
            } catch (Exception e) {
                ToastHelper.getInstance().hide("失败2:" +
                        ApiUrls.reportAdUrl());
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
                ApiUrls.reportAdUrl());
        if (listener != null) {
            listener.onFinish(false);
        }
    }
}
