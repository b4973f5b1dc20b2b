/*
 * Ad listener for a reward claimed on the detail screen. On a response it reloads the detail and
 * shows a reward dialog built from the response fields. On an error it toasts the message.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.R;
import com.tordator.duck.customerview.AdDialogs;

import org.json.JSONObject;

class LotteryDetailCallback extends AdListenerAdapter {
    final DdLotteryDetailActivity activity;

    LotteryDetailCallback(DdLotteryDetailActivity home) {
        this.activity = home;
    }

    @Override
    public void onResponse(JSONObject data) {
        activity.presenter.loadDetail();

        // optString and optInt give an empty string and 0 for missing keys instead of throwing.
        String reward = data.optString("reward");
        int level = data.optInt("level");
        String levelMultiplied = data.optString("levelMultiplied");
        String rewardDetail = data.optString("rewardDetail");

        // The header image follows the activity's isNormalType flag rather than the bean colour.
        AdDialogs.showLevelDialog(activity, 0, 0L, activity.isNormalType() ? R.mipmap.tianle_pop_top_zgj : R.mipmap.tianle_pop_top_zjj,
                "恭喜获得福袋奖励",
                reward,
                new LevelInfoBean(level, levelMultiplied, rewardDetail),
                "金币可兑换现金提现",
                false, false, null, null, true, null);
    }

    @Override
    public void onError(String msg) {
        // A blank message produces no toast.
        if (!CommonUtil.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }
}
