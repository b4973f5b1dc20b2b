/*
 * Parses the sign-in task response into three caller-supplied lists (signInTaskList,
 * tomorrowSignInTaskList and afterTomorrowSignInTaskList) for a SignTaskListListener. Each element
 * of the matching JSON array becomes a SignTaskInfoImpl appended in order to its list. onLoaded
 * receives all three lists from the failed-result branch, the finally block or onFailure, so the
 * listener is called whether parsing added entries or not.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.module.cpa.list.detail.task.TaskResponseResult;
import com.yj.mcsdk.module.sign.SignTaskInfoImpl;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.ResponseCallback;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SignTaskListCallback extends ResponseCallback<String> {

    final ApiClient sdkContext;
    final ArrayList signInTaskList ;
    final ArrayList tomorrowSignInTaskList ;
    final ArrayList afterTomorrowSignInTaskList ;
    final SDKManager.SignTaskListListener listener;

    SignTaskListCallback(ApiClient callSdkContext, ArrayList callSignInTaskList, ArrayList callTomorrowSignInTaskList, ArrayList callAfterTomorrowSignInTaskList, SDKManager.SignTaskListListener callListener) {
        sdkContext = callSdkContext;
        signInTaskList = callSignInTaskList;
        tomorrowSignInTaskList = callTomorrowSignInTaskList;
        afterTomorrowSignInTaskList = callAfterTomorrowSignInTaskList;
        listener = callListener;
    }

    @Override
    public void onSuccess(HttpResult<String, String> resultResult) {
        // Only the else branch reaches the finally below, so this branch calls the listener itself.
        if (!resultResult.isSucceed()) {
            ToastHelper.getInstance().hide("失败1:" + ApiUrls.getSignTaskListUrl());
            listener.onLoaded(signInTaskList, tomorrowSignInTaskList, afterTomorrowSignInTaskList);
        } else {
            try {
                TaskResponseResult status = JsonBinder.fromJson(resultResult.getResult(), TaskResponseResult.class);
                if (status != null && status.isSuccess()) {
                    JSONObject o = new JSONObject(resultResult.getResult());
                    // optJSONObject returns null when BusParam is missing or is not an object, and
                    // the null check below then leaves all three lists as given.
                    JSONObject object = o.optJSONObject("BusParam");
                    // All three keys are required, and a missing one means nothing is added. has()
                    // is also true for a JSON null value; getJSONArray then throws a
                    // JSONException, which the catch handles.
                    if(object != null && object.has("SignInTaskList") && object.has("TomorrowSignInTaskList") && object.has("AfterTomorrowSignInTaskList")) {
                        JSONArray SignInTaskList = object.getJSONArray("SignInTaskList");
                        // For example, arrays of sizes 2, 0 and 1 append 2, 0 and 1 entries to the
                        // three lists, in that order.
                        for (int i = 0; i < SignInTaskList.length(); i++) {
                            JSONObject picInfoJson = SignInTaskList.getJSONObject(i);
                            signInTaskList.add(new SignTaskInfoImpl(picInfoJson));
                        }
                        // If a later array or element fails to parse, the lists filled before it
                        // keep their new entries, and the listener gets that partial result.
                        JSONArray TomorrowSignInTaskList = object.getJSONArray("TomorrowSignInTaskList");
                        for (int i = 0; i < TomorrowSignInTaskList.length(); i++) {
                            JSONObject picInfoJson = TomorrowSignInTaskList.getJSONObject(i);
                            tomorrowSignInTaskList.add(new SignTaskInfoImpl(picInfoJson));
                        }
                        JSONArray AfterTomorrowSignInTaskList = object.getJSONArray("AfterTomorrowSignInTaskList");
                        for (int i = 0; i < AfterTomorrowSignInTaskList.length(); i++) {
                            JSONObject picInfoJson = AfterTomorrowSignInTaskList.getJSONObject(i);
                            afterTomorrowSignInTaskList.add(new SignTaskInfoImpl(picInfoJson));
                        }
                    }
                } else {
                    // A null or non-success status shows the URL rather than any message from the
                    // server.
                    ToastHelper.getInstance().hide("失败 : " + ApiUrls.getSignTaskListUrl());
                }
            } catch (JSONException e) {
                // Only JSONException is caught; other exceptions still run the finally block
                // before they propagate.
                ToastHelper.getInstance().hide("失败2:" + ApiUrls.getSignTaskListUrl());
            } finally {
                listener.onLoaded(signInTaskList, tomorrowSignInTaskList, afterTomorrowSignInTaskList);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        // As in the failed-result branch, the toast runs before the listener is called.
        ToastHelper.getInstance().hide("失败3:" + ApiUrls.getSignTaskListUrl());
        listener.onLoaded(signInTaskList, tomorrowSignInTaskList, afterTomorrowSignInTaskList);
    }
}
