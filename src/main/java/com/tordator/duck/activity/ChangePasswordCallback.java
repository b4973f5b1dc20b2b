/*
 * Handles each stage of a ChangePasswordTask request. onPrepare asks the task's activity for its
 * progress dialog and onShow dismisses it. onResponse finishes the activity when code is "200" and
 * otherwise passes the server's msg to onError, which shows it as a long toast.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordCallback extends AdListenerAdapter {

    final ChangePasswordTask task;

    ChangePasswordCallback(ChangePasswordTask task){
        this.task = task;
    }
    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            if(jsonObject.getString("code").equals("200")) {
                ToastUtils.showLong("修改成功");
                task.activity.finish();
            }
            else
                onError(jsonObject.getString("msg"));
        } catch (JSONException e) {
            // A reply without code, or without msg on the failure path, ends here with only a
            // stack trace, so the user sees no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepare() {
        task.activity.showProgressDialog();
    }

    @Override
    public void onShow() {
        if(task.activity.progressDialog!=null)
            task.activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showLong(msg);
    }
}
