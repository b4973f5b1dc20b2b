/*
 * Requests a password-reset verification code by posting the phone number to /api/sms, and
 * ChangePasswordSmsCallback handles the reply. The post runs on whichever thread runs this
 * Runnable.
 */
package com.tordator.duck.activity;

import com.ff.common.http.HttpClient;
import com.tordator.duck.report.EnvironmentJson;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordSmsTask implements Runnable {
    final ChangePasswordByPhoneActivity owner;
    final String phone;

    ChangePasswordSmsTask(ChangePasswordByPhoneActivity changePasswordByPhoneActivity, String phone) {
        this.owner = changePasswordByPhoneActivity;
        this.phone = phone;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("tel", phone);
        // pjson carries the environment JSON built for the typeverificationcode_findpwd tag.
        params.put("pjson", EnvironmentJson.toEnvironmentJson("typeverificationcode_findpwd"));
        HttpClient.post(HttpClient.getBaseUrl() + "/api/sms", params, new ChangePasswordSmsCallback(this));
    }
}
