/*
 * Handles the invite-code reply: success closes the loading dialog and opens the main tab without
 * reading the body; failure only shows the error text.
 */
package com.tordator.duck.activity;

import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class InviteCodeCallback extends AdListenerAdapter {
    final HomeInviteCodeClickListener listener;

    InviteCodeCallback(HomeInviteCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        // 业务层，成功获取到数据 隐藏加载进度框
        listener.activity.dismissLoading();
        listener.activity.openMainTab();
    }

    @Override
    public void onError(String desc) {
        // 业务层，请求失败
        ToastUtils.show(desc);
    }
}
