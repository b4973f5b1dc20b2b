/*
 * Receives the WeChat authorization result for the change-device screen. Success hides the bind
 * row, stores the user info that submit reads for the WeChat id and fills the nickname field;
 * failure shows the message as a toast.
 */
package com.tordator.duck.change_device;

import android.view.View;

import com.ff.common.ToastUtils;
import com.tordator.duck.wxapi.WXLoginCallback;
import com.tordator.duck.wxapi.WXUserInfoBean;

class WxInfoCallback implements WXLoginCallback {
    final ChangeDeviceActivity activity;

    WxInfoCallback(ChangeDeviceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(WXUserInfoBean wxUserInfoBean) {
        activity.bindWxLayout.setVisibility(View.GONE);
        activity.wxUserInfo = wxUserInfoBean;
        activity.wxNicknameEdit.setText(activity.wxUserInfo.name);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showLong(msg);
    }
}
