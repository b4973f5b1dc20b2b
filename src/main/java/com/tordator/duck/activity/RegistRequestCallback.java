/*
 * Callback for the password-change verification request: a reply with code "200" posts a runnable
 * to the host handler that moves the screen to its next step, while any other code becomes an
 * error toast.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class RegistRequestCallback extends AdListenerAdapter {
    final ChangePasswordVerifyTask holder;

    RegistRequestCallback(ChangePasswordVerifyTask holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The code is compared as a string; a missing "code" or "msg" field throws
            // JSONException, which is only printed, so no toast appears.
            if (response.getString("code").equals("200")) {
                HostHolder.getHost().getHandler().post(new ProgressVisibilityRunnable(this));
                return;
            }

            // 请求出错
            onError(response.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepare() {
        holder.activity.refreshUi();
    }

    @Override
    public void onError(String desc) {
        // 业务层，请求失败
        ToastUtils.showLong(desc);
    }

    /**
     * onPrepare refreshes the activity UI; onShow closes its progress dialog when one exists.
     */
    @Override
    public void onShow() {
        if (holder.activity.progressDialog != null) {
            holder.activity.progressDialog.dismiss();
        }
    }
}
