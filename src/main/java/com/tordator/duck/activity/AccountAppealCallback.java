/*
 * Handles the reply to an account appeal request. A "200" code posts AppealSuccessRunnable. Any
 * other code goes through onError, which stores the message on the activity and then posts
 * ShowErrorRunnable to display it.
 */
package com.tordator.duck.activity;

import com.tordator.duck.application.MyApp;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class AccountAppealCallback extends AdListenerAdapter {
    final AccountAppealActivity activity;

    AccountAppealCallback(AccountAppealActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing "code" or "msg" throws JSONException, which is only printed, so neither
            // the success nor the error path runs.
            if(response.getString("code").equals("200")){
                MyApp.mainHandler.post(new AppealSuccessRunnable(this));
            }
            else{
                onError(response.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // The text must be stored before posting, because ShowErrorRunnable reads it from this
        // activity field instead of receiving it as an argument.
        activity.appealFailedText=error;
        MyApp.mainHandler.post(new ShowErrorRunnable(this));
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onPrepare() {

    }
}
