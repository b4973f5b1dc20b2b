/*
 * Handles the result of the WeChat login started by startWxAuth. On success it hides the bind row,
 * stores the returned name and avatar in UserInfo, and calls refreshBindState, which then shows
 * that name. On failure it only shows the error text as a toast.
 */
package com.tordator.duck.convenient_withdraw;

import android.view.View;

import com.ff.common.ToastUtils;
import com.ff.common.model.UserInfo;
import com.tordator.duck.wxapi.WXLoginCallback;
import com.tordator.duck.wxapi.WXUserInfoBean;

class WxAuthCallback implements WXLoginCallback {
    final ConvenientWithdrawActivity activity;

    WxAuthCallback(ConvenientWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WXUserInfoBean info) {
        activity.bindWxLayout.setVisibility(View.GONE);
        UserInfo.getUserInfo().setWXOfficialAccounts(info.name);
        UserInfo.getUserInfo().setWx_icon(info.avatar);
        activity.refreshBindState();
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.showLong(e);
    }
}
