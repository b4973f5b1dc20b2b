/*
 * Shows the result of a red-packet claim on the handler's thread. On success it records the claim
 * time, reloads the page and opens a RewardDialog with a label for the packet type and the
 * returned reward and balance. Otherwise it shows the server message.
 */
package com.tordator.duck.section_middle;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class ShowRedPacketRunnable implements Runnable {
    final FetchRedPacketRunnable parent;
    final ApiResponse resultBean;

    ShowRedPacketRunnable(FetchRedPacketRunnable fetchRedPacketRunnable, ApiResponse resultBean) {
        this.parent = fetchRedPacketRunnable;
        this.resultBean = resultBean;
    }

    @Override
    public void run() {
        // Closed first, so the loading view that fetchRedPacket showed goes away on both paths.
        LoadingHelper.dismiss();
        if (resultBean.isSuccess() && !CommonUtil.isActivityDestroyed(this.parent.parent.activity)) {
            this.parent.parent.lastRequestTime = System.currentTimeMillis();
            this.parent.parent.loadData(false);
            WithdrawLotteryResultBean result = (WithdrawLotteryResultBean) resultBean.getResult();
            // Default label. It is kept when type is none of "2", "3", "4" or "6", for example
            // "1".
            String rewardTypeText = "任务红包";
            if ("2".equals(this.parent.type)) {
                rewardTypeText = "限时红包";
            } else if ("3".equals(this.parent.type)) {
                rewardTypeText = "红包雨红包";
            } else if ("4".equals(this.parent.type)) {
                rewardTypeText = "拼手气红包";
            } else if ("6".equals(this.parent.type)) {
                rewardTypeText = "邀请好友红包";
            }
            RewardDialog rewardDialog = new RewardDialog(this.parent.parent.activity);
            rewardDialog.setTypeText(rewardTypeText);
            rewardDialog.setRewardText(result.reward);
            rewardDialog.setBalance(result.balance);
            rewardDialog.bindCountDown(parent.parent);
            rewardDialog.show();
        } else {
            ToastUtils.showLong(resultBean.getMsg());
        }
    }
}
