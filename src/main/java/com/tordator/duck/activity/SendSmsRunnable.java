/*
 * Requests an SMS code for the given phone number. It posts to /api/sms with an environment JSON
 * labelled "set_withdraw_password" and hands the reply to SmsSendCallback.
 */
package com.tordator.duck.activity;

import com.ff.common.http.HttpClient;
import com.tordator.duck.report.EnvironmentJson;

import java.util.HashMap;
import java.util.Map;

class SendSmsRunnable implements Runnable {
    final SetWithdrawPasswordActivity activity;
    final String phone;
    SendSmsRunnable(SetWithdrawPasswordActivity activity,String phone) {
        this.activity=activity;
        this.phone=phone;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("tel", phone);
        params.put("pjson", EnvironmentJson.toEnvironmentJson("set_withdraw_password"));
        // The callback keeps this runnable as its owner, so it can reach the activity when the
        // reply arrives.
        HttpClient.post(HttpClient.getBaseUrl()+"/api/sms", params, new SmsSendCallback(this));
    }
}
