/*
 * Response handler for the reward report request. When a response arrives it shows a long toast,
 * then posts a GoldBoxLaunchRunnable to the host handler so GoldBoxActivity opens 1000 ms later.
 */
package com.tordator.duck.activity_finish_dialog;

import android.content.Context;

import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

final class RewardHttpCallback extends AdListenerAdapter {
    final Context context;

    RewardHttpCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject obj) {
        ToastUtils.showLong("奖励已入账，金币可小额提现");
        HostHolder.getHost().getHandler().postDelayed(new GoldBoxLaunchRunnable(this), 1000);
    }
}
