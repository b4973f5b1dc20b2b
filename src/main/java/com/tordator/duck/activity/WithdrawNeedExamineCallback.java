/*
 * Completes the review-pending withdrawal flow after openGoldBox. On error or close it opens
 * WithdrawSuccessNeedExamineActivity with data read from the originating click listener, then
 * finishes that activity.
 */
package com.tordator.duck.activity;

import com.ff.common.http.AdListenerAdapter;

class WithdrawNeedExamineCallback extends AdListenerAdapter{

    final WithdrawNeedExamineClickListener params;

    WithdrawNeedExamineCallback(WithdrawNeedExamineClickListener withdrawNeedExamineClickListener) {
        params = withdrawNeedExamineClickListener;
    }

    @Override
    public void onError(String message) {
        // An error leads to the same screen as a normal close, so the user reaches the result
        // either way; the fourth argument is always null.
        WithdrawSuccessNeedExamineActivity.start(params.activity, params.extra, params.bean.taskList, params.bean.taskList2, null, params.bean.entryBean, params.bean.approximate_time);
        params.activity.finish();
    }

    @Override
    public void onClose() {
        WithdrawSuccessNeedExamineActivity.start(params.activity, params.extra, params.bean.taskList, params.bean.taskList2, null, params.bean.entryBean, params.bean.approximate_time);
        params.activity.finish();
    }
}
