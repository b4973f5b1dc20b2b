/*
 * Posts to the user/isNew endpoint with no extra fields and, when the response code is "200",
 * posts ShowNewUserRunnable to the host handler to reveal the change-device button.
 */
package com.tordator.duck.activity;

import java.util.HashMap;

import org.json.JSONObject;

import com.ff.common.host.HostHolder;
import com.ff.common.http.HttpClient;

class NewUserCheckTask implements Runnable {
    final LoginActivity activity;

    NewUserCheckTask(LoginActivity LoginActivity) {
        activity = LoginActivity;
    }

    @Override
    public void run() {
        try {
            HashMap<String, String> extraPostData = new HashMap<>();
            JSONObject response = HttpClient.postRequest(HttpClient.getBaseUrl() + "/api/user/isNew", extraPostData);
            if (response != null) {
                // optString gives "" when "code" is missing, so such a response does nothing.
                String code = response.optString("code");
                if ("200".equals(code)) {
                    // The view change is posted to the host handler rather than made here, so it
                    // runs on that handler's thread.
                    HostHolder.getHost().getHandler().post(new ShowNewUserRunnable(this));
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, leaving the button unchanged.
            e.printStackTrace();
        }
    }
}
