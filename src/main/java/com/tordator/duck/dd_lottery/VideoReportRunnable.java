/*
 * Executor job that reports a finished video task with its id and an id-derived passcode. It keeps
 * DdLotteryApi.reporting set around the request, then posts the response to the host handler for
 * ReportResultRunnable.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.PasscodeUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiCallback;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

final class VideoReportRunnable implements Runnable {
    VideoReportRunnable(String id, ApiCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    final String id;
    final ApiCallback callback;

    @Override
    public void run() {
        DdLotteryApi.reporting = true;
        // Clearing reportResult first means a result from an earlier report is not read while this
        // one is pending.
        DdLotteryApi.reportResult = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("passcode", PasscodeUtil.generate(id));
        ApiResponse<LotteryReportResultBean> resp = HttpClient.request("/api/act/lotteryReportVideo", params, LotteryReportResultBean.class);
        // The flag is reset before posting, so it is already false when the callback runs.
        DdLotteryApi.reporting = false;
        HostHolder.getHost().getHandler().post(new ReportResultRunnable(this, resp));
    }
}
