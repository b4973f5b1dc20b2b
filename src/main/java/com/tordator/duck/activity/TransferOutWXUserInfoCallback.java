/*
 * Receives the WX user info result for TransferOutToWXActivity. On success it hides the bind
 * layout, stores the name and avatar on the shared UserInfo, and refreshes the account display. On
 * failure it shows the message as a long toast.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.ToastUtils;
import com.ff.common.model.UserInfo;
import com.tordator.duck.wxapi.WXLoginCallback;
import com.tordator.duck.wxapi.WXUserInfoBean;

class TransferOutWXUserInfoCallback implements WXLoginCallback {

    final TransferOutToWXActivity activity;

    TransferOutWXUserInfoCallback(TransferOutToWXActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(final WXUserInfoBean userInfoBean) {
        activity.bindWxLayout.setVisibility(View.GONE);
        UserInfo.getUserInfo().setWXOfficialAccounts(userInfoBean.name);
        UserInfo.getUserInfo().setWx_icon(userInfoBean.avatar);
        activity.refreshAccountInfo(true);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showLong(msg);
    }
}
