/*
 * Callback that the task click flow hands out; it holds its TaskClickListener but does nothing on
 * success or failure.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiCallback;

class ReportResultCallback implements ApiCallback {
    ReportResultCallback(TaskClickListener listener) {
        this.owner = listener;
    }

    final TaskClickListener owner;

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
