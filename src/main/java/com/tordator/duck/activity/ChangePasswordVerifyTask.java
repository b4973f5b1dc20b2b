/*
 * When run, posts the entered verification code under the key vercode to
 * /api/pass/changePasswordCodeVerify. The reply goes to a RegistRequestCallback constructed with
 * this task.
 */
package com.tordator.duck.activity;

import com.ff.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordVerifyTask implements Runnable {

    final ChangePasswordByPhoneActivity activity;
    final String verifyCode;

    ChangePasswordVerifyTask(ChangePasswordByPhoneActivity activity, String verifyCode) {
        this.activity = activity;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("vercode", verifyCode);
        HttpClient.post(HttpClient.getBaseUrl() + "/api/pass/changePasswordCodeVerify", params, new RegistRequestCallback(this));
    }
}
