/*
 * HTTP callback for the withdraw-password code check sent by VerifyWithdrawPasswordRunnable. On a
 * "200" code it posts ShowTipRunnable to the host handler to switch the screen to step 2;
 * otherwise it toasts the server's msg through onError. onPrepare starts the loading timer and
 * onShow dismisses the progress dialog.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback extends AdListenerAdapter {
    final VerifyWithdrawPasswordRunnable owner;

    VerifyCodeCallback(VerifyWithdrawPasswordRunnable verifyWithdrawPasswordRunnable) {
        this.owner = verifyWithdrawPasswordRunnable;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getString("code").equals("200")) {
                // The layout switch is posted through the host handler rather than done here, so
                // it runs on whatever thread that handler is bound to.
                HostHolder.getHost().getHandler().post(new ShowTipRunnable(this));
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
        if (owner.activity.progressDialog != null)
            owner.activity.progressDialog.dismiss();
    }
}
