/*
 * Receives the WX login result: on success it stores the returned name and avatar on the user info
 * and refreshes the screen; on failure it shows the message.
 */
package com.tordator.duck.activity;

import com.ff.common.ToastUtils;
import com.ff.common.model.UserInfo;
import com.tordator.duck.wxapi.WXLoginCallback;
import com.tordator.duck.wxapi.WXUserInfoBean;

class WxAccountCallback implements WXLoginCallback {
    final WxAccountActivity activity;

    WxAccountCallback(WxAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WXUserInfoBean userInfo) {
        // The name is kept in the WXOfficialAccounts field.
        UserInfo.getUserInfo().setWXOfficialAccounts(userInfo.name);
        UserInfo.getUserInfo().setWx_icon(userInfo.avatar);
        activity.refreshWxAccount();
    }

    @Override
    public void onFailure(String s) {
        ToastUtils.show(s);
    }
}
