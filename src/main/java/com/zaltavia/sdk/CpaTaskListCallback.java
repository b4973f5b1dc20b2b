/*
 * Loads the CPA task list for a CpaTaskListListener. Each element of the BusParam array becomes a
 * CpaTaskInfoImpl appended to the caller's list. A pass then removes every entry whose package is
 * installed but which is not underway. The list is handed to onLoaded for a failed result, a
 * non-success status, a JSONException and onFailure; for the three middle cases the call comes
 * from the finally block.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.module.cpa.list.detail.task.TaskResponseResult;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.ResponseCallback;
import com.yj.mcsdk.util.AppUtils;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CpaTaskListCallback extends ResponseCallback<String> {

    final ApiClient sdkContext;
    final ArrayList taskList;
    final SDKManager.CpaTaskListListener listener;

    CpaTaskListCallback(ApiClient callSdkContext, ArrayList callTaskList, SDKManager.CpaTaskListListener callListener) {
        sdkContext = callSdkContext;
        taskList = callTaskList;
        listener = callListener;
    }

    @Override
    public void onSuccess(HttpResult<String, String> resultResult) {
        // Only the else branch reaches the finally below, so this branch shows the toast and
        // calls the listener itself.
        if (!resultResult.isSucceed()) {
            ToastHelper.getInstance().hide("失败1:" + ApiUrls.getCpaTaskListUrl());
            listener.onLoaded(taskList);
        } else {
            try {
                TaskResponseResult status = JsonBinder.fromJson(resultResult.getResult(), TaskResponseResult.class);
                if (status != null && status.isSuccess()) {
                    JSONObject o = new JSONObject(resultResult.getResult());
                    // Here BusParam is read as an array, unlike the object form used by the other
                    // list responses.
                    JSONArray cpa_task_list = o.optJSONArray("BusParam");

                    for (int i = 0; i < cpa_task_list.length(); i++) {
                        JSONObject picInfoJson = cpa_task_list.optJSONObject(i);
                        taskList.add(new CpaTaskInfoImpl(picInfoJson));
                    }

                    // Drop tasks whose app is already installed unless they are still in progress
                    for (int i = 0; i < taskList.size(); i++) {
                        // The filter scans the whole list, including entries the caller put there
                        // before this call.
                        CpaTaskInfo taskInfo = (CpaTaskInfo) taskList.get(i);
                        if (AppUtils.isPackageInstalled(taskInfo.getPackageName())) {
                            if (!taskInfo.isUnderway()) {
                                // Removing index i shifts the next element into i, so i-- makes
                                // the loop check it. For example, in [A, B] with A removed, i goes
                                // 0 → -1 → 0 and B is then checked.
                                taskList.remove(i);
                                i--;
                            }
                        }
                    }

                } else {
                    ToastHelper.getInstance().hide("失败 : " + ApiUrls.getCpaTaskListUrl());
                }
            } catch (JSONException e) {
                ToastHelper.getInstance().hide("失败2:" + ApiUrls.getCpaTaskListUrl());
            } finally {
                listener.onLoaded(taskList);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        ToastHelper.getInstance().hide("失败3:" + ApiUrls.getCpaTaskListUrl());
        listener.onLoaded(taskList);
    }
}
