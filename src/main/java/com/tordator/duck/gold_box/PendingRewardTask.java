/*
 * Posts a pending-reward request for one id on the executor thread. It then hands the response to
 * PendingRewardCallback on the main thread.
 */
package com.tordator.duck.gold_box;

import com.ff.common.PasscodeUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;

final class PendingRewardTask implements Runnable {
    final String rewardId;
    final AdListener callback;

    PendingRewardTask(String reportId, AdListener callback) {
        this.rewardId = reportId;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        HttpParamBean httpParamBean = new HttpParamBean();
        httpParamBean.put("id", rewardId);
        // The passcode is computed from the same id, so both fields come from rewardId.
        httpParamBean.put("passcode", PasscodeUtil.generate(rewardId));
        // The id and passcode are serialized into one "param" string field.
        params.put("param", httpParamBean.toString());
        // A blocking call, so it has to run off the main thread. The response is typed as
        // GoldBoxTaskReportResultBean.
        ApiResponse response = HttpClient.post("/api/act/goldBoxPendingReward", params, GoldBoxTaskReportResultBean.class);
        // Posted back, so the UI work in the callback runs on the handler's thread.
        HostHolder.getHost().getHandler().post(new PendingRewardCallback(this, response));
    }
}
