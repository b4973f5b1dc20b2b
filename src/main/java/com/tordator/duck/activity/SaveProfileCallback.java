/*
 * Handles the reply to saving sex and birthday. On a "200" code it writes both values into
 * UserInfo, persists them and closes the activity with a result code. Errors are shown as toasts,
 * and onPrepare and onShow show and hide the loading dialog.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SaveProfileCallback extends AdListenerAdapter {
    final AfterRegistSubmitRunnable owner;

    SaveProfileCallback(AfterRegistSubmitRunnable owner) {
        this.owner=owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if(response.getString("code").equals("200")){
                // Only "2" maps to "女"; any other value, null included, is stored as "男".
                UserInfo.getUserInfo().setSex("2".equals(owner.sex) ? "女" : "男");
                UserInfo.getUserInfo().setBirthday(owner.birthday);
                UserInfo.saveSex();
                UserInfo.saveBirthday();
                // The registration flow closes with result 1486 and a "注册成功" toast; any other flow
                // closes with result 111.
                if(owner.activity.isFromRegist()){
                    owner.activity.setResult(1486);
                    owner.activity.finish();
                    ToastUtils.showLong("注册成功");
                }
                else{
                    owner.activity.setResult(111);
                    owner.activity.finish();
                }
            }
            else{
                onError(response.getString("msg"));
            }
        } catch (JSONException e) {
            // A JSONException is only printed, which leaves the activity open with no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepare() {
        owner.activity.showLoading();
    }

    @Override
    public void onError(String error) {
        ToastUtils.showLong(error);
    }

    @Override
    public void onShow() {
        // The progress dialog may never have been created, hence the null check.
        if(owner.activity.progressDialog!=null)
            owner.activity.progressDialog.dismiss();
    }
}
