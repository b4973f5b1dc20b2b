/*
 * HTTP callback for the withdraw-password setup request made by SubmitWithdrawPasswordTask. A
 * "200" code records in UserInfo that the password is set, toasts success and finishes the owning
 * activity; any other code toasts the server's msg through onError. onPrepare starts the
 * activity's loading timer and onShow dismisses its progress dialog.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SetPasswordCallback extends AdListenerAdapter {
    final SubmitWithdrawPasswordTask owner;

    SetPasswordCallback(SubmitWithdrawPasswordTask submitWithdrawPasswordTask) {
        this.owner = submitWithdrawPasswordTask;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The code is compared as a string, so a numeric 200 in the JSON also matches; a
            // missing code or msg raises JSONException, which is only printed.
            if (response.getString("code").equals("200")) {
                ToastUtils.showLong("设置成功");
                UserInfo.getUserInfo().setHasSettledWithdrawPassword();
                owner.activity.finish();
            } else
                this.onError(response.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepare() {
        owner.activity.loadTimer();
    }

    @Override
    public void onError(String error) {
        ToastUtils.showLong(error);
    }

    @Override
    public void onShow() {
        // The null check covers a progress dialog that was never created.
        if (owner.activity.progressDialog != null)
            owner.activity.progressDialog.dismiss();
    }
}
