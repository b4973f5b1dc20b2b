/*
 * Applies a card result response. The loading dialog opened by ScratchController.requestCard is
 * dismissed first on every path. On success the used card is removed from the cached detail model
 * and the result is shown; on failure the server message appears as a toast.
 */
package com.tordator.duck.scratch;

import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class ScratchCardResultRunnable implements Runnable{
    final ScratchCardRequestRunnable requester;
    final ApiResponse response;

    ScratchCardResultRunnable(ScratchCardRequestRunnable scratchCardRequestRunnable, ApiResponse apiResponse) {
        requester = scratchCardRequestRunnable;
        response = apiResponse;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (response.isSuccess()) {
            // Removing the card before the result is shown keeps later haveCard() checks, such as
            // the finish button's, in line with the card just used.
            requester.controller.repository.detailModel.removeCard(requester.bean);
            ScratchResultBean bean = (ScratchResultBean) response.getResult();
            requester.controller.activity.showScratchResult(bean);
        } else {
            ToastUtils.showLong(response.getMsg());
        }
    }
}
