/*
 * Runnable that sends a password change request: run posts the mobile number, verification code
 * and new password to the changePassword path under the HttpClient base URL, and hands the
 * response to a ChangePasswordCallback that holds this task.
 */
package com.tordator.duck.activity;

import com.ff.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordTask implements Runnable {
    final FindPasswordActivity activity;
    final String mobile;
    final String verCode;
    final String password;

    ChangePasswordTask(FindPasswordActivity activity, String mobile, String verCode, String password) {
        this.activity = activity;
        this.mobile = mobile;
        this.verCode = verCode;
        this.password = password;
    }

    @Override
    public void run() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("vercode", verCode);
        params.put("password", password);
        // The one password value is sent as both password and repassword, so the two fields always
        // carry equal values.
        params.put("repassword", password);
        HttpClient.post(HttpClient.getBaseUrl() + "/api/pass/changePassword", params, new ChangePasswordCallback(this));

    }
}
