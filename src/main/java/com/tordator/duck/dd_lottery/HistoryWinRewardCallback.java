/*
 * Ad listener for a reward claimed from a history row, with the same behaviour as
 * HistoryMyRewardCallback: on a response it refreshes the lists and shows a reward dialog, and on
 * an error it toasts.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.R;
import com.tordator.duck.customerview.AdDialogs;

import org.json.JSONObject;

class HistoryWinRewardCallback extends AdListenerAdapter {
    final DdLotteryHistoryActivity.HistoryViewHolder holder;

    HistoryWinRewardCallback(DdLotteryHistoryActivity.HistoryViewHolder view) {
        holder = view;
    }

    @Override
    public void onResponse(JSONObject data) {
        holder.activity.presenter.refresh();

        // Absent keys yield an empty string or 0, so the dialog still opens.
        String reward = data.optString("reward");
        int level = data.optInt("level");
        String levelMultiplied = data.optString("levelMultiplied");
        String rewardDetail = data.optString("rewardDetail");

        // The header image is chosen by the row bean's isBlue flag.
        AdDialogs.showLevelDialog(holder.activity, 0, 0L, holder.bean.isBlue() ? R.mipmap.tianle_pop_top_zgj : R.mipmap.tianle_pop_top_zjj,
                "恭喜获得福袋奖励",
                reward,
                new LevelInfoBean(level, levelMultiplied, rewardDetail),
                "金币可兑换现金提现",
                false, false, null, null, true, null);
    }

    @Override
    public void onError(String msg) {
        // Empty error messages produce no toast.
        if (!CommonUtil.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }
}
