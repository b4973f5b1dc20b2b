/*
 * Handles the reward response after an ad on the lottery detail screen. On success it reloads the
 * details and shows a level dialog built from the JSON reward fields. On error it shows the
 * message as a toast if there is one.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.R;
import com.tordator.duck.customerview.AdDialogs;

import org.json.JSONObject;

class DdLotteryRewardCallback extends AdListenerAdapter {
    final DdLotteryDetailActivity activity;

    DdLotteryRewardCallback(DdLotteryDetailActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(JSONObject data) {
            // The detail reload is started before the dialog opens, so the screen refreshes behind
            // it.
            activity.presenter.loadDetail();
            // optString and optInt return defaults instead of throwing when a key is missing, so a
            // partial response still opens the dialog.
            String f_infom_reward = data.optString("reward");
            int f_infom_newCurrentLevel = data.optInt("level");
            String f_infom_levelMultiplied = data.optString("levelMultiplied");
            String f_infom_rewardDetail = data.optString("rewardDetail");
            LevelInfoBean
                    levelBean = new LevelInfoBean(f_infom_newCurrentLevel,
                    f_infom_levelMultiplied, f_infom_rewardDetail);
            // The header image follows the detail screen's type: isNormalType true picks one
            // image, and false picks the other.
            int topId = activity.isNormalType()? R.mipmap.tianle_pop_top_zgj:R.mipmap.tianle_pop_top_zjj;
            AdDialogs.showLevelDialog(activity, 0, 0L,
                    topId,
                    "恭喜获得福袋奖励",
                    f_infom_reward, levelBean, "金币可兑换现金提现",
                    false, false, null, null, true, null);

    }

    @Override
    public void onError(String msg) {
        // A message that CommonUtil treats as empty shows no toast.
        if (!CommonUtil.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }
}
