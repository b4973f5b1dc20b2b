/*
 * Main-thread half of a video report. It stores the parsed result in DdLotteryApi.reportResult on
 * success, then notifies the caller's callback.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;

class ReportResultRunnable implements Runnable {
    ReportResultRunnable(VideoReportRunnable videoReportRunnable, ApiResponse<LotteryReportResultBean> response) {
        this.owner = videoReportRunnable;
        this.response = response;
    }

    final VideoReportRunnable owner;
    final ApiResponse<LotteryReportResultBean> response;

    @Override
    public void run() {
        if (response.isSuccess()) {
            // The result is stored before onSuccess runs, so the callback can read it from
            // DdLotteryApi.
            DdLotteryApi.reportResult = response.getResult();
            owner.callback.onSuccess();
        } else {
            owner.callback.onFailure();
        }
    }
}
