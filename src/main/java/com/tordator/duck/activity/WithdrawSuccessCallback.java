/*
 * After openGoldBox ends for a completed withdrawal, opens WithdrawSuccessActivity with the click
 * listener's data and finishes the source activity, on error and on close alike.
 */
package com.tordator.duck.activity;

import com.ff.common.http.AdListenerAdapter;

class WithdrawSuccessCallback extends AdListenerAdapter{

    final WithdrawSuccessClickListener2 params;

    WithdrawSuccessCallback(WithdrawSuccessClickListener2 withdrawSuccessClickListener) {
        params = withdrawSuccessClickListener;
    }

    @Override
    public void onError(String message) {
        // Unlike the review-pending callback, no approximate_time is passed to this screen.
        WithdrawSuccessActivity.start(params.activity, params.extra, params.bean.taskList, params.bean.taskList2, null, params.bean.entryBean);
        params.activity.finish();
    }

    @Override
    public void onClose() {
        WithdrawSuccessActivity.start(params.activity, params.extra, params.bean.taskList, params.bean.taskList2, null, params.bean.entryBean);
        params.activity.finish();
    }
}
