/*
 * Main-thread completion of an exchange. It closes the LoadingHelper dialog opened by
 * refreshWithProgress. On success it passes the parts of the repository's transferResult to
 * onExchangeSuccess, and otherwise it reports the server message.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.Transfer_out_to_wx.TransferOutToWXResultBean;

class DiamondToGoldTaskResultRunnable implements Runnable {
    final DiamondToGoldTaskLoadRunnable owner;
    final ApiResponse response;

    DiamondToGoldTaskResultRunnable(DiamondToGoldTaskLoadRunnable owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // Dismissed before branching so the progress dialog closes on both success and failure.
        LoadingHelper.dismiss();

        if (response.isSuccess()) {
            TransferOutToWXResultBean transferResult = owner.owner.loader.transferResult;
            owner.owner.activity.onExchangeSuccess(transferResult.taskList, transferResult.taskList2, transferResult.reward_video_bean, transferResult.entryBean);
        } else {

            // Only the code "250" sets the first showMessage argument; any other failure code
            // passes false.
            boolean isBanned = "250".equals(response.getCode());
            owner.owner.activity.showMessage(isBanned, response.getMsg());
        }
    }
}
