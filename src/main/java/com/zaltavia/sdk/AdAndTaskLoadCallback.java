/*
 * Handles the HTTP response for a combined load of ads, an ASO task and a CPA task, and reports
 * them to an AdListener through onLoad. The caller supplies the ad list and two one-element
 * arrays, which this callback fills in place. onLoad receives the list and slot 0 of each array. A
 * result whose isSucceed is false, a non-success status, a missing BusParam and a caught parse
 * exception each still end in one onLoad call with whatever was collected so far.
 */
package com.zaltavia.sdk;

import android.util.Log;

import com.yj.mcsdk.module.ad.AdInfoImpl;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.cpa.list.detail.task.TaskResponseResult;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.ResponseCallback;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AdAndTaskLoadCallback extends ResponseCallback<String> {

    final ApiClient sdkContext;
    final ArrayList adList;
    /**
     * The one-element arrays act as out-parameters: slot 0 keeps the caller's value unless
     * BusParam carries a non-null object under that key.
     */
    final AsoTaskInfoImpl[] asoTaskHolder;
    final CpaTaskInfoImpl[] cpaTaskHolder;
    final SDKManager.AdListener listener;

    AdAndTaskLoadCallback(ApiClient callSdkContext, ArrayList callAdList, AsoTaskInfoImpl[] callAsoTaskHolder, CpaTaskInfoImpl[] callCpaTaskHolder, SDKManager.AdListener callListener) {
        sdkContext = callSdkContext;
        adList = callAdList;
        asoTaskHolder = callAsoTaskHolder;
        cpaTaskHolder = callCpaTaskHolder;
        listener = callListener;
    }

    @Override
    public void onSuccess(HttpResult<String, String> resultResult) {
        // Only the else branch reaches the finally below, so this branch calls the listener itself.
        if(!resultResult.isSucceed()) {
            ToastHelper.getInstance().hide("失败1:" + ApiUrls.getAdUrl());
            listener.onLoad(adList, asoTaskHolder[0], cpaTaskHolder[0]);
        } else {
            try {
                // The body is parsed twice: once as a TaskResponseResult to check the status, and
                // again as a raw JSONObject to read BusParam.
                TaskResponseResult status = JsonBinder.fromJson(resultResult.getResult(), TaskResponseResult.class);
                if(status != null && status.isSuccess()) {
                    JSONObject o = new JSONObject(resultResult.getResult());
                    if(o.has("BusParam")) {
                        JSONObject obj = o.getJSONObject("BusParam");
                        Log.e("XXXXXXXXXX", obj.toString());
                        // has() is true for a JSON null, so isNull also guards getJSONArray, which
                        // would throw on a null value and end parsing early.
                        if(obj.has("Advertisings")  && !obj.isNull("Advertisings")) {
                            JSONArray advertisements = obj.getJSONArray("Advertisings");

                            // Entries are appended, so items already in adList are kept; for
                            // example, an Advertisings array of 3 adds 3 AdInfoImpl objects in
                            // array order.
                            for(int i = 0; i < advertisements.length(); ++i) {
                                JSONObject picInfoJson = advertisements.getJSONObject(i);
                                adList.add(new AdInfoImpl(picInfoJson));
                            }
                        }

                        if(obj.has("AsoTask")  && !obj.isNull("AsoTask")) {
                            JSONObject AsoObj = obj.getJSONObject("AsoTask");
                            asoTaskHolder[0] = new AsoTaskInfoImpl(AsoObj);
                        }

                        if(obj.has("CpaTask")  && !obj.isNull("CpaTask")) {
                            JSONObject CpaObj = obj.getJSONObject("CpaTask");
                            cpaTaskHolder[0] = new CpaTaskInfoImpl(CpaObj);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after full success, after a caught exception, and when the status or
                // BusParam check fails. If an exception is raised partway through, the ads parsed
                // before it stay in the list.
                listener.onLoad(adList, asoTaskHolder[0], cpaTaskHolder[0]);
            }
        }
    }
}
