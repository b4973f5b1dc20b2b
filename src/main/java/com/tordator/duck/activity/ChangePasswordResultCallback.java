/*
 * Handles the reply to the password-change POST sent by ChangePasswordTask2. A "200" code shows a
 * success toast and finishes the activity. Any other code goes to onError, which toasts the
 * server's msg. onPrepare refreshes the activity's UI, and onShow dismisses its progress dialog if
 * one exists.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordResultCallback extends AdListenerAdapter {
    final ChangePasswordTask2 owner;
    ChangePasswordResultCallback(ChangePasswordTask2 changePasswordTask2) {
        this.owner = changePasswordTask2;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getString("code").equals("200")) {
                ToastUtils.showLong("修改成功");
                owner.activity.finish();
            } else {
                onError(response.getString("msg"));
            }
        } catch (JSONException e) {
            return;
        }

    }

    @Override
    public void onPrepare() {
        owner.activity.refreshUi();
    }

    @Override
    public void onError(String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public void onShow() {
        if (owner.activity.progressDialog != null) {
            owner.activity.progressDialog.dismiss();
        }

    }
}
