/*
 * Handles the SMS code reply. A "200" code posts StartCountdownRunnable to start the code button
 * countdown, and other codes toast the server message. onPrepare calls the activity's loadTimer,
 * and onShow dismisses its progress dialog.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.application.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

class SmsSendCallback extends AdListenerAdapter {
    final SendSmsRunnable owner;

    SmsSendCallback(SendSmsRunnable owner) {
        this.owner=owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing "code" or "msg" throws JSONException, which is only printed.
            if(response.getString("code").equals("200")){
                MyApp.mainHandler.post(new StartCountdownRunnable(this));
            }
            else{
                onError(response.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPrepare() {
        owner.activity.loadTimer();
    }

    @Override
    public void onError(String error) {
        ToastUtils.showLong(error);
    }

    @Override
    public void onShow() {
        if(owner.activity.progressDialog!=null)
            owner.activity.progressDialog.dismiss();
    }
}
