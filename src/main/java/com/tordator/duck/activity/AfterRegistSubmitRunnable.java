/*
 * Sends the sex and birthday chosen after registration to the server asynchronously, leaving the
 * reply to SaveProfileCallback.
 */
package com.tordator.duck.activity;

import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

class AfterRegistSubmitRunnable implements Runnable {
    final AfterRegistActivity activity;
    final String sex;
    final String birthday;

    AfterRegistSubmitRunnable(AfterRegistActivity activity, String sex, String birthday) {
        this.activity = activity;
        this.sex = sex;
        this.birthday = birthday;
    }

    @Override
    public void run() {
        // The user id is the last path segment, so UserInfo must already hold it when this runs.
        String url = HttpClient.getBaseUrl() + "/api/pass/reginfo/" + UserInfo.getUserId();
        Map<String, String> param = new HashMap<>();
        param.put("sex", sex);
        param.put("birthday", birthday);
        // The callback gets this runnable, through which it reaches the activity.
        HttpClient.requestAsync(url, param, new SaveProfileCallback(this));
    }
}
