/*
 * Applies the changeWx result on the host handler. On success it stores the returned name and
 * avatar in UserInfo, refreshes the activity's account display and shows a toast; on failure it
 * toasts the server message.
 */
package com.tordator.duck.activity;

import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.model.UserInfo;
import com.tordator.duck.wxapi.WXUserInfoBean;

class WxChangeResultTask implements Runnable {
    final WxBindTask parent;
    final ApiResponse response;

    WxChangeResultTask(WxBindTask wxBindTask, ApiResponse apiResponse) {
        this.parent = wxBindTask;
        this.response = apiResponse;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            // The result is cast to WXUserInfoBean, the class that WxBindTask passed to postSync.
            UserInfo.getUserInfo().setWXOfficialAccounts(((WXUserInfoBean) response.getResult()).name);
            UserInfo.getUserInfo().setWx_icon(((WXUserInfoBean) response.getResult()).avatar);
            parent.parent.activity.refreshWxAccount();
            ToastUtils.showLong("换绑成功");
        } else {
            ToastUtils.showLong(response.getMsg());
        }
    }
}
