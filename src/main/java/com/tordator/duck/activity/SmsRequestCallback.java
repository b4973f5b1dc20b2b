/*
 * Handles the SMS code request: it shows the activity's progress dialog when the request starts
 * and dismisses it in onShow.
 */
package com.tordator.duck.activity;

import android.app.ProgressDialog;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.application.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

class SmsRequestCallback extends AdListenerAdapter {
    final SendSmsTask task;

    SmsRequestCallback(SendSmsTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject jo) {
        try {
            String code = jo.getString("code");
            // The server code is compared as a string, so only an exact "200" counts as success;
            // any other code shows the server's msg as a long toast.
            if (code.equals("200")) {
                // Posted to the main handler so the countdown starts on the UI thread.
                MyApp.mainHandler.post(new SmsCountdownStarter(this));
            } else {
                String msg = jo.getString("msg");
                this.onError(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepare() {
        this.task.activity.showProgressDialog();
    }

    @Override
    public void onError(String errMsg) {
        ToastUtils.showLong(errMsg);
    }

    @Override
    public void onShow() {
        ProgressDialog progressDialog = task.activity.progressDialog;
        // The progress dialog is checked for null, since it may not have been created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
