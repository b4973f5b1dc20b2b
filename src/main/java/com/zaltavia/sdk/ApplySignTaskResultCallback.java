/*
 * Turns the response to the sign-task result request into one boolean for an
 * ApplySignTaskListener. isSuccess becomes true only when isSucceed holds and the body parses into
 * a TaskResponseResult whose isSuccess is true. Every other outcome, including onFailure, reports
 * false, after passing a message tagged 1, 2 or 3 plus the result URL to ToastHelper's hide.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.module.cpa.list.detail.task.TaskResponseResult;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.ResponseCallback;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.ToastHelper;

class ApplySignTaskResultCallback extends ResponseCallback<String> {

    final ApiClient sdkContext;
    final SDKManager.ApplySignTaskListener listener;

    ApplySignTaskResultCallback(ApiClient callSdkContext, SDKManager.ApplySignTaskListener callListener) {
        sdkContext = callSdkContext;
        listener = callListener;
    }

    @Override
    public void onSuccess(HttpResult<String, String> resultResult) {
        // Boxed, but never null here, so onFinish gets true or false.
        Boolean isSuccess = false;
        if (!resultResult.isSucceed()) {
            ToastHelper.getInstance().hide("失败1:" + ApiUrls.getApplySignTaskResultUrl());
        } else {
            try {
                TaskResponseResult status = JsonBinder.fromJson(resultResult.getResult(), TaskResponseResult.class);
                if (status != null && status.isSuccess()) {
                    isSuccess = true;
                }
            } catch (Exception e) {
                ToastHelper.getInstance().hide("失败2:" + ApiUrls.getApplySignTaskResultUrl());
            }
        }

        // A null listener is allowed; the toast calls above still run.
        if (listener != null) {
            listener.onFinish(isSuccess);
        }
    }

    @Override
    public void onFailure(Exception e) {
        ToastHelper.getInstance().hide("失败3:" + ApiUrls.getApplySignTaskResultUrl());

        if (listener != null) {
            listener.onFinish(false);
        }
    }

}
