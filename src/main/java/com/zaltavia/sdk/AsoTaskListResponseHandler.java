/*
 * Appends AsoTaskInfoImpl entries, parsed from the BusParam array of a task-list reply, to a list
 * the caller supplies, then hands that list to SDKManager.AsoTaskListListener. onLoaded is reached
 * on every path: transport failure, business failure, parse error, success and onFailure. Callers
 * therefore get the list back even when something failed, either unchanged or holding only the
 * entries added before the failure. Items already in the list are kept.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.ResponseCallback;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.cpa.list.detail.task.TaskResponseResult;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AsoTaskListResponseHandler extends ResponseCallback<String> {
    final ApiClient service;
    final ArrayList list;
    final SDKManager.AsoTaskListListener listener;

    AsoTaskListResponseHandler(ApiClient apiClient, ArrayList arrayList, SDKManager.AsoTaskListListener asoTaskListListener) {
        this.service = apiClient;
        this.list = arrayList;
        this.listener = asoTaskListListener;
    }

    @Override
    public void onSuccess(HttpResult<String, String> output) {
        if (!output.isSuccess()) {
            ToastHelper.getInstance().hide("失败1:" +
                    ApiUrls.currentUrl());
            listener.onLoaded(list);
        } else {
            try {
                TaskResponseResult result = JsonBinder.fromJson(output.getBody(),TaskResponseResult.class);
                if (result != null && result.isSuccess()) {
                    // The body is parsed twice: once into TaskResponseResult for the success flag,
                    // and again here as a JSONObject to read the BusParam array.
                    JSONObject jsonObject = new JSONObject(output.getBody());
                    JSONArray param = jsonObject.optJSONArray("BusParam");
                    for (int i = 0; i < param.length(); i++) {
                        AsoTaskInfoImpl asoTaskInfo = new AsoTaskInfoImpl(param.optJSONObject(i));
                        list.add(asoTaskInfo);
                    }
                } else {
                    ToastHelper.getInstance().hide("失败 : " + result.getMsg());
                }
            } catch (Exception e) {
                ToastHelper.getInstance().hide("失败2:" +
                        ApiUrls.currentUrl());
            } finally {
                // Runs after both the success branch and the catch, so an exception partway
                // through the loop still delivers the items added before it.
                listener.onLoaded(list);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        ToastHelper.getInstance().hide("失败3:" +
                ApiUrls.currentUrl());
        listener.onLoaded(list);
    }
}
