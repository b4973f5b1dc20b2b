/*
 * Handles the reply to the SMS request made by ChangePasswordSmsTask. On a "200" code it posts
 * ChangePasswordCountdownTask to start the button countdown; on any other code it toasts the
 * server's msg. onPrepare and onShow reach the activity through the task's owner field.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.application.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordSmsCallback extends AdListenerAdapter {
    final ChangePasswordSmsTask sms;

    ChangePasswordSmsCallback(ChangePasswordSmsTask changePasswordSmsTask) {
        this.sms = changePasswordSmsTask;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getString("code").equals("200")) {
                // Posting through MyApp.mainHandler, rather than running inline, makes the button
                // and timer changes run on that handler's thread.
                MyApp.mainHandler.post(new ChangePasswordCountdownTask(this));
            } else {
                onError(response.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepare() {
        sms.owner.refreshUi();
    }

    @Override
    public void onError(String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public void onShow() {
        sms.owner.progressDialog.dismiss();
    }
}
