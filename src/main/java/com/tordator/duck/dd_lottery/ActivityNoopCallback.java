/*
 * ApiCallback that holds a lottery activity reference and leaves both its success and failure
 * handlers empty, so results are ignored.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiCallback;

class ActivityNoopCallback implements ApiCallback {
    ActivityNoopCallback(DdLotteryActivity activity) {
        this.activity = activity;
    }

    final DdLotteryActivity activity;

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
