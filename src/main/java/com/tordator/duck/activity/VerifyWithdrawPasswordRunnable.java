/*
 * Task that posts the entered verification code as "vercode" to the withdrawPasswordCodeVerify
 * endpoint on HttpClient's base URL; VerifyCodeCallback handles the reply and reaches the activity
 * through this object's activity field.
 */
package com.tordator.duck.activity;

import java.util.HashMap;
import java.util.Map;

import com.ff.common.http.HttpClient;

class VerifyWithdrawPasswordRunnable implements Runnable {
    final SetWithdrawPasswordActivity activity;
    final String vercode;

    VerifyWithdrawPasswordRunnable(SetWithdrawPasswordActivity activity, String vercode) {
        this.activity = activity;
        this.vercode = vercode;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("vercode", vercode);
        HttpClient.post(HttpClient.getBaseUrl() + "/api/pass/withdrawPasswordCodeVerify", params, new VerifyCodeCallback(this));
    }
}
