/*
 * No-op ApiCallback that DailySignTaskClickListener hands to DdLotteryTaskClickListener; success
 * and failure are both ignored.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiCallback;

class DailySignCallback implements ApiCallback {
    final DailySignTaskClickListener owner;

    DailySignCallback(DailySignTaskClickListener l) {
        owner = l;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
