/*
 * When run, posts the new password as the only parameter to /api/pass/changePassword.
 * ChangePasswordResultCallback gets the reply and finishes the activity on a "200" code.
 */
package com.tordator.duck.activity;

import com.ff.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordTask2 implements Runnable {
    final ChangePasswordByPhoneActivity activity;
    final String password;

    ChangePasswordTask2(ChangePasswordByPhoneActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        HttpClient.post(HttpClient.getBaseUrl() + "/api/pass/changePassword", params, new ChangePasswordResultCallback(this));
    }
}
