/*
 * Applies a finished auto-settings load to the screen. It is posted to the host handler, and
 * outer.outer reaches the presenter, whose activity and request it uses.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;

class AutoInfoCallback implements Runnable {

    final AutoSettingRequestRunnable outer;

    final ApiResponse response;

    AutoInfoCallback(AutoSettingRequestRunnable outer, ApiResponse response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        // On success the request already holds the new model, because loadAutoInfo stores it
        // before returning. updateBalance, bindData and showInviteSuccess then run in that order,
        // and any failure shows the network error instead.
        if (response.isSuccess()) {
            outer.outer.activity.updateBalance(outer.outer.autoRequest.autoSettingModel.balance);
            outer.outer.activity.bindData(outer.outer.autoRequest.autoSettingModel);
            outer.outer.activity.showInviteSuccess();
        } else {
            outer.outer.activity.showNetError();
        }
    }
}
