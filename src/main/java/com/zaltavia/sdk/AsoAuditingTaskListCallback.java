/*
 * Parses the ASO task list response into three caller-supplied lists (auditing, passed and
 * unpassed) and hands all three to an AsoAuditingTaskListListener through onLoaded. Each element
 * of the matching JSON array becomes a MyTaskInfoImpl appended after whatever the list already
 * holds. onLoaded is called from the failed-result branch, from the finally block and from
 * onFailure, so the listener gets the lists whether or not parsing added anything.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.module.cpa.list.detail.task.TaskResponseResult;
import com.yj.mcsdk.module.mytask.list.MyTaskInfoImpl;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.ResponseCallback;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AsoAuditingTaskListCallback extends ResponseCallback<String> {

    final ApiClient sdkContext;
    final ArrayList auditingList;
    final ArrayList passedList;
    final ArrayList unpassedList;
    final SDKManager.AsoAuditingTaskListListener listener;

    AsoAuditingTaskListCallback(ApiClient callSdkContext, ArrayList callAuditingList, ArrayList callPassedList, ArrayList callUnpassedList, SDKManager.AsoAuditingTaskListListener callListener) {
        this.sdkContext = callSdkContext;
        this.auditingList = callAuditingList;
        this.passedList = callPassedList;
        this.unpassedList = callUnpassedList;
        this.listener = callListener;
    }

    public void onSuccess(HttpResult<String, String> resultResult) {
        // Only the else branch reaches the finally below, so this branch calls the listener itself.
        if(!resultResult.isSucceed()) {
            // Here and in onFailure the listener is called before the toast; on the finally path
            // any toast comes first.
            this.listener.onLoaded(this.auditingList, this.passedList, this.unpassedList);
            ToastHelper.getInstance().hide("失败1:" + ApiUrls.getAsoAuditingTaskListUrl());
        } else {
            try {
                TaskResponseResult status = JsonBinder.fromJson(resultResult.getResult(), TaskResponseResult.class);
                if(status != null && status.isSuccess()) {
                    JSONObject o = new JSONObject(resultResult.getResult());
                    if(o.has("BusParam")) {
                        JSONObject object = o.getJSONObject("BusParam");
                        // All three keys must be present or none is read; for example, a BusParam
                        // holding Auditing and Passed but no UnPassed adds nothing. The return
                        // still runs the finally block, so the listener gets the lists unchanged.
                        if(!object.has("Auditing") || !object.has("Passed") || !object.has("UnPassed")) {
                            return;
                        }

                        // The arrays are filled in this order. If Passed is not an array,
                        // getJSONArray throws, the catch shows message 2, auditingList keeps its
                        // new entries, and the other two lists stay untouched.
                        JSONArray Auditing = object.getJSONArray("Auditing");

                        // i and picInfoJson are shared by all three loops; each loop resets i to
                        // 0.
                        int i;
                        JSONObject picInfoJson;
                        for(i = 0; i < Auditing.length(); ++i) {
                            picInfoJson = Auditing.getJSONObject(i);
                            this.auditingList.add(new MyTaskInfoImpl(picInfoJson));
                        }

                        JSONArray Passed = object.getJSONArray("Passed");

                        for(i = 0; i < Passed.length(); ++i) {
                            picInfoJson = Passed.getJSONObject(i);
                            this.passedList.add(new MyTaskInfoImpl(picInfoJson));
                        }

                        JSONArray UnPassed = object.getJSONArray("UnPassed");

                        for(i = 0; i < UnPassed.length(); ++i) {
                            picInfoJson = UnPassed.getJSONObject(i);
                            this.unpassedList.add(new MyTaskInfoImpl(picInfoJson));
                        }
                    }
                } else {
                    // Shows the msg from the parsed status instead of the URL.
                    ToastHelper.getInstance().hide("失败 : " + status.getMsg());
                }
            } catch (Exception e) {
                // Catches any Exception, not only JSON errors, so a failing MyTaskInfoImpl
                // constructor also ends up here.
                ToastHelper.getInstance().hide("失败2:" + ApiUrls.getAsoAuditingTaskListUrl());
            } finally {
                this.listener.onLoaded(this.auditingList, this.passedList, this.unpassedList);
            }
        }
    }

    public void onFailure(Exception e) {
        this.listener.onLoaded(this.auditingList, this.passedList, this.unpassedList);
        ToastHelper.getInstance().hide("失败3:" + ApiUrls.getAsoAuditingTaskListUrl());
    }
}
